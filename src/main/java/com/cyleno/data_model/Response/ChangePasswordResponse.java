/*
 * Returns the status of a password change plus an AccessToken string.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangePasswordResponse {
    public EResponseStatus StatusCode;
    public String AccessToken;
}
