/*
 * Request body with a single Guid string for unblocking a chat.
 */
package com.cyleno.data_model.Request;

public class UnblockChatRequest {
    public String Guid;
}
