package com.miverex;

import android.util.SparseArray;

import java.util.HashMap;

import runtime.component.registry.core.api.AdCallback;
import runtime.component.registry.core.api.types.ServiceType;
import runtime.component.services.impl.provider.ServiceImpl;

public final class ServiceRegistry implements AdCallback {
    private static final HashMap<Class, SparseArray<Object>> registry;

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }

    static {
        registry = new HashMap<>();
        SparseArray<Object> serviceArray = new SparseArray<>();
        serviceArray.put(0, new ServiceImpl());
        registry.put(ServiceType.class, serviceArray);
    }
}
