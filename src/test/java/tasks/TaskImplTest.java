/*
 * Checks TaskImpl and TaskCompletionSource against the Play services Tasks API: listener delivery,
 * failures, onSuccessTask continuations and cancellation by token. The listen helper attaches
 * success, failure and cancel listeners that all write to seen through DirectExecutor. Each test
 * therefore reads outcomes from that one list, in the order they arrived. Work on the main looper
 * runs only when a test idles it.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskImplTest {
    /**
     * Runs listeners on the completing thread, as the first test shows, so seen is filled before
     * setResult returns.
     */
    private final DirectExecutor direct = new DirectExecutor();
    private final List<Object> seen = new ArrayList<>();

    /**
     * Successes add the result, failures add the exception and cancels add "canceled", so one list
     * tells the three outcomes apart.
     */
    private <T> Task<T> listen(Task<T> task) {
        task.addOnSuccessListener(direct, seen::add);
        task.addOnFailureListener(direct, seen::add);
        task.addOnCanceledListener(direct, () -> seen.add("canceled"));
        return task;
    }

    @Test
    public void successReachesDirectListenersAtOnceAndMainThreadListenersOnTheLooper() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        listen(source.getTask()).addOnSuccessListener(new MainThreadExecutor(), r -> seen.add("main " + r));
        source.setResult("a");
        assertEquals(List.of("a"), seen);
        // The main-thread listener runs only once the looper is idled, after the direct one has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a", "main a"), seen);

        // A listener added after completion is called at once; a second outcome is refused.
        source.getTask().addOnSuccessListener(direct, r -> seen.add("late " + r));
        assertEquals("late a", seen.get(2));
        assertThrows(IllegalStateException.class, () -> source.setResult("b"));
    }

    @Test
    public void failureReachesFailureListenersOnly() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        IOException error = new IOException("x");
        // Before completion getResult refuses; after a failure it wraps the error, and the typed
        // overload rethrows it as it is.
        assertThrows(IllegalStateException.class, () -> source.getTask().getResult());
        listen(source.getTask());
        source.setException(error);
        assertEquals(List.of(error), seen);
        assertFalse(source.getTask().isSuccessful());
        assertSame(error, assertThrows(RuntimeExecutionException.class, () -> source.getTask().getResult()).getCause());
        assertSame(error, assertThrows(IOException.class, () -> source.getTask().getResult(IOException.class)));
    }

    /**
     * Listens on the continuation's derived task and completes first with "a" if it is still open.
     * It returns the first outcome seen, or null when the derived task has not ended yet.
     */
    private Object chain(TaskImpl<String> first, SuccessContinuation<String, String> continuation) {
        seen.clear();
        listen(first.onSuccessTask(direct, continuation));
        if (!first.isComplete()) {
            first.setResult("a");
        }
        return seen.isEmpty() ? null : seen.get(0);
    }

    @Test
    public void continuationEndsLikeTheTaskItReturns() {
        // Each case ends like the task the continuation hands back: its result, its error, the
        // thrown error, a cancel, or a NullPointerException for a null task.
        assertEquals("a!", chain(new TaskImpl<>(), r -> Tasks.forResult(r + "!")));
        IOException error = new IOException("x");
        assertSame(error, chain(new TaskImpl<>(), r -> Tasks.forException(error)));
        assertSame(error, chain(new TaskImpl<>(), r -> { throw error; }));
        assertEquals("canceled", chain(new TaskImpl<>(), r -> Tasks.forCanceled()));
        assertTrue(chain(new TaskImpl<>(), r -> null) instanceof NullPointerException);

        // The returned task may be one of these; the derived task waits for it.
        TaskImpl<String> later = new TaskImpl<>();
        // A returned task that is still open leaves seen empty, so chain gives null until that
        // task is canceled.
        assertNull(chain(new TaskImpl<>(), r -> later));
        later.cancel();
        assertEquals(List.of("canceled"), seen);
    }

    @Test
    public void failedOrCanceledSourceSkipsTheContinuation() {
        TaskImpl<String> failed = new TaskImpl<>();
        IOException error = new IOException("x");
        failed.setException(error);
        // These continuations throw AssertionError if called, so these outcomes show they were
        // skipped and the source's failure or cancel passed through.
        assertSame(error, chain(failed, r -> { throw new AssertionError(); }));

        TaskImpl<String> canceled = new TaskImpl<>();
        canceled.cancel();
        assertEquals("canceled", chain(canceled, r -> { throw new AssertionError(); }));
    }

    @Test
    public void tokenCancellationCancelsTheSourceTaskUnlessItIsComplete() {
        CancellationTokenSource tokens = new CancellationTokenSource();
        TaskCompletionSource<String> source = new TaskCompletionSource<>(tokens.getToken());
        listen(source.getTask());
        tokens.cancel();
        // Idling lets any cancel work posted to the main looper run before the checks; a canceled
        // task reports no exception.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(source.getTask().isCanceled());
        assertNull(source.getTask().getException());
        assertEquals(List.of("canceled"), seen);

        CancellationTokenSource late = new CancellationTokenSource();
        TaskCompletionSource<String> done = new TaskCompletionSource<>(late.getToken());
        done.setResult("a");
        // Canceling the token after the result is set leaves the task successful.
        late.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getTask().isSuccessful());
    }
}
