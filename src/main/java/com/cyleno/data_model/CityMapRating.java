/*
 * Pairs a City with its Rating; both start as empty instances.
 */
package com.cyleno.data_model;

public class CityMapRating{
	public City City = new City();
	public Rating Rating = new Rating();
}
