package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VivoCommunityCallback;

/**
 * Keeps the community callback for the platform's answer and opens the forum.
 */
public class CommunityTask implements Runnable {
    public final VivoUnionManager manager;
    public final VivoCommunityCallback callback;

    public CommunityTask(VivoUnionManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        VivoUnionManager.setCommunityCallback(manager, callback);
        manager.jumpTo(com.vivo.unionsdk.open.VivoConstants.JumpType.FORUM);
    }
}
