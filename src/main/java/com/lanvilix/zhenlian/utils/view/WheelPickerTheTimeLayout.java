/*
 * Builds, in code, a title bar (cancel, title, confirm) above two side-by-side NumberPickers.
 * setData fills the day wheel and calls showTimes, which rebuilds the list of half-hour slots and
 * the time wheel. A day change rebuilds that list again and resets the wheel to its first slot.
 * Confirm reads both picker values as indexes into dayLabels and times and passes them to the
 * listener. setCurrTime must be called before setData, or before a day change, to affect which
 * slots the first day shows.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of a delivery time: a day wheel (labels from setData) and a half-hour wheel. On the first
 * day only the slots after the current time (setCurrTime, "HH:mm:ss") are offered.
 */
public class WheelPickerTheTimeLayout extends LinearLayout {
    private final TextView tvTitle;
    private final NumberPicker dayPicker;
    private final NumberPicker timePicker;
    private List<String> dayLabels = new ArrayList<>();
    private List<String> times = new ArrayList<>();
    private String currTime = "00:00:00";
    private WheelPickerClickListener listener;

    public WheelPickerTheTimeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // This is 12 dp in pixels. For example, density 3.0 gives 36 px, and the cast drops any
        // fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvConfirm = new TextView(context);
        tvConfirm.setText("确定");
        tvConfirm.setPadding(pad, pad, pad, pad);
        bar.addView(tvCancel);
        bar.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvConfirm);
        addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        dayPicker = new NumberPicker(context);
        timePicker = new NumberPicker(context);
        // Blocks focus from the pickers' inner text fields, so the wheels can only be scrolled and
        // not typed into.
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(timePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wheels);

        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showTimes(newVal));
        tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            // The tap does nothing when there is no listener, no day labels, or no slots left on
            // the first day.
            if (listener == null || dayLabels.isEmpty() || times.isEmpty()) {
                return;
            }
            int dayIndex = dayPicker.getValue();
            int timeIndex = timePicker.getValue();
            String time = times.get(timeIndex);
            // Both indexes are valid list positions because each picker's range runs from 0 to
            // size - 1.
            listener.onTimeSelected(dayLabels.get(dayIndex) + " " + time, time, dayIndex, timeIndex);
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCurrTime(String currTime) {
        // A null or empty value keeps the previous one. The initial "00:00:00" still drops the
        // 00:00 slot on the first day, because equal times are excluded.
        if (!TextUtils.isEmpty(currTime)) {
            this.currTime = currTime;
        }
    }

    /**
     * Sets the day labels and starts on the first day.
     */
    public void setData(List<String> labels) {
        // Works on a copy, so later changes to the caller's list do not shift the wheel.
        dayLabels = labels == null ? new ArrayList<>() : new ArrayList<>(labels);
        // Displayed values are cleared before the range changes, so NumberPicker never holds an
        // array shorter than its new range. With no labels, the range is 0 to 0 and no labels are
        // set.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(Math.max(0, dayLabels.size() - 1));
        if (!dayLabels.isEmpty()) {
            dayPicker.setDisplayedValues(dayLabels.toArray(new String[0]));
        }
        dayPicker.setValue(0);
        showTimes(0);
    }

    private void showTimes(int dayIndex) {
        times = new ArrayList<>();
        // Produces 48 slots, from 00:00 to 23:30.
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            String slot = String.format("%02d:%02d", minutes / 60, minutes % 60);
            // Slots already past today are not offered.
            if (dayIndex == 0 && (slot + ":00").compareTo(currTime) <= 0) {
                continue;
            }
            times.add(slot);
        }
        // Uses the same clear-then-resize order as setData. The value is reset to 0 so that a
        // shorter list never leaves the wheel past its end.
        timePicker.setDisplayedValues(null);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(Math.max(0, times.size() - 1));
        if (!times.isEmpty()) {
            timePicker.setDisplayedValues(times.toArray(new String[0]));
        }
        timePicker.setValue(0);
    }

    public void setWheelPickerClickListener(WheelPickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * displayLabel is the day label, one space, and the "HH:mm" slot. Both indexes are passed
     * boxed as Integer.
     */
    public interface WheelPickerClickListener {
        /**
         * @param displayLabel day label and time, e.g. "明天 10:30"
         * @param selectedTime "HH:mm"
         */
        void onTimeSelected(String displayLabel, String selectedTime, Integer dayIndex, Integer timeIndex);

        void onCancel();
    }
}
