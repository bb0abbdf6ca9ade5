package com.cyleno.data_model.Enum;

import z7.EnumValue;

public enum ELanguage {
	@EnumValue("En")
	EN(0),

	@EnumValue("Ru")
	RU(1),

	@EnumValue("Lv")
	LV(2),

	@EnumValue("Pt")
	PT(3);

	private int mValue;

	ELanguage(int value) {
		mValue = value;
	}
	public int getIntValue() {
		return mValue;
	}

	/**
	 * Matching ignores case, so "RU" gives RU; unknown tags fall back to EN, and null throws.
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
	 * Returns the lowercase tag that getFromString accepts back.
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
