/*
 * Shows a three-level region picker built from AreaBean trees: provinces in the first wheel, their
 * ChildrenBeanX cities in the second, and each city's ChildrenBean districts in the third. setData
 * copies the provinces, and initPickers selects the first one, which cascades through setMonthData
 * and setDayDate so each lower wheel starts at its first child. Scrolling the first or second
 * wheel rebuilds the wheels below it. On confirm, updateSelection reads the label and getValue of
 * the item at each wheel's current position, and the listener gets the space-joined labels and the
 * three values.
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
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * 此类用于封装选择地区逻辑
 */
public class WheelPickerAreaLayout extends AutoLinearLayout {

    /**
     * Header views from wheel_picker_layout; initView can override their size, colour and text
     * from the WheelPickerLayout style attributes.
     */
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;

    /**
     * All three wheels stay visible; when a level has no items its wheel is emptied and set to -1
     * instead of hidden.
     */
    private WheelPicker wheelOne;
    private WheelPicker wheelTwo;
    private WheelPicker wheelThree;

    private int visibleCount;
    private int itemOffset;

    /**
     * Labels of the chosen items, recomputed by updateSelection each time getArea runs; "" marks a
     * level with nothing chosen.
     */
    private String selectedProvince;// 选择(省)
    private String selectedCity;// 选择(市)
    private String selectedDistrict;// 选择(县/地级市)
    /**
     * Results of getValue on the chosen beans, not wheel positions; null for a level whose list is
     * empty or whose wheel reports a negative position.
     */
    private Integer provinceValue;
    private Integer cityValue;
    private Integer districtValue;
    // 省级数据
    public List provinceList = new ArrayList<>();
    // 市级数据源
    public List cityList = new ArrayList<>();
    // 县级数据源
    public List districtList = new ArrayList<>();

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALTERNATE = 1;
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private Context context;

