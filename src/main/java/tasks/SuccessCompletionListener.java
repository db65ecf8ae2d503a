/*
 * Forwards a successful task's result to an OnSuccessListener on the given executor. The listener
 * field, guarded by lock, is cleared by cancel. Both onComplete and the scheduled SuccessRunnable
 * check it, so a cancel stops delivery until the callback starts.
 */
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class SuccessCompletionListener<TResult> implements CompletionListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @Nullable
    @GuardedBy("lock")
    public OnSuccessListener<? super TResult> listener;

    public SuccessCompletionListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnSuccessListener getListener(SuccessCompletionListener owner) {
        return owner.listener;
    }

    public static Object getLock(SuccessCompletionListener owner) {
        return owner.lock;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                // No runnable is scheduled when cancel has already cleared the listener.
                if (listener == null) return;
            }
            // SuccessRunnable checks the listener again under the same lock, so a cancel that
            // lands between this line and execution suppresses the callback.
            executor.execute(new SuccessRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
