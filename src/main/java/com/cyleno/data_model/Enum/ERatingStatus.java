/*
 * Outcome of a rating, coded 1, 5 and 10 and serialized by its annotated name.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum ERatingStatus
{
	@SerializedName("Ok")
	OK(1),

	@SerializedName("Skipped")
	SKIPPED(5),
	
	@SerializedName("Reported")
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
	 * Only 1, 5 and 10 match, in any case order; any other code gives null.
	 */
	public static ERatingStatus FromInt(Integer status)
	{
		switch (status)
		{
			case 1:
				return OK;
			case 10:
				return REPORTED;
			case 5:
				return SKIPPED;
		}
		return null;
	}
}
