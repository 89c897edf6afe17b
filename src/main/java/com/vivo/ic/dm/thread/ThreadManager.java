/*
 * Lazily built singleton that offers two ways to run work: named handler threads and a shared
 * thread pool for unordered tasks. Each named thread is a serial queue kept in a map and created
 * on first use. Each one gets an IdleQuitHandler, which after 10 idle seconds calls removeHandler
 * from that thread itself, dropping the map entry and quitting the looper. The next post under the
 * same name then builds a fresh thread. Creation and posting are synchronized on the manager, so
 * one name never has two threads started for it at once.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import encoded.strings.runtime.decoder.impl.StringDecoder2;
import encoded.strings.runtime.decoder.impl.AdCallback;

public class ThreadManager {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;


    private static final String TAG = AdCallback.decode(new byte[]{}, 55);
    private static final ThreadFactory THREAD_FACTORY;
    private static ThreadManager instance;

    static {
        THREAD_FACTORY = new ThreadFactory() {
            // Atomic so that concurrently created pool threads get distinct numbers, starting at
            // 1.
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new PriorityThread(runnable, AdCallback.decode(new byte[]{}, 241) + threadNumber.getAndIncrement());
            }
        };
    }

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService executor;

    private ThreadManager() {
        SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        // A SynchronousQueue buffers nothing, so each task goes to an idle worker or to a new
        // thread, up to Integer.MAX_VALUE threads. allowCoreThreadTimeOut lets even the first four
        // workers exit after 10 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    // Returns the handler of the named thread, starting the thread on first use
    private synchronized Handler getHandler(String threadName) {
        Handler handler = handlers.get(threadName);
        if (handler == null) {
            VLog.d(StringDecoder2.decode(new byte[]{}, 13), AdCallback.decode(new byte[]{}, 14) + threadName);
            HandlerThread thread = new PriorityHandlerThread(threadName);
            // start must come before getLooper, which waits until the new thread has created its
            // looper.
            thread.start();
            handler = new IdleQuitHandler(threadName, thread.getLooper());
            handlers.put(threadName, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String threadName) {
        VLog.d(StringDecoder2.decode(new byte[]{}, 121), AdCallback.decode(new byte[]{}, 198) + threadName);
        Handler handler = handlers.remove(threadName);
        if (handler != null && handler.getLooper() != null) {
            // quitSafely lets messages that are already due run but drops those scheduled later.
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable task, String threadName) {
        Handler handler = getHandler(threadName);
        handler.post(task);
    }

    public synchronized void postDelayed(Runnable task, String threadName, long delayMillis) {
        Handler handler = getHandler(threadName);
        // The delay also pushes the thread's idle quit back to at least 10 seconds after this
        // task's due time.
        handler.postDelayed(task, delayMillis);
    }

    public synchronized void postWhat(Runnable task, String threadName, int what) {
        Handler handler = getHandler(threadName);
        // Dropping earlier messages with this what keeps one pending task per code on that thread,
        // so repeated requests replace each other rather than stack.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    public synchronized void postWhatDelayed(Runnable task, String threadName, int what, long delayMillis) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable task) {
        // Runs on the pool, outside the ordering of any named thread.
        executor.execute(task);
    }
}
