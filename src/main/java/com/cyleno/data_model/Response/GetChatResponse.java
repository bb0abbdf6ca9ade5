/*
 * Returns a status, a nullable Total count and an array of ChatInfo entries.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EResponseStatus;

public class GetChatResponse {
    public EResponseStatus StatusCode;
    public Integer Total;
    public ChatInfo[] ChatInfo;
}
