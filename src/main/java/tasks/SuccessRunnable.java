/*
 * Delivers a successful task's result to the owner's listener on the executor's thread.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public final class SuccessRunnable implements Runnable {
    public final Task task;
    public final SuccessCompletionListener owner;

    public SuccessRunnable(SuccessCompletionListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Holding the owner's lock across the call means a concurrent cancel waits until onSuccess
        // returns and cannot slip between the null check and the call.
        synchronized (SuccessCompletionListener.getLock(owner)){
            if (SuccessCompletionListener.getListener(owner) != null){
                SuccessCompletionListener.getListener(owner).onSuccess(this.task.getResult());
            }
        }
    }
}
