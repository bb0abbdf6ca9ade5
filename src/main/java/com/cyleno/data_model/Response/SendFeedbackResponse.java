/*
 * Status-only reply to sending feedback.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class SendFeedbackResponse {
    public EResponseStatus StatusCode;
}
