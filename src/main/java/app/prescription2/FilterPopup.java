/*
 * Shows a slide-up popup where the user picks a start date, an end date, one department and one
 * doctor to filter past prescriptions, then broadcasts the choice as an event with code 516
 * carrying a ReqBodyHistoryPrescriptionState. The two date text views double as state: their
 * placeholder texts mean "no date", and one shared bottom-sheet wheel picker writes into whichever
 * view the isStartDate flag names. The department and doctor grids are built only when
 * setDeptTypes and setDoctors are called, and the confirm branch reads both adapters, so both
 * setters need to run before the user can confirm. Clearing sends an empty request body with the
 * same code.
 */
package app.prescription2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterDoctorShaixuan;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecordShaixuan;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 处方筛选弹窗
 * 功能：提供时间范围、科室、医师等筛选条件
 */
public class FilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {
    public Context context;
    private TextView startDateView;     // 开始日期显示
    private TextView endDateView;        // 结束日期显示
    private TextView cleanView;          // 清除按钮
    private TextView confirmView;        // 确认按钮
    private RecyclerView deptRecyclerView; // 科室列表
    private RecyclerView doctorRecyclerView; // 医生列表
    public AdapterDoctorShaixuan doctorAdapter; // 医生适配器
    public AdapterRecordShaixuan deptAdapter;   // 科室适配器
    private List<DoctorInfo> doctors;     // 医生列表
    private List<TypeInfo> deptTypes;   // 科室类型列表
    /**
     * Set by the date view that opened the picker and read by onSubmit to choose which text view
     * receives the picked date; it keeps its last value between openings.
     */
    private boolean isStartDate = false;    // 是否选择开始日期
    /**
     * The picker and its dialog are created together on the first showDatePicker call and reused
     * afterwards; onCancel and onSubmit dismiss the dialog, so they rely on it having been
     * created.
     */
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog dialog;
    public List<DoctorInfo> selectedDoctors = new ArrayList<>();

    /**
     * Allows closing by a tap outside and wires the four clickable views; the two grids stay
     * without adapters until setDoctors and setDeptTypes supply data.
     */
    public FilterPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    private void initViews() {
        doctorRecyclerView = findViewById(R.id.recyclerViewDoctor);
        deptRecyclerView = findViewById(R.id.recyclerViewKeshi);
        cleanView = findViewById(R.id.tv_clean);
        confirmView = findViewById(R.id.tv_confirm);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

    }

    /**
     * Builds a new adapter over the current doctors list on every call, so any earlier selection
     * is dropped. Tapping a row's root view marks that position as the single selection, which the
     * confirm branch later reads. The grid shows four doctors per row, with an empty view for a
     * list that has no entries.
     */
    private void initDoctorAdapter() {
        doctorAdapter = new AdapterDoctorShaixuan(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, doctorAdapter);
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorRecyclerView.setLayoutManager(manager);
        doctorRecyclerView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }


