/*
 * Request body with a single Guid string naming the chat to delete.
 */
package com.cyleno.data_model.Request;

public class DeleteChatRequest {
    public String Guid;
}
