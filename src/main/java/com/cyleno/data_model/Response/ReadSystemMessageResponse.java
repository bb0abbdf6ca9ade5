/*
 * Status-only reply to a system message read call.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ReadSystemMessageResponse {
    public EResponseStatus StatusCode;
}
