/*
 * Latitude and longitude in double precision, both defaulting to zero.
 */
package com.cyleno.data_model;

public class Location{
	public double Latitude = 0;
	public double Longitude = 0;
}
