/*
 * Status codes a server response can carry, ranging from OK and a generic ERROR through account,
 * location, image, chat and verification outcomes. Gson matches each constant to its annotated
 * string, so JSON carries names such as "NoMoreUsers" rather than numbers. Each constant also
 * stores a numeric code; the codes rise from 1 to 130 with gaps between them.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public enum EResponseStatus
{
	@SerializedName("Ok")
	OK(1),

	@SerializedName("Error")
	ERROR(2),

	@SerializedName("BadCredentials")
	BAD_CREDENTIALS(5),

	@SerializedName("DuplicateRow")
	DUPLICATE_ROW(6),

	@SerializedName("UserNotExists")
	USER_NOT_EXISTS(7),

	@SerializedName("CountryNotFound")
	COUNTRY_NOT_FOUND(8),

	@SerializedName("CityNotFound")
	CITY_NOT_FOUND(10),

	@SerializedName("LocationNotFound")
	LOCATION_NOT_FOUND(12),

	@SerializedName("ImageNotFound")
	IMAGE_NOT_FOUND(14),

	@SerializedName("NoMoreUsers")
	NO_MORE_USERS(15),

	@SerializedName("UnderAge")
	UNDERAGE(18),

	@SerializedName("NoPermission")
	NO_PERMISSION(20),

	@SerializedName("UnsupportedMethod")
	UNSUPPORTED_METHOD(30),

	@SerializedName("EmailAlreadyExists")
	EMAIL_ALREADY_EXISTS(35),

	@SerializedName("ImageAlreadyExists")
	IMAGE_ALREADY_EXISTS(45),

	@SerializedName("Banned")
	BANNED(50),

	@SerializedName("Deactivated")
	DEACTIVATED(60),

	@SerializedName("Skipped")
	SKIPPED(70),

	@SerializedName("ChatNotExists")
	CHAT_NOT_EXISTS(75),

	@SerializedName("ChatBlocked")
	CHAT_BLOCKED(76),

	@SerializedName("AlreadyInvited")
	ALREADY_INVITED(80),

	@SerializedName("CanUpdated")
	CAN_UPDATED(90),

	@SerializedName("RateExpired")
	RATE_EXPIRED(100),

	@SerializedName("VerificationCode")
	VERIFICATION_CODE(110),

	@SerializedName("LowExperience")
	LOW_EXPERIENCE(120),

	@SerializedName("NotVerified")
	NOT_VERIFIED(130);

	/**
	 * Numeric code fixed by the constructor; Gson writes the annotated name, not this number.
	 */
	private int mValue;

	EResponseStatus(int value)
	{
		mValue = value;
	}
}
