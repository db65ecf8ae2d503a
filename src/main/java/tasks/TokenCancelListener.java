/*
 * Links a cancellation token to a TaskCompletionSource: when the token fires, the source's
 * underlying task is canceled.
 */
package tasks;

import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * Token cancellation cancels the task of this source.
 */
public final class TokenCancelListener implements OnTokenCanceledListener {
    public final TaskCompletionSource source;

    public TokenCancelListener(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onCanceled() {
        // Reaches the source's task through its static accessor.
        TaskCompletionSource.getTaskImpl(this.source).cancel();
    }
}
