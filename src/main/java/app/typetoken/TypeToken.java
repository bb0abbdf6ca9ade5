/*
 * Captures a generic type at runtime. The no-argument constructor reads the type argument of an
 * anonymous subclass, and the other takes a Type directly. Both pass the type through a8.a_2.a,
 * store the result and its raw class, and cache its hash. equals and toString defer to the same
 * helper class.
 */
package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            // A direct new TypeToken<X>() has a plain Class as its superclass, so there is no type
            // argument to read.
            throw new RuntimeException("Missing type parameter.");
        }
        Type canonicalType = a8.a_2.a(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.type = canonicalType;
        this.rawType = (Class<? super T>) a8.a_2.e(canonicalType);
        this.hash = canonicalType.hashCode();
    }

    public TypeToken(Type type) {
        type.getClass();
        Type canonicalType = a8.a_2.a(type);
        this.type = canonicalType;
        this.rawType = (Class<? super T>) a8.a_2.e(canonicalType);
        this.hash = canonicalType.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && a8.a_2.c(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return a8.a_2.h(this.type);
    }
}
