/*
 * Names an image by Guid and gives a boxed, nullable Integer Rating.
 */
package com.cyleno.data_model.Request;

public class RateImageRequest {
    public String Guid;
    public Integer Rating;
}
