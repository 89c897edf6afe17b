/*
 * Tests a manager that runs tasks on named looper threads and a shared background thread, with
 * delays driven by Robolectric's clock. The runOn helper posts to a named thread and blocks until
 * the task reports the thread it ran on, so anything queued there earlier has already run. The
 * tests cover thread reuse, exit when idle, replacement of a pending task with the same what,
 * cancellation, and follow-ups posted from the background thread.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    static Thread runOn(String name) throws Exception {
        // The one-slot array lets the lambda hand back its thread, and the latch await makes that
        // write visible here. The five-second timeout fails the test instead of returning null.
        Thread[] ran = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().post(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        }, name);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return ran[0];
    }

    @Test
    public void namedThreadRunsTasksAndQuitsAfterTenIdleSeconds() throws Exception {
        Thread first = runOn("dm-worker");
        assertEquals("dm-worker", first.getName());
        // A second post under the same name must run on the same thread object.
        assertSame(first, runOn("dm-worker"));
        // Up to 50 rounds, each moving the clock 11 seconds and giving the thread 100 ms to end.
        for (int i = 0; i < 50 && first.isAlive(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            first.join(100);
        }
        assertFalse(first.isAlive());
        assertNotSame(first, runOn("dm-worker"));
    }

    @Test
    public void laterTaskWithTheSameWhatReplacesThePendingOne() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        ThreadManager.getInstance().postWhatDelayed(() -> ran.add("first"), "dm-what", 7, 1000);
        ThreadManager.getInstance().postWhatDelayed(() -> ran.add("second"), "dm-what", 7, 1000);
        // Both copies fall due at one second, and two seconds have now passed. The due task
        // therefore sorts ahead of runOn's immediate post, so runOn returns only after it has run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        runOn("dm-what");
        assertEquals(List.of("second"), ran);
    }

    @Test
    public void sharedBackgroundThreadRunsTasksAndDropsCancelledOnes() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        Runnable cancelled = () -> ran.add("cancelled");
        BackgroundTasks.postDelayedWithPriority(cancelled, 1000, 5);
        // Cancelled before its one-second delay ends. The background post below is made after the
        // clock has passed that delay, so a surviving copy would be due ahead of it and would show
        // up in the list.
        BackgroundTasks.cancel(cancelled);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        BackgroundTasks.postToBackground(() -> {
            ran.add(Thread.currentThread() instanceof PriorityHandlerThread ? "background" : "elsewhere");
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("background"), ran);
    }

    // A follow-up posted from the background thread itself still waits its delay.
    @Test
    public void followUpPostedOnTheBackgroundThreadWaitsItsDelay() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch posted = new CountDownLatch(1);
        CountDownLatch followed = new CountDownLatch(1);
        BackgroundTasks.postToBackground(() -> {
            BackgroundTasks.postDelayedWithPriority(() -> {
                ran.add("follow-up");
                followed.countDown();
            }, 1000, 5);
            ran.add("first");
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first"), ran);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(followed.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first", "follow-up"), ran);
    }
}
