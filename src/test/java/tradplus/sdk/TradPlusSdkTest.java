/*
 * Checks the TradPlusSdk lifecycle: init marks the SDK initialized, stores the application context
 * rather than the wrapper passed in, and starts the timers; destroy stops them, and a second init
 * does not restart them. Also checks the null-context message and Strings.combine.
 */
package tradplus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;

import core.Registry;
import core.Timers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradPlusSdkTest {

    @Test
    public void initRunsOnceWithTheApplicationContextAndDestroyStopsTimers() {
        Application app = RuntimeEnvironment.getApplication();
        // A new SdkCore is installed on the static field so that state left by another test cannot
        // make the SDK start out initialized.
        TradPlusSdk.core = new SdkCore();
        assertEquals("1.4.4-Tradplus", TradPlusSdk.getVersion());
        assertFalse(TradPlusSdk.isInitialized());

        TradPlusSdk.init(new ContextWrapper(app));
        assertTrue(TradPlusSdk.isInitialized());
        // assertSame shows the wrapper was unwrapped to the application itself.
        assertSame(app, Registry.getInstance().context);
        assertTrue(Timers.getInstance().running);

        TradPlusSdk.destroy();
        assertFalse(Timers.getInstance().running);
        TradPlusSdk.init(app);
        // Timers stay stopped, so a second init runs none of the start-up again.
        assertFalse(Timers.getInstance().running);
        assertTrue(TradPlusSdk.isInitialized());

        NullPointerException e = assertThrows(NullPointerException.class, () -> new SdkCore().init(null));
        assertEquals("Application Context cannot be null", e.getMessage());
    }

    @Test
    public void combineKeepsOrder() {
        assertEquals("ab", Strings.combine("a", "b"));
        // The null is joined as the text "null", as Java string concatenation does.
        assertEquals("anull", Strings.combine("a", null));
    }
}
