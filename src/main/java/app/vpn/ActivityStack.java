package app.vpn;

import android.app.Activity;

import com.mirevo.asgasfe.base.BaseMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * stack to manage Activities
 */
public class ActivityStack {
    /**
     * A shared static list. push does not check for duplicates, so an Activity pushed twice
     * appears twice.
     */
    public static List<Activity> activities = new ArrayList<Activity>();
    public static Activity currentActivity;
    public static ActivityStack instance = new ActivityStack();

    public void push(Activity activity) {
        // BaseMainActivity instances are tracked but never become currentActivity.
        if (!(activity instanceof BaseMainActivity))
            currentActivity = activity;
        activities.add(activity);
    }

    /**
     * Finishes every non-null entry, then clears the list. currentActivity is left as it was.
     */
    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void finishAllExceptMain() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // BaseMainActivity instances and null entries are kept. iterator.remove is used so the
            // list can shrink during the loop.
            if (null != activity && !(activity instanceof BaseMainActivity)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Removes only the first occurrence.
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
