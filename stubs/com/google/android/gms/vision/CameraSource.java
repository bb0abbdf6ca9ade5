// Stand-in for play-services-vision's CameraSource, as the barcode screen uses it: it opens the
// device camera for the preview but analyses no frame. handOn passes a caller's item to the
// detector as if the camera had seen it; nothing scans.
package com.google.android.gms.vision;

import android.hardware.Camera;

import com.google.android.gms.common.images.Size;

public class CameraSource {
    public final Object cameraLock = new Object();
    public Camera camera;
    public int facing;
    public Size previewSize;
    public float requestedFps;
    public int requestedPreviewWidth;
    public int requestedPreviewHeight;
    public String focusMode;
    public String flashMode;
    public Thread processingThread;
    public FrameProcessingRunnable frameProcessor;

    /**
     * Opens the camera with the requested facing (0 rear, 1 front) and takes the requested preview
     * size as the preview size.
     */
    public Camera createCamera() {
        Camera camera = Camera.open(facing);
        Camera.Parameters parameters = camera.getParameters();
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
        // The library picks the nearest size the camera supports and sets it on the camera; here
        // the requested size is taken unchecked and the camera's own preview size is left as it
        // was.
        previewSize = new Size(requestedPreviewWidth, requestedPreviewHeight);
        return camera;
    }

    /**
     * Stops the processing thread and the preview, and releases the camera. The detector stays
     * set, so the source can be started again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (frameProcessor != null) {
                synchronized (frameProcessor.lock) {
                    frameProcessor.active = false;
                    frameProcessor.lock.notifyAll();
                }
            }
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Stands for a frame in which the detector finds the given item (for the barcode detector, a
     * Barcode): the detector hands it to its processor.
     */
    @SuppressWarnings("unchecked")
    public void handOn(Object item) {
        // handOn has no counterpart in the library: it delivers on the caller's thread, while the
        // library's detections come from its frame processing thread.
        if (frameProcessor != null && frameProcessor.detector != null) {
            ((Detector<Object>) frameProcessor.detector).handOn(item);
        }
    }

    public final class FrameProcessingRunnable implements Runnable {
        public final Object lock = new Object();
        public boolean active = true;
        public Detector<?> detector;

        public FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Releases the detector; call after stop().
         */
        public void release() {
            if (detector != null) {
                detector.release();
                detector = null;
            }
        }

        /**
         * Waits while the source runs: no frame comes from the camera here.
         */
        @Override
        public void run() {
            synchronized (lock) {
                while (active) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
