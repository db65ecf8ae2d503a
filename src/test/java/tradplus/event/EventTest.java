/*
 * Checks that an Event keeps its payload, shows its type and payload in toString, and rejects a
 * null type or a null payload when it is built.
 */
package tradplus.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventTest {

    @Test
    public void holdsTypedPayloadAndRefusesNulls() {
        Event<Integer> event = new Event<>(Integer.class, 7);
        assertEquals(Integer.valueOf(7), event.getPayload());
        assertEquals("Event{type: class java.lang.Integer, payload: 7}", event.toString());
        // Either argument being null must throw at construction, not later on use.
        assertThrows(NullPointerException.class, () -> new Event<>(Integer.class, null));
        assertThrows(NullPointerException.class, () -> new Event<>(null, 7));
    }
}
