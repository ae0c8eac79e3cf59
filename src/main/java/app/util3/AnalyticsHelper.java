/*
 * Forwards page start and end events to Analytics. The variants that take a name log that name,
 * while resume and pause log the simple class name of the context passed in, e.g. HomeActivity.
 */
package app.util3;

import android.app.Application;
import android.content.Context;

/**
 * 页面打点：转给 Analytics
 */
public class AnalyticsHelper {

    public static void preInit(Application app) {
        Analytics.init(app);
    }

    /**
     * 页面开始（可见）
     */
    public static void pageStartAndResume(Context context, String pageName) {
        Analytics.onPageStart(pageName);
    }

    /**
     * 页面结束（不可见）
     */
    public static void pageEndAndPause(Context context, String pageName) {
        Analytics.onPageEnd(pageName);
    }

    /**
     * 整个界面回到前台，以类名记页面
     */
    public static void resume(Context context) {
        // A null context logs nothing, and the same holds in pause.
        if (context != null) Analytics.onPageStart(context.getClass().getSimpleName());
    }

    public static void pause(Context context) {
        if (context != null) Analytics.onPageEnd(context.getClass().getSimpleName());
    }
}
