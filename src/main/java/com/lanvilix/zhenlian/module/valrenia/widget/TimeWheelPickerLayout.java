/*
 * Lets the user pick a time inside a start and end range with three WheelPicker wheels: year,
 * month and day in MODE_DATE, or today or tomorrow, hour and minute in MODE_TIME. setupRange
 * parses the range into startParts and endParts. setupPickers then fills the wheels, clamped to
 * that range, and wires listeners so that moving an outer wheel rebuilds the inner ones. setTime
 * then scrolls each wheel to a given time. Each label carries a one-character unit that
 * parseNumber strips again, and on confirm getTime rebuilds milliseconds from the labels now
 * selected.
 */
package com.lanvilix.zhenlian.module.valrenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util3.CommonUtils;

/**
 * 时间滚轮选择
 */

public class TimeWheelPickerLayout extends LinearLayout {
    /**
     * Values for mode: MODE_DATE fills the wheels with year, month and day, and MODE_TIME fills
     * them with today or tomorrow, hour and minute.
     */
    public static final int MODE_DATE = 0;
    public static final int MODE_TIME = 1;
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";//默认时间格式

    /**
     * Set from the wpl_visible_mode attribute or by setupRange; it decides which branch
     * setupPickers, setTime and getTime take.
     */
    private int mode;

    private WheelPicker wheelFirst, wheelSecond, wheelThird;

    private TextView tvCancel;//取消TextView
    private TextView tvTitle;//标题TextView
    private TextView tvConfirm;//确定TextView

    // 三个滚轮当前选中的文字
    private String selectedYear, selectedMonth, selectedDay;
    //开始和结束时间
    private String startTime, endTime;
    //分钟间隔，默认5分钟一格
    private int minuteStep = 5;
    //年月日时分
    private int[] startParts = new int[5], endParts = new int[5], currentParts = new int[5];
    /**
     * Shared by fillPartsFromMillis, getTime and populateDays, and each of them overwrites its
     * value. fillParts needs it to be non-null, so setupPickers assigns it before parsing the
     * range.
     */
    private Calendar calendar;//日历对象
    /**
     * Kept so that setupRange can run initViews again.
     */
    private Context context;//上下文

    /**
     * 滚轮选择时间
     * @param context 上下文
     */
    public TimeWheelPickerLayout(Context context) {
        // This constructor does not call initViews, so the wheels and text views stay null until
        // setupRange runs it.
        super(context);
        this.context = context;
    }

    /**
     * 去掉末尾的中文单位，取出数字
     * @param wheelPickerLayout
     * @param label
     * @return
     */
    public static int extractValue(TimeWheelPickerLayout wheelPickerLayout, Object label) {
        // Gives the anonymous listeners below the same result as parseNumber.
        return wheelPickerLayout.parseNumber(label);
    }

    /**
     * 获取第一个选择器
     * @param wheelPickerLayout
     * @return
     */
    public static WheelPicker getFirstWheel(TimeWheelPickerLayout wheelPickerLayout) {
        return wheelPickerLayout.wheelFirst;
    }

    /**
     * 根据年月刷新日滚轮
     * @param wheelPickerLayout
     * @param year
     * @param month
     */
    public static void updateDays(TimeWheelPickerLayout wheelPickerLayout, int year, int month) {
        wheelPickerLayout.populateDays(year, month);
    }

    /**
     * 根据日期位置和小时刷新分滚轮
     * @param wheelPickerLayout
     * @param dayPosition 日期位置（0今天，1明天）
     * @param hour 小时
     */
    public static void updateMinutes(TimeWheelPickerLayout wheelPickerLayout, int dayPosition, int hour) {
        wheelPickerLayout.populateMinutes(dayPosition, hour);
    }

    /**
     * 获取选择的时间
     * @param wheelPickerLayout
     * @return
     */
    public static long getSelectedTime(TimeWheelPickerLayout wheelPickerLayout) {
        return wheelPickerLayout.getTime();
    }

