package com.vivo.unionsdk;

import android.content.Context;

/**
 * The forum entry's state: ready once init ran, shown while a game activity is started.
 */
public class ForumManager {
    private final Context context;
    private final int appType;
    private boolean ready;
    private boolean started;

    public ForumManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void init() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void start() {
        started = true;
    }

    public void onActivityStarted() {
        started = ready;
    }

    public void onActivityStopped() {
        started = false;
    }
}
