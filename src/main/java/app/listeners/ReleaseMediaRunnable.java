/*
 * Creates a MapView on the application context and runs its create, pause and destroy steps at
 * once. Any exception thrown along the way is caught and ignored.
 */
package app.listeners;

import com.cyleno.ApplicationLoader;

import com.google.android.gms.maps.MapView;

public final class ReleaseMediaRunnable implements Runnable {
    
    @Override
    public final void run() {
        try {
            final MapView mediaPlayer = new MapView(ApplicationLoader.applicationContext.get());
            mediaPlayer.onCreate(null);
            // Pause is sent before destroy.
            mediaPlayer.onPause();
            mediaPlayer.onDestroy();
        } catch (final Exception e) {}
    }
}
