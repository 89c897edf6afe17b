/*
 * Runnable behind fillRealNameInfo. It first stores the game's callback in VivoUnionManager, then
 * starts the real-name query through startRealNameInfo with a RealNameCallback that wraps this
 * task. Because of that order, the callback is already stored when the query starts.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/**
 * Real-name fill: keeps the callback and queries the account's real-name state first.
 */
public class FillRealNameTask implements Runnable {
    public final VivoUnionManager manager;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public FillRealNameTask(VivoUnionManager manager, FillRealNameCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        VivoUnionManager.setRealNameCallback(manager, callback);
        manager.startRealNameInfo(activity, new RealNameCallback(this));
    }
}
