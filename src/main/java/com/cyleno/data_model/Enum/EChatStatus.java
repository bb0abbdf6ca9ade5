package com.cyleno.data_model.Enum;

import z7.EnumValue;

/**
 * Codes leave gaps (1, 5, 6, 7, 10, 15), so ordinal() does not match them.
 */
public enum EChatStatus
{
	@EnumValue("Updated")
	UPDATED(1),

	@EnumValue("NeedUpdate")
	NEED_UPDATE(5),

	@EnumValue("NeedUpdateMy")
	NEED_UPDATE_MY(6),

	@EnumValue("Unread")
	UNREAD(7),

	@EnumValue("Blocked")
	BLOCKED(10),

	@EnumValue("Deleted")
	DELETED(15);

	private int mValue;

	EChatStatus(int value)
	{
		mValue = value;
	}
}
