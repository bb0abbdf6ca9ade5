package com.cyleno.data_model.Enum;

import z7.EnumValue;

@SuppressWarnings("unused")
public enum ERatingStatus
{
	@EnumValue("Ok")
	OK(1),

	@EnumValue("Skipped")
	SKIPPED(5),
	
	@EnumValue("Reported")
	REPORTED(10);

	private int mValue;

	ERatingStatus(int value)
	{
		mValue = value;
	}
	
	public int getIntValue()
	{
		return mValue;
	}

	/**
	 * A null argument throws on unboxing; unmatched codes return null.
	 */
	public static ERatingStatus FromInt(Integer status)
	{
		switch (status)
		{
			case 1:
				return OK;
			case 2:
				return REPORTED;
			case 5:
				return SKIPPED;
		}
		return null;
	}
}
