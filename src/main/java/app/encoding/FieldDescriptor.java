/*
 * Pairs a field name with a map of properties keyed by class. Equality and hash code use both
 * parts, and `toString` lists the name with the property values.
 */
package app.encoding;

import android.support.v4.media.c_2;

import java.util.Collections;
import java.util.Map;

/** A class describing an abstract field.  */
public final class FieldDescriptor {
    public final String name;

    public final Map<Class<?>, Object> properties;

    @Override
    public final String toString() {
        // Only the map's values are printed; the class keys are left out of the text.
        StringBuilder b = c_2.b("FieldDescriptor{name=");
        b.append(name);
        b.append(", properties=");
        b.append(properties.values());
        b.append("}");
        return b.toString();
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor withName(String name) {
        // Gives a descriptor with no properties. Two made with the same name are equal, because
        // empty maps compare equal.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof FieldDescriptor)) {return false;}
        FieldDescriptor that = (FieldDescriptor) o;
        // `name` must be non-null here and in `hashCode`, since both call methods on it.
        return name.equals(that.name)
                && properties.equals(that.properties);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        result = result * 31 + properties.hashCode();
        return result;
    }
}
