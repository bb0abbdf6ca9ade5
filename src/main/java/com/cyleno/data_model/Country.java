/*
 * A country with id, name and a non-null Geometry, shaped like City.
 */
package com.cyleno.data_model;

public class Country{
	public int Id;
	public String Name;
	public Geometry Geometry = new Geometry();
}
