// Replacement for AutoLayout (not served): the design size (manifest meta-data design_width/design_height) and the screen size.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private boolean initialized;
    private int designWidth;
    private int designHeight;
    private int screenWidth;
    private int screenHeight;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measures against the whole display (with system bars) instead of the usable area. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /** Reads the design size once; without one in the manifest nothing is scaled. */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
                designHeight = meta.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Whether design px are to be scaled to the screen. */
    public boolean hasDesignSize() {
        return designWidth > 0 && designHeight > 0;
    }

    public int scaleWidth(float designPx) {
        return Math.round(designPx * screenWidth / designWidth);
    }

    public int scaleHeight(float designPx) {
        return Math.round(designPx * screenHeight / designHeight);
    }
}