    /**
     * 滚轮事件监听接口：取消/确定
     */
    public interface OnWheelPickerClickListener {
        void onCancel();
        /**
         * time is the epoch milliseconds that getTime builds from the wheels' current labels.
         */
        void onSubmit(Long time);
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * 转换时间
     * @param parts
     * @param pickerStr
     */
    private void fillParts(int[] parts, String pickerStr) {
        // A null string, as passed by setupDefault, leaves parts untouched. An unparsable string
        // is logged and also leaves parts untouched.
        if (pickerStr == null) {
            return;
        }
        try {
            // Uses the same pattern as DEFAULT_PATTERN. Both the parse and fillPartsFromMillis use
            // the device's default time zone, so the fields read back match the text.
            long tempTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(pickerStr).getTime();
            fillPartsFromMillis(parts, tempTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将中文超出其数字的部分去掉
     * @param label
     * @return
     */
    private int parseNumber(Object label) {
        // The first character decides the result. If it is not a digit, the label counts as 0, so
        // "今天" and "明天" both give 0. Otherwise the last character, the unit, is dropped, so "12月"
        // gives 12 and "5分" gives 5.
        String numStr = String.valueOf(label);
        try {
            Integer.parseInt(numStr.substring(0, 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        return Integer.parseInt(numStr.substring(0, numStr.length() - 1));
    }

    /**
     * 获取滚轮选择的时间
     * @return
     */
    private long getTime() {
        // A fresh Calendar set to the current moment supplies every field that the wheels do not
        // set, such as seconds.
        calendar = Calendar.getInstance();
        readSelection();

        if (mode == MODE_DATE) {
            calendar.set(Calendar.YEAR, parseNumber(selectedYear));
            // Calendar months are zero-based, so the label "3月" becomes 2.
            calendar.set(Calendar.MONTH, parseNumber(selectedMonth) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, parseNumber(selectedDay));
        } else {
            // In MODE_TIME the first wheel holds only "今天" or "明天", so any value other than today
            // moves the date one day ahead before the hour and minute are set.
            if (!"今天".equals(selectedYear)) {
                calendar.add(Calendar.DATE, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, parseNumber(selectedMonth));
            calendar.set(Calendar.MINUTE, parseNumber(selectedDay));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 滚轮选择器选择策略
     */
    private void setupPickers() {
        // calendar must exist before fillParts, which writes through it in fillPartsFromMillis.
        calendar = Calendar.getInstance();

        fillParts(startParts, startTime);
        fillParts(endParts, endTime);
        // Wheels are filled from outer to inner, because the month list depends on the year and
        // the day list depends on both year and month. The listeners repeat the same chain when
        // the user scrolls.
        if (mode == MODE_DATE) {
            wheelFirst.setSelectedItemPosition(0);
            populateYears();
            wheelFirst.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = extractValue(TimeWheelPickerLayout.this, data);
                    // A new year can narrow the month range, so months are rebuilt first and the
                    // day wheel then uses whichever month is now selected.
                    TimeWheelPickerLayout.this.setMonthData(year);
                    TimeWheelPickerLayout.this.populateDays(year, extractValue(TimeWheelPickerLayout.this,
                            wheelSecond.getData().get(wheelSecond.getCurrentItemPosition())));
                }
            });

            // 月滚轮事件监听
            wheelSecond.setSelectedItemPosition(0);
            // The year wheel starts at position 0, the start year, so months and days are first
            // built for startParts.
            setMonthData(startParts[0]);
            wheelSecond.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // This listener receives only the month, so the year is read from the first
                    // wheel's current label.
                    int year = TimeWheelPickerLayout.extractValue(
                            TimeWheelPickerLayout.this,
                            TimeWheelPickerLayout.getFirstWheel(TimeWheelPickerLayout.this).getData().get(
                                    TimeWheelPickerLayout.getFirstWheel(TimeWheelPickerLayout.this).getCurrentItemPosition()));
                    int month = TimeWheelPickerLayout.extractValue(TimeWheelPickerLayout.this, data);
                    TimeWheelPickerLayout.updateDays(TimeWheelPickerLayout.this, year, month);
                }
            });

            // 日
            wheelThird.setSelectedItemPosition(0);
            populateDays(startParts[0], startParts[1]);
        } else if (mode == MODE_TIME) { // 时分
            // 日
            wheelFirst.setSelectedItemPosition(0);
            populateDayLabels();
            wheelFirst.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // Switching between today and tomorrow changes the hour range. Minutes are
                    // then rebuilt for the hour now at the hour wheel's current position.
                    TimeWheelPickerLayout.this.setHour(position);
                    TimeWheelPickerLayout.this.populateMinutes(position, extractValue(TimeWheelPickerLayout.this,
                            wheelSecond.getData().get(wheelSecond.getCurrentItemPosition())));
                }
            });

            // 时
            wheelSecond.setSelectedItemPosition(0);
            // Position 0 is today, so the hours run from the start hour.
            setHour(0);
            wheelSecond.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int dayPosition = getFirstWheel(TimeWheelPickerLayout.this).getCurrentItemPosition();
                    int value = TimeWheelPickerLayout.extractValue(TimeWheelPickerLayout.this, picker.getData().get(position));
                    TimeWheelPickerLayout.updateMinutes(TimeWheelPickerLayout.this, dayPosition, value);
                }
            });

