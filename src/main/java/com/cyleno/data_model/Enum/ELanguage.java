/*
 * Supported languages, each with an int code and a two-letter lowercase tag; getFromString and
 * getStringValue convert between tags and constants.
 */
package com.cyleno.data_model.Enum;

import com.google.gson.annotations.SerializedName;

public enum ELanguage {
	@SerializedName("En")
	EN(0),

	@SerializedName("Ru")
	RU(1),

	@SerializedName("Lv")
	LV(2),

	@SerializedName("Pt")
	PT(3);

	private int mValue;

	ELanguage(int value) {
		mValue = value;
	}
	public int getIntValue() {
		return mValue;
	}

	/**
	 * Case is ignored, so "RU" gives RU; unknown tags give EN, and a null tag throws on
	 * toLowerCase.
	 */
	public static ELanguage getFromString(String language) {
		switch (language.toLowerCase()) {
			case "en":
				return ELanguage.EN;
			case "ru":
				return ELanguage.RU;
			case "lv":
				return ELanguage.LV;
			case "pt":
				return ELanguage.PT;
		}
		return ELanguage.EN;
	}
	/**
	 * Maps by the int code, so PT (3) gives "pt"; the default branch returns "en".
	 */
	public String getStringValue(){
		switch (getIntValue()) {
			case 0:
				return "en";
			case 1:
				return "ru";
			case 2:
				return "lv";
			case 3:
				return "pt";
			default:
				return "en";
		}
	}
}
