/*
 * Runs each posted event on the bus executor, one executor job per enqueue. Each job polls exactly
 * one pending post, so jobs and posts pair one to one, and several posts can be delivered at the
 * same time.
 */
package tradplus.eventbus;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable, Poster {

    public final PostQueue queue;
    public final EventBus eventBus;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            // Each enqueue adds one post before it schedules one run, so an empty queue here means
            // that pairing was broken.
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }
}
