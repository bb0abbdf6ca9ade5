/*
 * Verification review outcomes, NEW and VALID followed by rejection reasons, coded in steps of
 * five from 1 to 25 and serialized by annotated name.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EVerifyStatus
{
	@SerializedName("New")
	NEW(1),

	@SerializedName("Valid")
	VALID(5),

	@SerializedName("ImpossibleRead")
	IMPOSSIBLEREAD(10),

	@SerializedName("TextEdited")
	TEXTEDITED(15),

	@SerializedName("NoFaceVisible")
	NOFACEVISIBLE(20),

	@SerializedName("InappropriatePhoto")
	INAPPROPRIATEPHOTO(25);

	private int mValue;

	EVerifyStatus(int value)
	{
		mValue = value;
	}

	/**
	 * Matches only the six listed codes, so 1 gives NEW and 12 gives null; a null argument throws
	 * on unboxing.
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

	public boolean getBoolValue() {
		return mValue > 0;
	}

	public int getIntValue() {
		return mValue;
	}
}
