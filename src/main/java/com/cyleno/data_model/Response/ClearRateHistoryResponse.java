/*
 * Carries only the EResponseStatus of clearing the rate history.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ClearRateHistoryResponse {
    public EResponseStatus StatusCode;
}
