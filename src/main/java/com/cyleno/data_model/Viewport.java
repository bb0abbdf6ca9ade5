/*
 * Northeast and southwest corners of a bounding box, each a Location initialized to zero.
 */
package com.cyleno.data_model;

public class Viewport{
	public Location Northeast = new Location();
	public Location Southwest = new Location();
}
