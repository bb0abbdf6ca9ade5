/*
 * Status-only reply to a Firebase token update.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class UpdateFirebaseTokenResponse {
    public EResponseStatus StatusCode;
}
