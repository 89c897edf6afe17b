/*
 * Collects a package's components into four maps keyed by component name, plus one meta-data
 * Bundle. Adding the same name again replaces the earlier entry, and addMetaData replaces the
 * whole Bundle. The getters return the live maps, so changes made through them change the
 * registry.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.components.ActivityComponent;
import com.vivo.unionsdk.components.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Components and meta-data of the installed package, by name.
 */
public class ComponentRegistry {
    private final Map activityMap = new HashMap();
    private final Map receiverMap = new HashMap();
    private final Map serviceMap = new HashMap();
    private final Map providerMap = new HashMap();
    private Bundle metaDataBundle;

    public void addActivity(ActivityComponent component) {
        activityMap.put(component.getName(), component);
    }

    /**
     * Receivers are stored as ActivityComponent, the same type as activities, but in their own
     * map.
     */
    public void addReceiver(ActivityComponent component) {
        receiverMap.put(component.getName(), component);
    }

    public void addService(ComponentEntry entry) {
        serviceMap.put(entry.getName(), entry);
    }

    public void addProvider(ComponentEntry entry) {
        providerMap.put(entry.getName(), entry);
    }

    public void addMetaData(Bundle bundle) {
        metaDataBundle = bundle;
    }

    public Map getActivityMap() {
        return activityMap;
    }

    public Map getReceiverMap() {
        return receiverMap;
    }

    public Map getServiceMap() {
        return serviceMap;
    }

    public Map getProviderMap() {
        return providerMap;
    }

    public Bundle getMetaDataBundle() {
        return metaDataBundle;
    }
}