    /**
     * provinceList must hold at least one AreaBean, because the item at the current position is
     * read right after position 0 is selected. Each call installs new listeners on the first two
     * wheels, replacing the earlier ones.
     */
    private void initPickers() {
        wheelOne.setData(provinceList);
        wheelOne.setSelectedItemPosition(0);
        wheelOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // position indexes provinceList, the list given to the wheel, so every element
                // must be an AreaBean.
                AreaBean areaBean = (AreaBean) provinceList.get(position);
                setMonthData(areaBean.getChildren());
            }
        });

        // Fills the city and district wheels for the province selected at start; without this the
        // lower wheels would stay empty until the user scrolls.
        setMonthData(((AreaBean) provinceList.get(wheelOne.getCurrentItemPosition())).getChildren());

        wheelTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // cityList holds the ChildrenBeanX items copied in setMonthData, so this cast
                // matches what that method stores.
                AreaBean.ChildrenBeanX areaSeBean = (AreaBean.ChildrenBeanX) cityList.get(position);
                applyDayDate(WheelPickerAreaLayout.this, areaSeBean.getChildren());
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
    public WheelPickerAreaLayout(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Refreshes the selection, then joins the three labels with single spaces. Empty levels keep
     * their separator: "Zhejiang", "Hangzhou", "Xihu" give "Zhejiang Hangzhou Xihu", and a city
     * with no districts gives "Zhejiang Hangzhou " with a trailing space.
     */
    private String getArea() {
        updateSelection();
        return selectedProvince + " " + selectedCity + " " + selectedDistrict;
    }

    /**
     * Static entry point used by the city wheel's listener; it forwards to setDayDate on the given
     * layout.
     */
    public static void applyDayDate(WheelPickerAreaLayout layout, List dayData) {
        layout.setDayDate(dayData);
    }
    /**
     * Refills districtList in place and hands it to the third wheel; position 0 when there are
     * districts, -1 when the list is null or empty, so updateSelection then reports "" and a null
     * districtValue.
     */
    private void setDayDate(List<AreaBean.ChildrenBeanX.ChildrenBean> areaSeBeans) {
        districtList.clear();
        if (areaSeBeans != null && areaSeBeans.size() > 0) {
            districtList.addAll(areaSeBeans);
            wheelThree.setSelectedItemPosition(0);
        } else {
            wheelThree.setSelectedItemPosition(-1);
        }
        wheelThree.setData(districtList);
    }

    /**
     * Each level is read on its own from its wheel's current position, which must be below that
     * list's size; the cast at each level must match the type stored by setData, setMonthData or
     * setDayDate.
     */
    private void updateSelection() {
        if (wheelOne.getCurrentItemPosition() >= 0 && provinceList.size() > 0) {
            selectedProvince = ((AreaBean) provinceList.get(wheelOne.getCurrentItemPosition())).getLabel();
            provinceValue = ((AreaBean) provinceList.get(wheelOne.getCurrentItemPosition())).getValue();
        } else {
            selectedProvince = "";
            provinceValue = null;
        }

        if (wheelTwo.getCurrentItemPosition() >= 0 && cityList.size() > 0) {
            selectedCity = ((AreaBean.ChildrenBeanX) cityList.get(wheelTwo.getCurrentItemPosition())).getLabel();
            cityValue = ((AreaBean.ChildrenBeanX) cityList.get(wheelTwo.getCurrentItemPosition())).getValue();
        } else {
            selectedCity = "";
            cityValue = null;
        }

        if (wheelThree.getCurrentItemPosition() >= 0 && districtList.size() > 0) {
            selectedDistrict = ((AreaBean.ChildrenBeanX.ChildrenBean) districtList.get(wheelThree.getCurrentItemPosition())).getLabel();
            districtValue = ((AreaBean.ChildrenBeanX.ChildrenBean) districtList.get(wheelThree.getCurrentItemPosition())).getValue();
        } else {
            selectedDistrict = "";
            districtValue = null;
        }
    }

    /**
     * Rebuilds the wheels from the current provinceList, for callers that changed that public list
     * directly.
     */
    public void refresh() {
        initPickers();
    }

    /**
     * Copies the given items into the layout's own list, so later changes to the caller's list are
     * not seen until setData runs again; a null argument makes addAll throw.
     */
    public void setData(List provinceList) {
        this.provinceList.clear();
        this.provinceList.addAll(provinceList);
        initPickers();
    }

    /**
     * The static value getters read fields that only updateSelection sets, so getAreaText has to
     * run before them for current values; before the first run they return null.
     */
    public static Integer getProvinceValue(WheelPickerAreaLayout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.provinceValue;
    }

    public static String getAreaText(WheelPickerAreaLayout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.getArea();
    }

    public static Integer getCityValue(WheelPickerAreaLayout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.cityValue;
    }

    public static Integer getDistrictValue(WheelPickerAreaLayout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.districtValue;
    }

    /**
     * Clears and refills cityList, selects 0 or -1 when empty, and cascades into setDayDate so the
     * district wheel always matches the selected city. A null or empty argument empties both lower
     * levels.
     */
    public void setMonthData(List<AreaBean.ChildrenBeanX> areaSeBeans) {
        cityList.clear();
        if (areaSeBeans != null && areaSeBeans.size() > 0) {
            cityList.addAll(areaSeBeans);
            wheelTwo.setSelectedItemPosition(0);
            // The first city's children feed the third wheel, so choosing a province resets both
            // lower wheels to their first items.
            setDayDate(((AreaBean.ChildrenBeanX) cityList.get(wheelTwo.getCurrentItemPosition())).getChildren());
        } else {
            wheelTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        wheelTwo.setData(cityList);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Callback for the header buttons; onConfirm gets the joined labels, then the province, city
     * and district values, each null where that level had nothing chosen.
     */
    public interface OnAreaPickerListener {
        void onCancel();
        void onConfirm(String date, Integer provinceValue, Integer cityValue, Integer districtValue);
    }

    /**
     * Each call replaces both click listeners, so only the latest listener gets events; the
     * listener is used without a null check.
     */
    public void setWheelPickerClickListener(final OnAreaPickerListener listener) {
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
                // Building the text runs updateSelection first, and the value getters on the next
                // line depend on that.
                String areaText = WheelPickerAreaLayout.getAreaText(WheelPickerAreaLayout.this);
                listener.onConfirm(areaText, WheelPickerAreaLayout.getProvinceValue(WheelPickerAreaLayout.this), WheelPickerAreaLayout.getCityValue(WheelPickerAreaLayout.this), WheelPickerAreaLayout.getDistrictValue(WheelPickerAreaLayout.this));
            }
        });
    }

}
