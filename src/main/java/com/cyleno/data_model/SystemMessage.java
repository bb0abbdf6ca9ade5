/*
 * A system message with creation time, text and a Uid.
 */
package com.cyleno.data_model;

public class SystemMessage {
	public long Created;
	public String Message;
	public int Uid;
}
