/*
 * Returns the outcome of a password reset as a single EResponseStatus.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ResetPasswordResponse {
    public EResponseStatus StatusCode;
}
