package com.vivo.unionsdk.pay2;

import java.util.List;

/**
 * Tells the platform which missed orders the game has delivered.
 */
public class SendMessagesTask implements Runnable {
    public final VivoUnionManager manager;
    public final List list;

    public SendMessagesTask(VivoUnionManager manager, List list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        VivoUnionManager.getMissOrderHelper(manager).sendCompletedOrders(list);
    }
}
