/*
 * Form for adding or editing one course item. It loads the course services and lets the user pick
 * a course, then edits the start date, visit count, quantity, discounted unit price and an
 * optional nursing cycle. On save it posts the item as an event and closes. readArguments sets the
 * mode, and in mode 1 the passed item fills the form; otherwise a picker selection creates a fresh
 * packageDetail. All handlers write into packageDetail, and the total shown is its price times the
 * quantity, rounded to two decimals.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.zhenlian.module.working.bean.CourseServiceResultBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;

import base.BaseFragment;
import http.HttpCallback;

import app.popup.TypeSelectPopup2;

import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddProFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    public TextView tv_name;

    /**
     * Shows the original price from packageDetail, which the form writes but never reads back.
     */
    @BindView(R.id.et_price)
    public TextView et_price;

    @BindView(R.id.tv_time)
    public TextView tv_time;

    /**
     * Quantity field, whose watcher recomputes the total on every edit.
     */
    @BindView(R.id.tv_num)
    public EditText tv_num;

    /**
     * Visit count field, read through readTimeCount.
     */
    @BindView(R.id.tv_time_num)
    public EditText tv_time_num;

    @BindView(R.id.tv_price_all)
    public TextView tv_price_all;

    /**
     * Discounted unit price, whose edits are written straight into packageDetail's price.
     */
    @BindView(R.id.et_price_sale)
    public EditText et_price_sale;

    /**
     * Nursing cycle input, used only when cb_care_cycle is ticked.
     */
    @BindView(R.id.et_cb_care_cycle)
    public EditText et_cb_care_cycle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_pro;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * 次数 默认1
     */
    public int timeCount = 1;

    /**
     * 数量 默认1
     */
    public int courseCount = 1;

    //操作模式
    public int mode = 0;

    public TypeSelectPopup2 typePicker; // 选择种类的弹框

    /**
     * Picker options, which are the course names minus those in existingCourses, rebuilt on each
     * successful load.
     */
    private List<TypeInfo> typeInfos = new ArrayList<>();

    /**
     * Full service list from the last non-empty load, which onSelect searches by name to build
     * packageDetail.
     */
    private List<CourseServiceResultBean.ListBean> courseList = new ArrayList<>();;

    /**
     * The item being edited; it stays null until a course is picked or mode 1 supplies one, which
     * is why the price handlers return early on null.
     */
    public CoursePackageDetailBean packageDetail;

    /**
     * Courses already in the package, passed in by the caller, whose names are kept out of the
     * picker.
     */
    public ArrayList<CoursePackageDetailBean> existingCourses = new ArrayList<>();

    /**
     * Created on the first use of the time picker and then reused, together with wheelPicker.
     */
    private BottomSheetDialog bottomSheet; // 时间选择弹框

    private WheelPickerLayout wheelPicker; // 时间选择器

    /**
     * When ticked, saveCourse requires a nonzero whole number in et_cb_care_cycle.
     */
    @BindView(R.id.cb_care_cycle)
    public CheckBox cb_care_cycle;



    @Override
    public void initData() {
        // Starts the course list request, whose asynchronous result refills the picker.
        loadCourseList();
    }




    @Override
    public void initView() {
        // The default start date is today, formatted from the current time in milliseconds passed
        // as a string.
        tv_time.setText(CommonUtils.formatDateFromString(System.currentTimeMillis()+""));
        initTypePicker();

        // Any change to the quantity recomputes the total, and refreshTotalPrice re-reads the
        // quantity itself.
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTotalPrice();
            }
        });

        et_price_sale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no course chosen there is no packageDetail to update, so typing a price has
                // no effect yet.
                if (null == packageDetail) {
                    return;
                }

                String str = s.toString();
                // An empty field counts as price 0, and unparsable text such as a lone "." also
                // becomes 0, so the total shows 0.0 instead of throwing.
                if ("".equals(str)) {
                    packageDetail.setPrice(0d);
                } else {
                    Double price;
                    try {
                        price = Double.valueOf(str);
                    } catch (NumberFormatException e) {
                        price = 0d;
                    }
                    packageDetail.setPrice(price);
                }
                refreshTotalPrice();
            }
        });
    }

    @Override
    public void readArguments() {
        // Reads the mode and the existing courses, and in mode 1 the item to edit.
        initArguments();

    }

    @OnClick({R.id.back, R.id.tv_time, R.id.tv_name, R.id.iv_add_time, R.id.iv_add, R.id.iv_jianshao, R.id.iv_jianshao_time, R.id.save})
    public void onViewClicked(View view) {
        // Every click bound in the annotation shares this handler and branches on the view id.
        switch (view.getId()){
            case R.id.back:
                activity.finish();
                break;
            case R.id.tv_time:
                // Type 1 selects the start-time title, and the allowed range starts at the current
                // moment.
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.tv_name:
                typePicker.setSelectedName(tv_name.getText().toString());
                typePicker.showPopupWindow();
                break;
            case R.id.save:
                saveCourse();
                break;
            case R.id.iv_add_time:// 次数 +

                // The count is re-read first so a hand-typed value is what gets incremented; for
                // example, typing 5 and tapping + shows 6.
                readTimeCount();
                timeCount += 1;
                tv_time_num.setText(timeCount+"");
                break;
            case R.id.iv_add:// 数量 +
                readCourseCount();
                courseCount += 1;
                tv_num.setText(courseCount+"");
                break;
            case R.id.iv_jianshao:// 数量 减 -
                readCourseCount();
                // The decrement stops at 1, and the field is rewritten even when unchanged, which
                // replaces unparsable text with the kept count.
                if (courseCount != 1) {
                    courseCount -= 1;
                }
                tv_num.setText(courseCount+"");
                break;
            case R.id.iv_jianshao_time:// 次数 减 -
                readTimeCount();
                if (timeCount != 1) {
                    timeCount -= 1;
                }
                tv_time_num.setText(timeCount+"");
                break;
        }
    }

    private void saveCourse() {
        // Checks run in the order name, start date, price and nursing cycle, and the first failure
        // shows a toast and returns before packageDetail is touched.
        if ("".equals(tv_name.getText().toString())) {
            ToastUtils.showShortTextToast(activity, "请选择疗程！");
            return;
        }

        String time = tv_time.getText().toString();
        if ("".equals(time)) {
            ToastUtils.showShortTextToast(activity, "请选择起始时间！");
            return;
        }

        // Only a day is picked, so a fixed time of day is appended, and a picked day becomes that
        // day followed by 01:01:01.
        time += " 01:01:01";
        String priceStr = et_price_sale.getText().toString();
        if ("".equals(priceStr)) {
            ToastUtils.showShortTextToast(activity, "请输入优惠后的单价！");
            return;
        }
        // A parse failure gives the same prompt as an empty field.
        double price;
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            ToastUtils.showShortTextToast(activity, "请输入优惠后的单价！");
            return;
        }

        // 次数 默认1
        readTimeCount();

        // 数量 默认1
        readCourseCount();

        // 校验合理的护理周期
        int nursingCycle = 0;
        // The cycle is checked only when the box is ticked, and empty, unparsable or 0 input
        // blocks saving; for example, "abc" parses to 0 and shows the prompt.
        if (cb_care_cycle.isChecked()) {
            String data = et_cb_care_cycle.getText().toString();
            try {
                nursingCycle = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                nursingCycle = 0;
            }
            if (nursingCycle == 0) {
                ToastUtils.showShortTextToast(activity, "请输入合理的护理周期！");
                return;
            }
        }

        // An unticked box or a zero leaves the course's own nursing cycle as it was rather than
        // clearing it.
        if (nursingCycle != 0) {
            packageDetail.setNursingCycle(nursingCycle);
        }
        packageDetail.setStartTime(time);
        packageDetail.setPrice(price);
        // timeCount and courseCount come from the two reads above, which fall back to 1 for empty
        // fields.
        packageDetail.setTotalCount(timeCount);
        packageDetail.setCourseCount(courseCount);

        // The item goes back through an event with code 685 that carries the item and the mode,
        // and then the screen closes.
        ToastUtils.showShortTextToast(activity, "保存成功！");
        // 发送保存的项目数据
        CommonUtils.postEvent(new EventCenter<>(685, packageDetail, mode));
        activity.finish();
    }

    public void initArguments() {
        Bundle arguments = getArguments();
        // A missing function key gives mode 0, and only mode 1 loads an item for editing.
        mode = arguments.getInt("function", 0);

        existingCourses = arguments.getParcelableArrayList("mCourseList");
        // A missing list becomes an empty one so the name filter in loadCourseList can loop over
        // it without checks.
        if (null == existingCourses) {
            existingCourses = new ArrayList<>();
        }

        if (mode == 1) {
            // Mode 1 uses the passed item as packageDetail, so saveCourse writes into and posts
            // that item, and fillForm shows its values.
            packageDetail = arguments.getParcelable("itemBean");
            tv_title.setText("编辑项目");
            fillForm();
        }
    }

    // 读取次数
    private void readTimeCount() {
        // Empty text resets to 1, while unparsable text keeps the previous count; for example,
        // 99999999999 exceeds int range and leaves timeCount unchanged.
        String timeNum = tv_time_num.getText().toString();
        if ("".equals(timeNum)) {
            this.timeCount = 1;
        } else {
            try {
                this.timeCount = Integer.parseInt(timeNum);
            } catch (NumberFormatException e) {
                // 无法解析时保留上一次的次数
            }
        }
    }

    // 读取数量
    private void readCourseCount() {
        // Same rules as readTimeCount: empty gives 1, and unparsable text keeps the last quantity.
        String countNum = tv_num.getText().toString();
        if ("".equals(countNum)) {
            this.courseCount = 1;
        } else {
            try {
                this.courseCount = Integer.parseInt(countNum);
            } catch (NumberFormatException e) {
                // 无法解析时保留上一次的数量
            }
        }
    }

    // 加载疗程名称下拉列表
    private void loadCourseList() {
        ApiClient.getInstance().listCourseServices(1, 999999, new BodyParameterCourseManagement(null, 1, null), new HttpCallback<CourseServiceResultBean>(activity) {
            @Override
            public void onHandleSuccess(CourseServiceResultBean bean) {

                typeInfos.clear();
                // A null or empty response still calls setData below with the cleared list, so
                // the picker shows nothing.
                if (null != bean && null != bean.getList() && bean.getList().size() > 0) {
                    // courseList is replaced only on a non-empty result, so an empty response
                    // keeps the previous list for onSelect lookups.
                    courseList = bean.getList();

                    for (CourseServiceResultBean.ListBean listBean : courseList) {
                        // 已经存在的项目 不显示
                        boolean needShow = true;
                        // Matching is by exact course name, so with existing [A] and services [A,
                        // B] the picker offers only B.
                        for (CoursePackageDetailBean coursePackageDetailBean : existingCourses) {
                            if (listBean.getCourseName().equals(coursePackageDetailBean.getCourseName())) {
                                needShow = false;
                                break;
                            }
                        }
                        if (needShow) {
                            typeInfos.add(new TypeInfo(listBean.getCourseName(), listBean.getId()));
                        }
                    }
                }

                typePicker.setData(typeInfos);
            }
        });

    }

    private void initTypePicker() {
        // Built once, and typeInfos stays the same list object that loadCourseList later clears
        // and refills.
        if (null == typePicker) {
            typePicker = new TypeSelectPopup2(activity);
            typePicker.setTitle("请选择理疗");
            typePicker.setData(typeInfos);
            typePicker.setListener(new TypeSelectPopup2.TypeSelectListener() {
                @Override
                public void onSelect(int position, TypeInfo typeInfo) {
                    // The picker reports only a name, so the full service is found again by name
                    // in courseList, and the first match wins.
                    for (CourseServiceResultBean.ListBean listBean : courseList) {
                        if (listBean.getCourseName().equals(typeInfo.getOptionName())) {
                            tv_name.setText(typeInfo.getOptionName());

                            // A fresh item replaces any earlier selection with an empty id, both
                            // prices set to the service price and the visit cycle as the default
                            // count.
                            packageDetail = new CoursePackageDetailBean();
                            packageDetail.setId("");
                            packageDetail.setCourseName(listBean.getCourseName());
                            packageDetail.setCoursePriceId(listBean.getId());
                            packageDetail.setDescs(listBean.getDescs());
                            packageDetail.setNursingCycle(listBean.getNursingCycle());
                            packageDetail.setTotalCount(listBean.getVisitCycle());
                            packageDetail.setOrgId(listBean.getOrgId());
                            packageDetail.setOriginalPrice(listBean.getPrice());
                            packageDetail.setPrice(listBean.getPrice());

                            // fillForm then shows these values and recomputes the total.
                            fillForm();
                            break;
                        }
                    }
                }
            });
        }
    }

    // 数量或优惠后单价改变时 总计也要相应的改变
    private void refreshTotalPrice() {
        // There is nothing to total until a course exists.
        if (null == packageDetail) {
            return;
        }
        readCourseCount();
        // For example, a price of 12.5 with quantity 3 gives 37.5, while 0.1 times 3 gives
        // 0.30000000000000004 before rounding to two places.
        double totalPrice = this.packageDetail.getPrice() * courseCount;
        totalPrice = CommonUtils.roundToScale(totalPrice, 2);// 小数点后2位
        tv_price_all.setText(totalPrice+"");
    }

    // 填充表单
    private void fillForm() {
        // Expects packageDetail to be set, and setting et_price_sale and tv_num fires their
        // watchers, which also refresh the total.
        tv_name.setText(packageDetail.getCourseName());
        et_price.setText(packageDetail.getOriginalPrice()+"");
        et_price_sale.setText(packageDetail.getPrice()+"");
        // A count of 0 is shown as 1, matching the counters' default.
        tv_time_num.setText((packageDetail.getTotalCount() == 0 ? 1 : packageDetail.getTotalCount())+"");
        tv_num.setText((packageDetail.getCourseCount() == 0 ? 1 : packageDetail.getCourseCount())+"");
        // A stored start time keeps only its first ten characters, so the 01:01:01 suffix added on
        // save is dropped, and an empty one falls back to today.
        String startTime = TextUtils.isEmpty(packageDetail.getStartTime()) ? CommonUtils.formatDateFromString(System.currentTimeMillis()+"") : packageDetail.getStartTime().substring(0, 10);
        tv_time.setText(startTime);

        // 填充护理周期
        if (packageDetail.getNursingCycle() > 0) {
            // A positive cycle ticks the box and shows the number; otherwise the box is cleared,
            // so saving keeps the stored cycle.
            cb_care_cycle.setChecked(true);
            et_cb_care_cycle.setText(packageDetail.getNursingCycle()+"");
        } else {
            cb_care_cycle.setChecked(false);
            et_cb_care_cycle.setText("");
        }

        refreshTotalPrice();// 刷新一次价格
    }

    private void showTimePicker(final int type, long startTime) {
        // 时间选择器
        if (null == bottomSheet) {
            bottomSheet = new BottomSheetDialog(activity);
            wheelPicker = new WheelPickerLayout(activity);

            String min = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");// 从此刻开始
            // 90 days is 7,776,000,000 ms, more than an int can hold, so the long literal 90l
            // keeps the product from overflowing.
            String max = CommonUtils.formatTime("yyyy-MM-dd HH:mm", startTime + (90l * 24 * 3600 * 1000)); // 90天之后的时间
            wheelPicker.initWithTime(min, max, min, 0);
            bottomSheet.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(new WheelPickerLayout.OnTimeSelectListener() {
                @Override
                public void onCancel() {
                    bottomSheet.dismiss();
                }

                @Override
                public void onSubmit(Long value) {
                    tv_time.setText(CommonUtils.formatDateFromString(value+""));
                    bottomSheet.dismiss();
                }
            });
        } else {
            wheelPicker.refresh();
        }
        // Type 1 shows the start-time title, and any other value shows the end-time title.
        wheelPicker.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", startTime));

        bottomSheet.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
