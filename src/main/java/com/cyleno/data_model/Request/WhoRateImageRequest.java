/*
 * Pairs a nullable LastRatingId with a WhoRateImageFilter, and both start as null.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Filters.WhoRateImageFilter;

public class WhoRateImageRequest {
    public Integer LastRatingId;
    public WhoRateImageFilter Filter;
}
