package tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住当前连上 IM 服务的聊天页（弱引用，页面销毁后自动释放）
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
