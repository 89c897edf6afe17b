package com.vivo.unionsdk.pay2;

/**
 * Asks the platform for the missed orders.
 */
public class MissOrderTask implements Runnable {
    public final VivoUnionManager manager;

    public MissOrderTask(VivoUnionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        VivoUnionManager.getMissOrderHelper(manager).queryMissOrders();
    }
}
