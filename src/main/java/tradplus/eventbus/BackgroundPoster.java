/*
 * Delivers posted events one at a time from a single job on the bus executor. enqueue schedules a
 * job only when none is running, and run keeps draining until the queue stays empty through a
 * timed wait, so a burst of posts reuses one thread.
 */
package tradplus.eventbus;

import java.util.logging.Level;

/**
 * Posts events in background.
 */
public final class BackgroundPoster implements Runnable, Poster {

    public final PostQueue queue;

    public final EventBus eventBus;

    public volatile boolean running;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // The flag is tested and set inside the same lock as the enqueue, so a post added
            // while a drain is active joins that drain instead of starting another job.
            if (!running) {
                running = true;
                eventBus.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // A timed wait with a timeout of 1000 lets an idle job linger for more posts
                    // before it exits.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                eventBus.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Clears the flag on any exit, including an interrupt or a subscriber exception, so
            // the next enqueue can start a new job.
            running = false;
        }
    }

}
