package com.cyleno.data_model;

/**
 * Plain holder for one conversation summary. Every field starts null, and no setter checks or
 * converts its argument.
 */
public class ConversationInfo {
	private String city;
	private String country;
	/**
	 * The date is kept as the raw string it was set with. Nothing here parses it or checks its
	 * format.
	 */
	private String date;
	private String language;
	private String message;
	/**
	 * Boxed Boolean, so sex has three states: true, false, or null when never set. Unboxing a null
	 * into boolean throws NullPointerException.
	 */
	private Boolean sex;
	/**
	 * The Integer fields may be null. Unboxing an unset one to int throws NullPointerException.
	 */
	private Integer thumb_number;
	private Integer thumb_uid;
	private String thumb_url;
	private Integer uid;
	private String user_recive_unique_id;
	private String username;

	/**
	 * 
	 * @return
	 *     The city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 
	 * @param city
	 *     The city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 
	 * @return
	 *     The country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * 
	 * @param country
	 *     The country
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * 
	 * @return
	 *     The date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * 
	 * @param date
	 *     The date
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 
	 * @return
	 *     The language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 
	 * @param language
	 *     The language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 
	 * @return
	 *     The message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *     The message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 
	 * @return
	 *     The sex
	 */
	public Boolean getSex() {
		return sex;
	}

	/**
	 * 
	 * @param sex
	 *     The sex
	 */
	public void setSex(Boolean sex) {
		this.sex = sex;
	}

	/**
	 * 
	 * @return
	 *     The thumb_number
	 */
	public Integer getThumb_number() {
		return thumb_number;
	}

	/**
	 * 
	 * @param thumb_number
	 *     The thumb_number
	 */
	public void setThumb_number(Integer thumb_number) {
		this.thumb_number = thumb_number;
	}

	/**
	 * 
	 * @return
	 *     The thumb_uid
	 */
	public Integer getThumb_uid() {
		return thumb_uid;
	}

	/**
	 * 
	 * @param thumb_uid
	 *     The thumb_uid
	 */
	public void setThumb_uid(Integer thumb_uid) {
		this.thumb_uid = thumb_uid;
	}

	/**
	 * 
	 * @return
	 *     The thumb_url
	 */
	public String getThumb_url() {
		return thumb_url;
	}

	/**
	 * 
	 * @param thumb_url
	 *     The thumb_url
	 */
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	/**
	 * 
	 * @return
	 *     The uid
	 */
	public Integer getUid() {
		return uid;
	}

	/**
	 * 
	 * @param uid
	 *     The uid
	 */
	public void setUid(Integer uid) {
		this.uid = uid;
	}

	/**
	 * 
	 * @return
	 *     The user_recive_unique_id
	 */
	public String getUser_recive_unique_id() {
		return user_recive_unique_id;
	}

	/**
	 * 
	 * @param user_recive_unique_id
	 *     The user_recive_unique_id
	 */
	public void setUser_recive_unique_id(String user_recive_unique_id) {
		this.user_recive_unique_id = user_recive_unique_id;
	}

	/**
	 * 
	 * @return
	 *     The username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 
	 * @param username
	 *     The username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}
