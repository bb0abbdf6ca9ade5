/*
 * A city with id, name and a Geometry that starts as an empty non-null instance.
 */
package com.cyleno.data_model;

public class City{
	public int Id;
	public String Name;
	public Geometry Geometry = new Geometry();
}
