/*
 * Runs tasks on one shared background HandlerThread started when the class loads, so tasks posted
 * here execute in order on that single thread. Callers can post, delay, cancel, or replace pending
 * work by message code. Each call that takes a priority first sets the thread's Java priority.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import encoded.strings.runtime.decoder.impl.StringDecoder2;

public class BackgroundTasks {
    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new PriorityHandlerThread(StringDecoder2.decode(new byte[]{}, 27));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Removing earlier messages with the same what first leaves at most one pending task per code,
     * and the message's callback runs the Runnable.
     */
    public static void postReplacing(int what, Runnable task) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void postToBackground(Runnable task) {
        postDelayedWithPriority(task, 0, 5);
    }

    public static void postWithPriority(Runnable task, int priority) {
        postDelayedWithPriority(task, 0, priority);
    }

    // Runs an undelayed task at once when already on the worker thread
    public static void postDelayedWithPriority(Runnable task, long delayMillis, int priority) {
        // Thread.setPriority takes Java priorities from 1 to 10, and 5 is the normal level that
        // postToBackground uses.
        thread.setPriority(priority);
        if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
            task.run();
        } else {
            handler.postDelayed(task, delayMillis);
        }
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public interface Callback2 {
        void onResult(Object result);
    }
}
