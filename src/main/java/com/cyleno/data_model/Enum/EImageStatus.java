package com.cyleno.data_model.Enum;

import z7.EnumValue;

@SuppressWarnings("unused")
public enum EImageStatus
{
	@EnumValue("New")
	NEW(1),

	@EnumValue("Moderated")
	MODERATED(5),

	@EnumValue("Compressed")
	COMPRESSED(10),
	
	@EnumValue("Reported")
	REPORTED(15),

	@EnumValue("BlockedGenitals")
	BLOCKED_GENITALS(20),

	@EnumValue("BlockedGender")
	BLOCKED_GENDER(25),

	@EnumValue("BlockedOther")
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
	 * Unmatched codes, including 1, fall through to NEW rather than null; a null argument still
	 * throws on unboxing.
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
