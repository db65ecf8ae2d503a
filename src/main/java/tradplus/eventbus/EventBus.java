/*
 * Keeps a list of reflective Subscriptions and hands each posted event to the matching ones.
 * getDefault lazily builds one shared instance. register scans a subscriber's class chain for
 * annotated one-argument methods, and unregister drops them by object identity. post routes each
 * match by its thread mode: inline, through a main-thread Handler, or through the background and
 * async posters. invokeSubscriber makes the reflective call, and its PendingPost overload unpacks
 * a queued post first.
 */
package tradplus.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Delivers posted events to the methods annotated with {@link Subscribe} whose one parameter takes the
 * event, on the thread their {@link org.greenrobot.eventbus.ThreadMode} asks for.
 */
public class EventBus {

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance.
     */
    public static volatile EventBus defaultInstance;

    /**
     * A copy-on-write list lets post iterate a snapshot while register or unregister change it,
     * without ConcurrentModificationException. A subscriber unregistered mid-post may still get
     * that event.
     */
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Logger logger = Logger.getLogger(EventBus.class.getName());
    public final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    public final AsyncPoster asyncPoster = new AsyncPoster(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Subscribes every annotated method of the subscriber's class and its superclasses. A method
     * overridden lower down is subscribed once, so an override without the annotation is still
     * reached through its annotated superclass method.
     */
    public synchronized void register(Object subscriber) {
        // Keys are the method name plus the parameter type, for example
        // onEventMessage(app.ui.base.EventMessage. The subclass is scanned first, so when both it
        // and a superclass annotate that method only one subscription is added, and the reflective
        // invoke still runs the override. The set is per call, so registering the same object
        // twice subscribes it twice.
        Set<String> signatures = new HashSet<>();
        for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length == 1
                        && signatures.add(method.getName() + "(" + method.getParameterTypes()[0].getName())) {
                    subscriptions.add(new Subscription(subscriber, method, subscribe.threadMode()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            // Matching is by identity, not equals.
            if (subscription.subscriber == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        // Checked once per post. MAIN and BACKGROUND subscriptions use it to choose between
        // running inline and handing off.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription subscription : subscriptions) {
            // Subscriptions whose eventType is the event's class, or a supertype of it, receive
            // the event.
            if (!subscription.eventType.isAssignableFrom(event.getClass())) {
                continue;
            }
            switch (subscription.threadMode) {
                case POSTING:
                    invokeSubscriber(subscription, event);
                    break;
                case MAIN:
                    if (mainThread) {
                        invokeSubscriber(subscription, event);
                    } else {
                        // The queued call holds the subscription, so it still runs if the
                        // subscriber unregisters before the main looper reaches it.
                        mainHandler.post(() -> invokeSubscriber(subscription, event));
                    }
                    break;
                case BACKGROUND:
                    if (mainThread) {
                        backgroundPoster.enqueue(subscription, event);
                    } else {
                        invokeSubscriber(subscription, event);
                    }
                    break;
                case ASYNC:
                    asyncPoster.enqueue(subscription, event);
                    break;
            }
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Logger getLogger() {
        return logger;
    }

    public void invokeSubscriber(PendingPost pendingPost) {
        Subscription subscription = pendingPost.subscription;
        Object event = pendingPost.event;
        // The fields are copied out first because release clears them.
        pendingPost.release();
        invokeSubscriber(subscription, event);
    }

    /**
     * A subscriber's exception goes on to the posting thread, or to the poster that runs it.
     */
    public void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Subscriber " + subscription.method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
