/*
 * Logs the current thread's name and then calls NetworkInfo2.update(), all within one run on
 * whatever thread executes it.
 */
package com.qq.ads.comm.plugin.util;

import stringguard.core.core.text.text.StringDecoder2;

public final class ThreadLogRunnable implements Runnable {

    @Override
    public void run() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 194),
                new Object[]{Thread.currentThread().getName()});
        NetworkInfo2.update();
    }
}
