/*
 * Builds one static map from a service interface class to a SparseArray that holds that service's
 * implementation under key 0. The map is filled once, in the static initializer, and getRegistry
 * hands back that same map instance rather than a copy. Every entry is created here, so lookups
 * only find the four services registered below.
 */
package com.miverex;

import android.util.SparseArray;

import java.util.HashMap;

import app.agreement.api.model.sign.net.JsonUtils;
import app.core.base.common.service.lifecycle.LifecycleService;
import app.core.common.model.service.pay.AdCache;
import app.core.pay.order.ApiOwner;
import app.lifecycle.LifecycleServiceImpl;
import runtime.component.registry.core.api.AdCallback;
import runtime.component.registry.core.api.types.ServiceType;
import runtime.component.services.impl.provider.ServiceImpl;

public final class ServiceRegistry implements AdCallback {
    /**
     * Keyed by service class; each value is a SparseArray whose key 0 holds the single
     * implementation instance created at class load.
     */
    private static final HashMap<Class, SparseArray<Object>> registry;

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }

    static {
        registry = new HashMap<>();
        // The ServiceType entry is built inline, but its shape matches what register produces: a
        // fresh array with the implementation at index 0.
        SparseArray<Object> serviceArray = new SparseArray<>();
        serviceArray.put(0, new ServiceImpl());
        registry.put(ServiceType.class, serviceArray);
        register(LifecycleService.class, new LifecycleServiceImpl());
        register(AdCache.class, new ApiOwner());
        // The fully qualified name is needed because the simple name AdCallback already refers to
        // the imported interface this class implements.
        register(JsonUtils.class, new app.agreement.net.params.sign.AdCallback());
    }

    // The app's @ServiceImpl classes, each under the service it implements.
    private static void register(Class service, Object impl) {
        // A new array is made on each call, and HashMap.put replaces any earlier entry for the
        // same class, so registering a service twice keeps only the last implementation.
        SparseArray<Object> impls = new SparseArray<>();
        impls.put(0, impl);
        registry.put(service, impls);
    }
}
