package app.util;

import com.cyleno.library.camera.GraphicOverlay;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * The overlay entry for one barcode in view; BarcodeCaptureActivity returns its barcode on a tap.
 */
public final class StubOverlayGraphic extends GraphicOverlay.Graphic {

    /**
     * Set by the barcode's tracker on each update.
     */
    public volatile Barcode barcode;

    @Override
    public final void draw() {
        // The overlay hands no canvas to draw on, so nothing is rendered.
    }
}
