/*
 * Pairs a Country with its Rating; both start as empty instances.
 */
package com.cyleno.data_model;

public class CountryMapRating{
	public Country Country = new Country();
	public Rating Rating = new Rating();
}
