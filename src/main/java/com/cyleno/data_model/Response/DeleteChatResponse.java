/*
 * Carries just the EResponseStatus of deleting a chat.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class DeleteChatResponse {
    public EResponseStatus StatusCode;
}
