package com.vivo.mobilead.antifraud.thread;

// A task of the SDK: run on the ThreadManager thread of its id when async, else at once on the caller's thread.
public abstract class ThreadTask implements Runnable {
    private final boolean async;
    private final int threadId;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean isDistinct;

    public ThreadTask(boolean async, int threadId) {
        this(async, threadId, false, 0L, false);
    }

    public ThreadTask(boolean async, int threadId, boolean atFront, long delayMillis, boolean isDistinct) {
        this.async = async;
        this.threadId = threadId;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.isDistinct = isDistinct;
    }

    public void execute() {
        if (async) {
            ThreadManager.getInstance().postTask(this, threadId, atFront, delayMillis, isDistinct);
        } else {
            run();
        }
    }
}
