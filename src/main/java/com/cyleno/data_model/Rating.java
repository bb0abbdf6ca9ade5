/*
 * A rating value as a float plus the number of votes.
 */
package com.cyleno.data_model;

public class Rating {
	public float RatingValue;
	public int RatingVotes;
}
