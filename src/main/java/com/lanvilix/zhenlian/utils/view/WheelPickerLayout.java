/*
 * Presents three linked wheels that pick a calendar date (year, month, day), or in MODE_TIME a day
 * option, hour and minute. The choice is bounded by a start and an end timestamp and returned as
 * epoch milliseconds. initWithTime stores the bounds and mode, binds the views, runs initPickers
 * and then setTime; setTime must come last because it searches the wheel lists that initPickers
 * builds. The populate methods narrow each wheel at the boundary year, month, day or hour and keep
 * the earlier selection where it still fits. Items are numbers with a one-character unit suffix,
 * read back through parseNumber.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util3.CommonUtils;

public class WheelPickerLayout extends AutoLinearLayout {
    public static final int MODE_DATE = 0;
    public static final int MODE_TIME = 1;

    /**
     * Format of the start, end and current strings.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private WheelPicker pickerOne;
    private WheelPicker pickerTwo;
    private WheelPicker pickerThree;

    private TextView cancelView;
    private TextView titleView;
    private TextView confirmView;

    private int mode;
    /**
     * Minute wheel increment: 5 unless the wpl_item_step attribute or initWithStep gives another.
     */
    private int minuteStep = 5;
    private String startDate;
    private String endDate;
    /**
     * Each array holds year, 1-based month, day, hour and minute in that order, filled by
     * fillValues.
     */
    private int[] startValues = new int[5];
    private int[] endValues = new int[5];
    private int[] currentValues = new int[5];
    /**
     * Scratch Calendar shared by several methods; initPickers, populateDays and getTime each
     * replace it with a fresh instance.
     */
    private Calendar calendar;

    private Context context;
    private String selectedFirst;
    private String selectedSecond;
    private String selectedThird;

    /**
     * Only stores the context. The views are bound later when initWithTime calls initView, so that
     * call must come before any other method.
     */
    public WheelPickerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WheelPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void fillValues(int[] values, long time) {
        calendar.setTimeInMillis(time);
        values[0] = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 stores January as 1.
        values[1] = calendar.get(Calendar.MONTH) + 1;
        values[2] = calendar.get(Calendar.DAY_OF_MONTH);
        values[3] = calendar.get(Calendar.HOUR_OF_DAY);
        values[4] = calendar.get(Calendar.MINUTE);
    }

    /**
     * On a ParseException the stack trace is printed and values keeps its previous contents.
     */
    private void parseDateInto(int[] values, String text) {
        try {
            fillValues(values, new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(text).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Items end with a one-character unit; items not starting with a digit yield 0
    private int parseNumber(Object item) {
        String text = String.valueOf(item);
        try {
            // Only the first character is parsed here, to screen out non-numeric items; the next
            // line drops the one-character suffix, so 12 followed by a unit character yields 12.
            Integer.parseInt(text.substring(0, 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        return Integer.parseInt(text.substring(0, text.length() - 1));
    }

    /**
     * The bounds are parsed first because every populate method reads startValues and endValues.
     * In date mode a new year rebuilds the months and then the days for the month now selected,
     * and a new month rebuilds the days. In time mode a new day option rebuilds the hours and then
     * the minutes, and a new hour rebuilds the minutes.
     */
    private void initPickers() {
        calendar = Calendar.getInstance();
        parseDateInto(startValues, startDate);
        parseDateInto(endValues, endDate);
        if (mode == MODE_DATE) {
            pickerOne.setSelectedItemPosition(0);
            populateYears();
            pickerOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = parseNumber(data);
                    setMonthData(year);
                    int month = parseNumber(pickerTwo.getData().get(pickerTwo.getCurrentItemPosition()));
                    populateDays(year, month);
                }
            });
            pickerTwo.setSelectedItemPosition(0);
            setMonthData(startValues[0]);
            pickerTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = parseNumber(pickerOne.getData().get(pickerOne.getCurrentItemPosition()));
                    int month = parseNumber(data);
                    populateDays(year, month);
                }
            });
            pickerThree.setSelectedItemPosition(0);
            // The first day list is for the start year and month, matching the first entries of
            // the year and month wheels.
            populateDays(startValues[0], startValues[1]);
        } else if (mode == MODE_TIME) {
            pickerOne.setSelectedItemPosition(0);
            populateDayOptions();
            pickerOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    setHour(position);
                    int hour = parseNumber(pickerTwo.getData().get(pickerTwo.getCurrentItemPosition()));
                    populateMinutes(position, hour);
                }
            });
            pickerTwo.setSelectedItemPosition(0);
            setHour(0);
            pickerTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int one = pickerOne.getCurrentItemPosition();
                    int hour = parseNumber(picker.getData().get(position));
                    populateMinutes(one, hour);
                }
            });
            pickerThree.setSelectedItemPosition(0);
            // Minutes start at the start hour of day option 0, which is the first hour setHour(0)
            // lists.
            populateMinutes(0, startValues[3]);
        }
    }

    /**
     * Starts from the current clock, so fields not set below keep their present values: the time
     * of day in date mode, and the seconds in time mode. In time mode, any first-wheel item other
     * than the first option populateDayOptions adds moves the date one day ahead.
     */
    private long getTime() {
        calendar = Calendar.getInstance();
        readSelection();
        if (mode == MODE_DATE) {
            calendar.set(Calendar.YEAR, parseNumber(selectedFirst));
            calendar.set(Calendar.MONTH, parseNumber(selectedSecond) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, parseNumber(selectedThird));
        } else {
            if (!"今天".equals(selectedFirst)) {
                calendar.add(Calendar.DATE, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, parseNumber(selectedSecond));
            calendar.set(Calendar.MINUTE, parseNumber(selectedThird));
        }
        return calendar.getTimeInMillis();
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        confirmView = findViewById(R.id.tv_confirm);
        pickerOne = findViewById(R.id.wp_one);
        pickerTwo = findViewById(R.id.wp_two);
        pickerThree = findViewById(R.id.wp_three);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // initWithTime passes null attrs, which skips this whole block, so the mode and minuteStep
        // set by the caller survive.
        if (attrs != null && typedArray != null) {
            mode = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_visible_mode, MODE_DATE);
            minuteStep = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_item_step, 5);
            // 24sp converted to pixels is the fallback, because the sizes are applied in pixel
            // units.
            float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancel_size, (int) defaultSize));
            cancelView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancel_color, CommonUtils.getColorById(context, R.color.default_hint_color)));
            String cancel = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancel_text);
            if (!TextUtils.isEmpty(cancel)) {
                cancelView.setText(cancel);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_title_size, (int) defaultSize));
            titleView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_title_color, CommonUtils.getColorById(context, R.color.default_title_color)));
            String title = typedArray.getString(R.styleable.WheelPickerLayout_wpl_title_text);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirm_size, (int) defaultSize));
            confirmView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_confirm_color, CommonUtils.getColorById(context, R.color.default_submit_blue_color)));
            String submit = typedArray.getString(R.styleable.WheelPickerLayout_wpl_confirm_text);
            if (!TextUtils.isEmpty(submit)) {
                confirmView.setText(submit);
            }
            typedArray.recycle();
        }
    }

    /**
     * Rebuilds the day wheel for a 1-based month, limited to the start day in the start month and
     * the end day in the end month.
     */
    private void populateDays(int year, int month) {
        List<String> items = new ArrayList<>();
        calendar = Calendar.getInstance();
        // Day 1 is set before year and month so the lenient Calendar cannot roll over. A present
        // day of 31 combined with a 30-day month would otherwise normalize into the next month and
        // give that month's maximum.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);

        int maxDay;
        if ((year == endValues[0]) && (month - 1 == endValues[1] - 1)) {
            maxDay = endValues[2];
        } else {
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int current = parseNumber(pickerThree.getData().get(pickerThree.getCurrentItemPosition()));
        int minDay = 1;
        int index = 0;

        if ((year == startValues[0]) && (month - 1 == startValues[1] - 1)) {
            if ((year == endValues[0]) && (month - 1 == endValues[1] - 1)) {
                minDay = startValues[2];
                maxDay = endValues[2];
            } else {
                minDay = startValues[2];
            }
        } else if ((year == endValues[0]) && (month - 1 == endValues[1])) {
            maxDay = endValues[2];
        }

        // index keeps the old day's position. An old day past the new maximum lands on the last
        // day, and one before minDay leaves index at 0. For example, day 31 selected and a switch
        // to a 30-day month give minDay 1, maxDay 30 and index 29, the last item.
        for (int day = minDay; day <= maxDay; day++) {
            if (current == day || (day == maxDay && current > maxDay)) {
                index = day - minDay;
            }
            items.add(day + "日");
        }
        pickerThree.setData(items);
        pickerThree.setSelectedItemPosition(index);
    }

    /**
     * Position 0 or 1 of this wheel picks the hour and minute limits in setHour and
     * populateMinutes, and getTime adds a day for any item but the first.
     */
    private void populateDayOptions() {
        List<String> items = new ArrayList<>();
        items.add("今天");
        items.add("明天");
        pickerOne.setData(items);
    }

    /**
     * Minutes run from 0 to 55 in minuteStep increments, narrowed at the start hour today and the
     * end hour tomorrow. minuteStep is 5 unless the attribute or initWithStep gives another, which
     * must be positive, or the loop never advances.
     */
    private void populateMinutes(int position, int hour) {
        List<String> items = new ArrayList<>();
        int current = parseNumber(pickerThree.getData().get(pickerThree.getCurrentItemPosition()));
        int minMinute = 0;
        int maxMinute = 55;
        int index = 0;

        if ((position == 0 && hour == startValues[3])) { //minMinute按照startValues[4]计算
            minMinute = startValues[4];
        }
        if (position == 1 && hour == endValues[3]) { //maxMinute按照endValues[4]计算
            maxMinute = endValues[4];
        }

        // index counts steps from minMinute. For example, minMinute 10, step 5 and a previously
        // selected 25 give (25 - 10) / 5 = 3, the fourth item. An old minute past maxMinute moves
        // to the last item only when stepping lands exactly on maxMinute.
        for (int minute = minMinute; minute <= maxMinute; minute += minuteStep) {
            if (current == minute || (minute == maxMinute && current > maxMinute)) {
                index = minute - minMinute;
                if (index != 0) {
                    index = index / minuteStep;
                }
            }
            items.add(minute + "分");
        }
        pickerThree.setData(items);
        pickerThree.setSelectedItemPosition(index);
    }

    /**
     * Lists every year from the start year to the end year inclusive, or a single item when the
     * two are equal.
     */
    private void populateYears() {
        List<String> items = new ArrayList<>();
        if (endValues[0] - startValues[0] == 0) {
            items.add(startValues[0] + "年");
        } else {
            for (int i = startValues[0]; i <= endValues[0]; i++) {
                items.add(i + "年");
            }
        }
        pickerOne.setData(items);
    }

    /**
     * The casts rely on each wheel holding String items, as all populate methods here supply.
     */
    private void readSelection() {
        selectedFirst = (String) pickerOne.getData().get(pickerOne.getCurrentItemPosition());
        selectedSecond = (String) pickerTwo.getData().get(pickerTwo.getCurrentItemPosition());
        selectedThird = (String) pickerThree.getData().get(pickerThree.getCurrentItemPosition());
    }

    /**
     * Rebuilds all wheels from the stored bounds and mode and resets the selection to the start of
     * the range; it relies on initWithTime having run first.
     */
    public void refresh() {
        initPickers();
    }

    public void hideThirdPicker() {
        pickerThree.setVisibility(View.GONE);
    }

    public void initWithoutTime(String start, String end, int mode) {
        initWithTime(start, end, null, mode);
    }

    public void initWithTime(String start, String end, String current, int mode) {
        startDate = start;
        endDate = end;
        this.mode = mode;
        initView(context, null);
        initPickers();
        setTime(current);
    }

    /**
     * The step is stored first because initPickers builds the minute list with it, and initView
     * with null attrs leaves it unchanged.
     */
    public void initWithStep(String start, String end, String current, int step, int mode) {
        this.minuteStep = step;
        initWithTime(start, end, current, mode);
    }

    /**
     * Position 0 lists hours from the start hour to 23, and position 1 lists hours from 0 to the
     * end hour; the hour selection is not restored here.
     */
    public void setHour(int position) {
        List<String> items = new ArrayList<>();
        if (position == 0) {
            for (int h = startValues[3]; h <= 23; h++) {
                items.add(h + "点");
            }
        } else {
            for (int h = 0; h <= endValues[3]; h++) {
                items.add(h + "点");
            }
        }
        pickerTwo.setData(items);
    }

    /**
     * The previously selected month keeps its place while it stays in range; otherwise index 0
     * picks the first month. For example, bounds from November of one year to March of the next,
     * with December selected, give months 1 to 3 for the later year and select 1.
     */
    public void setMonthData(int year) {
        List<String> items = new ArrayList<>();
        int current = parseNumber(pickerTwo.getData().get(pickerTwo.getCurrentItemPosition()));

        int minMonth = 1;  //最小月
        int maxMonth = 12; //最大月
        int index = 0;


        if ((startValues[0] == year)) { //如果选择的年等于查询的起始年
            if ((endValues[0] == year)) { //如果选择的年等于查询的结束年
                minMonth = startValues[1];
                maxMonth = endValues[1];
            } else { //如果选择的年不等于查询的结束年，则最小月为startMonth
                minMonth = startValues[1];
            }
        } else if ((endValues[0] == year)) { //如果选择的年等于查询的结束年,则最大月为endMonth
            maxMonth = endValues[1];
        }


        for (int month = minMonth; month <= maxMonth; month++) {
            if (current == month) {
                index = month - minMonth;
            }
            items.add(month + "月");
        }
        pickerTwo.setData(items);
        pickerTwo.setSelectedItemPosition(index);
    }

    public void setTime(String current) {
        // no preset time: keep the initial selection
        if (current == null) {
            return;
        }
        // Each wheel is rebuilt for the preset's higher levels before it is searched. A value
        // missing from a list leaves that wheel at the position its populate method chose.
        parseDateInto(currentValues, current);
        int index = 0;
        if (mode == MODE_DATE) {
            List<String> years = pickerOne.getData();
            for (int i = 0; i < years.size(); i++) {
                int year = parseNumber(years.get(i));
                if (currentValues[0] == year) {
                    pickerOne.setSelectedItemPosition(i);
                    break;
                }
            }
            setMonthData(currentValues[0]);
            List<String> months = pickerTwo.getData();
            for (int i = 0; i < months.size(); i++) {
                int month = parseNumber(months.get(i));
                if (currentValues[1] == month) {
                    pickerTwo.setSelectedItemPosition(i);
                    break;
                }
            }

            populateDays(currentValues[0], currentValues[1]);
            List<String> days = pickerThree.getData();
            for (int i = 0; i < days.size(); i++) {
                int day = parseNumber(days.get(i));
                if (currentValues[2] == day) {
                    pickerThree.setSelectedItemPosition(i);
                    break;
                }
            }
        } else { //MODE_TIME
            // Only the day of the month is compared with today's, so any other day selects the
            // second option.
            int day = currentValues[2];
            int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (day == today) {
                pickerOne.setSelectedItemPosition(0);
                index = 0;
            } else {
                pickerOne.setSelectedItemPosition(1);
                index = 1;
            }
            // Hours for the chosen day option are built before the hour search, then minutes for
            // the preset hour.
            setHour(index);
            List<String> hours = pickerTwo.getData();
            for (int i = 0; i < hours.size(); i++) {
                int hour = parseNumber(hours.get(i));
                if (currentValues[3] == hour) {
                    pickerTwo.setSelectedItemPosition(i);
                    break;
                }
            }
            populateMinutes(index, currentValues[3]);
            List<String> minutes = pickerThree.getData();
            for (int i = 0; i < minutes.size(); i++) {
                int minute = parseNumber(minutes.get(i));
                if (currentValues[4] == minute) {
                    pickerThree.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Both clicks are passed to Tracker first; confirm sends getTime's result, computed at click
     * time.
     */
    public void setWheelPickerClickListener(OnTimeSelectListener listener) {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onCancel();
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onSubmit(getTime());
            }
        });
    }

    public interface OnTimeSelectListener {
        void onCancel();

        void onSubmit(Long date);
    }
}
