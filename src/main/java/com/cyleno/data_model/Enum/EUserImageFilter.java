/*
 * Filter on whether users have an image, coded 0 to 2 and named for Gson.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EUserImageFilter
{
	@SerializedName("WithImage")
	WITH_IMAGE(0),

	@SerializedName("WithoutImage")
	WITHOUT_IMAGE(1),

	@SerializedName("Both")
	BOTH(2);

	private int mValue;

	EUserImageFilter(int value)
	{
		mValue = value;
	}

	/**
	 * Other codes give null, and a null Integer throws on unboxing.
	 */
	public static EUserImageFilter fromInt(Integer reqType) {
		switch (reqType) {
			case 0:
				return WITH_IMAGE;
			case 1:
				return WITHOUT_IMAGE;
			case 2:
				return BOTH;
		}
		return null;
	}

	/**
	 * False only for WITH_IMAGE (0), so WITHOUT_IMAGE and BOTH read as true.
	 */
	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
