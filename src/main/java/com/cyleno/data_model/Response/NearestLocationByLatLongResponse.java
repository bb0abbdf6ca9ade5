/*
 * Returns a status plus a Country and a City, each null unless assigned.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.City;
import com.cyleno.data_model.Country;
import com.cyleno.data_model.Enum.EResponseStatus;

public class NearestLocationByLatLongResponse {
    public EResponseStatus StatusCode;
    public Country Country;
    public City City;
}
