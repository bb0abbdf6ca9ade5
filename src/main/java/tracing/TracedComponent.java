package tracing;

import android.os.Trace;

import d7.b_2;
import d7.e_2;
import d7.y;

/** Runs the wrapped component's factory inside a trace section named after the component. */
public final class TracedComponent implements e_2 {
    public final String traceName;
    public final b_2 delegate;

    public TracedComponent(String traceName, b_2 delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }

    /**
     * The finally block ends the section even when the delegated call throws, so begin and end
     * stay paired on this thread.
     */
    @Override
    public final Object c(y container) {
        String name = this.traceName;
        b_2 component = this.delegate;

        try {
            Trace.beginSection(name);
            // Goes through the original delegate held here, not through the copy that
            // TracingRegistrar builds around this wrapper.
            return component.f.c(container);
        } finally {
            Trace.endSection();
        }
    }
}
