/*
 * Returns a status and an array of Rating objects in a field also named Rating.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Rating;

public class RateStatisticsResponse {
    public EResponseStatus StatusCode;
    public Rating[] Rating;
}
