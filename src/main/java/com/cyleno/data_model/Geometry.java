/*
 * A point location plus viewport bounds; both default to instances with zero coordinates.
 */
package com.cyleno.data_model;

public class Geometry{
	public Location Location = new Location();
	public Viewport Viewport = new Viewport();
}
