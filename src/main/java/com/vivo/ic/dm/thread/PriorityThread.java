/*
 * A Thread whose constructors mirror Thread's. When the shared static flag is set, it lowers its
 * own scheduling priority to the background level before running its target.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import encoded.strings.runtime.decoder.impl.StringDecoder2;
import encoded.strings.runtime.decoder.impl.AdCallback;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 201);
    /**
     * Public and mutable. Each PriorityThread reads it when it starts running, and
     * PriorityHandlerThread reads it when one is constructed, so a change affects only threads
     * that start, or handler threads built, afterwards.
     */
    public static boolean boostPriority;

    public PriorityThread() {
    }

    public PriorityThread(Runnable r) {
        super(r);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable r, String name) {
        super(r, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (boostPriority) {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoder2.decode(new byte[]{}, 193), AdCallback.decode(new byte[]{}, 218) + e.getMessage());
            }
        }

        super.run();
    }
}
