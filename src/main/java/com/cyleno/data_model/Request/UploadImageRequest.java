/*
 * Wraps one Image, created at construction so callers can set its fields directly.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Image;

public class UploadImageRequest {
    public Image Image = new Image();
}
