/*
 * Pairs a User with an Image; unlike most models here, both start null.
 */
package com.cyleno.data_model;

public class RatedUser {
	public User User;
	public Image Image;
}
