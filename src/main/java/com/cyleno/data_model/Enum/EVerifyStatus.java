package com.cyleno.data_model.Enum;

import z7.EnumValue;

public enum EVerifyStatus
{
	@EnumValue("New")
	NEW(1),

	@EnumValue("Valid")
	VALID(5),

	@EnumValue("ImpossibleRead")
	IMPOSSIBLEREAD(10),

	@EnumValue("TextEdited")
	TEXTEDITED(15),

	@EnumValue("NoFaceVisible")
	NOFACEVISIBLE(20),

	@EnumValue("InappropriatePhoto")
	INAPPROPRIATEPHOTO(25);

	private int mValue;

	EVerifyStatus(int value)
	{
		mValue = value;
	}

	/**
	 * Every declared code maps back; anything else returns null, and null throws on unboxing.
	 */
	public static EVerifyStatus fromInt(Integer status) {
		switch (status) {
			case 1:
				return NEW;
			case 5:
				return VALID;
			case 10:
				return IMPOSSIBLEREAD;
			case 15:
				return TEXTEDITED;
			case 20:
				return NOFACEVISIBLE;
			case 25:
				return INAPPROPRIATEPHOTO;
		}
		return null;
	}

	/**
	 * Every code here is at least 1, so this is always true.
	 */
	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
