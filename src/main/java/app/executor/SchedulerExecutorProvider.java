package app.executor;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerExecutorProvider implements o7.a_2 {
    @Override // o7.a_2
    public final Object get() {
        // Read only for its side effect of loading the registrar
        d7.s_2<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
        // One thread runs all scheduled tasks in turn, and no StrictMode policy is passed.
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
    }
}
