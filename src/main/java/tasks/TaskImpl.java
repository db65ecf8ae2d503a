/*
 * Keeps a task's outcome in four fields guarded by lock and fans it out to listeners. setResult,
 * setException and cancel each mark the task complete under the lock, which happens at most once,
 * and then dispatch the queue outside the lock. The listener adders wrap each callback in a
 * CompletionListener and queue it, dispatching at once if the task has already ended. The variants
 * without an executor run their callbacks on a MainThreadExecutor. onSuccessTask chains a second
 * TaskImpl through ContinuationCompletionListener.
 */
package tasks;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * A {@link Task} completed once, by setResult, setException or cancel; listeners wait in a
 * {@link CompletionQueue} that is dispatched on completion, and at once when added later.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public final CompletionQueue<TResult> queue = new CompletionQueue<>();
    @GuardedBy("lock")
    public boolean complete;
    @GuardedBy("lock")
    public boolean canceled;
    @GuardedBy("lock")
    public TResult result;
    @Nullable
    @GuardedBy("lock")
    public Exception exception;

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public final boolean isSuccessful() {
        // A task completed with setResult(null) still counts as successful.
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // ContinuationRunnable relies on these two exceptions to tell cancellation and failure
            // apart.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public final <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        synchronized (lock) {
            // isInstance(null) is false, so without a stored exception this falls through to
            // getResult, which may still throw for an incomplete or canceled task. Taking lock
            // again inside getResult is allowed because Java monitors are reentrant.
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }
    }

    @Nullable
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(new MainThreadExecutor(), listener);
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        return addListener(new SuccessCompletionListener<>(executor, listener));
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TResult> listener) {
        // Activity-scoped listeners are not supported in either form.
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return addOnFailureListener(new MainThreadExecutor(), listener);
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        return addListener(new FailureCompletionListener<>(executor, listener));
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * ContinuationRunnable listens for cancellation on the task a continuation returns, which may be
     * one of these.
     */
    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        // This listener has nothing of its own to cancel, so its cancel is empty.
        return addListener(new CompletionListener<TResult>() {
            @Override
            public void onComplete(@NonNull Task<TResult> task) {
                // Only cancellation fires the callback; on success or failure it does nothing.
                if (task.isCanceled()) {
                    executor.execute(listener::onCanceled);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @NonNull
    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        // The derived task ends as the continuation's task ends; a failure or cancellation of this
        // task skips the continuation and ends the derived task the same way.
        TaskImpl<TContinuationResult> next = new TaskImpl<>();
        addListener(new ContinuationCompletionListener<>(executor, continuation, next));
        return next;
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            // Throws if the task has already ended, including after cancel(), because cancel also
            // sets complete. For example, cancel() followed by setResult(x) throws
            // IllegalStateException.
            checkNotComplete();
            complete = true;
            this.result = result;
        }
        // Dispatch happens after the lock is released, so threads reading the task's state are not
        // held up while listeners run.
        queue.dispatch(this);
    }

    public final void setException(@NonNull Exception exception) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.exception = exception;
        }
        queue.dispatch(this);
    }

    /**
     * Changes nothing when the task has already completed, so a late token cancellation is harmless.
     */
    public final void cancel() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            // A canceled task carries neither result nor exception, so getResult throws
            // CancellationException and getException returns null.
            complete = true;
            canceled = true;
        }
        queue.dispatch(this);
    }

    @SuppressWarnings("unchecked")
    public Task<TResult> addListener(CompletionListener listener) {
        // The listener is queued before complete is read. If completion lands between the two,
        // either the completing thread's dispatch finds it queued or this call sees complete and
        // dispatches it.
        queue.enqueue(listener);
        // A listener added after completion is dispatched at once.
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        queue.dispatch(this);
        return this;
    }

    /**
     * Reads complete without taking lock, so callers must already hold it, as setResult and
     * setException do.
     */
    public void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
