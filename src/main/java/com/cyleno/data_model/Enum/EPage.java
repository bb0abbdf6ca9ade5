/*
 * Screens of the app, listed as plain constants with no codes or names.
 */
package com.cyleno.data_model.Enum;

public enum EPage
{
	LOGIN,
	REGISTRATION,
	RATE_IMAGE,
	SETTINGS,
	MY_PHOTO,
	MESSAGE_MAIN,
	CHAT_LIST,
	CHAT_FRAGMENT,
	RATE_HISTORY,
	WHO_RATE,
	BLOCK_LIST,
	EASTER_EGG,
}
