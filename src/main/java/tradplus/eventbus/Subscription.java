package tradplus.eventbus;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * A subscriber object with one of its subscriber methods and the thread mode that method asks for.
 */
public final class Subscription {

    public final Object subscriber;
    public final Method method;
    public final ThreadMode threadMode;
    /**
     * The type of the method's one parameter, which a posted event must be.
     */
    public final Class<?> eventType;

    public Subscription(Object subscriber, Method method, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = method.getParameterTypes()[0];
    }
}
