/*
 * Robolectric tests of ThreadUtils. One runs a task off the main thread that hops back with
 * runOnMain and checks which thread ran each part; the other posts two delayed background tasks
 * and checks both run. A CountDownLatch waits for background work, and the main looper is idled so
 * work posted to it runs.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.util.thread.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void workAndMainThreadHops() throws Exception {
        // Written from two threads, hence the copy-on-write list.
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.executeOffMain(new Runnable() {
            @Override
            public void run() {
                threads.add(Thread.currentThread());
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        threads.add(Thread.currentThread());
                    }
                });
                // Counts down right after posting, before the main-thread task runs; the idle
                // below runs it.
                latch.countDown();
            }
        });
        // The await result is ignored; the size check below catches a timeout.
        latch.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, threads.size());
        // The first entry is a non-main thread and the second the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));
    }

    // A delayed background task doesn't drop another that is still pending.
    @Test
    public void delayedBackgroundTasksAllRun() throws Exception {
        final CountDownLatch latch = new CountDownLatch(2);
        Runnable count = new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
        // The 200 ms task is posted first, so the 10 ms post happens while it is still waiting.
        ThreadUtils.postBackgroundDelayed(count, 200);
        ThreadUtils.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        }, 10);
        // Moves the looper clock 300 ms, past both the 200 ms and 10 ms delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // True only if both tasks counted down within 5 s.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }
}
