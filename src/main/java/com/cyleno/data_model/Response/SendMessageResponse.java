/*
 * Returns a status plus a primitive long Created value, which is 0 unless assigned.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class SendMessageResponse {
    public EResponseStatus StatusCode;
    public long Created;
}
