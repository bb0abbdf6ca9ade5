/*
 * Account states coded 1 to 3, serialized by annotated name and rebuilt from stored ints by
 * fromInt.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EUserStatus
{
	@SerializedName("Active")
	ACTIVE(1),

	@SerializedName("Deactivated")
	DEACTIVATED(2),

	@SerializedName("Blocked")
	BLOCKED(3);

	private int mValue;

	EUserStatus(int value)
	{
		mValue = value;
	}

	/**
	 * Codes 1 to 3 map in order; any other code, such as 0, gives null.
	 */
	public static EUserStatus fromInt(Integer status) {
		switch (status) {
			case 1:
				return EUserStatus.ACTIVE;
			case 2:
				return EUserStatus.DEACTIVATED;
			case 3:
				return EUserStatus.BLOCKED;
		}
		return null;
	}

	public int getIntValue() {
		return mValue;
	}
}
