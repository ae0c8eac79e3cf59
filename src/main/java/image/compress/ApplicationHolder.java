/*
 * Finds the process's Application object without a Context by calling hidden framework methods
 * through reflection.
 */
package image.compress;

import android.app.Application;

import java.lang.reflect.Method;

public class ApplicationHolder {

    private static Application application;

    /**
     * Get the global Application  over reflection.
     *
     * @return Application object
     */
    public static Application getApplication() {
        // Returns the static field when it is set, and otherwise falls back to the reflective
        // lookup.
        if (application != null) {
            return application;
        }
        return loadApplication();
    }

    private static Application loadApplication() {
        Application app = null;
        try {
            // AppGlobals.getInitialApplication is tried first. setAccessible lets the hidden
            // static method be invoked with a null receiver.
            Class<?> appGlobals = Class.forName("android.app.AppGlobals");
            Method method = appGlobals.getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            app =(Application) method.invoke(null);
        } catch (Exception e) {
            try {
                // If the first lookup throws, ActivityThread.currentApplication is tried. If that
                // also fails, the stack trace is printed and null is returned.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getDeclaredMethod("currentApplication");
                method.setAccessible(true);
                app=(Application) method.invoke(null);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        return app;
    }


}
