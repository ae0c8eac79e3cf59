/*
 * Shows a relative time label for a chat list. A view is inflated via create, its text view is
 * found in onFinishInflate, and setTime converts a Unix time in seconds to a Date and displays
 * DateUtil's relative description.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhangwuji.im.utils.DateUtil;
import com.lanvilix.zhenlian.R;

import java.util.Date;

public class TimeRenderView extends LinearLayout {
    private TextView timeText;

    public TimeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static TimeRenderView create(Context context, ViewGroup parent) {
        TimeRenderView timeRenderView = (TimeRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_time, parent, false);
        return timeRenderView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // setTime relies on this lookup, so instances must come from layout inflation.
        timeText = (TextView) findViewById(R.id.time_title);
    }


    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public void setTime(Integer unixTime) {
        // The value is widened to long before multiplying so that the result cannot overflow int.
        // For example, 3,000,000 seconds is 3,000,000,000 ms, which is above the int maximum of
        // 2,147,483,647.
        long millis = unixTime;
        millis = millis * 1000;
        Date date = new Date(millis);
        timeText.setText(DateUtil.getTimeDiffDesc(date));
    }


}
