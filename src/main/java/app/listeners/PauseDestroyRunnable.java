package app.listeners;

import com.cyleno.ApplicationLoader;

import com.google.android.gms.maps.MapView;

public final class PauseDestroyRunnable implements Runnable {
    @Override
    public final void run() {
        // Creates a MapView and takes it through create, pause and destroy, which loads Maps ahead
        // of its first real use. Any exception is swallowed, so the runnable never throws.
        try {
            MapView controller = new MapView(ApplicationLoader.applicationContext.get());
            controller.onCreate(null);
            controller.onPause();
            controller.onDestroy();
        } catch (Exception unused) {
        }
    }
}
