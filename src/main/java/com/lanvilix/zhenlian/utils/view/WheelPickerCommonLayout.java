/*
 * Shows a generic picker of up to three linked levels built from CommonWheelPickerBean items,
 * where each item's getChildList feeds the next wheel. setData copies the first level, and
 * initPickers selects its first item, or its last when showEnd is set, then cascades through
 * setMonthData and setDayDate. A lower wheel is shown only while it has items, and scrolling a
 * wheel rebuilds the ones below it. On confirm, the listener gets the chosen names joined by
 * hyphens and the three wheel positions, each null where that level is empty.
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
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * 此类用于封装一般滚轮选择
 */
public class WheelPickerCommonLayout extends AutoLinearLayout {

    /**
     * Header views from wheel_picker_layout; initView can override their size, colour and text
     * from the WheelPickerLayout style attributes.
     */
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;

    /**
     * wheelTwo and wheelThree start hidden; setMonthData and setDayDate show them only when they
     * receive items, so the number of visible wheels follows the depth of the data.
     */
    private WheelPicker wheelOne;
    private WheelPicker wheelTwo;
    private WheelPicker wheelThree;

    private int visibleCount;
    private int itemOffset;

    // 为true时默认选中末项
    private boolean showEnd = false;

    /**
     * Names of the chosen items, recomputed by updateSelection each time getArea runs; "" marks a
     * level with nothing chosen.
     */
    private String selectedFirst;// 选择第一级
    private String selectedSecond;// 选择第二级
    private String selectedThird;// 选择第三级
    /**
     * Wheel positions of the chosen items, not values from the beans; null for a level whose list
     * is empty or whose wheel reports a negative position.
     */
    private Integer firstValue;
    private Integer secondValue;
    private Integer thirdValue;
    // 第一级数据
    public List firstList = new ArrayList<>();
    // 第二级数据源
    public List secondList = new ArrayList<>();
    // 第三级数据源
    public List thirdList = new ArrayList<>();

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALTERNATE = 1;
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private Context context;

