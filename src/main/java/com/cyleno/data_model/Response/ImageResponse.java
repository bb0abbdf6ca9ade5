/*
 * Returns a status together with one Image object, which is null unless set.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Image;

public class ImageResponse {
    public EResponseStatus StatusCode;
    public Image Image;
}
