package com.vivo.unionsdk.pay2;

/**
 * Hands a platform action code to the SDK's init result.
 */
public class ActionTask implements Runnable {
    public final VivoUnionManager manager;
    public final int action;

    public ActionTask(VivoUnionManager manager, int action) {
        this.manager = manager;
        this.action = action;
    }

    @Override
    public void run() {
        manager.onInitResult(action);
    }
}
