/*
 * Chat states that Gson reads and writes by their annotated names; each constant also holds a
 * numeric code from 1 to 15.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum EChatStatus
{
	@SerializedName("Updated")
	UPDATED(1),

	@SerializedName("NeedUpdate")
	NEED_UPDATE(5),

	@SerializedName("NeedUpdateMy")
	NEED_UPDATE_MY(6),

	@SerializedName("Unread")
	UNREAD(7),

	@SerializedName("Blocked")
	BLOCKED(10),

	@SerializedName("Deleted")
	DELETED(15);

	private int mValue;

	EChatStatus(int value)
	{
		mValue = value;
	}
}
