/*
 * Shows a CameraSource preview in a SurfaceView child and starts the camera once two flags are
 * true: startRequested, a public field, and surfaceAvailable, which the surface callback sets and
 * clears. startIfReady runs from both surfaceCreated and onLayout, so whichever comes last starts
 * the camera. It opens the camera under the source's cameraLock, starts frame processing, then
 * gives the GraphicOverlay the preview size turned to the screen orientation and empties its
 * graphics. onLayout sizes each child to the preview's aspect ratio before it tries to start.
 */
package com.cyleno.library.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyleno.ApplicationLoader;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * 负责将{@link CameraSource}的预览画面显示到{@link SurfaceView}上
 */
public class CameraSourcePreview extends ViewGroup
{
	public Context context;
	public SurfaceView surfaceView;
	public boolean startRequested;
	public boolean surfaceAvailable;
	public CameraSource cameraSource;
	public GraphicOverlay graphicOverlay;
	
	public CameraSourcePreview(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		this.context = context;
		this.startRequested = false;
		this.surfaceAvailable = false;
		this.surfaceView = new SurfaceView( context );
		surfaceView.getHolder()
				.addCallback( new PreviewSurfaceCallback() );
		addView( surfaceView );
	}
	
	/**
	 * Precondition: cameraSource is set once both flags are true. A camera that is already open is
	 * left alone, and only the overlay is refreshed.
	 */
	public final void startIfReady( ) throws IOException
	{
		if( startRequested && surfaceAvailable )
		{
			CameraSource cameraSource = this.cameraSource;
			SurfaceHolder holder = surfaceView.getHolder();
			synchronized( cameraSource.cameraLock )
			{
				Camera camera = cameraSource.camera;
				// If the permission is denied, no camera opens, but the overlay update and the
				// clearing of startRequested below still run.
				if( camera == null && ContextCompat.checkSelfPermission( ApplicationLoader.applicationContext.get(), "android.permission.CAMERA" ) == PackageManager.PERMISSION_GRANTED )
				{
					// 打开相机、开始预览并启动帧处理线程
					Camera opened = cameraSource.camera = cameraSource.createCamera();
					// On failure the field is reset and the camera released before rethrowing, so
					// a later call can open it again; both callers here discard the exception.
					try
					{
						opened.setPreviewDisplay( holder );
					}
					catch( IOException e )
					{
						cameraSource.camera = null;
						opened.release();
						throw e;
					}
					cameraSource.camera.startPreview();
					cameraSource.processingThread = new Thread( cameraSource.frameProcessor );
					CameraSource.FrameProcessingRunnable frameProcessor = cameraSource.frameProcessor;
					// active is set and waiters are woken before start(), so the flag is already
					// true when the thread begins.
					synchronized( frameProcessor.lock )
					{
						frameProcessor.active = true;
						frameProcessor.lock.notifyAll();
					}
					cameraSource.processingThread.start();
				}
			}
			
			if( graphicOverlay != null )
			{
				Size size = this.cameraSource.previewSize;
				// The longer side becomes the height in portrait and the width otherwise: a
				// 1280x720 preview gives the overlay 720x1280 in portrait and 1280x720 in
				// landscape.
				int min = Math.min( size.getWidth(), size.getHeight() );
				int max = Math.max( size.getWidth(), size.getHeight() );
				boolean isPortraitMode = context.getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
				GraphicOverlay overlay = graphicOverlay;
				if( isPortraitMode )
				{
					synchronized( overlay.lock )
					{
						overlay.previewWidth = min;
						overlay.previewHeight = max;
					}
				}
				else
				{
					synchronized( overlay.lock )
					{
						overlay.previewWidth = max;
						overlay.previewHeight = min;
					}
				}
				overlay.postInvalidate();
				
				// Cleared under the same lock that onDraw holds while it iterates the set.
				synchronized( overlay.lock )
				{
					overlay.graphics.clear();
				}
				overlay.postInvalidate();
			}
			
			// Cleared even when no camera opened, so later layouts and surface creations do
			// nothing until startRequested is set again.
			startRequested = false;
		}
	}
	
	public final class PreviewSurfaceCallback implements SurfaceHolder.Callback
	{
		@Override
		public final void surfaceCreated( SurfaceHolder surface )
		{
			surfaceAvailable = true;
			try
			{
				startIfReady();
			}
			catch( SecurityException | IOException se )
			{
				// ignored
			}
		}
		
		@Override
		public final void surfaceDestroyed( SurfaceHolder surface )
		{
			surfaceAvailable = false;
		}
		
		@Override
		public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
		{}
	}
	
	@Override
	public final void onLayout( boolean changed, int left, int top, int right, int bottom )
	{
		int width;
		int height;
		Size size;
		
		if( cameraSource != null && ( size = cameraSource.previewSize ) != null )
		{
			width = size.getWidth();
			height = size.getHeight();
		}
		else
		{
			width = 320;
			height = 240;
		}
		
		// Swap width and height size in case of landscape orientation mode
		if( context.getResources()
				.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT )
		{
			int temp = width;
			//noinspection SuspiciousNameCombination
			width = height;
			//noinspection SuspiciousNameCombination
			height = temp;
		}
		
		int widthDifferenceFactor = right - left;
		int heightDifferenceFactor = bottom - top;
		int previewWidth = widthDifferenceFactor;
		// Fits the preview ratio inside the view, at full width or, if that is too tall, at full
		// height. In portrait, a 640x480 preview in a 1080x1920 view gives 1080/480*640 = 1440
		// high, so children are 1080x1440; in a 1080x1200 view it gives 1200/640*480 = 900 wide by
		// 1200 high.
		int previewHeight = (int) ( widthDifferenceFactor / (float) height * (float) width );
		
		if( previewHeight > heightDifferenceFactor )
		{
			previewWidth = (int) ( heightDifferenceFactor / (float) width * (float) height );
			previewHeight = heightDifferenceFactor;
		}
		
		for( int i = 0, n = getChildCount(); i < n; ++i )
		{
			getChildAt( i ).layout( 0, 0, previewWidth, previewHeight );
		}
		
		try
		{
			startIfReady();
		}
		catch( SecurityException | IOException se )
		{
			// ignored
		}
	}
}
