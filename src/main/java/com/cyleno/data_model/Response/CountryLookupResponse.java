/*
 * Returns a status plus a CountryAndCities array, and the field shares the name of its type.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EResponseStatus;

public class CountryLookupResponse {
    public EResponseStatus StatusCode;
    public CountryAndCities[] CountryAndCities;
}
