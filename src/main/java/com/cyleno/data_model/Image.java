/*
 * Image record holding raw bytes, Base64 text, guid, creation time, number, status and a nude
 * flag; getImageFromBytes first reads only the bounds of ImageBytes, then decodes a Bitmap
 * downsampled by a power of two.
 */
package com.cyleno.data_model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyleno.data_model.Enum.EImageStatus;

public class Image {
	public String Base64;
	public byte[] ImageBytes;
	public String Guid;
	public long Created;
	public int Number;
	public EImageStatus Status = EImageStatus.NEW;
	public boolean IsNude;
	
	public Bitmap getImageFromBytes(int density, int reqSize)
	{
		if (ImageBytes == null)
			return null;
		
		// The required size is never below the density value.
		reqSize = Math.max(density, reqSize);
		
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inJustDecodeBounds = true;			
		BitmapFactory.decodeByteArray(ImageBytes, 0, ImageBytes.length, bo);
		int scale = 1;
		// Sample size is 2 raised to ceil(log2(largest side / reqSize)); for example 1000px
		// against 300 gives about 1.74, rounded up to 2, so scale 4 decodes to 250px.
		if (bo.outWidth > reqSize || bo.outHeight > reqSize) {
		  scale = (int)Math.pow(2, (int) Math.ceil(Math.log(reqSize / 
		     (double) Math.max(bo.outWidth, bo.outHeight)) / Math.log(0.5)));
		}
		BitmapFactory.Options bo2 = new BitmapFactory.Options();
		bo2.inScaled = true;
		bo2.inSampleSize = scale;
		bo2.inJustDecodeBounds = false;
		// Equal source and target densities mean no density rescaling on top of the sample size.
		bo2.inDensity = density;
		bo2.inTargetDensity = density;
		bo2.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeByteArray(ImageBytes, 0, ImageBytes.length, bo2);
	}
}
