/*
 * Feedback sources, which Gson serializes by their annotated names, each with a numeric code.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EFeedbackType
{
	@SerializedName("Android")
	ANDROID(1),

	@SerializedName("Web")
	WEB(2);

	private int mValue;

	EFeedbackType(int value)
	{
		mValue = value;
	}
}
