/*
 * Checks that EventBus delivers posted events to @Subscribe methods chosen by parameter type, how
 * overrides are handled, and on which thread each ThreadMode runs a subscriber. Base records every
 * event and the thread it arrived on in copy-on-write lists, and counts down a latch, so results
 * written by other threads can be read safely. The Robolectric main looper holds queued work until
 * the test idles it.
 */
package tradplus.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    private final EventBus bus = new EventBus();

    public static class Base {
        final List<Object> received = new CopyOnWriteArrayList<>();
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        /**
         * With a count of one, await returns after the first delivery only; tests that use it wait
         * for a single event.
         */
        CountDownLatch latch = new CountDownLatch(1);

        void record(Object event) {
            received.add(event);
            threads.add(Thread.currentThread());
            latch.countDown();
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onText(CharSequence text) {
            record("base " + text);
        }
    }

    public static class Posting extends Base {
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onNumber(Integer number) {
            record(number);
        }
    }

    public static class Override extends Base {
        /**
         * Written in full because the enclosing class named Override hides java.lang.Override
         * here.
         */
        @java.lang.Override
        public void onText(CharSequence text) {
            record("override " + text);
        }
    }

    public static class AnnotatedOverride extends Base {
        @java.lang.Override
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onText(CharSequence text) {
            record("override " + text);
        }
    }

    public static class Main extends Base {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNumber(Integer number) {
            record(number);
        }
    }

    public static class Background extends Base {
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onNumber(Integer number) {
            record(number);
        }
    }

    public static class Async extends Base {
        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onNumber(Integer number) {
            record(number);
        }
    }

    /**
     * Joining with a timeout lets the post finish before the caller asserts; the thread is
     * returned so tests can compare it with the recorded delivery thread.
     */
    private Thread postFromOtherThread(Object event) throws InterruptedException {
        Thread thread = new Thread(() -> bus.post(event));
        thread.start();
        thread.join(5000);
        return thread;
    }

    @Test
    public void postReachesSubscribersByParameterTypeUntilUnregistered() {
        Posting subscriber = new Posting();
        bus.register(subscriber);
        // Integer matches onNumber, "a" is a CharSequence and reaches Base.onText as "base a", and
        // a plain Object matches no method, giving [7, "base a"].
        bus.post(7);
        bus.post("a");
        bus.post(new Object());
        assertEquals(List.of(7, "base a"), subscriber.received);

        bus.unregister(subscriber);
        bus.post(8);
        // The size stays 2 because 8 is posted after unregistering.
        assertEquals(2, subscriber.received.size());
    }

    @Test
    public void overrideWithOrWithoutAnnotationReceivesOnce() {
        for (Base subscriber : new Base[] {new Override(), new AnnotatedOverride()}) {
            bus.register(subscriber);
            bus.post("a");
            bus.unregister(subscriber);
            assertEquals(List.of("override a"), subscriber.received);
        }
    }

    @Test
    public void mainSubscriberRunsOnMainThread() throws InterruptedException {
        Main subscriber = new Main();
        bus.register(subscriber);
        bus.post(1);
        // Posted from the main thread, a MAIN subscriber runs right away on the caller.
        assertEquals(List.of(Thread.currentThread()), subscriber.threads);

        postFromOtherThread(2);
        // Posted from another thread, the event waits in the main looper's queue until it is
        // idled.
        assertEquals(List.of(1), subscriber.received);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), subscriber.received);
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(1));
    }

    @Test
    public void backgroundAndAsyncSubscribersRunOffMainThread() throws InterruptedException {
        Thread main = Looper.getMainLooper().getThread();
        for (Base subscriber : new Base[] {new Background(), new Async()}) {
            bus.register(subscriber);
            bus.post(1);
            assertTrue(subscriber.latch.await(5, TimeUnit.SECONDS));
            // Posted from the main thread, both modes must hand the event to another thread.
            assertNotSame(main, subscriber.threads.get(0));
        }
    }

    @Test
    public void backgroundSubscriberRunsOnPostingThreadOffMainThread() throws InterruptedException {
        Background subscriber = new Background();
        bus.register(subscriber);
        Thread posting = postFromOtherThread(1);
        // Posted off the main thread, BACKGROUND runs on the posting thread itself.
        assertEquals(List.of(posting), subscriber.threads);
    }
}
