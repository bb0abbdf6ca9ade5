/*
 * Gender filter for ratings, coded 0 to 2 and serialized by its annotated name.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum ERatingFilter
{
	@SerializedName("Female")
	FEMALE(0),

	@SerializedName("Male")
	MALE(1),

	@SerializedName("Both")
	BOTH(2);

	private int mValue;

	ERatingFilter(int value)
	{
		mValue = value;
	}

	/**
	 * Gives null for codes outside 0 to 2.
	 */
	public static ERatingFilter fromInt(Integer reqType) {
		switch (reqType) {
			case 0:
				return FEMALE;
			case 1:
				return MALE;
			case 2:
				return BOTH;
		}
		return null;
	}

	/**
	 * False only for FEMALE (0); MALE and BOTH give true.
	 */
	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
