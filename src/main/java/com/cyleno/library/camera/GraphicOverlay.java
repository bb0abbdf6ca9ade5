/*
 * Draws a set of Graphic objects over the camera preview. One lock guards the preview size and the
 * set, and CameraSourcePreview takes it when it sets the size and clears the set. Each onDraw
 * recomputes the canvas-to-preview scale factors, then calls draw on every graphic.
 */
package com.cyleno.library.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * 在相机预览上绘制一组自定义{@link Graphic}的覆盖层
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View
{
	public int previewHeight;
	public int previewWidth;
	public final Object lock;
	public HashSet<T> graphics;
	
	/**
	 * 画布尺寸与预览尺寸之比，在{@link #onDraw(Canvas)}中更新
	 */
	public float widthScaleFactor = 1.0f;
	public float heightScaleFactor = 1.0f;
	
	public abstract static class Graphic
	{
		/**
		 * 绘制该图形
		 */
		public abstract void draw( );
	}
	
	public GraphicOverlay( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		this.lock = new Object();
		this.graphics = new HashSet<>();
	}
	
	/**
	 * Returns a copy made under the lock, so callers can iterate it while the set changes.
	 */
	public List<T> getGraphics( )
	{
		synchronized( lock )
		{
			return new Vector<>( graphics );
		}
	}
	
	public float getWidthScaleFactor( )
	{
		return widthScaleFactor;
	}
	
	public float getHeightScaleFactor( )
	{
		return heightScaleFactor;
	}
	
	@Override
	public final void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		
		synchronized( lock )
		{
			// With a zero size the last factors stay; a 1080-wide canvas over a 720-wide preview
			// gives 1.5.
			if( previewWidth != 0 && previewHeight != 0 )
			{
				widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
				heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
			}
			
			for( T graphic : graphics )
			{
				graphic.draw();
			}
		}
	}
}
