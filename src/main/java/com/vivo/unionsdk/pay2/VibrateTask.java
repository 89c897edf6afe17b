/*
 * Runnable that only stores the game's vibrate-status callback in VivoUnionManager; it sends no
 * request itself.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * Keeps the vibrate-status callback for the platform's answer.
 */
public class VibrateTask implements Runnable {
    public final VivoUnionManager manager;
    public final VibrateStatusCallback callback;

    public VibrateTask(VivoUnionManager manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        VivoUnionManager.setVibrateCallback(manager, callback);
    }
}
