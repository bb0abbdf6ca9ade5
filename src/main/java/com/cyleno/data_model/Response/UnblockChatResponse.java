/*
 * Reports the unblocking of a chat solely through StatusCode.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class UnblockChatResponse {
    public EResponseStatus StatusCode;
}