    /**
     * Same setup as the doctor grid, but over department types and without an empty view; a new
     * adapter replaces the old one, so a previous selection does not carry over.
     */
    private void initDeptAdapter() {
        deptAdapter = new AdapterRecordShaixuan(R.layout.item_textview_select, deptTypes);
        deptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    deptAdapter.setSelectedPosition(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        deptRecyclerView.setLayoutManager(manager);
        deptRecyclerView.setAdapter(deptAdapter);
        deptAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_record);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides the popup from a relative offset of 1.0 to 0.0 over 500 ms; dismissal runs the
        // same movement in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_start_date:
                // 选择开始日期
                isStartDate = true;
                // The picker always opens at the current time, not at a date already shown in the
                // view.
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                // 选择结束日期
                isStartDate = false;
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.tv_clean:
                // 清除筛选条件
                resetFilter();
                // Resets the views and selections first, then posts an empty request body so
                // listeners reload without filters.
                ReqBodyHistoryPrescriptionState reqBodyHealthRecord = new ReqBodyHistoryPrescriptionState();
                CommonUtils.postEvent(new EventCenter<>(516, reqBodyHealthRecord));
                dismiss();
                break;
            case R.id.tv_confirm:
                // 确认筛选条件
                String startDate = startDateView.getText().toString();
                String endDate = endDateView.getText().toString();
                int deptIndex = deptAdapter.getSelectedPosition();
                String doctorIds = "";

                int doctorIndex = doctorAdapter.getSelectedPosition();
                // A negative position means no doctor is selected and the id stays empty; only one
                // doctor can be chosen, so doctorIds holds at most one id turned into text.
                if (doctorIndex >= 0) {
                    doctorIds = doctorAdapter.getItem(doctorIndex).getId() + "";
                }
                String deptId = "";
                deptIndex = deptAdapter.getSelectedPosition();
                if (deptIndex >= 0) {
                    // The department filter is sent by its option name, not by an id.
                    deptId = deptAdapter.getItem(deptIndex).getOptionName();
                }
                // 发送筛选条件
                ReqBodyHistoryPrescriptionState reqBody = new ReqBodyHistoryPrescriptionState();
                // Example: with only an end date picked, startTime is sent empty and endTime holds
                // the text shown in the end view.
                reqBody.startTime = "开始时间".equals(startDate) ? "" : startDate;
                reqBody.endTime = "结束时间".equals(endDate) ? "" : endDate;
                reqBody.createUserId = doctorIds;
                reqBody.keshi = deptId;
                CommonUtils.postEvent(new EventCenter<>(516, reqBody));
                dismiss();
                break;
        }
    }

    private void showDatePicker(long time) {
        // The range runs from a fixed earliest time up to the moment the picker was first created;
        // later openings only call refresh before the wheel is moved to the given time.
        if (this.dialog == null) {
            this.dialog = new BottomSheetDialog(this.context);
            this.wheelPicker = new WheelPickerLayout(context);
            String timeNow = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            this.wheelPicker.initWithTime("2015-01-01 00:00", timeNow, timeNow, 0);
            this.wheelPicker.setTitle("请选择日期");
            this.dialog.setContentView(this.wheelPicker);
            this.wheelPicker.setWheelPickerClickListener(this);
        } else {
            this.wheelPicker.refresh();
        }
        this.wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        this.dialog.show();
    }

    public void resetFilter() {
        // Restores the placeholder texts that the confirm branch and onSubmit treat as "no date";
        // the null checks let a reset run before either list has been supplied.
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        if (deptAdapter != null) {
            deptAdapter.setSelectedPosition(-1);
        }
        if (doctorAdapter != null) {
            doctorAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Each call creates a fresh doctor adapter, so the doctor selection is reset along with the
     * data.
     */
    public void setDoctors(List<DoctorInfo> doctors) {
        this.doctors = doctors;
        initDoctorAdapter();
    }

    public void setDeptTypes(List<TypeInfo> deptTypes) {
        this.deptTypes = deptTypes;
        initDeptAdapter();
    }

    @Override
    public void onCancel() {
        // Only closes the sheet; the date views keep their previous text.
        this.dialog.dismiss();
    }

    @Override
    public void onSubmit(Long timestamp) {
        // The picked time is written into the chosen view before any check, so a rejected date is
        // shown briefly and then reset below.
        if (isStartDate) {
            startDateView.setText(CommonUtils.formatDateFromString("" + timestamp));
        } else {
            endDateView.setText(CommonUtils.formatDateFromString("" + timestamp));
        }
        String startDate = startDateView.getText().toString();
        String endDate = endDateView.getText().toString();
        // An end date is not kept without a start date: picking the end first resets it to the
        // placeholder and asks for a start date.
        if (startDate.equals("开始时间")) {
            endDateView.setText("结束时间");
            ToastUtils.showShortTextToast(getContext(), "请选择开始时间");
            dialog.dismiss();
            return;
        }
        if (!startDate.equals("开始时间") && !endDate.equals("结束时间")
                && !TextUtils.isEmpty(startDate)
                && !TextUtils.isEmpty(endDate)) {
            // Both texts are parsed with the yyyy-MM-dd pattern. Equal values count as invalid:
            // with start and end on the same day, end <= start holds and the end date is cleared.
            // A new start date picked after the end also clears the end date, not the start.
            long start = CommonUtils.parseTime("yyyy-MM-dd", startDate);
            long end = CommonUtils.parseTime("yyyy-MM-dd", endDate);
            if (end <= start) {
                endDateView.setText("结束时间");
                ToastUtils.showShortTextToast(getContext(), "处方结束日期不能小于开始日期");
                dialog.dismiss();
                return;
            }
        }

        // Accepted dates only stay in the views; nothing is sent until confirm is tapped.
        dialog.dismiss();
    }


}
