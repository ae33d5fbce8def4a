/*
 * Process-wide registry of live activities behind one static instance, with every change made
 * under that instance's lock.
 */
package com.weldavio.ywphone.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (added and removed by ViewBindingActivity) so the app can close them
 * all at once.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity. Callers may finish themselves again afterwards.
     */
    public synchronized void AppExit(Context context) {
        // Walks a copy, so a removeActivity on the same thread cannot change the list mid-loop,
        // because the lock is reentrant. Activities already finishing are skipped. The list is
        // emptied at once, so later removeActivity calls from onDestroy find nothing to remove.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
