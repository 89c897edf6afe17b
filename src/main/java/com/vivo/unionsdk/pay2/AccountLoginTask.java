/*
 * Runnable that files the game's account callback in VivoUnionManager's callback map, keyed by the
 * activity class's canonical name. It creates the map on first use and one set per key. Several
 * callbacks can therefore sit under one activity class, and adding the same callback twice keeps a
 * single entry.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the game's account callback under its activity.
 */
public class AccountLoginTask implements Runnable {
    public final VivoUnionManager manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(VivoUnionManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap map = VivoUnionManager.getCallbackMap(manager);
        if (map == null) {
            map = VivoUnionManager.setCallbackMap(manager, new HashMap());
        }
        // getCanonicalName is null for anonymous and local classes, so such activities all share
        // the null key, which HashMap accepts.
        String key = activity.getClass().getCanonicalName();
        HashSet callbacks = (HashSet) map.get(key);
        if (callbacks == null) {
            callbacks = new HashSet();
            map.put(key, callbacks);
        }
        callbacks.add(callback);
    }
}
