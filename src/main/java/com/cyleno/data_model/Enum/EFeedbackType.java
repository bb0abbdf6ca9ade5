package com.cyleno.data_model.Enum;

import z7.EnumValue;

/**
 * Codes start at 1, so each ordinal() is one less than its code.
 */
public enum EFeedbackType
{
	@EnumValue("Android")
	ANDROID(1),

	@EnumValue("Web")
	WEB(2);

	private int mValue;

	EFeedbackType(int value)
	{
		mValue = value;
	}
}
