package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * An Executor that simply invokes the run method of the source Runnable.
 */
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Runs on the caller's thread before execute returns; exceptions reach the caller.
        runnable.run();
    }
}
