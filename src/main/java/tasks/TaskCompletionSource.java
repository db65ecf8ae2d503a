/*
 * Lets the producer complete the TaskImpl it owns while callers see only its Task view. A second
 * setResult or setException, or one after cancellation, throws IllegalStateException from
 * TaskImpl.
 */
package tasks;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * The producer side of a {@link TaskImpl}; a cancellation token given at construction cancels it.
 */
public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(@NonNull CancellationToken token) {
        // The token's cancellation reaches the task through TokenCancelListener, which holds this
        // source.
        token.onCanceledRequested(new TokenCancelListener(this));
    }

    public static TaskImpl getTaskImpl(TaskCompletionSource source) {
        return source.task;
    }

    @NonNull
    public final Task<TResult> getTask() {
        return task;
    }

    public final void setResult(TResult result) {
        task.setResult(result);
    }

    public final void setException(@NonNull Exception exception) {
        task.setException(exception);
    }
}
