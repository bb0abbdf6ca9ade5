/*
 * Response carrying only an EResponseStatus for QR code authorization.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class AuthorizeUserByQRCodeResponse {
    public EResponseStatus StatusCode;
}
