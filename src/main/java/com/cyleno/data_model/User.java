/*
 * User profile model with helpers that turn raw fields into display values. Tick timestamps become
 * Dates through ImageUtils.dateFromTicks, and gender, preference and language map to string
 * resource ids. getLanguage fills Language from the device locale when it is unset, so getLocale
 * and getLanguageDisplayName then use the same stored value.
 */
package com.cyleno.data_model;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Enum.ERole;
import com.cyleno.data_model.Enum.EUserStatus;

import app.graphics.ImageUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class User {
	public Long Created;
	
	public EGender Gender = EGender.MALE;
	public Long DateOfBirth;

	public Country Country = new Country();
	
	public City City = new City();
	
	public EPreference Preference = EPreference.BOTH;
	
	public String Guid;
	public Long Experience = Long.MIN_VALUE;
	public EUserStatus Status = EUserStatus.BLOCKED;
	public String Email;
	public boolean ShowNude;
	public boolean ShowSkipped;
	public boolean ShowOnlyVerified;
	public ERatingFilter RatingFilter = ERatingFilter.BOTH;
	public Integer BirthdayDay;
	public Integer BirthdayMonth;
	public boolean Verified;
	public boolean AndroidNotification;
	public int NewRatingsCount;
	public int UnreadChatMessagesCount;
	public boolean IsPremium;
	public Long PremiumExpired;
	public ELanguage Language;
	public String Username;
	public ERole Role;
	
	public boolean isBirthday()
	{
		Calendar cal = Calendar.getInstance();
		// Date.getDate gives the day of the month and Date.getMonth is zero-based, so 1 is added
		// to match BirthdayMonth; March gives 2 + 1 = 3.
		if(this.BirthdayDay == cal.getTime().getDate() 
				&& this.BirthdayMonth == (cal.getTime().getMonth() + 1))
			return true;
		
		return false;
	}
	
	public Date getPremiumExpiredString()
	{
		return ImageUtils.dateFromTicks(this.PremiumExpired);
	}
	
	public Date getDateOfBirthString()
	{
		return ImageUtils.dateFromTicks(this.DateOfBirth);
	}
	
	public String getLocationString()
	{
		// Joins the two names with " - ", giving "Country - City".
		return this.Country.Name + " - " + this.City.Name;
	}
	
	public int getGenderString()
	{
		return this.Gender == EGender.MALE ? R.string.settingsMale : R.string.settingsFemale;
	}
	
	public int getPreferenceString()
	{
		switch (this.Preference) {
			case MALE:
				return R.string.settingsBoys;
			case FEMALE:
				return R.string.settingsGirls;
			case BOTH:
				return R.string.settingsBoysAndGirls;
		}
		// Covers any Preference value the cases above do not match, giving the same id as BOTH.
		return R.string.settingsBoysAndGirls;
	}
	
	public boolean getIsPremium()
	{
		// True only when the flag is set and the expiry, converted from ticks, lies after the
		// current time.
		return this.IsPremium && ImageUtils.dateFromTicks(this.PremiumExpired).after(new Date());
	}
	
	public Locale getLocale()
	{
		return new Locale(this.getLanguage().getStringValue());
	}
	
	public ELanguage getLanguage()
	{
		if(this.Language == null)
			this.Language = ELanguage.getFromString(Locale.getDefault().getLanguage());
		
		return this.Language;
	}
	
	/**
	 * 
	 * @return Localized language string
	 */
	public int getLanguageDisplayName()
	{
		// The code is lowercased before matching, and any unknown code shows as English.
		switch (this.getLanguage().getStringValue().toLowerCase()) {
			case "ru":
				return R.string.languageRussian;
			case "en":
				return R.string.languageEnglish;
			case "pt":
				return R.string.languagePortugal;
			case "lv":
				return R.string.languageLatvian;
			default:
				return R.string.languageEnglish;
		}
	}
	
	public void setLanguage(String language)
	{
		// Codes are matched as given, without lowercasing, so "RU" or any unknown code sets EN.
		switch (language) {
			case "ru":
				this.Language = ELanguage.RU;
				break;
			case "en":
				this.Language = ELanguage.EN;
				break;
			case "pt":
				this.Language = ELanguage.PT;
				break;
			case "lv":
				this.Language = ELanguage.LV;
				break;
			default:
				this.Language = ELanguage.EN;
				break;
		}
	}
}
