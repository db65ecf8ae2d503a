/*
 * Chains a success continuation onto a task. onComplete schedules a ContinuationRunnable on the
 * executor, which runs the continuation and subscribes this object to the task it returns. That
 * returned task's outcome then comes back through onSuccess, onFailure or onCanceled and is copied
 * into taskImpl, so taskImpl ends with the continuation's result, exception or cancellation.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ContinuationCompletionListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, CompletionListener {
    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final TaskImpl<TContinuationResult> taskImpl;

    public ContinuationCompletionListener(@NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> continuation, @NonNull TaskImpl<TContinuationResult> taskImpl) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskImpl = taskImpl;
    }

    /**
     * Static accessor through which ContinuationRunnable reaches the continuation.
     */
    public static SuccessContinuation getContinuation(ContinuationCompletionListener owner) {
        return owner.continuation;
    }

    @Override
    public final void cancel() {
        // Any call throws; a listener of this kind cannot be detached.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        taskImpl.cancel();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        taskImpl.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        taskImpl.setResult(result);
    }
}
