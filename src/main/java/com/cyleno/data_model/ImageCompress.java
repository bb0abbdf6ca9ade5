/*
 * Holds a Bitmap together with a byte array, both set by the constructor.
 */
package com.cyleno.data_model;

import android.graphics.Bitmap;

public class ImageCompress {
	public Bitmap Image;
	public byte[] Bytes;
	
	public ImageCompress(Bitmap image, byte[] bytes){
		this.Image = image;
		this.Bytes = bytes;
	}
}
