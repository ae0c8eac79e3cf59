/*
 * Stores the first Application instance created in a static field, set in onCreate, so other code
 * can reach it through getInstance; later setInstance calls are ignored.
 */
package lib.itkr.comm.base;

import android.app.Application;

/**
 * Application基类
 *
 */
public class BaseApplication extends Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public void setInstance(Application application) {
        if (instance == null)
            instance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
    }

    public interface ApplicationCallback {
        void onApplicationReady(Application application);
    }
}
