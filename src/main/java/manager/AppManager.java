/*
 * Singleton registry of open pages keyed by name, holding weak references so that a registered
 * page can still be collected; clear finishes each live page in insertion order and empties the
 * map.
 */
package manager;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录已打开的页面（按类名，弱引用），clear 时关闭它们
 */
public class AppManager {

    private static AppManager instance;

    private final Map<String, WeakReference<Activity>> activities = new LinkedHashMap<>();
    private Application application;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * 同名的页面只保留最新的一个
     */
    public synchronized void addActivity(String name, Activity activity) {
        // Removing first moves a re-added name to the end of the insertion order instead of
        // keeping its old slot.
        activities.remove(name);
        activities.put(name, new WeakReference<>(activity));
    }

    /**
     * 关闭所有仍在的页面并清空记录
     */
    public synchronized void clear() {
        Iterator<WeakReference<Activity>> it = activities.values().iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            // Entries whose page was collected or is already finishing are just dropped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            it.remove();
        }
    }
}
