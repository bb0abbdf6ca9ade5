/*
 * A rating record with user, thumbnail (null by default), date, seen flag, nullable rating and
 * status.
 */
package com.cyleno.data_model;

import com.cyleno.data_model.Enum.ERatingStatus;

public class WhoRate{
	public int Id;
	public User User = new User();
	public Image Thumb;
	public long WhoRateDate;
	public Float Rating;
	public boolean See;
	public ERatingStatus Status;
}
