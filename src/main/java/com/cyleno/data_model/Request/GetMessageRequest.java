/*
 * Names a user and a chat by Guid, plus a boxed, nullable LastMessageId.
 */
package com.cyleno.data_model.Request;

public class GetMessageRequest {
    public String UserGuid;
    public String ChatGuid;
    public Integer LastMessageId;
}
