/*
 * Returns a status plus an array of CountryMapRating entries, which is null until the field is
 * set.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.CountryMapRating;
import com.cyleno.data_model.Enum.EResponseStatus;

public class CountryRatingResponse {
    public EResponseStatus StatusCode;
    public CountryMapRating[] MapRating;
}