            // 分
            wheelThird.setSelectedItemPosition(0);
            // Minutes start from the start minute, which matches today and the first hour label.
            populateMinutes(0, startParts[3]);
        }
    }

    /**
     * 决定设置选择器所选的值，让其滚动到指定的值
     * @param pickerStr
     */
    public void setTime(String pickerStr) {
        // Must run after setupPickers, because the wheels need data and calendar must exist. With
        // a null string, currentParts keeps its previous values. A value that a wheel does not
        // contain leaves that wheel where it was.
        fillParts(currentParts, pickerStr);
        List<?> dataList;
        if (mode == MODE_DATE) {
            int value;
            // 选中年
            dataList = wheelFirst.getData();
            for (int i = 0; i < dataList.size(); i++) {
                value = parseNumber(dataList.get(i));
                if (currentParts[0] == value) {
                    wheelFirst.setSelectedItemPosition(i);
                    break;
                }
            }
            // 选中月
            setMonthData(currentParts[0]);
            dataList = wheelSecond.getData();
            for (int i = 0; i < dataList.size(); i++) {
                value = parseNumber(dataList.get(i));
                if (currentParts[1] == value) {
                    wheelSecond.setSelectedItemPosition(i);
                    break;
                }
            }
            // 选中日
            populateDays(currentParts[0], currentParts[1]);
            dataList = wheelThird.getData();
            for (int i = 0; i < dataList.size(); i++) {
                value = parseNumber(dataList.get(i));
                if (currentParts[2] == value) {
                    wheelThird.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {
            // 选中日（与当前日期比较）
            boolean today = currentParts[2] == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (today) { // 今天
                wheelFirst.setSelectedItemPosition(0);
                setHour(0);
            } else { // 明天
                wheelFirst.setSelectedItemPosition(1);
                setHour(1);
            }
            // 选中时
            dataList = wheelSecond.getData();
            for (int i = 0; i < dataList.size(); i++) {
                int value = parseNumber(dataList.get(i));
                if (currentParts[3] == value) {
                    wheelSecond.setSelectedItemPosition(i);
                    break;
                }
            }
            // Minutes are rebuilt only after the hour is chosen, because their range depends on
            // whether it is the start hour or the end hour.
            populateMinutes(today ? 0 : 1, currentParts[3]);
            // 选中分
            dataList = wheelThird.getData();
            for (int i = 0; i < dataList.size(); i++) {
                int value = parseNumber(dataList.get(i));
                if (currentParts[4] == value) {
                    wheelThird.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * 将毫秒数拆分为年月日时分
     *
     * @param parts 年月日时分
     * @param millis 毫秒数
     */
    private void fillPartsFromMillis(int[] parts, long millis) {
        // parts receives the year, the month counted from 1, the day, the hour of day and the
        // minute, in that order.
        calendar.setTimeInMillis(millis);
        parts[0] = calendar.get(Calendar.YEAR);
        parts[1] = calendar.get(Calendar.MONTH) + 1;
        parts[2] = calendar.get(Calendar.DAY_OF_MONTH);
        parts[3] = calendar.get(Calendar.HOUR_OF_DAY);
        parts[4] = calendar.get(Calendar.MINUTE);
    }

    /**
     * 设置天
     * @param year 年
     * @param month 月
     */
    private void populateDays(int year, int month) {
        List<String> dayLabels = new ArrayList<>();
        // Made zero-based for Calendar. endParts keeps months counted from 1, hence the "- 1" in
        // the comparisons below.
        month = month - 1;
        calendar = Calendar.getInstance();
        // Pinning the day to 1 makes the date resolve inside the target month. Keeping today's
        // day, say 31, with month 2 would roll into March, and getActualMaximum would then give
        // 31.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);

        int startDay = 1;
        // For example, month 2 of a leap year gives 29.
        int endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int toPosition = 0;

        if (year == endParts[0] && month == endParts[1] - 1) {
            endDay = endParts[2];
        }

        // The day shown before the rebuild stays selected if it still exists. If it is past the
        // new last day, the last day is selected instead; for example, day 31 becomes 30 in a
        // 30-day month.
        int day = parseNumber(wheelThird.getData().get(wheelThird.getCurrentItemPosition()));
        if (year == startParts[0] && month == startParts[1] - 1) {
            if (year == endParts[0] && month == endParts[1] - 1) {
                startDay = startParts[2];
                endDay = endParts[2];
            } else {
                startDay = startParts[2];
            }
        } else if (year == endParts[0] && month == endParts[1]) {
            endDay = endParts[2];
        }
        // toPosition indexes the new list, so it is offset by startDay. With days starting at 20
        // and an old day of 25, the position is 5.
        for (int i = startDay; i <= endDay; i++) {
            if (day == i || (i == endDay && day > endDay)) {
                toPosition = i - startDay;
            }
            dayLabels.add(i + "日");
        }
        wheelThird.setData(dayLabels);
        wheelThird.setSelectedItemPosition(toPosition);
    }

    /**
     * 天
     */
    private void populateDayLabels() {
        List<String> days = new ArrayList<>();
        days.add("今天");
        days.add("明天");
        wheelFirst.setData(days);
    }

    /**
     * 设置分钟的数据
     * @param dayPosition 日期位置（0今天，1明天）
     * @param hour 所选小时
     */
    private void populateMinutes(int dayPosition, int hour) {
        List<String> minuteLabels = new ArrayList<>();
        int minute = parseNumber(wheelThird.getData().get(wheelThird.getCurrentItemPosition()));
        // The defaults cover minutes 0 to 55. Only today's start hour raises the lower bound, and
        // only tomorrow's end hour lowers the upper one.
        int minuteStart = 0;
        int minuteEnd = 55;
        int defValue = 0;

        if (dayPosition == 0 && hour == startParts[3]) {
            minuteStart = startParts[4];
        }
        if (dayPosition == 1 && hour == endParts[3]) {
            minuteEnd = endParts[4];
        }
        // minuteStep is 5 unless the attribute or setupWithStep gives another. A step of 0 never
        // ends this loop, so it must be positive.
        for (int i = minuteStart; i <= minuteEnd; i += minuteStep) {
            // Worked example: a start minute of 7, a step of 5 and an old minute of 17 give the
            // labels 7, 12, 17 up to 52, and the position (17 - 7) / 5 = 2. The i == minuteEnd
            // branch is reached only when the last label falls exactly on minuteEnd.
            if (minute == i || (i == minuteEnd && minute > minuteEnd)) {
                defValue = i - minuteStart;
                if (defValue != 0) {
                    defValue = defValue / minuteStep;
                }
            }
            minuteLabels.add(i + "分");
        }
        wheelThird.setData(minuteLabels);
        wheelThird.setSelectedItemPosition(defValue);
    }

    /**
     * 初始化View
     * @param context 上下文
     * @param attrs 属性集
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;

        this.setBackgroundResource(R.color.transparent);
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout_time_brimedex, this, true);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        wheelFirst = (WheelPicker) findViewById(R.id.wp_one);
        wheelSecond = (WheelPicker) findViewById(R.id.wp_two);
        wheelThird = (WheelPicker) findViewById(R.id.wp_three);

        // Attributes are read only when attrs is given. setupRange passes null, so the mode and
        // minuteStep it has set are not reset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        if (attrs != null && typedArray != null) {
            // When the attributes are absent, the defaults are MODE_DATE and a 5-minute step.
            mode = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_visible_mode, MODE_DATE);
            minuteStep = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_item_step, 5);

            // A pixel dimension is passed to setTextSize in pixels; the default stays 24sp.
            int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancel_size, defaultTextSize));
            tvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancel_color, CommonUtils.getColorById(context, R.color.default_hint_color)));
            String cancelStr = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancel_text);
            if (!TextUtils.isEmpty(cancelStr)) {
                tvCancel.setText(cancelStr);
            }

            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_title_size, defaultTextSize));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_title_color, CommonUtils.getColorById(context, R.color.default_title_color)));
            String titleStr = typedArray.getString(R.styleable.WheelPickerLayout_wpl_title_text);
            if (!TextUtils.isEmpty(titleStr)) {
                tvTitle.setText(titleStr);
            }

            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirm_size, defaultTextSize));
            tvConfirm.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_confirm_color, CommonUtils.getColorById(context, R.color.default_submit_blue_color)));
            String submitStr = typedArray.getString(R.styleable.WheelPickerLayout_wpl_confirm_text);
            if (!TextUtils.isEmpty(submitStr)) {
                tvConfirm.setText(submitStr);
            }

            typedArray.recycle();
        }
    }

    /**
     * 调用初始化方法
     */
    public void initialize() {
        // Needs startTime, endTime and mode to be set first; setupRange sets them and calls
        // setupPickers itself.
        setupPickers();
    }

    /**
     * 隐藏第三个控件
     */
    public void hideThirdWheel() {
        wheelThird.setVisibility(GONE);
    }

    /**
     * 设置选择器的开始时间与结束时间
     * @param startTime
     * @param endTime
     * @param mode
     */
    public void setupDefault(String startTime, String endTime, int mode) {
        setupRange(startTime, endTime, null, mode);
    }
    /**
     * 设置选择器范围
     * @param startTime
     * @param endTime
     * @param currentTime
     * @param mode
     */
    public void setupRange(String startTime, String endTime, String currentTime, int mode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mode;
        // Called with null attrs, initViews inflates the layout again and rebinds the views but
        // skips the attribute block, so the mode just set is kept.
        initViews(context, null);
        setupPickers();
        // When currentTime is null, as from setupDefault, it goes to fillParts, which leaves it
        // unparsed, so currentParts keeps its values.
        setTime(currentTime);
    }

    /**
     * 设置选择器范围及分钟间隔
     * @param startTime
     * @param endTime
     * @param currentTime
     * @param minuteStep
     * @param mode
     */
    public void setupWithStep(String startTime, String endTime, String currentTime, int minuteStep, int mode) {
        // Stored before setupRange, so that every minute list built inside it uses this step.
        this.minuteStep = minuteStep;
        setupRange(startTime, endTime, currentTime, mode);
    }

    /**
     * 根据所选日期（0今天，1明天）设置小时数据
     * @param position 位置
     */
    public void setHour(int position) {
        List<String> hourLabels = new ArrayList<>();
        // Position 0, today, runs from the start hour to 23; any other position runs from 0 to the
        // end hour. For example, a start hour of 14 gives 14点 to 23点, which is 10 labels. The
        // wheel's selected index is not moved, so that index may now name a different hour.
        if (position == 0) {
            for (int i = startParts[3]; i <= 23; i++) {
                hourLabels.add(i + "点");
            }
        } else {
            for (int i = 0; i <= endParts[3]; i++) {
                hourLabels.add(i + "点");
            }
        }
        wheelSecond.setData(hourLabels);
    }

    /**
     * 根据所选年份设置月份数据
     * @param year 年
     */
    public void setMonthData(int year) {
        List<String> monthLabels = new ArrayList<>();
        int start = 1, end = 12;

        // The month shown before the rebuild stays selected if it is still in range; otherwise
        // position 0 is selected.
        int defValue = parseNumber(wheelSecond.getData().get(wheelSecond.getCurrentItemPosition()));
        int toPosition = 0;
        // 如果和开始时间年份相同则需要从开始时间的月份开始计数
        if (startParts[0] == year && endParts[0] == year) {
            start = startParts[1];
            end = endParts[1];
        } else if (startParts[0] == year) {
            start = startParts[1];
        } else if (endParts[0] == year) {
            end = endParts[1];
        }

        for (int i = start; i <= end; i++) {
            if (defValue == i)
                toPosition = i - start;
            monthLabels.add(i + "月");
        }
        wheelSecond.setData(monthLabels);
        wheelSecond.setSelectedItemPosition(toPosition);
    }

    /**
     * 设置年
     */
    private void populateYears() {
        List<String> yearLabels = new ArrayList<>();
        // Gives one label per year from the start year to the end year, inclusive.
        if (endParts[0] - startParts[0] == 0) {
            yearLabels.add(startParts[0] + "年");
        } else {
            for (int y = startParts[0]; y <= endParts[0]; y++) {
                yearLabels.add(y + "年");
            }
        }

        wheelFirst.setData(yearLabels);
    }

    /**
     * 读取当前滚轮的值
     */
    private void readSelection() {
        // The casts hold because every list set on these wheels here is a list of String.
        selectedYear = (String) wheelFirst.getData().get(wheelFirst.getCurrentItemPosition());
        selectedMonth = (String) wheelSecond.getData().get(wheelSecond.getCurrentItemPosition());
        selectedDay = (String) wheelThird.getData().get(wheelThird.getCurrentItemPosition());
    }

    /**
     * 设置滚轮标题
     * @param title 标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Both clicks are reported to Tracker first. Confirm then passes the time that getTime builds
     * from the current wheel labels.
     */
    public void setWheelPickerClickListener(final TimeWheelPickerLayout.OnWheelPickerClickListener listener) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                listener.onSubmit(getSelectedTime(TimeWheelPickerLayout.this));
            }
        });
    }
}
