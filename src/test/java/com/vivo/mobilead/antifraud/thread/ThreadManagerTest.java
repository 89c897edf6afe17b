/*
 * Tests a manager that maps numeric ids to handler threads and reports which id the current thread
 * has. tearDown releases all threads so that none carries into the next test.
 */
package com.vivo.mobilead.antifraud.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @After
    public void tearDown() {
        ThreadManager.releaseAll();
    }

    @Test
    public void tasksRunOnTheThreadOfTheirId() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        AtomicInteger seen = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        manager.post(() -> {
            seen.set(manager.getCurrentThreadId());
            done.countDown();
        }, 4);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(4, seen.get());
        // The id 3 task runs only once the main looper is idled, so its tasks run on the main
        // thread.
        manager.post(() -> seen.set(manager.getCurrentThreadId()), 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, seen.get());
        // a thread of its own has no id
        Thread other = new Thread(() -> seen.set(manager.getCurrentThreadId()));
        other.start();
        other.join(5000);
        assertEquals(-1, seen.get());
    }

    // A distinct post replaces the same task still waiting in the queue.
    @Test
    public void distinctPostReplacesTheWaitingTask() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        Runnable task = () -> {
            runs.incrementAndGet();
            done.countDown();
        };
        // The first copy waits 60 seconds. The distinct post must remove it, or the handler would
        // still hold a callback for this task after the run.
        manager.postDelayed(task, 1, 60000, false);
        manager.postDelayed(task, 1, 0, true);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(manager.getHandler(1).hasCallbacks(task));
        // Exactly one run, made by the immediate copy.
        assertEquals(1, runs.get());
    }
}
