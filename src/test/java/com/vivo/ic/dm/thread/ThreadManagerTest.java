/*
 * Exercises ThreadManager's named worker threads and TaskRunner under Robolectric. Tasks posted to
 * one name run in order on a thread with that name, and a pending message is replaced by a later
 * one with the same what. An idle thread quits and is replaced on the next post, and a post racing
 * that quit still runs. TaskRunner runs a zero-delay post from its own thread inline but keeps a
 * real delay. Tests wait on latches with 5-second limits and move time with ShadowSystemClock
 * instead of sleeping through idle periods.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    /**
     * Posts one task to the named thread and returns the Thread it ran on, failing if it hasn't
     * run within 5 seconds; tests compare these threads before and after an idle quit.
     */
    private static Thread threadOf(String name) throws InterruptedException {
        AtomicReference<Thread> thread = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().post2(() -> {
            thread.set(Thread.currentThread());
            done.countDown();
        }, name);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return thread.get();
    }

    @Test
    public void post2RunsTasksInOrderOnTheNamedThread() throws Exception {
        // A CopyOnWriteArrayList because the worker writes it while the test thread reads it.
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        for (String task : new String[]{"a", "b", "c"}) {
            ThreadManager.getInstance().post2(() -> {
                ran.add(task + "@" + Thread.currentThread().getName());
                done.countDown();
            }, "adc-order");
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each entry pairs the task with the thread name, so the check covers both the order and
        // the thread.
        assertEquals(List.of("a@adc-order", "b@adc-order", "c@adc-order"), ran);
    }

    @Test
    public void postMessageReplacesThePendingMessageWithTheSameWhat() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // This task holds the worker until release opens, so both messages below are still queued
        // when the second is posted.
        ThreadManager.getInstance().post2(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }, "adc-msg");
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.getInstance().postMessage(() -> ran.add("first"), "adc-msg", 7);
        // It has the same name and the same what (7) as the previous post, so it replaces the
        // still-pending first message instead of queuing behind it.
        ThreadManager.getInstance().postMessage(() -> {
            ran.add("second");
            done.countDown();
        }, "adc-msg", 7);
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("second"), ran);
    }

    @Test
    public void anIdleThreadQuitsAndTheNextPostStartsANewOne() throws Exception {
        Thread first = threadOf("adc-idle");
        // Each round moves the shadow clock 11 seconds and gives the thread 100 ms to end, for up
        // to 50 rounds.
        for (int i = 0; i < 50 && first.isAlive(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            first.join(100);
        }
        assertTrue(!first.isAlive());
        // A thread that quit is not reused: the next post to the name starts a new one.
        assertNotSame(first, threadOf("adc-idle"));
    }

    @Test
    public void aPostMadeWhileTheIdleQuitIsHandledStillRuns() throws Exception {
        Thread first = threadOf("adc-race");
        CountDownLatch ran = new CountDownLatch(1);
        // The loop runs while this monitor is held, until the worker shows as BLOCKED; the post is
        // then made before the monitor is let go, so it lands just as the quit is being handled.
        synchronized (ThreadManager.getInstance()) {   // the poster gets in just as the quit comes due
            for (int i = 0; i < 50 && first.getState() != Thread.State.BLOCKED; i++) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
                Thread.sleep(100);
            }
            assertEquals(Thread.State.BLOCKED, first.getState());
            ThreadManager.getInstance().post2(ran::countDown, "adc-race");
        }
        // The task must still run, whichever thread ends up taking it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void taskRunnerRunsAPostFromItsOwnThreadAtOnce() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.post(() -> {
            // Posted from TaskRunner's own thread with 0 delay, so it runs at once inside this
            // call and "inner" is recorded before "outer".
            TaskRunner.postDelayedWithPriority(() -> ran.add("inner"), 0, 5);
            ran.add("outer");
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("inner", "outer"), ran);
    }

    @Test
    public void taskRunnerKeepsTheDelayOfAPostFromItsOwnThread() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch outer = new CountDownLatch(1);
        CountDownLatch inner = new CountDownLatch(1);
        TaskRunner.post(() -> {
            // A 1000 ms delay is kept even from the runner's own thread, so "inner" waits until
            // the shadow clock moves 1 second.
            TaskRunner.postDelayedWithPriority(() -> {
                ran.add("inner");
                inner.countDown();
            }, 1000, 5);
            ran.add("outer");
            outer.countDown();
        });
        assertTrue(outer.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("outer"), ran);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(inner.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("outer", "inner"), ran);
    }
}
