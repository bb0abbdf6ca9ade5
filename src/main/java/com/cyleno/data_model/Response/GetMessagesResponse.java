/*
 * Returns a status, a nullable Total and a ChatMessage array in the Message field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EResponseStatus;

public class GetMessagesResponse {
    public EResponseStatus StatusCode;
    public Integer Total;
    public ChatMessage[] Message;
}
