/*
 * Lets a named handler thread end itself after 10 quiet seconds. A non-quit send that is due later
 * than any earlier one records its time and cancels an armed quit. After each dispatched message
 * the quit is re-armed unless a later-due message is still queued. Handling the quit message, on
 * this thread itself, asks ThreadManager to remove the thread, which quits its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import encoded.strings.runtime.decoder.impl.StringDecoder2;
import encoded.strings.runtime.decoder.impl.AdCallback;

/**
 * Handler that asks {@link ThreadManager} to drop its thread once no message
 * has been handled for {@link #IDLE_TIMEOUT_MS} milliseconds.
 */
public class IdleQuitHandler extends Handler {
    private static final boolean ENABLED;

    static {
        TAG = null;
        ENABLED = true;
    }

    private static final String TAG;

    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final int QUIT_WHAT = -27;

    private final String threadName;
    private boolean quit = false;
    /**
     * Latest uptime for which any non-quit message was scheduled, or -1 until the first send.
     */
    private long scheduledTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(StringDecoder2.decode(new byte[]{}, 67));
    }

    private void scheduleQuit() {
        if (quit) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: a task posted at 1000 ms with a 5000 ms delay sets scheduledTime to 6000. A
        // message dispatched at 2000 gives -4000 and arms nothing, while the one at 6000 gives 0
        // and arms the quit for 16000.
        long delay = now - scheduledTime;
        log(AdCallback.decode(new byte[]{}, 19) + delay + AdCallback.decode(new byte[]{}, 112));
        // Only arm the idle timer once no later message is still pending
        if (delay >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder2.decode(new byte[]{}, 158) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder2.decode(new byte[]{}, 236) + msg.what);

        // Runnables posted through post never reach here, because dispatchMessage runs their
        // callback directly. Only messages without a callback, such as the quit message, arrive.
        if (msg.what == QUIT_WHAT) {
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_WHAT);
            // Setting quit stops scheduleQuit, which dispatchMessage calls right after this, from
            // arming a new timer.
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(AdCallback.decode(new byte[]{}, 248) + msg.what);
        if (msg.what != QUIT_WHAT && scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (!ENABLED) {
            return;
        }
        VLog.d(StringDecoder2.decode(new byte[]{}, 146), threadName + StringDecoder2.decode(new byte[]{}, 36) + msg);
    }
}
