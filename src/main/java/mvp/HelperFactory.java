package mvp;

import android.app.Activity;

/**
 * Makes the lifecycle helper of a screen.
 */
public class HelperFactory {

    public static LifecycleHelper create(Activity activity) {
        return new LifecycleHelper(activity);
    }
}
