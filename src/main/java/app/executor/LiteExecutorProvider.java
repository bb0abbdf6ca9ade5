/*
 * Builds a fixed thread pool for background work, with threads named "Firebase Lite" that carry a
 * StrictMode policy logging every violation. The pool is wrapped in a LiteExecutor together with a
 * registrar value.
 */
package app.executor;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class LiteExecutorProvider implements o7.a_2 {
    @Override // o7.a_2
    public final Object get() {
        // Read only for its side effect of loading the registrar
        d7.s_2<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
        // With one core the pool still gets 2 threads; with 8 cores it gets 8.
        int max = Math.max(2, Runtime.getRuntime().availableProcessors());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        ExecutorService pool = Executors.newFixedThreadPool(max, new NamedThreadFactory("Firebase Lite", 0, policy));
        return new LiteExecutor(pool, ExecutorsRegistrar.d.get());
    }
}
