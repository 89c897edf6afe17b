/*
 * Collects parsed manifest items into nine separate lists, one per kind, that start empty and only
 * grow. Each add-style method appends to exactly one list, and each getter returns that same list
 * rather than a copy. Callers therefore see later additions and can change the stored contents.
 * Duplicates are kept.
 */
package com.vivo.unionsdk.components;

import java.util.ArrayList;

/**
 * What the reference manifest declares: components, meta-data and resource names.
 */
public class ManifestData {
    private final ArrayList activities = new ArrayList();
    private final ArrayList receivers = new ArrayList();
    private final ArrayList activityAliases = new ArrayList();
    private final ArrayList services = new ArrayList();
    private final ArrayList providers = new ArrayList();
    private final ArrayList metaDataEntries = new ArrayList();
    private final ArrayList stringResources = new ArrayList();
    private final ArrayList drawableResources = new ArrayList();
    private final ArrayList layoutResources = new ArrayList();

    public void addActivity(ActivityComponent component) {
        activities.add(component);
    }

    /**
     * Appends to the list returned by getReceivers.
     */
    public void registerActivity(ActivityComponent component) {
        receivers.add(component);
    }

    /**
     * Appends to the list returned by getActivityAliases.
     */
    public void includeActivity(ActivityComponent component) {
        activityAliases.add(component);
    }

    /**
     * Appends to the list returned by getServices.
     */
    public void addComponent(ComponentEntry entry) {
        services.add(entry);
    }

    /**
     * Appends to the list returned by getProviders.
     */
    public void registerComponent(ComponentEntry entry) {
        providers.add(entry);
    }

    /**
     * Appends to the list returned by getStringResources.
     */
    public void addName(String name) {
        stringResources.add(name);
    }

    /**
     * Appends to the list returned by getDrawableResources.
     */
    public void registerName(String name) {
        drawableResources.add(name);
    }

    /**
     * Appends to the list returned by getLayoutResources.
     */
    public void includeName(String name) {
        layoutResources.add(name);
    }

    public void addMetaData(MetaDataEntry entry) {
        metaDataEntries.add(entry);
    }

    public ArrayList getActivities() {
        return activities;
    }

    public ArrayList getReceivers() {
        return receivers;
    }

    public ArrayList getActivityAliases() {
        return activityAliases;
    }

    public ArrayList getServices() {
        return services;
    }

    public ArrayList getProviders() {
        return providers;
    }

    public ArrayList getMetaDataEntries() {
        return metaDataEntries;
    }

    public ArrayList getStringResources() {
        return stringResources;
    }

    public ArrayList getDrawableResources() {
        return drawableResources;
    }

    public ArrayList getLayoutResources() {
        return layoutResources;
    }
}
