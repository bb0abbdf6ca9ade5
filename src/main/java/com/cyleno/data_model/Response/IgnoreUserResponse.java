/*
 * Status-only reply to ignoring a user.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class IgnoreUserResponse {
    public EResponseStatus StatusCode;
}
