/*
 * Holds image data as a single string in the Base64 field.
 */
package com.cyleno.data_model.Request;

public class UploadVerificationImageRequest {
    public String Base64;
}
