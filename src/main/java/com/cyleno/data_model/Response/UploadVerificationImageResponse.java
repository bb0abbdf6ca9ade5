/*
 * Status-only response to uploading a verification image.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class UploadVerificationImageResponse {
    public EResponseStatus StatusCode;
}
