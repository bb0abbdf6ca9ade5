/*
 * Image moderation states coded in steps of five from 1 to 30, serialized by name through Gson and
 * mapped from stored ints by FromInt.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum EImageStatus
{
	@SerializedName("New")
	NEW(1),

	@SerializedName("Moderated")
	MODERATED(5),

	@SerializedName("Compressed")
	COMPRESSED(10),
	
	@SerializedName("Reported")
	REPORTED(15),

	@SerializedName("BlockedGenitals")
	BLOCKED_GENITALS(20),

	@SerializedName("BlockedGender")
	BLOCKED_GENDER(25),

	@SerializedName("BlockedOther")
	BLOCKED_OTHER(30);

	private int mValue;

	EImageStatus(int value)
	{
		mValue = value;
	}

	public int getIntValue()
	{
		return mValue;
	}

	/**
	 * Unlisted codes, including 1 and values such as 7, fall through to NEW rather than null; a
	 * null argument fails on unboxing before the switch.
	 */
	public static EImageStatus FromInt(Integer status)
	{
		switch (status)
		{
			case 5:
				return MODERATED;
			case 10:
				return COMPRESSED;
			case 15:
				return REPORTED;
			case 20:
				return BLOCKED_GENITALS;
			case 25:
				return BLOCKED_GENDER;
			case 30:
				return BLOCKED_OTHER;
		}
		return NEW;
	}
}
