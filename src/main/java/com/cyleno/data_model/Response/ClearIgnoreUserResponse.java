/*
 * Status-only reply after clearing the list of ignored users.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ClearIgnoreUserResponse {
    public EResponseStatus StatusCode;
}
