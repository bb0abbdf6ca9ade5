/*
 * Returns a status with a float Rating and an int Votes count.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class RateImageResponse {
    public EResponseStatus StatusCode;
    public float Rating;
    public int Votes;
}
