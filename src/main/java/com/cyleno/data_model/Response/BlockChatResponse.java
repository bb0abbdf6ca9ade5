/*
 * Status-only reply to a block-chat call, with one EResponseStatus field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class BlockChatResponse {
    public EResponseStatus StatusCode;
}
