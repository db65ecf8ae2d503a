package tasks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * An Executor that marshals the execution of the runnable to the main thread.
 */
public final class MainThreadExecutor implements Executor {
    /**
     * Bound to the main looper, so posted runnables run later on the main thread, never inline.
     */
    public final Handler handler = new zza(Looper.getMainLooper());

    @Override
    public final void execute(@NonNull Runnable runnable) {
        handler.post(runnable);
    }
}
