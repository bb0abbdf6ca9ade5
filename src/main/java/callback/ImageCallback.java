/*
 * A single-method callback that hands a loaded Bitmap back to whoever asked for it.
 */
package callback;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that ImagePicker.loadImage has loaded.
 */
public interface ImageCallback {
    void onImageLoaded(Bitmap bitmap);
}
