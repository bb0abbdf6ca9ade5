package com.cyleno.data_model.Enum;

import z7.EnumValue;

/**
 * Codes run from 1 to 130 with gaps, so ordinal() never equals a code; BAD_CREDENTIALS has ordinal
 * 2 but code 5.
 */
@SuppressWarnings("unused")
public enum EResponseStatus
{
	@EnumValue("Ok")
	OK(1),

	@EnumValue("Error")
	ERROR(2),

	@EnumValue("BadCredentials")
	BAD_CREDENTIALS(5),

	@EnumValue("DuplicateRow")
	DUPLICATE_ROW(6),

	@EnumValue("UserNotExists")
	USER_NOT_EXISTS(7),

	@EnumValue("CountryNotFound")
	COUNTRY_NOT_FOUND(8),

	@EnumValue("CityNotFound")
	CITY_NOT_FOUND(10),

	@EnumValue("LocationNotFound")
	LOCATION_NOT_FOUND(12),

	@EnumValue("ImageNotFound")
	IMAGE_NOT_FOUND(14),

	@EnumValue("NoMoreUsers")
	NO_MORE_USERS(15),

	/**
	 * The EnumValue name differs in case from the constant: UNDERAGE is "UnderAge".
	 */
	@EnumValue("UnderAge")
	UNDERAGE(18),

	@EnumValue("NoPermission")
	NO_PERMISSION(20),

	@EnumValue("UnsupportedMethod")
	UNSUPPORTED_METHOD(30),

	@EnumValue("EmailAlreadyExists")
	EMAIL_ALREADY_EXISTS(35),

	@EnumValue("ImageAlreadyExists")
	IMAGE_ALREADY_EXISTS(45),

	@EnumValue("Banned")
	BANNED(50),

	@EnumValue("Deactivated")
	DEACTIVATED(60),

	@EnumValue("Skipped")
	SKIPPED(70),

	@EnumValue("ChatNotExists")
	CHAT_NOT_EXISTS(75),

	@EnumValue("ChatBlocked")
	CHAT_BLOCKED(76),

	@EnumValue("AlreadyInvited")
	ALREADY_INVITED(80),

	@EnumValue("CanUpdated")
	CAN_UPDATED(90),

	@EnumValue("RateExpired")
	RATE_EXPIRED(100),

	@EnumValue("VerificationCode")
	VERIFICATION_CODE(110),

	@EnumValue("LowExperience")
	LOW_EXPERIENCE(120),

	@EnumValue("NotVerified")
	NOT_VERIFIED(130);

	private int mValue;

	EResponseStatus(int value)
	{
		mValue = value;
	}
}
