/*
 * Shows a two-level region picker: a province wheel and a city wheel built from
 * RetailShopAreaResultBean trees, with cancel, title and confirm text above them and the third
 * wheel hidden. setData copies the provinces and calls initPickers, which fills the first wheel,
 * selects its first item and loads that item's getAreaTreeList into the city wheel through
 * setMonthData. Scrolling the province wheel reloads the city wheel the same way. On confirm,
 * updateSelection reads both wheels' current positions into the selected names and indexes, and
 * the listener gets the slash-joined names plus the province, city and district positions.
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
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * 此类用于封装选择地区逻辑
 */
public class WheelPickerArea2Layout extends AutoLinearLayout {

    /**
     * Header views from wheel_picker_layout; initView can override their size, colour and text
     * from the WheelPickerLayout style attributes.
     */
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvConfirm;

    /**
     * Each wheel shows the list passed to its setData; cityList is cleared and refilled in place
     * and handed to wheelTwo again, so the wheel keeps pointing at the same list object.
     */
    private WheelPicker wheelOne;
    private WheelPicker wheelTwo;
    private WheelPicker wheelThree;

    private int visibleCount;
    private int itemOffset;

    /**
     * Names of the chosen items, recomputed by updateSelection each time getArea runs; an empty
     * string marks a level with nothing chosen.
     */
    private String selectedProvince;// 选择(省)
    private String selectedCity;// 选择(市)
    private String selectedDistrict;// 选择(县/地级市)
    /**
     * Wheel positions of the chosen items, not ids taken from the beans; null when that level's
     * list is empty or its wheel reports a negative position. Only updateSelection sets them.
     */
    private Integer provinceIndex;
    private Integer cityIndex;
    private Integer districtIndex;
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
     * provinceList must hold at least one RetailShopAreaResultBean, because the item at the
     * current position is read right after position 0 is selected. Each call installs new item
     * listeners on both wheels, replacing the earlier ones.
     */
    private void initPickers() {
        wheelOne.setData(provinceList);
        wheelOne.setSelectedItemPosition(0);
        wheelOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // position indexes provinceList, the same list given to the wheel, so the cast
                // relies on every element being a RetailShopAreaResultBean.
                RetailShopAreaResultBean shopAreaResultBean = (RetailShopAreaResultBean) provinceList.get(position);
                setMonthData(shopAreaResultBean.getAreaTreeList());
            }
        });

        // Fills the city wheel for the province selected at start; without this the second wheel
        // would stay empty until the user scrolls the first.
        setMonthData(((RetailShopAreaResultBean) provinceList.get(wheelOne.getCurrentItemPosition())).getAreaTreeList());

        wheelTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // Forwards the chosen city's children to setDayDate, which changes no wheel, so
                // scrolling the city wheel alters only that wheel's own position.
                RetailShopAreaResultBean areaSeBean = (RetailShopAreaResultBean) cityList.get(position);
                applyDayDate(WheelPickerArea2Layout.this, areaSeBean.getAreaTreeList());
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
        // Hiding the third wheel limits what the user sees to province and city.
        wheelThree.setVisibility(GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);

        // Style values are read only when attributes were given; the text views otherwise keep
        // what the layout sets.
        if (attrs != null && typedArray != null) {
            visibleCount = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_visible_mode, 0);
            itemOffset = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_item_step, 0);

            // The pixel value is passed to setTextSize in raw pixels, so 24 px from the style stays
            // a 24 px text size; without one the size stays 24 sp.
            int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancel_size, defaultTextSize));
            // When the attribute is absent the colour falls back to the app's default hint colour;
            // the title and confirm views fall back to the title and submit colours the same way.
            tvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancel_color, CommonUtils.getColorById(context, R.color.default_hint_color)));
            String cancelText = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancel_text);
            // A missing or empty text attribute keeps the layout's text instead of clearing it.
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
     * skipped, so the layout's own sizes, colours and texts remain.
     */
    public WheelPickerArea2Layout(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    /**
     * Used when inflating from XML; passing attrs on lets the WheelPickerLayout values apply.
     */
    public WheelPickerArea2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Refreshes the selection first, then joins the names with a slash and drops the city when it
     * is empty. Example: province "Zhejiang" with city "Hangzhou" gives "Zhejiang/Hangzhou"; a
     * province with no cities gives just "Zhejiang".
     */
    private String getArea() {
        updateSelection();
        String area = selectedProvince;
        if (!TextUtils.isEmpty(selectedCity)) area += ("/" + selectedCity);
        return area;
    }

    /**
     * Static entry point used by the city wheel's listener; it forwards to setDayDate on the given
     * layout.
     */
    public static void applyDayDate(WheelPickerArea2Layout layout, List dayData) {
        layout.setDayDate(dayData);
    }

    // 只显示两级，第三级不填充数据
    private void setDayDate(List<RetailShopAreaResultBean> areaSeBeans) {
    }

    /**
     * Each level is read on its own: a name and position are taken only when the wheel reports a
     * position of zero or more and its list is non-empty, otherwise the name becomes "" and the
     * index null. The position indexes the list directly, so it must be below the list size.
     */
    private void updateSelection() {
        if (wheelOne.getCurrentItemPosition() >= 0 && provinceList.size() > 0) {//省
            selectedProvince = ((RetailShopAreaResultBean) provinceList.get(wheelOne.getCurrentItemPosition())).getName();
            provinceIndex = wheelOne.getCurrentItemPosition();
        } else {
            selectedProvince = "";
            provinceIndex = null;
        }

        if (wheelTwo.getCurrentItemPosition() >= 0 && cityList.size() > 0) {//市
            selectedCity = ((RetailShopAreaResultBean) cityList.get(wheelTwo.getCurrentItemPosition())).getName();
            cityIndex = wheelTwo.getCurrentItemPosition();
        } else {
            selectedCity = "";
            cityIndex = null;
        }

        // No method of this class adds to districtList, so while it stays empty this branch yields
        // "" and a null districtIndex.
        if (wheelThree.getCurrentItemPosition() >= 0 && districtList.size() > 0) {//区
            selectedDistrict = ((RetailShopAreaResultBean) districtList.get(wheelThree.getCurrentItemPosition())).getName();
            districtIndex = wheelThree.getCurrentItemPosition();
        } else {
            selectedDistrict = "";
            districtIndex = null;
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
     * These static getters read fields that only updateSelection sets, so getAreaText has to run
     * before the index getters for them to be current; before the first run they return null.
     */
    public static String getAreaText(WheelPickerArea2Layout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.getArea();
    }
    public static Integer getProvinceIndex(WheelPickerArea2Layout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.provinceIndex;
    }
    public static Integer getCityIndex(WheelPickerArea2Layout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.cityIndex;
    }
    public static Integer getDistrictIndex(WheelPickerArea2Layout wheelPickerAreaLayout) {
        return wheelPickerAreaLayout.districtIndex;
    }


    /**
     * Replaces the city items in place and selects position 0, or -1 when there are none, before
     * passing the list to the wheel. A null or empty argument leaves cityList empty, so
     * updateSelection then reports no city.
     */
    public void setMonthData(List<RetailShopAreaResultBean> areaSeBeans) {
        cityList.clear();
        if (areaSeBeans != null && areaSeBeans.size() > 0) {
            cityList.addAll(areaSeBeans);
            wheelTwo.setSelectedItemPosition(0);
            // Reads the city at the wheel's current position right after selecting 0 and passes
            // its children to the third level.
            setDayDate(((RetailShopAreaResultBean) cityList.get(wheelTwo.getCurrentItemPosition())).getAreaTreeList());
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
     * Callback for the header buttons; onConfirm gets the joined name text, then the province,
     * city and district wheel positions, each null where that level had nothing chosen.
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
                // Building the text runs updateSelection first, and the index getters on the next
                // line depend on that.
                String areaText = WheelPickerArea2Layout.getAreaText(WheelPickerArea2Layout.this);
                listener.onConfirm(areaText, WheelPickerArea2Layout.getProvinceIndex(WheelPickerArea2Layout.this), WheelPickerArea2Layout.getCityIndex(WheelPickerArea2Layout.this), WheelPickerArea2Layout.getDistrictIndex(WheelPickerArea2Layout.this));
            }
        });
    }

}
