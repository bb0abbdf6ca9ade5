/*
 * Targets a user and a chat by Guid and carries the message text.
 */
package com.cyleno.data_model.Request;

public class SendMessageRequest {
    public String UserGuid;
    public String ChatGuid;
    public String Message;
}
