/*
 * Callback a CompletionQueue hands a completed task to, plus a cancel hook.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface CompletionListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
    void cancel();
}
