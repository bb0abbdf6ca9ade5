/*
 * Returns a status, a primitive int Total that defaults to 0, and a RateHistory array.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.RateHistory;

public class RateHistoryResponse {
    public EResponseStatus StatusCode;
    public int Total;
    public RateHistory[] RateHistory;
}
