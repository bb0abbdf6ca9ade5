/*
 * Summary of one chat: a user, thumbnail image, last message text, guid, update time and status;
 * User and Thumb start as non-null empty instances.
 */
package com.cyleno.data_model;

import com.cyleno.data_model.Enum.EChatStatus;

public class ChatInfo {
	public boolean IsMeOwner;
	public User User = new User();
	public Image Thumb = new Image();
	public String LastMessage;
	public String Guid;
	public long ChatUpdatedDate;
	public EChatStatus Status;
}
