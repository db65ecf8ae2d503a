package tasks;

import com.google.android.gms.tasks.Task;

public final class FailureRunnable implements Runnable {
    public final Task task;
    public final FailureCompletionListener owner;

    public FailureRunnable(FailureCompletionListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is re-read under the owner's lock so a cancel after scheduling still wins;
        // onFailure runs holding that lock.
        synchronized (FailureCompletionListener.getLock(owner)){
            if (FailureCompletionListener.getListener(owner) != null){
                FailureCompletionListener.getListener(owner).onFailure(this.task.getException());
            }
        }
    }
}
