package shield.ads.core.config;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of services: each service type with its implementations by index. */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
