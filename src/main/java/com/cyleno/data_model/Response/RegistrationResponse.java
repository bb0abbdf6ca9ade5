/*
 * Returns the registration status together with an AccessToken string.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class RegistrationResponse {
    public EResponseStatus StatusCode;
    public String AccessToken;
}
