/*
 * Returns a status, an EVerifyStatus value, a Base64 string and a Task string.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Enum.EVerifyStatus;

public class UserVerificationDataResponse {
    public EResponseStatus StatusCode;
    public EVerifyStatus VerificationStatus;
    public String Base64;
    public String Task;
}
