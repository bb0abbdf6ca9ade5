/*
 * Holds reflective Method handles in a MethodRefs triple. The static cache starts null, and EMPTY
 * is a shared instance whose three handles are all null.
 */
package app.coroutines;

import java.lang.reflect.Method;

public final class DebugMetadataCache {

    public static DebugMetadataCache.MethodRefs cache;
    public static final DebugMetadataCache.MethodRefs EMPTY = new DebugMetadataCache.MethodRefs(null, null, null);
    public static final class MethodRefs {
        public final Method getModule;
        public final Method getModuleName;
        public final Method getVersion;

        public MethodRefs(Method getModule, Method getModuleName, Method getVersion) {
            this.getModule = getModule;
            this.getModuleName = getModuleName;
            this.getVersion = getVersion;
        }
    }
}
