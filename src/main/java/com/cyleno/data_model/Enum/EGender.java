/*
 * Gender values that Gson writes by name, with int codes 0 and 1 for converting both ways.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EGender
{
	@SerializedName("Female")
	FEMALE(0),

	@SerializedName("Male")
	MALE(1);

	private int mValue;

	EGender(int value)
	{
		mValue = value;
	}

	/**
	 * Any code other than 0 or 1 gives null.
	 */
	public static EGender fromInt(Integer gender) {
		switch (gender) {
			case 0:
				return EGender.FEMALE;
			case 1:
				return EGender.MALE;
		}
		return null;
	}

	/**
	 * True for MALE (1) and false for FEMALE (0).
	 */
	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
