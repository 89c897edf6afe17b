/*
 * Creates handler threads whose Linux priority depends on PriorityThread.boostPriority, which is
 * read once when each thread is constructed.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import encoded.strings.runtime.decoder.impl.AdCallback;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG;


    static {
        TAG = null;
    }

    public PriorityHandlerThread(String name) {
        // 10 equals THREAD_PRIORITY_BACKGROUND and 0 equals THREAD_PRIORITY_DEFAULT. The other
        // constructor passes its value through directly.
        super(name, isPriorityBoosted(name) ? 10 : 0);
    }

    private static boolean isPriorityBoosted(String threadName) {
        boolean boostPriority = PriorityThread.boostPriority;
        VLog.d(AdCallback.decode(new byte[]{}, 169), AdCallback.decode(new byte[]{}, 252) + boostPriority + AdCallback.decode(new byte[]{}, 88) + threadName);
        return boostPriority;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
