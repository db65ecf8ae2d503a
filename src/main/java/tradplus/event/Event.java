package tradplus.event;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple event class that holds a typed payload.
 *
 * @param <T> the type of the payload
 */
public class Event<T> {

    public final Class<T> type;
    public final T payload;

    public Event(Class<T> type, T payload) {
        // Type and payload both go through checkNotNull; neither is meant to be null.
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }
}
