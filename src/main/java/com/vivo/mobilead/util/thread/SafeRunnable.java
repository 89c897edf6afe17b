/*
 * Subclasses put their work in safelyRun. run catches any Throwable, errors included, and logs it
 * under the tag SafeRunnable.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/**
 * 捕获异常的Runnable：任务中的异常不会结束所在线程
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.e("SafeRunnable", "task failed", t);
        }
    }
}
