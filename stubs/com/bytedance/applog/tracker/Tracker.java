// Stand-in for the AppLog analytics tracker (com.bytedance.applog): the app's listeners report here; nothing is sent.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

public final class Tracker {

    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onClick(android.content.DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onPageStarted(Object client, WebView view, String url, android.graphics.Bitmap favicon) {
    }

    public static void onPageFinished(Object client, WebView view, String url) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
