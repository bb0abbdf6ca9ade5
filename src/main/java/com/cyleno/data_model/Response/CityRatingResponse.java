/*
 * Returns a status plus an array of CityMapRating entries, which is null until set.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.CityMapRating;
import com.cyleno.data_model.Enum.EResponseStatus;

public class CityRatingResponse {
    public EResponseStatus StatusCode;
    public CityMapRating[] MapRating;
}
