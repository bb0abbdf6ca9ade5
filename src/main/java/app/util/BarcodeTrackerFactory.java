/*
 * Turns each barcode that the Vision MultiProcessor tracks into one graphic on a shared
 * GraphicOverlay. create builds a StubOverlayGraphic and a Tracker that owns it. Each update
 * stores the newest Barcode in the graphic and puts the graphic on the overlay. A lost or finished
 * barcode takes the graphic off the overlay. Every change to overlay.graphics is made while
 * holding overlay.lock, and is followed by postInvalidate, which can be called from any thread.
 */
package app.util;

import com.cyleno.library.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes a tracker for each barcode in view. The tracker keeps one StubOverlayGraphic on the
 * overlay while its barcode is seen, and removes it when the barcode is gone.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    public final GraphicOverlay<StubOverlayGraphic> overlay;

    public BarcodeTrackerFactory(GraphicOverlay<StubOverlayGraphic> overlay) {
        this.overlay = overlay;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // There is one graphic per tracker, so the same object is added and removed for the
        // barcode's whole life.
        final StubOverlayGraphic graphic = new StubOverlayGraphic();
        return new Tracker<Barcode>() {
            @Override
            public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
                graphic.barcode = item;
                // The lock keeps this change from overlapping other code that holds overlay.lock.
                synchronized (overlay.lock) {
                    overlay.graphics.add(graphic);
                }
                overlay.postInvalidate();
            }

            @Override
            public void onMissing(Detector.Detections<Barcode> detections) {
                remove();
            }

            @Override
            public void onDone() {
                remove();
            }

            // onMissing and onDone both come here, so a barcode that goes missing and then ends is
            // removed twice.
            private void remove() {
                synchronized (overlay.lock) {
                    overlay.graphics.remove(graphic);
                }
                overlay.postInvalidate();
            }
        };
    }
}
