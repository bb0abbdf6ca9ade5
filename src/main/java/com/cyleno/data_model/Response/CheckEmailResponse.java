/*
 * Returns a status and an IsValid flag, which defaults to false.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class CheckEmailResponse {
    public EResponseStatus StatusCode;
    public boolean IsValid;
}
