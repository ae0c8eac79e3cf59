// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the SDK's activity stack, fed by the
// application's activity lifecycle once registered with it.
package com.zhangwuji.im.imcore.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class IMStackManager implements Application.ActivityLifecycleCallbacks {

    private static final IMStackManager INSTANCE = new IMStackManager();

    private final List<Activity> activities = new ArrayList<>();

    public static IMStackManager getStackManager() {
        return INSTANCE;
    }

    /** Finishes the activities above the newest one of the given class, or all of them when none is of that class. */
    public void popTopActivitys(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0 && !cls.isInstance(activities.get(i)); i--) {
            activities.remove(i).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
