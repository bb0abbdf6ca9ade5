/*
 * Two filter modes coded 0 and 1; fromInt maps a code back to its constant and gives null for any
 * other value.
 */
package com.cyleno.data_model.Enum;

public enum EFilter
{
	WHORATE(0),
	HISTORY(1);

	private int mValue;

	EFilter(int value)
	{
		mValue = value;
	}

	public static EFilter fromInt(Integer reqType) {
		switch (reqType) {
			case 0:
				return WHORATE;
			case 1:
				return HISTORY;
		}
		return null;
	}

	/**
	 * True only for HISTORY, whose code 1 is above zero.
	 */
	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
