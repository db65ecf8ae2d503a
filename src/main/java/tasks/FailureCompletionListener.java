/*
 * Forwards a completed task to an OnFailureListener only when the task neither succeeded nor was
 * canceled. The listener field, guarded by lock, is cleared by cancel. onComplete checks it before
 * scheduling a FailureRunnable on the executor.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class FailureCompletionListener<TResult> implements CompletionListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @Nullable
    @GuardedBy("lock")
    public OnFailureListener listener;

    public FailureCompletionListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnFailureListener getListener(FailureCompletionListener owner) {
        return owner.listener;
    }

    public static Object getLock(FailureCompletionListener owner) {
        return owner.lock;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Excluding canceled tasks keeps a cancellation from being reported as a failure.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                // This check happens before the executor runs; cancel may still clear the listener
                // after the lock is released.
                if (listener == null) return;
            }
            executor.execute(new FailureRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
