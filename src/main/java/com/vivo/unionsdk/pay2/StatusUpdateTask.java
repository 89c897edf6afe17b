package com.vivo.unionsdk.pay2;

/**
 * Hands a connection state change to the status controller.
 */
public class StatusUpdateTask implements Runnable {
    public final VivoUnionManager manager;
    public final int state;

    public StatusUpdateTask(VivoUnionManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public void run() {
        VivoUnionManager.getLoginHelper(manager).onStateChanged(state);
    }
}
