/*
 * Wraps a list of Image objects, and the list is null until assigned.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Image;

import java.util.List;

public class UpdateImagesDataRequest {
    public List<Image> Image;
}
