/*
 * Routes runnables to four execution targets: a background HandlerThread, a two-thread pool, a
 * four-thread pool and the main-thread Handler. Each target sits in its own static nested holder,
 * so it is built only when that holder class is first used; for example, the background thread
 * starts on the first postBackgroundDelayed call. executeOffMain and runOnMain compare the current
 * looper with the main looper to choose between running the runnable inline and handing it off.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stringcipher.runtime.internal.text.decoder.StringDecoder2;
import stringcipher.runtime.internal.text.decoder.AdCallback;

public class ThreadUtils {

    // Drops an earlier pending post of the same runnable before posting.
    public static void postBackgroundDelayed(Runnable runnable, long delay) {
        BackgroundHandlerHolder.getHandler().removeCallbacks(runnable);
        BackgroundHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void executeOnBackground(Runnable runnable) {
        BackgroundExecutorHolder.getExecutor().execute(runnable);
    }

    public static void executeOnWorker(Runnable command) {
        WorkerExecutorHolder.getExecutor().execute(command);
    }

    /**
     * On the main thread the command is queued to the four-thread worker pool; on any other thread
     * it runs synchronously and finishes before this method returns.
     */
    public static void executeOffMain(Runnable command) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkerExecutorHolder.getExecutor().execute(command);
        } else {
            command.run();
        }
    }

    /**
     * When already on the main thread the runnable runs before this method returns; otherwise it
     * waits behind messages already queued on the main looper.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this same runnable instance; a run already in progress is not
     * interrupted.
     */
    public static void removeMainCallbacks(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void cancelMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static class BackgroundHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(AdCallback.decode(new byte[]{}, 243));
        private static Handler handler;

        static {
            // The thread must be started before getLooper is used, because the looper only exists
            // once the thread is running.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class BackgroundExecutorHolder {
        /**
         * Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
         * queue instead of creating more threads, and the keep-alive never retires a thread.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                2, 2,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 17)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class WorkerExecutorHolder {
        /**
         * Same arrangement as the background pool, but with four threads; executeOnWorker and
         * executeOffMain both feed it.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                4, 4,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(AdCallback.decode(new byte[]{}, 147)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }
}
