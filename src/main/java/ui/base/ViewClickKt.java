/*
 * Static helpers that make a ClickListenerView the click listener of views found by id or passed
 * in directly.
 */
package ui.base;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * Description:扩展View的点击事件
 */

public final class ViewClickKt {

    /**
     * Each id is looked up on the holder with no null check. An id absent from its layout throws
     * NullPointerException before any later ids are bound.
     */
    public static void setClickIds(ClickListenerView clickListenerView, int... ids) {
        for (int id : ids) {
            clickListenerView.findViewById(id).setOnClickListener(clickListenerView);
        }
    }

    public static void setClickListeners(ClickListenerView clickListenerView, View... views) {
        for (View view : views) {
            view.setOnClickListener(clickListenerView);
        }
    }

    /**
     * Only reports the click to Tracker.onClick and runs no other handling.
     */
    public static void onClick(ClickListenerView clickListenerView, View view) {
        Tracker.onClick(view);
    }

}
