package com.vivo.unionsdk.pay2;

/**
 * After an activity closed: hides the assist view when no game activity is left.
 */
public class NetworkUtil implements Runnable {
    public final ActivityTracker tracker;

    public NetworkUtil(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        VivoUnionManager manager = tracker.controller;
        if (VivoUnionManager.getAccountListeners(manager).isEmpty()) {
            VivoUnionManager.sendHideAssistView(manager, VivoUnionManager.getPackageName(manager), 0L, null);
        }
    }
}
