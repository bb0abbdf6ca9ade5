/*
 * Status-only reply to account deactivation, with a single StatusCode field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class DeactivateAccountResponse {
    public EResponseStatus StatusCode;
}
