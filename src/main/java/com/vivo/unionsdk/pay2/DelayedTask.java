package com.vivo.unionsdk.pay2;

/**
 * Restarts the connection to the platform client app (after it was installed or updated).
 */
public class DelayedTask implements Runnable {
    public final VivoUnionManager manager;

    public DelayedTask(VivoUnionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (VivoUnionManager.getLoginHelper(manager) != null) {
            VivoUnionManager.getLoginHelper(manager).launch(true);
        }
    }
}
