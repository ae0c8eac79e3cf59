package mvp;

import android.app.Activity;
import android.widget.Toast;

/**
 * Per-screen helper of XActivity: follows its pause/resume/destroy and shows toasts while the
 * screen is alive.
 */
public class LifecycleHelper {

    private Activity activity;
    private boolean paused;

    LifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void destory() {
        activity = null;
    }

    public void showToast(String msg) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
