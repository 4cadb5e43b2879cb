/*
 * Tests a small task library: TaskCompletionSource completes a Task once, continueWith chains
 * either a TaskContinuation on a given executor or a Continuation that returns a new Task, and
 * listeners receive success, failure, cancel or completion. Listeners added without an executor
 * run on the main looper, so those tests idle it before checking; the DIRECT executor runs
 * callbacks on the calling thread at once.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskChainingTest {

    /**
     * Runs each callback on the calling thread, so results are visible without idling a looper.
     */
    private static final Executor DIRECT = Runnable::run;

    /**
     * Runs everything queued on Robolectric's paused main looper.
     */
    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsFlowThroughContinuationsToListenersOnTheMainThread() {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        // The first step doubles the result directly; the second returns a new Task, whose result
        // becomes the chained one.
        Task<String> chained = source.getTask()
                .continueWith(DIRECT, (TaskContinuation<Integer, Integer>) t -> t.getResult() * 2)
                .continueWith((Continuation<Integer, String>) n -> Tasks.forResult("n=" + n));
        List<String> seen = new ArrayList<>();
        chained.addOnSuccessListener(seen::add);
        chained.addOnCompleteListener(t -> seen.add("complete"));

        source.setResult(21);
        // 21 is set, but the steps posted to the main looper have not run, so the chain is still
        // incomplete.
        assertFalse(chained.isComplete());
        idleMain();
        assertTrue(chained.isSuccessful());
        assertEquals("n=42", chained.getResult());
        // The success listener runs before the complete listener, in the order they were added.
        assertEquals(List.of("n=42", "complete"), seen);

        // a listener added after completion is still told
        chained.addOnSuccessListener(DIRECT, seen::add);
        assertEquals("n=42", seen.get(2));
    }

    @Test
    public void aFailureReachesTheEndOfTheChainUnwrapped() {
        IllegalArgumentException boom = new IllegalArgumentException("boom");
        List<Exception> failures = new ArrayList<>();
        // The first continuation calls getResult on the failed task; the library passes the
        // original exception along instead of nesting it inside a TaskExecutionException.
        Task<Integer> chained = Tasks.<Integer>forException(boom)
                .continueWith(DIRECT, (TaskContinuation<Integer, Integer>) t -> t.getResult() + 1)
                .continueWith((Continuation<Integer, Integer>) n -> Tasks.forResult(n));
        chained.addOnFailureListener(DIRECT, failures::add);
        chained.addOnSuccessListener(DIRECT, r -> fail("no result expected"));
        idleMain();

        assertSame(boom, chained.getException());
        assertEquals(List.of(boom), failures);
        try {
            // getResult on a failed task throws TaskExecutionException whose cause is the original
            // exception.
            chained.getResult();
            fail();
        } catch (TaskExecutionException e) {
            assertSame(boom, e.getCause());
        }
    }

    @Test
    public void aContinuationThatThrowsOrReturnsNoTaskFailsTheChainedTask() {
        IllegalStateException thrown = new IllegalStateException("bad");
        // An exception thrown inside a continuation becomes the chained task's exception, at once
        // with DIRECT.
        Task<Object> throwing = Tasks.forResult(1).continueWith(DIRECT, (TaskContinuation<Integer, Object>) t -> {
            throw thrown;
        });
        assertSame(thrown, throwing.getException());

        // A Continuation that returns null instead of a Task fails the chained task with a
        // NullPointerException.
        Task<Object> nothing = Tasks.forResult(1).continueWith((Continuation<Integer, Object>) n -> null);
        idleMain();
        assertTrue(nothing.getException() instanceof NullPointerException);
    }

    @Test
    public void cancellationReachesCanceledListenersAndChainedTasks() {
        TaskImpl<Integer> task = new TaskImpl<>();
        List<String> seen = new ArrayList<>();
        task.addOnCanceledListener(DIRECT, () -> seen.add("canceled"));
        task.addOnFailureListener(DIRECT, e -> seen.add("failure"));
        Task<Integer> viaContinuation = task.continueWith(DIRECT, (TaskContinuation<Integer, Integer>) t -> 1);
        Task<Integer> viaTask = task.continueWith((Continuation<Integer, Integer>) n -> Tasks.forResult(n));

        // trySetCanceled returns true only for a task that was still pending.
        assertTrue(task.trySetCanceled());
        idleMain();
        // Only the canceled listener runs; cancellation is not reported as a failure.
        assertEquals(List.of("canceled"), seen);
        assertTrue(viaContinuation.isCanceled());
        assertTrue(viaTask.isCanceled());
        assertFalse(task.isSuccessful());
        // A canceled task is neither successful nor failed, so its exception is null.
        assertNull(task.getException());
    }

    @Test
    public void aTaskCompletesOnlyOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            // A pending task has no result, and getResult throws IllegalStateException.
            source.getTask().getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
        source.setResult("first");
        // After the first completion, the try methods return false and change nothing.
        assertFalse(source.trySetResult("second"));
        assertFalse(source.trySetException(new Exception()));
        try {
            // The non-try method throws, and its message names the existing result.
            source.setException(new Exception());
            fail();
        } catch (DuplicateTaskCompletionException e) {
            assertTrue(e.getMessage().contains("first"));
        }
        assertEquals("first", source.getTask().getResult());
    }
}
