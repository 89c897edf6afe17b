package app.sdk.core.lib.base;

import java.util.HashMap;

/**
 * Base of the library's singletons: one instance per class, made on first use.
 */
public class AdCache {
    public static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
