package app.listeners;

import com.cyleno.ApplicationLoader;

import t5.b_2;
import z4.c_2;

public final class PauseDestroyRunnable implements Runnable {
    @Override
    public final void run() {
        // Any exception is swallowed, so the runnable never throws. controller.s.a is read again
        // before the second step.
        try {
            b_2 controller = new b_2(ApplicationLoader.appContext.get());
            controller.a();

            c_2 pauseTarget = controller.s.a;
            if(pauseTarget != null){
                pauseTarget.onPause();
            }else{
                controller.s.c(5);
            }

            c_2 destroyTarget = controller.s.a;
            if(destroyTarget != null){
                destroyTarget.onDestroy();
            }else{
                controller.s.c(1);
            }
        } catch (Exception unused) {
        }
    }
}
