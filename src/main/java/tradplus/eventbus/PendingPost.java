package tradplus.eventbus;

/**
 * An event waiting in a {@link PostQueue} for its subscription.
 */
public final class PendingPost {

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Subscription subscription, Object event) {
        this.subscription = subscription;
        this.event = event;
    }

    public static PendingPost obtain(Subscription subscription, Object event) {
        return new PendingPost(subscription, event);
    }

    /**
     * Drops the references to the event and the subscription once the post is taken.
     */
    public void release() {
        event = null;
        subscription = null;
        next = null;
    }
}
