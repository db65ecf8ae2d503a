package app.ui.base;

/**
 * A message on the event bus: a code, and data for the codes that carry some.
 */
public class EventMessage {
    public int code;
    public Object data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
