package app.listeners;

import com.cyleno.ApplicationLoader;
import com.cyleno.view.MyPhoto;

public final class ReleaseMediaRunnable implements Runnable {
    
    @Override
    public final void run() {
        final int unused = MyPhoto.INITIAL_STATE;
        // Any exception is swallowed, so a failure here never propagates out of run.
        try {
            final t5.b_2 mediaPlayer = new t5.b_2(ApplicationLoader.appContext.get());
            mediaPlayer.a();
            final z4.a_2 helper = mediaPlayer.s;
            final z4.c_2 delegate = helper.a;
            // Pause is sent before destroy. Each step goes to the delegate when it is set,
            // otherwise c is called with 5 or 1.
            if (delegate != null) {
                delegate.onPause();
            } else {
                helper.c(5);
            }
            final z4.a_2 helper2 = mediaPlayer.s;
            final z4.c_2 delegate2 = helper2.a;
            if (delegate2 != null) {
                delegate2.onDestroy();
            } else {
                helper2.c(1);
            }
        } catch (final Exception e) {}
    }
}
