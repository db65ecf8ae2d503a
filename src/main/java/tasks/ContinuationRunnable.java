/*
 * Runs on the listener's executor: it passes the source task's result to the continuation and
 * routes every outcome into the owner's callbacks, so the owner's taskImpl completes on each path.
 */
package tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {

    public final ContinuationCompletionListener owner;
    public final Task task;

    public ContinuationRunnable(ContinuationCompletionListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = ContinuationCompletionListener.getContinuation(this.owner).then(this.task.getResult());
        } catch (RuntimeExecutionException e) {
            // A failed task's exception arrives wrapped in RuntimeExecutionException; its cause is
            // unwrapped when it is an Exception, so taskImpl sees the original failure.
            if (e.getCause() instanceof Exception) {
                this.owner.onFailure((Exception) e.getCause());
            } else {
                this.owner.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            this.owner.onCanceled();
            return;
        } catch (Exception e) {
            this.owner.onFailure(e);
            return;
        }
        if (then == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // DirectExecutor runs the owner's callbacks on whichever thread completes the returned
        // task.
        then.addOnSuccessListener(new DirectExecutor(), this.owner);
        then.addOnFailureListener(new DirectExecutor(), this.owner);
        then.addOnCanceledListener(new DirectExecutor(), this.owner);
    }
}
