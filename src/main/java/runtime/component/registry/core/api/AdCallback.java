package runtime.component.registry.core.api;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of components: each service type with its implementations by index. */
public interface AdCallback {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
