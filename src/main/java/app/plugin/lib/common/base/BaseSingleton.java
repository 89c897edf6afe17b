/*
 * Caches one instance per class in a static map under one lock, and builds it reflectively on the
 * first request.
 */
package app.plugin.lib.common.base;

import java.util.HashMap;

/**
 * One instance per subclass, made on first use through its no-argument constructor.
 */
public class BaseSingleton {

    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> cls) {
        Object instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A class without an accessible no-argument constructor fails here; nothing is
                // cached, so the next call tries again.
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
