// Stand-in for play-services-vision's Detector: no frame is analysed here; an item handed on
// (see CameraSource.handOn) is passed to the processor as the one item detected in a frame.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {
    private final Object processorLock = new Object();
    private Processor<T> processor;

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    public boolean isOperational() {
        // Always true here; the library's detectors can answer false until their native
        // dependencies are available.
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    /**
     * A frame in which the given item is the only one in view, under tracking id 0.
     */
    public void handOn(T item) {
        SparseArray<T> items = new SparseArray<>();
        items.append(0, item);
        synchronized (processorLock) {
            if (processor != null) {
                processor.receiveDetections(new Detections<>(items));
            }
        }
    }
}
