package com.cyleno.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.PermissionRequestClickListener;
import app.util.BarcodeTrackerFactory;
import app.util.StubOverlayGraphic;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.library.camera.CameraSourcePreview;
import com.cyleno.library.camera.GraphicOverlay;

import java.io.IOException;
import java.util.Iterator;

/**
 * Activity that scans barcodes with the rear facing camera.
 */
@SuppressWarnings("CanBeFinal")
public final class BarcodeCaptureActivity extends Activity {
	/**
	 * Built by startCamera and only attached to the preview in onResume.
	 */
	public CameraSource cameraSource;
	public CameraSourcePreview preview;
	public GraphicOverlay<StubOverlayGraphic> graphicOverlay;

	public ScaleGestureDetector scaleDetector;
	public GestureDetector gestureDetector;

	/**
	 * Initializes the UI and creates the detector pipeline.
	 */
	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.barcode_capture);

		preview = findViewById(R.id.preview);
		graphicOverlay = findViewById(R.id.graphicOverlay);

		// Check for the camera permission before accessing the camera.  If the
		// permission is not granted yet, request permission.
		int rc = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
		// Never set to true, so before API 23 the permission is always requested directly.
		boolean showRationale = false;
		if (rc == PackageManager.PERMISSION_GRANTED) {
			// With permission already granted, autofocus is on and flash is off. The AutoFocus and
			// UseFlash extras are read only on the permission-result path.
			startCamera(true, false);
		} else {
			String[] permissions = new String[]{android.Manifest.permission.CAMERA};
			// Must match the request code checked in onRequestPermissionsResult.
			int requestCode = 2;
			// From API 23 the request is made directly unless the system asks for a rationale. In
			// that case it waits for a tap on the top layout.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					? !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
					: !showRationale) {
				ActivityCompat.requestPermissions(this, permissions, requestCode);
			} else {
				// Ask again when the user taps the layout
				PermissionRequestClickListener listener = new PermissionRequestClickListener(this, permissions);
				findViewById(R.id.topLayout).setOnClickListener(listener);
			}
		}

		// Created after startCamera and used by onTouchEvent, so touches must not arrive before
		// onCreate finishes.
		gestureDetector = new GestureDetector(this, new SingleTapListener());
		scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Stopped and released under cameraLock so frame processing does not run on a released
		// processor. Clearing the reference prevents a second release.
		CameraSourcePreview preview = this.preview;
		if (null != preview) {
			CameraSource source = preview.cameraSource;
			if (null != source) {
				synchronized (source.cameraLock) {
					source.stop();
					source.frameProcessor.release();
				}
				preview.cameraSource = null;
			}
		}

	}

	/**
	 * Creates the barcode detector and the camera source.
	 */
	@SuppressLint("InlinedApi")
	public final void startCamera(boolean autoFocus, boolean useFlash) {
		Context context = ApplicationLoader.applicationContext.get();
		BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
		// Each barcode in view gets a tracker that shows it on the overlay
		BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(graphicOverlay);
		String defaultFlashMode = null;
		// Replace the detector's processor, releasing the previous one
		barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

		// Reads the sticky low storage broadcast when the native detector is not available
		if (!barcodeDetector.isOperational()) {
			registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW"));
		}

		Context cameraContext = ApplicationLoader.applicationContext.get();
		CameraSource source = new CameraSource();
		// Checked after the source is created but before any field is set, so a missing context
		// fails before configuration.
		if (cameraContext == null) {
			throw new IllegalArgumentException("No context supplied.");
		}
		// Facing 0 is the rear camera. Requests 1600x1024 at 15 fps.
		source.facing = 0;
		source.requestedPreviewWidth = 1600;
		source.requestedPreviewHeight = 1024;
		source.requestedFps = 15.0f;
		// focusMode is null without autofocus. flashMode is null without flash, because
		// defaultFlashMode is always null here.
		source.focusMode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null;
		source.flashMode = useFlash ? Camera.Parameters.FLASH_MODE_TORCH : defaultFlashMode;
		source.frameProcessor = source.new FrameProcessingRunnable(barcodeDetector);

		cameraSource = source;
	}

	/**
	 * Starts the camera.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		// Missing Play services only shows an error dialog (request code 9001). The camera start
		// below still runs.
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		int code = availability.isGooglePlayServicesAvailable(ApplicationLoader.applicationContext.get());
		if (code != ConnectionResult.SUCCESS) {
			availability.getErrorDialog(this, code, 9001, null).show();
		}

		CameraSource source = cameraSource;
		if (source != null) {
			// If starting fails, the source is stopped, released and dropped. Later resumes then
			// start nothing until startCamera runs again.
			try {
				CameraSourcePreview preview = this.preview;
				preview.graphicOverlay = graphicOverlay;
				preview.cameraSource = source;
				preview.startRequested = true;
				preview.startIfReady();
			} catch (IOException e) {
				CameraSource failedSource = cameraSource;
				synchronized (failedSource.cameraLock) {
					failedSource.stop();
					failedSource.frameProcessor.release();
				}
				cameraSource = null;
			}
		}
	}

	/**
	 * Stops the camera.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		// Only stops the source and keeps it attached so onResume can restart it. Release happens
		// in onDestroy.
		CameraSourcePreview preview = this.preview;
		if (null != preview) {
			CameraSource source = preview.cameraSource;
			if (null != source) {
				source.stop();
			}
		}
	}

	/**
	 * Starts the camera once the camera permission is granted, otherwise tells
	 * the user and closes the activity.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// An empty grantResults means the request was interrupted. It is treated as a denial.
		if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			boolean autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
			boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);
			startCamera(autoFocus, useFlash);
			return;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Multitracker sample").setMessage("No permission").setPositiveButton("OK", listener).show();
	}

	/**
	 * Touch event handler.
	 *
	 * @param e The event to handle.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Both detectors are called before combining, so the gesture detector still sees events
		// the scale detector consumed.
		boolean b = scaleDetector.onTouchEvent(e);

		boolean c = gestureDetector.onTouchEvent(e);

		return b || c || super.onTouchEvent(e);
	}

	/**
	 * Listener for single-tap events.
	 */
	public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Handles a single tap on the graphic overlay.
		 */
		@Override
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			e.getRawX();
			e.getRawY();

			// offset for view
			int[] location = new int[2];
			graphicOverlay.getLocationOnScreen(location);

			graphicOverlay.getWidthScaleFactor();
			graphicOverlay.getHeightScaleFactor();

			// The barcode shown on the overlay goes back to the caller as the result
			Iterator<StubOverlayGraphic> iter = graphicOverlay.getGraphics().iterator();
			if (iter.hasNext()) {
				Barcode barcode = iter.next().barcode;
				Intent data = new Intent();
				data.putExtra("Barcode", barcode);
				setResult(CommonStatusCodes.SUCCESS, data);
				finish();
				return true;
			}

			return super.onSingleTapConfirmed(e);
		}
	}

	/**
	 * Listener for scale events.
	 */
	public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

		/**
		 * Responds to scaling events for a gesture in progress.
		 * Reported by pointer motion.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 * @return Whether or not the detector should consider this event
		 * as handled. If an event was not handled, the detector
		 * will continue to accumulate movement until an event is
		 * handled. This can be useful if an application, for example,
		 * only wants to update scaling factors if the change is
		 * greater than 0.01.
		 */
		@Override
		public final boolean onScale(ScaleGestureDetector detector) {
			// Returning false makes the detector keep accumulating, so getScaleFactor in
			// onScaleEnd reflects the whole gesture.
			return false;
		}

		/**
		 * Responds to the beginning of a scaling gesture. Reported by
		 * new pointers going down.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 * @return Whether or not the detector should continue recognizing
		 * this gesture. For example, if a gesture is beginning
		 * with a focal point outside of a region where it makes
		 * sense, onScaleBegin() may return false to ignore the
		 * rest of the gesture.
		 */
		@Override
		public final boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		/**
		 * Responds to the end of a scale gesture by zooming the camera.
		 *
		 * @param detector The detector reporting the event - use this to
		 *                 retrieve extended info about event state.
		 */
		@Override
		public final void onScaleEnd(ScaleGestureDetector detector) {
			CameraSource source = cameraSource;
			if (source == null) {
				return;
			}
			float scale = detector.getScaleFactor();
			synchronized (source.cameraLock) {
				Camera camera = source.camera;
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
					if (parameters.isZoomSupported()) {
						int maxZoom = parameters.getMaxZoom();
						// Example with maxZoom 30, zoom 4 (currentZoom 5). Scale 1.5 gives
						// round(3*1.5+5)-1 = 9. Scale 0.5 gives round(2.5)-1 = 2.
						float currentZoom = parameters.getZoom() + 1;
						// Zooming in steps by a tenth of the range, zooming out scales the current zoom
						int newZoom = Math.round(scale > 1.0f ? maxZoom / 10.0f * scale + currentZoom : currentZoom * scale)
								- 1;
						// Keeps the new zoom within 0..maxZoom.
						parameters.setZoom(newZoom >= 0 ? newZoom > maxZoom ? maxZoom : newZoom : 0);
						source.camera.setParameters(parameters);
					}
				}
			}
		}
	}
}
