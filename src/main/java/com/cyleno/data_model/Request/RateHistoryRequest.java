/*
 * Combines a RateHistoryFilter with a nullable LastRateId, and neither field has an initial value.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Filters.RateHistoryFilter;

public class RateHistoryRequest {
    public RateHistoryFilter Filter;
    public Integer LastRateId;
}
