/*
 * Returns the upload status together with the resulting Image object.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Image;

public class UploadImageResponse {
    public EResponseStatus StatusCode;
    public Image Image;
}
