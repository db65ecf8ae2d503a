package tasks;

import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * Token cancellation calls cancel on the object that a returns for this source.
 */
public final class TokenCancelListener implements OnTokenCanceledListener {
    public final TaskCompletionSource source;

    public TokenCancelListener(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onCanceled() {
        TaskCompletionSource.a(this.source).cancel();
    }
}
