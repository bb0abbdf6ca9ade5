/*
 * Status-only reply to a gender change, with no payload beyond StatusCode.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeGenderResponse {
    public EResponseStatus StatusCode;
}
