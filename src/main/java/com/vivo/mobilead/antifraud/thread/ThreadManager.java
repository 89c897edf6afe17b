/*
 * Keeps one lazily created singleton that starts a HandlerThread for each of the ids 1, 2, 4, 6
 * and 7. It also registers the main looper under id 3. Callers post runnables by id, and a Java
 * thread id can be mapped back to its id. releaseAll quits the background loopers and drops the
 * singleton, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.strings.decoder.decoder.StringDecoder2;

public class ThreadManager {

    /**
     * This id is the one the main-looper handler is stored under in the constructor.
     */
    private static int THREAD_UI_ID = 3;

    private static int THREAD_1 = 1;

    private static int THREAD_2 = 2;

    private static int THREAD_4 = 4;

    private static int THREAD_6 = 6;

    private static int THREAD_7 = 7;

    /**
     * One background HandlerThread is started for each id in this array.
     */
    private static int[] THREAD_IDs = {THREAD_1, THREAD_2, THREAD_4, THREAD_6, THREAD_7};

    private static ThreadManager instance = null;

    private static String threadNamePrefix = "";

    /**
     * Maps a Java thread id to the id the manager assigned to that thread.
     */
    private Map<Long, Integer> idByThreadId;

    /**
     * Holds the handler for each id, used by getHandler and postTask.
     */
    private SparseArray<Handler> handlers;

    private ThreadManager() {
        this.idByThreadId = new HashMap<Long, Integer>();
        this.handlers = new SparseArray<Handler>();
        for (int type : THREAD_IDs) {
            // 创建线程
            HandlerThread thread = new HandlerThread(StringDecoder2.timer(new byte[]{}, 246) + type);
            thread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler can
            // be built at once.
            Handler handler = new Handler(thread.getLooper());
            idByThreadId.put(thread.getLooper().getThread().getId(), type);
            handlers.put(type, handler);
        }

        Handler mainLooper = new Handler(Looper.getMainLooper());
        idByThreadId.put(mainLooper.getLooper().getThread().getId(), THREAD_UI_ID);
        handlers.put(THREAD_UI_ID, mainLooper);
    }

    /**
     * Returns -1 for any thread the manager did not register.
     */
    private int getIdForThread(long id) {
        Integer threadId = idByThreadId.get(id);
        return threadId == null ? -1 : threadId;
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            Handler mainLooper = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.idByThreadId.entrySet()) {
                // The main thread is skipped so that the main looper is never quit. Only the
                // background loopers are stopped.
                if (entry.getKey() != mainLooper.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    // From API 18, quitSafely still delivers messages already due. On older
                    // versions quit drops every pending message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }

            instance.idByThreadId.clear();
            instance.handlers.clear();
            // Clearing the instance makes the next getInstance create new threads, since the old
            // loopers can no longer run.
            instance = null;
        }
    }

    /**
     * 单例
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前线程ID
     */
    public final int getCurrentThreadId() {
        // A thread that did not come from this manager yields -1.
        long id = Thread.currentThread().getId();
        int currThreadId = getIdForThread(id);
        return currThreadId;
    }

    /**
     * 获取Handler
     */
    public final Handler getHandler(int threadId) {
        // Returns null for an id that was never registered or after releaseAll has run.
        return handlers.get(threadId);
    }

    /**
     * 加入线程执行队列
     */
    public final void post(Runnable runnable, int threadId) {
        postTask(runnable, threadId, false, 0, false);
    }

    public final void postDelayed(Runnable runnable, int threadId, long delayMillis, boolean isDistinct) {
        postTask(runnable, threadId, false, delayMillis, isDistinct);
    }

    /**
     * 加入线程执行队列
     */
    public final void postTask(Runnable runnable, int threadId, boolean atFront, long delayMillis, boolean isDistinct) {
        Handler handler = getHandler(threadId);
        // A task posted to an unknown id is dropped without any error.
        if (handler == null) {
            return;
        }
        if (isDistinct) {
            // Removes pending posts of this same runnable instance first. For example, two calls
            // of postDelayed(r, 2, 500, true) within 500 ms leave only one r queued.
            handler.removeCallbacks(runnable);
        }
        // A front-of-queue post ignores delayMillis.
        if (atFront) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }

    }

}
