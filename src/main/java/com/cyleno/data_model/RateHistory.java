/*
 * One rating history entry: user, thumbnail, date, nullable Float rating and status.
 */
package com.cyleno.data_model;

import com.cyleno.data_model.Enum.ERatingStatus;

public class RateHistory {
	public int Id;
	public User User = new User();
	public Image Thumb = new Image();
	public long RateHistoryDate;
	public Float Rating;
	public ERatingStatus Status;
}
