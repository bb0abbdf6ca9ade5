package app.util;

import com.cyleno.library.camera.GraphicOverlay;

/**
 * Every call to draw throws NullPointerException; nothing here renders.
 */
public final class StubOverlayGraphic extends GraphicOverlay.Graphic {

    @Override
    public final void draw() {
        throw new NullPointerException();
    }
}
