/*
 * Runnable that, when run, reports a login cancellation to the VivoUnionManager singleton, passing
 * a decoded string; the Callback2 given to the constructor is kept in a public final field.
 */
package com.vivo.unionsdk.launch;

import com.vivo.unionsdk.cache.ConfigCache.Callback2;
import com.vivo.unionsdk.pay2.VivoUnionManager;

import stringguard.runtime.core.decode.codec.AdCallback;

public class DelayedInitTask implements Runnable {

    public final Callback2 target;

    public DelayedInitTask(Callback2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        VivoUnionManager.getInstance().onLoginCancel(AdCallback.decode(new byte[]{}, 142));
    }
}
