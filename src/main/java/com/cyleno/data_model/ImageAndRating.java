/*
 * An Image with current and last ratings, each overall, female and male; all seven fields start as
 * empty instances.
 */
package com.cyleno.data_model;

public class ImageAndRating{
	public Image Image = new Image();
	public Rating CurrentRating = new Rating();
	public Rating CurrentFemaleRating = new Rating();
	public Rating CurrentMaleRating = new Rating();
	public Rating LastRating = new Rating();
	public Rating LastFemaleRating = new Rating();
	public Rating LastMaleRating = new Rating();
}
