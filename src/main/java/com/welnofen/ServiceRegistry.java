/*
 * Supplies a fixed service table keyed by class, in which AppConfig maps to a SparseArray holding
 * one AppRuntime at key 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import shield.ads.base.common.config.model.AppConfig;
import shield.ads.core.config.ServiceProvider;
import shield.ads.runtime.AppRuntime;

public final class ServiceRegistry
        implements ServiceProvider {

    /**
     * Built once in the static initializer and shared by every instance, since getServices hands
     * back this same map.
     */
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        serviceMap = new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> runtimeParamsMap = new SparseArray<Object>();
        AppRuntime runtime = new AppRuntime();
        runtimeParamsMap.put(0, runtime);
        serviceMap.put(AppConfig.class, runtimeParamsMap);
    }

    public ServiceRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }
}
