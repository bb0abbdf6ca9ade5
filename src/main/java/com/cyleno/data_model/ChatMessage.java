/*
 * One chat message with creation time, id, text and an IsMine flag.
 */
package com.cyleno.data_model;

public class ChatMessage {
	public Long Created;
	public Integer Id;
	public boolean IsMine;
	public String Message;
}
