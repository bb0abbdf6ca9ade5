/*
 * A single push action that Gson reads from its annotated string.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EFirebaseAction
{
	@SerializedName("NewChatMessage")
	NEWCHATMESSAGE(1);

	private int mValue;

	EFirebaseAction(int value)
	{
		mValue = value;
	}

	/**
	 * Every non-null string, known or not, yields NEWCHATMESSAGE; a null string throws from the
	 * switch.
	 */
	public static EFirebaseAction fromStr(String action) {
		switch (action) {
			case "NewChatMessage":
			default:
				return EFirebaseAction.NEWCHATMESSAGE;
		}
	}
}
