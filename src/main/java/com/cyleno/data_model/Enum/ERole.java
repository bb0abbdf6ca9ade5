/*
 * User roles serialized by name, with int codes used by fromInt.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum ERole
{
	@SerializedName("User")
	USER(1),

	@SerializedName("Premium")
	PREMIUM(5),

	@SerializedName("EasterEgg")
	EASTER_EGG(53);

	private int mValue;

	ERole(int value)
	{
		mValue = value;
	}

	/**
	 * Codes with no matching case give null, and a null argument fails when it is unboxed for the
	 * switch.
	 */
	public static ERole fromInt(Integer role) {
		switch (role) {
			case 1:
				return ERole.USER;
			case 5:
				return ERole.PREMIUM;
			case 33:
				return ERole.EASTER_EGG;
		}
		return null;
	}
}
