/*
 * The gender a user prefers, coded 0 to 2, named for Gson and convertible from an int.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EPreference
{
	@SerializedName("Female")
	FEMALE(0),

	@SerializedName("Male")
	MALE(1),

	@SerializedName("Both")
	BOTH(2);

	private int mValue;

	EPreference(int value)
	{
		mValue = value;
	}

	public int getIntValue()
	{
		return mValue;
	}

	/**
	 * Codes outside 0 to 2 give null, and a null input throws on unboxing.
	 */
	public static EPreference FromInt(Integer prefer)
	{
		switch (prefer)
		{
			case 0:
				return FEMALE;
			case 1:
				return MALE;
			case 2:
				return BOTH;
		}
		return null;
	}
}
