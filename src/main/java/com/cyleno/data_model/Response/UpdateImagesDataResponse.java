/*
 * Returns a status, nullable Long Experience and UploadLimitation values, and a list of
 * ImageAndRating entries.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.ImageAndRating;

import java.util.List;

public class UpdateImagesDataResponse {
    public EResponseStatus StatusCode;
    public Long Experience;
    public Long UploadLimitation;
    public List<ImageAndRating> Image;
}
