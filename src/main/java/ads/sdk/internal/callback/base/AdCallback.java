/*
 * Keeps one instance per requested class, built on first request through that class's no-argument
 * constructor and returned from then on.
 */
package ads.sdk.internal.callback.base;

import java.util.HashMap;

// One instance per subclass, made the first time it is asked for
public class AdCallback {
    private static final HashMap<Class<?>, AdCallback> instances = new HashMap<>();

    /**
     * Synchronized, so concurrent requests for one class get a single instance. A reflection
     * failure becomes an IllegalStateException, and a class that is not an AdCallback fails the
     * cast.
     */
    public static synchronized AdCallback getInstance(Class<?> cls) {
        AdCallback instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = (AdCallback) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
