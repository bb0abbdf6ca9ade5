/*
 * Returns a status, a primitive int Total and an array of WhoRate entries.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.WhoRate;

public class WhoRateImageResponse {
    public EResponseStatus StatusCode;
    public int Total;
    public WhoRate[] WhoRate;
}
