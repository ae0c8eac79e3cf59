/*
 * Creates fragments by reflection from a class name, through one lazily made shared instance.
 */
package webcache;

import android.text.TextUtils;

import base.BaseFragment;

/**
 * Makes the fragment that a container screen shows from its key, the fragment's class name.
 * An unknown key, or a class that is no BaseFragment, gives null.
 */
public class WebCacheManager {

    private static WebCacheManager instance;

    /**
     * Synchronized so two threads that call it first cannot each make an instance.
     */
    public static synchronized WebCacheManager getInstance() {
        if (instance == null) {
            instance = new WebCacheManager();
        }
        return instance;
    }

    public BaseFragment getFragment(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Needs a no-argument constructor. Each call makes a new fragment and nothing is
            // cached; any reflection or constructor failure gives null.
            Object fragment = Class.forName(key).getDeclaredConstructor().newInstance();
            return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