    /**
     * Builds the wheels from firstList. With showEnd, each level starts on its last item,
     * otherwise on its first. An empty firstList leaves the lower wheels empty and hidden.
     */
    private void initPickers() {
        wheelOne.setData(firstList);
        if (showEnd) {
            // Picks the last index, so a first level of 4 items starts at position 3.
            wheelOne.setSelectedItemPosition(firstList.size() - 1);
        } else {
            wheelOne.setSelectedItemPosition(0);
        }
        wheelOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // position indexes firstList, the list given to the wheel, so every element must
                // be a CommonWheelPickerBean.
                CommonWheelPickerBean wheelPickerBean = (CommonWheelPickerBean) firstList.get(position);
                applyMonthData(WheelPickerCommonLayout.this, wheelPickerBean.getChildList());
            }
        });

        // The emptiness check keeps get from running on an empty list; otherwise the position read
        // back from the wheel decides whose children fill the second level.
        setMonthData(firstList.isEmpty() ? null : ((CommonWheelPickerBean) firstList.get(wheelOne.getCurrentItemPosition())).getChildList());

        wheelTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                CommonWheelPickerBean wheelPickerBean = (CommonWheelPickerBean) secondList.get(position);
                // applyDayData refills only the third wheel and leaves the first two unchanged.
                applyDayData(WheelPickerCommonLayout.this, wheelPickerBean.getChildList());
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        wheelOne = (WheelPicker) findViewById(R.id.wp_one);
        wheelTwo = (WheelPicker) findViewById(R.id.wp_two);
        wheelThree = (WheelPicker) findViewById(R.id.wp_three);
        wheelTwo.setVisibility(View.GONE);
        wheelThree.setVisibility(View.GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);

        // Style values are applied only when attributes were given; otherwise the header views
        // keep the layout's sizes, colours and texts.
        if (attrs != null && typedArray != null) {
            visibleCount = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_visible_mode, 0);
            itemOffset = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_item_step, 0);

            // Default size of 24 sp turned into pixels, because setTextSize below takes pixel
            // units; a size from the style is used as given in pixels.
            int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancel_size, defaultTextSize));
            tvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancel_color, CommonUtils.getColorById(context, R.color.default_hint_color)));
            String cancelText = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancel_text);
            if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);

            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_title_size, defaultTextSize));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_title_color, CommonUtils.getColorById(context, R.color.default_title_color)));
            String titleText = typedArray.getString(R.styleable.WheelPickerLayout_wpl_title_text);
            if (!TextUtils.isEmpty(titleText)) tvTitle.setText(titleText);

            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirm_size, defaultTextSize));
            tvConfirm.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_confirm_color, CommonUtils.getColorById(context, R.color.default_submit_blue_color)));
            String confirmText = typedArray.getString(R.styleable.WheelPickerLayout_wpl_confirm_text);
            if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);

            // Returns the TypedArray to the system for reuse; it has to come after the last read
            // from it.
            typedArray.recycle();
        }
    }

    /**
     * Used when the view is built in code: with no attributes the style block in initView is
     * skipped.
     */
    public WheelPickerCommonLayout(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Refreshes the selection, then adds the second and third names only when they are non-empty,
     * each after a hyphen. Example: "A", "B", "C" give "A-B-C"; an item with no third level gives
     * "A-B"; a single level gives "A".
     */
    private String getArea() {
        updateSelection();
        String title = selectedFirst;
        if (!TextUtils.isEmpty(selectedSecond)) title += ("-" + selectedSecond);
        if (!TextUtils.isEmpty(selectedThird)) title += ("-" + selectedThird);
        return title;
    }

    /**
     * Static forwarders used by the wheel listeners to reach the private setters on the given
     * layout.
     */
    public static void applyMonthData(WheelPickerCommonLayout layout, List areaSeBeans) {
        layout.setMonthData(areaSeBeans);
    }

    public static void applyDayData(WheelPickerCommonLayout layout, List dayData) {
        layout.setDayDate(dayData);
    }
    /**
     * The third wheel always starts at position 0, whatever showEnd says. With no items it is
     * hidden and set to -1, so updateSelection reports "" and a null thirdValue.
     */
    private void setDayDate(List<CommonWheelPickerBean> areaSeBeans) {
        thirdList.clear();
        if (areaSeBeans != null && areaSeBeans.size() > 0) {
            thirdList.addAll(areaSeBeans);
            wheelThree.setSelectedItemPosition(0);
            wheelThree.setVisibility(VISIBLE);
        } else {
            wheelThree.setVisibility(GONE);
            wheelThree.setSelectedItemPosition(-1);
        }
        wheelThree.setData(thirdList);
    }

    /**
     * Each level is read on its own from its wheel's current position, which must be below that
     * list's size; a hidden level has an empty list and so gives "" and null.
     */
    private void updateSelection() {
        if (wheelOne.getCurrentItemPosition() >= 0 && firstList.size() > 0) {
            selectedFirst = ((CommonWheelPickerBean) firstList.get(wheelOne.getCurrentItemPosition())).getName();
            firstValue = wheelOne.getCurrentItemPosition();
        } else {
            selectedFirst = "";
            firstValue = null;
        }

        if (wheelTwo.getCurrentItemPosition() >= 0 && secondList.size() > 0) {
            selectedSecond = ((CommonWheelPickerBean) secondList.get(wheelTwo.getCurrentItemPosition())).getName();
            secondValue = wheelTwo.getCurrentItemPosition();
        } else {
            selectedSecond = "";
            secondValue = null;
        }

        if (wheelThree.getCurrentItemPosition() >= 0 && thirdList.size() > 0) {
            selectedThird = ((CommonWheelPickerBean) thirdList.get(wheelThree.getCurrentItemPosition())).getName();
            thirdValue = wheelThree.getCurrentItemPosition();
        } else {
            selectedThird = "";
            thirdValue = null;
        }
    }

    /**
     * Returns the live list, not a copy: changes made to it reach the wheels after refresh().
     */
    public List getData() {
        return firstList;
    }

    /**
     * Rebuilds all wheels from the current firstList, applying the current showEnd setting.
     */
    public void refresh() {
        initPickers();
    }

    /**
     * Copies the given items into the layout's own list, so later changes to the caller's list are
     * not seen until setData runs again; a null argument makes addAll throw.
     */
    public void setData(List firstList) {
        this.firstList.clear();
        this.firstList.addAll(firstList);
        initPickers();
    }

    /**
     * The static getters read fields that only updateSelection sets, so getAreaText has to run
     * before them for current values; before the first run they return null.
     */
    public static Integer getFirstValue(WheelPickerCommonLayout wheelPickerCommonLayout) {
        return wheelPickerCommonLayout.firstValue;
    }

    public static String getAreaText(WheelPickerCommonLayout wheelPickerCommonLayout) {
        return wheelPickerCommonLayout.getArea();
    }

    public static Integer getSecondValue(WheelPickerCommonLayout wheelPickerCommonLayout) {
        return wheelPickerCommonLayout.secondValue;
    }

    public static Integer getThirdValue(WheelPickerCommonLayout wheelPickerCommonLayout) {
        return wheelPickerCommonLayout.thirdValue;
    }


    /**
     * The second wheel is shown and refilled only when the list has items; otherwise it is hidden,
     * set to -1 and the third level is cleared as well. Example with showEnd and 3 children:
     * position 2 is selected and that item's children go to the third wheel.
     */
    private void setMonthData(List<CommonWheelPickerBean> areaSeBeans) {
        secondList.clear();
        if (areaSeBeans != null && areaSeBeans.size() > 0) {
            wheelTwo.setVisibility(VISIBLE);
            secondList.addAll(areaSeBeans);
            if (showEnd) {
                wheelTwo.setSelectedItemPosition(secondList.size() - 1);
            } else {
                wheelTwo.setSelectedItemPosition(0);
            }
            setDayDate(((CommonWheelPickerBean) secondList.get(wheelTwo.getCurrentItemPosition())).getChildList());
        } else {
            wheelTwo.setVisibility(GONE);
            wheelTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        // The data is handed over after the selection and the third-level cascade, reusing the
        // same secondList object each time.
        wheelTwo.setData(secondList);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Calling this after setData moves the first wheel and rebuilds the lower wheels from the
     * children of the new selection.
     */
    public void setFirstItemSelectedPosition(int index) {
        wheelOne.setSelectedItemPosition(index);
        // Skips the cascade when there is no data, so the lower wheels keep their current state.
        if (!firstList.isEmpty()) {
            setMonthData(((CommonWheelPickerBean) firstList.get(wheelOne.getCurrentItemPosition())).getChildList());
        }
    }

    /**
     * Read only when initPickers or setMonthData run, so it has to be set before setData or
     * refresh to change the starting positions.
     */
    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    /**
     * Callback for the header buttons; onConfirm gets the hyphen-joined names, then the three
     * wheel positions, each null where that level had nothing chosen.
     */
    public interface OnCommonPickerListener {
        void onCancel();
        void onConfirm(String date, Integer firstValue, Integer secondValue, Integer thirdValue);
    }

    /**
     * Each call replaces both click listeners, so only the latest listener gets events; the
     * listener is used without a null check.
     */
    public void setWheelPickerClickListener(final OnCommonPickerListener listener) {
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                listener.onCancel();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Building the text runs updateSelection first, and the position getters on the
                // next line depend on that.
                String text = WheelPickerCommonLayout.getAreaText(WheelPickerCommonLayout.this);
                listener.onConfirm(text, WheelPickerCommonLayout.getFirstValue(WheelPickerCommonLayout.this), WheelPickerCommonLayout.getSecondValue(WheelPickerCommonLayout.this), WheelPickerCommonLayout.getThirdValue(WheelPickerCommonLayout.this));
            }
        });
    }

}
