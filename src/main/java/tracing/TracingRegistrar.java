/*
 * Returns a new list holding the registrar's components in their original order. Each component
 * with a non-null a is replaced by a copy whose sixth constructor argument is a TracedComponent;
 * that wrapper holds the original and uses a as its trace name. An empty registrar yields an empty
 * list.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import d7.b_2;
import d7.f;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TracingRegistrar implements f {

    // Named components get their factory wrapped in a trace section; unnamed ones pass through unchanged.
    @Override
    public final List<b_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList<b_2<?>> processedComponents = new ArrayList<>();
        Iterator<b_2<?>> iter = componentRegistrar.getComponents().iterator();

        while (iter.hasNext()) {
            b_2<?> component = iter.next();
            String name = component.a;
            b_2<?> processed;
            if (name != null) {
                TracedComponent tracedComponent = new TracedComponent(name, component);
                processed = new b_2<>(name, component.b, component.c, component.d, component.e, tracedComponent, component.g);
            } else {
                processed = component;
            }

            processedComponents.add(processed);
        }

        return processedComponents;
    }
}
