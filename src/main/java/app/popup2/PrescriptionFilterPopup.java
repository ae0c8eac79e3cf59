/*
 * Shows a dropdown filter panel for a history list and turns the user's picks into a
 * ReqBodyHistoryPrescriptionState. The user picks a start and end date, a status, a creator (a
 * DoctorInfo) and a type. The constructor binds the views, builds the three grid adapters and then
 * calls resetFilters, which loads the creator list from the server once. setMode should be called
 * after construction: it fills the status options and hides or relabels sections. One shared
 * bottom-sheet wheel picker serves both dates, and isSelectingStart tells onSubmit which date view
 * to fill. Confirm or clear hands the result to a FilterListener if one is set, otherwise it posts
 * event 515.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import user.UserManager;
import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import app.util3.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PrescriptionFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {

    private RecyclerView doctorRecycler;
    private RecyclerView statusRecycler;
    private RecyclerView typeRecycler;
    private TextView confirmView;
    private TextView label0;
    private TextView label1;
    private TextView label2;
    private TextView typeLabel;
    private TextView startDateView;
    private TextView endDateView;
    private View dividerView;

    /**
     * Set by onClick just before the picker opens and read by onSubmit to choose between the start
     * and end date views.
     */
    private boolean isSelectingStart = false;

    private WheelPickerLayout wheelPicker;

    /**
     * Created on the first date tap and reused after that; onSubmit and onCancel both dismiss it.
     */
    private BottomSheetDialog timePickerDialog;

    public List<DoctorInfo> doctors = new ArrayList<>();
    /**
     * Stays empty until setMode adds entries. Index 0 is treated as "all", which is why confirm
     * subtracts one from the selected position.
     */
    public List<String> statusOptions = new ArrayList<>();
    public List<String> typeOptions = new ArrayList<>();
    public Context context;

    public DocStringSelectAdapter doctorAdapter;
    public StringSelectAdapter statusAdapter;
    public StringSelectAdapter typeAdapter;

    /**
     * Holds the last mode passed to setMode.
     */
    public int selectedStatus = -1;

    /**
     * The order matters: the adapters need the recycler views found by initViews, and resetFilters
     * comes last because it sets the selection on all three adapters.
     */
    public PrescriptionFilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());

        this.context = context;
        initViews();
        initDoctorList();
        initStatusList();
        initTypeList();
        resetFilters();
    }

    private void initViews() {
        doctorRecycler = findViewById(R.id.recyclerView);
        statusRecycler = findViewById(R.id.recyclerView1);
        typeRecycler = findViewById(R.id.recyclerView2);
        confirmView = findViewById(R.id.tv_confirm);
        label0 = findViewById(R.id.tv_select_0);
        label1 = findViewById(R.id.tv_select_1);
        label2 = findViewById(R.id.tv_select_2);
        typeLabel = findViewById(R.id.tv_select_type);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        dividerView = findViewById(R.id.v_line);

        // All four clickable views go to onClick, which branches on the view id.
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initDoctorList() {
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the item root changes the selection; taps on other child views are
                // ignored.
                if (view.getId() == R.id.ll_item_root) {
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, doctorAdapter);
        // A vertical grid with four doctors per row.
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        doctorRecycler.setLayoutManager(manager);
        doctorRecycler.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    private void initStatusList() {
        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, statusOptions);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    statusAdapter.setSelectedPosition(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        statusRecycler.setLayoutManager(manager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();
    }

    private void initTypeList() {
        // The type options come from a resource array. Position 0 is selected by default, and at
        // confirm it leaves isConsultation null, so type is not constrained.
        String[] types = context.getResources().getStringArray(R.array.str_arr_type_perscription);
        typeOptions.addAll(Arrays.asList(types));
        typeAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeOptions);
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    typeAdapter.setSelectedPosition(position);
                }
            }
        });
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        typeRecycler.setLayoutManager(manager);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setSelectedPosition(0);
    }


    /**
     * A type of 1 gives the start-time title and any other value gives the end-time title. On
     * first use the picker range is built from 2010-01-01 up to the current time; later calls
     * refresh the existing picker.
     */
    private void showTimePicker(int type, long currentDate) {
        if (timePickerDialog == null) {
            timePickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String currentTimeStr = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", currentTimeStr, currentTimeStr, 0);
            timePickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        String title = (type == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTitle(title);
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", currentDate));
        timePickerDialog.show();
    }


    /**
     * Puts back the placeholder texts, clears the status and doctor selections (-1) and sets type
     * back to position 0.
     */
    public void resetFilters() {
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        statusAdapter.setSelectedPosition(-1);
        typeAdapter.setSelectedPosition(0);
        doctorAdapter.setSelectedPosition(-1);


        //获取开单人
        if (doctorAdapter.getData().size() > 0) return;


        // Asks for page 1 with a page size of 999999 for the current user's org, which in practice
        // returns all users at once. The cast means the context must be an Activity, or a
        // ClassCastException is thrown.
        ApiClient.getInstance().listUsers(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<ParseDoctorsList>((Activity) context) {
            @Override
            public void onHandleSuccess(final ParseDoctorsList data) {


                // Replaces the adapter's data with the server list instead of filling the doctors
                // field.
                doctorAdapter.setNewData(data.getList());
            }
        });


    }

    /**
     * A negative mode loads statuses from resources and shows the type section. Mode 0 adds five
     * fixed statuses and hides the creator and status sections. Mode 3 hides only the status
     * section. Mode 10 adds four statuses and relabels all three headings. Any other value only
     * notifies. Entries are added to the existing list.
     */
    public void setMode(int mode) {
        selectedStatus = mode;
        if (mode < 0) {
            String[] states = context.getResources().getStringArray(R.array.state_string);
            statusOptions.addAll(Arrays.asList(states));
            typeLabel.setVisibility(View.VISIBLE);
            typeRecycler.setVisibility(View.VISIBLE);
        } else if (mode == 0) {
            statusOptions.add("全部");
            statusOptions.add("未支付");
            statusOptions.add("未发货");
            statusOptions.add("已发货");
            statusOptions.add("已完成");
            label2.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            label1.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if (mode == 3) {

            label1.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if (mode == 10) {
            statusOptions.add("全部");
            statusOptions.add("盈");
            statusOptions.add("亏");
            statusOptions.add("平衡");
            label0.setText("盘点日期");
            label1.setText("盈亏状态");
            label2.setText("盘点人");

        }
        // Redraws the status grid so it shows the options added above.
        statusAdapter.notifyDataSetChanged();
    }

    public FilterListener listener;

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // Called by the wheel picker when the user cancels.
        timePickerDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics tracker before it is handled.
        Tracker.onClick(v);

        switch (v.getId()) {
            case R.id.tv_start_date:
                isSelectingStart = true;
                showTimePicker(1, System.currentTimeMillis());
                break;

            case R.id.tv_end_date:
                isSelectingStart = false;
                showTimePicker(2, System.currentTimeMillis());
                break;

            case R.id.tv_clean:
                // Clearing resets the panel and then sends no criteria: null to the listener, or
                // event 515 with no payload.
                resetFilters();
                if (listener != null) {
                    listener.onFilter(null);
                } else {
                    CommonUtils.postEvent(new EventCenter<>(515));
                }
                dismiss();
                break;

            case R.id.tv_confirm:
                String startDate = startDateView.getText().toString();
                String endDate = endDateView.getText().toString();
                // For example, no selection (-1) gives -2, "all" at position 0 gives -1, and
                // position 2 gives 1.
                int status = statusAdapter.getSelectedPosition() - 1;
                String createUserId = "";
                // createUserId stays an empty string when no creator is selected.
                if (doctorAdapter.getSelectedPosition() >= 0) {
                    DoctorInfo doctor = doctorAdapter.getItem(doctorAdapter.getSelectedPosition());
                    createUserId = "" + doctor.getId();
                }
                // Maps the selected type to the isConsultation flag
                Integer type = null;
                // Position 1 gives 1 and position 2 gives 0; position 0 or any other value leaves
                // it null.
                if (typeAdapter.getSelectedPosition() == 1) {
                    type = 1;
                } else if (typeAdapter.getSelectedPosition() == 2) {
                    type = 0;
                }
                ReqBodyHistoryPrescriptionState result = new ReqBodyHistoryPrescriptionState();

                result.status = status;
                // A view still showing its placeholder means that date was never picked, so an
                // empty string is sent.
                result.startTime = startDate.equals("开始时间") ? "" : startDate;
                result.endTime = endDate.equals("结束时间") ? "" : endDate;
                result.createUserId = createUserId;
                result.isConsultation = type;
                if (listener != null) {
                    listener.onFilter(result);
                } else {
                    // With no listener, the result travels as the payload of event 515.
                    CommonUtils.postEvent(new EventCenter<>(515, result));
                }
                dismiss();
                break;

        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350dp above over 450 ms, with a slight overshoot.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DensityUtils.dp2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(getContext(), 350));
        animation.setDuration(450);
        // A negative tension makes the panel pull back slightly before it slides up out of view.
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public void onSubmit(Long time) {
        // The epoch value from the picker is turned into a string and then formatted into the date
        // shown in the chosen view.
        if (isSelectingStart) {
            String startDate = CommonUtils.formatDateFromString("" + time);
            startDateView.setText(startDate);
        } else {
            String EndDate = CommonUtils.formatDateFromString("" + time);
            endDateView.setText(EndDate);
        }
        timePickerDialog.dismiss();

    }

    @Override
    public View onCreateContentView() {

        // initViews looks up its views in this inflated layout, so every id it uses must exist
        // here.
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    @Override
    public void showPopupWindow(View view) {
        super.showPopupWindow(view);
    }


    /**
     * Receives the confirmed criteria, or null when the user clears the filter.
     */
    public interface FilterListener {
        void onFilter(ReqBodyHistoryPrescriptionState result);
    }
}
