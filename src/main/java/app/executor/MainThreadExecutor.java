/*
 * Runs each submitted task on the main thread by posting it to a main-Looper Handler, so tasks run
 * later, in post order.
 */
package app.executor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;
    @SuppressLint({"ThreadPoolCreation"})
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
