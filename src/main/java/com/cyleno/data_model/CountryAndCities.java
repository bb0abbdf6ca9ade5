/*
 * A Country with its cities; City defaults to an empty array rather than null.
 */
package com.cyleno.data_model;

public class CountryAndCities{
	public Country Country = new Country();
	public City[] City = new City[]{};
}
