/*
 * Request body holding a single Guid string for blocking a chat.
 */
package com.cyleno.data_model.Request;

public class BlockChatRequest {
    public String Guid;
}
