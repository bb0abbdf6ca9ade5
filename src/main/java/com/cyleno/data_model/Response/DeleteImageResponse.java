/*
 * Status-only response for removing an image.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class DeleteImageResponse {
    public EResponseStatus StatusCode;
}
