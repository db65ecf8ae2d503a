/*
 * Holds listeners and hands each one the completed task once, in the order they were added.
 * enqueue creates the deque lazily under lock. dispatch drains it one listener at a time and
 * releases the lock before each callback, so other threads can enqueue, or call dispatch and
 * return at once, while a listener runs.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

/**
 * Queue of {@link CompletionListener}s that are dispatched with a completed {@link Task}.
 */
public final class CompletionQueue<TResult> {
    public final Object lock = new Object();
    @GuardedBy("lock")
    public Queue<CompletionListener<TResult>> listeners;
    @GuardedBy("lock")
    public boolean dispatching;

    public final void enqueue(@NonNull CompletionListener<TResult> listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<>();
            }
            listeners.add(listener);
        }
    }

    public final void dispatch(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // Returns with no listeners yet, or when another thread is already draining; that
            // drain will also poll anything added meanwhile.
            if (listeners == null || dispatching) {
                return;
            }
            dispatching = true;
        }

        while (true) {
            CompletionListener<TResult> listener;
            synchronized (lock) {
                listener = listeners.poll();
                if (listener == null) {
                    // The flag is cleared in the same lock as the empty check, so a later dispatch
                    // call starts a fresh drain instead of returning early.
                    dispatching = false;
                    return;
                }
            }

            // Called outside the lock, so a slow callback never blocks enqueue from other threads.
            listener.onComplete(task);
        }
    }
}
