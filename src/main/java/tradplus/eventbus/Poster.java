package tradplus.eventbus;

/**
 * Delivers events to a subscription on a thread of its own choosing.
 */
public interface Poster {

    void enqueue(Subscription subscription, Object event);
}
