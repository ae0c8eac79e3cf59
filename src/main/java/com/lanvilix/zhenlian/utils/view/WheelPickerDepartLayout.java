/*
 * Shows a three-level cascading wheel picker over a department tree and reports the chosen names
 * and id. setData copies the top level into firstItems, and bindPickers fills the first wheel.
 * setMonthData fills the second wheel from the chosen item's children, and setDayDate fills the
 * third from the chosen second-level item's children, so each reload of a level also resets the
 * levels below it to their first entry or to empty. On confirm, updateSelection reads the name and
 * id at each wheel's position into the shared fields, and the listener gets the space-joined names
 * and the deepest non-null id.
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
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

public class WheelPickerDepartLayout extends AutoLinearLayout {
    public static final int MODE_DATE = 0;
    public static final int MODE_TIME = 1;
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * The three lists hold what each wheel shows, and the selection listeners index into them by
     * wheel position, so each list must match the data last given to its wheel.
     */
    public List<DepartmentalBean> firstItems = new ArrayList();
    public List<DepartmentalBean.ChildrenBeanX> secondItems = new ArrayList();
    public List<DepartmentalBean.ChildrenBeanX.ChildrenBean> thirdItems = new ArrayList();
    private WheelPicker pickerOne;
    private WheelPicker pickerTwo;
    private WheelPicker pickerThree;
    private TextView cancelView;
    private TextView titleView;
    private TextView confirmView;
    private int mode;
    private int step;
    private Context context;
    private String firstName;
    private String secondName;
    private String thirdName;
    /**
     * Id of the selected item at each level, null where that level has no choice; the confirm
     * handler may overwrite thirdId with a shallower level's id.
     */
    private Integer firstId;
    private Integer secondId;
    private Integer thirdId;

    public WheelPickerDepartLayout(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * An empty firstItems leaves the lower wheels empty; otherwise the initial cascade reads
     * firstItems at the current position.
     */
    private void bindPickers() {
        pickerOne.setData(firstItems);
        // Starts on the first department each time the wheels are bound, so a refresh drops the
        // earlier choice.
        pickerOne.setSelectedItemPosition(0);
        pickerOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position can index firstItems directly because firstItems is the list given to
                // pickerOne above.
                DepartmentalBean firstBean = firstItems.get(position);
                setMonthData(firstBean.getChildren());
            }
        });

        if (firstItems.isEmpty()) {
            setMonthData(null);
        } else {
            DepartmentalBean firstBean = firstItems.get(pickerOne.getCurrentItemPosition());
            setMonthData(firstBean.getChildren());
        }

        // Selecting a second-level item reloads only the third wheel.
        pickerTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                DepartmentalBean.ChildrenBeanX selectedBean = secondItems.get(position);
                setDayDate(selectedBean.getChildren());
            }
        });
    }

    /**
     * Joins the three names with single spaces; a level with no choice adds an empty name, so a
     * lone first-level name A gives A followed by two spaces.
     */
    private String getArea() {
        updateSelection();
        return firstName + " " + secondName + " " + thirdName;
    }

    /**
     * Styled attributes come from the WheelPickerLayout styleable. Without attrs only the
     * inflated layout's defaults apply.
     */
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
        // mode and step stay 0 unless the attributes set them.
        if (attrs != null && typedArray != null) {
            mode = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_visible_mode, 0);
            step = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_item_step, 0);
            // getDimensionPixelOffset returns pixels, so the size is set in raw pixels.
            int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, context.getResources().getDisplayMetrics());
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancel_size, defaultTextSize));
            cancelView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancel_color, CommonUtils.getColorById(context, R.color.default_hint_color)));
            String cancel = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancel_text);
            // Only non-empty attribute text replaces the inflated layout's text; the title and
            // confirm labels follow the same rule.
            if (!TextUtils.isEmpty(cancel)) {
                cancelView.setText(cancel);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_title_size, defaultTextSize));
            titleView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_title_color, CommonUtils.getColorById(context, R.color.default_title_color)));
            String title = typedArray.getString(R.styleable.WheelPickerLayout_wpl_title_text);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirm_size, defaultTextSize));
            confirmView.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_confirm_color, CommonUtils.getColorById(context, R.color.default_submit_blue_color)));
            String submit = typedArray.getString(R.styleable.WheelPickerLayout_wpl_confirm_text);
            if (!TextUtils.isEmpty(submit)) {
                confirmView.setText(submit);
            }
            typedArray.recycle();
        }
    }

    /**
     * Null or empty input leaves thirdItems empty and sets position -1, which updateSelection
     * treats as no third-level choice.
     */
    private void setDayDate(final List<DepartmentalBean.ChildrenBeanX.ChildrenBean> items) {
        thirdItems.clear();
        if (items != null && items.size() > 0) {
            thirdItems.addAll(items);
            pickerThree.setSelectedItemPosition(0);
        } else {
            pickerThree.setSelectedItemPosition(-1);
        }
        pickerThree.setData(thirdItems);
    }

    /**
     * For each wheel, a non-negative position over a non-empty list yields that item's name and
     * id; otherwise the name becomes an empty string and the id null. It must run before these
     * fields are read, as getArea does.
     */
    private void updateSelection() {

        if (pickerOne.getCurrentItemPosition() >= 0 && firstItems.size() > 0) {
            firstName = firstItems.get(pickerOne.getCurrentItemPosition()).getDptPositionsName();
            firstId = firstItems.get(pickerOne.getCurrentItemPosition()).getId();
        } else {
            firstName = "";
            firstId = null;
        }
        if (pickerTwo.getCurrentItemPosition() >= 0 && secondItems.size() > 0) {
            secondName = secondItems.get(pickerTwo.getCurrentItemPosition()).getDptPositionsName();
            secondId = secondItems.get(pickerTwo.getCurrentItemPosition()).getId();
        } else {
            secondName = "";
            secondId = null;
        }
        if (pickerThree.getCurrentItemPosition() >= 0 && thirdItems.size() > 0) {
            thirdName = thirdItems.get(pickerThree.getCurrentItemPosition()).getDptPositionsName();
            thirdId = thirdItems.get(pickerThree.getCurrentItemPosition()).getId();
        } else {
            thirdName = "";
            thirdId = null;
        }
    }

    /**
     * Rebinds all wheels from the current firstItems, resetting each to its first entry.
     */
    public void refresh() {
        bindPickers();
    }

    /**
     * Replaces the top level with the elements of data, which must not be null because addAll
     * throws on null, then rebinds all three wheels.
     */
    public void setData(List<DepartmentalBean> data) {
        firstItems.clear();
        firstItems.addAll(data);
        bindPickers();
    }

    /**
     * A non-empty list selects its first item and loads that item's children into the third wheel;
     * null or empty input clears both lower levels.
     */
    public void setMonthData(final List<DepartmentalBean.ChildrenBeanX> items) {
        secondItems.clear();
        if (items != null && items.size() > 0) {
            secondItems.addAll(items);
            pickerTwo.setSelectedItemPosition(0);
            setDayDate(secondItems.get(pickerTwo.getCurrentItemPosition()).getChildren());
        } else {
            pickerTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        pickerTwo.setData(secondItems);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Both handlers pass the click to Tracker before calling the listener; calling this again
     * replaces both handlers.
     */
    public void setWheelPickerClickListener(OnDepartSelectListener listener) {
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
                String area = getArea();
                // fall back to the deepest level that has a selection
                if (thirdId == null) {
                    if (secondId == null) {
                        thirdId = firstId;
                    } else {
                        thirdId = secondId;
                    }
                }
                // For example, a first-level id 3 and a second-level id 7 with no third-level
                // choice report 7; with no choice at any level the id is null.
                listener.onSelect(area, thirdId);

            }
        });
    }

    /**
     * onSelect receives the text from getArea and the deepest selected id, which may be null.
     */
    public interface OnDepartSelectListener {
        void onCancel();

        void onSelect(String area, Integer id);
    }

}
