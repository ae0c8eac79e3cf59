/*
 * Drops a full-width filter panel down from an anchor view. The user picks an order type, and in
 * some modes a payment method and a doctor, plus a start and end time. Confirming hands these to
 * an OrderFilterListener as a ReqBodyHistoryPrescriptionState. The constructor's type decides
 * which sections exist and how many order types are offered. Selections live in the three
 * adapters' selected positions and in the text of the date labels. resetFilters clears them and
 * also loads doctors from listUsers. Times come from a bottom-sheet wheel picker that is built on
 * first use, and pickingStart tells onSubmit which label to fill.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

public class ReceptionFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {

    private RecyclerView payWayRecycler;
    private RecyclerView orderTypeRecycler;
    private RecyclerView doctorRecycler;
    private TextView orderTypeLabel;
    private TextView payWayLabel;
    private TextView confirmButton;
    private TextView startDateView;
    private TextView endDateView;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog pickerDialog;
    /**
     * Set by the start or end label click just before the picker opens. onSubmit reads it because
     * the shared picker does not say which label asked.
     */
    private boolean pickingStart = false;
    public Context context;
    public StringSelectAdapter payWayAdapter;
    public DocStringSelectAdapter doctorAdapter;
    public StringSelectAdapter orderTypeAdapter;
    /**
     * Replaced in setupPayWays by a fixed-size list built from the pay_way_arr resource, so adding
     * to it afterwards would throw.
     */
    public List<String> payWays = new ArrayList<>();
    /**
     * Starts empty. The fetched doctors reach the adapter through setNewData in resetFilters.
     */
    public List<DoctorInfo> doctors = new ArrayList<>();
    public List<String> orderTypes = new ArrayList<>();
    /**
     * Decides the sections and order types. A value of 0 or below hides payment, a value of 1 or
     * below adds a fourth order type, and only 1 can show doctors.
     */
    public int type = 0;
    public OrderFilterListener listener;

    public ReceptionFilterPopup(Context context, int type) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // Stretches the popup to the screen width, overriding the WRAP_CONTENT size passed to the
        // base class.
        setWidth(getScreenWidth());
        this.context = context;
        // type is stored before bindViews and the setup methods because they read it. All three
        // adapters must exist before resetFilters, which writes to each of them.
        this.type = type;
        bindViews();
        setupOrderTypes();
        setupPayWays();
        setupDoctors();
        resetFilters();
    }

    private void bindViews() {
        payWayRecycler = findViewById(R.id.recyclerView);
        orderTypeRecycler = findViewById(R.id.recyclerView1);
        doctorRecycler = findViewById(R.id.rv_doctor);
        orderTypeLabel = findViewById(R.id.tv_select_1);
        orderTypeLabel.setText("订单类型");
        payWayLabel = findViewById(R.id.tv_select_2);
        payWayLabel.setText("支付方式");
        // Type 0 and below hide the payment label and list, together with the divider line above
        // them.
        if (type <= 0) {
            findViewById(R.id.v_line).setVisibility(View.GONE);
            payWayLabel.setVisibility(View.GONE);
            payWayRecycler.setVisibility(View.GONE);
        }
        // The doctor section stays only for type 1, and only when the user is neither a pharmacy
        // nor an admin. The doctor fetch in resetFilters still runs for type 1 even when this
        // section is hidden.
        if (type != 1 || UserManager.getInstance().isPharmacy() ||
                UserManager.getInstance().isAdmin()) {
            findViewById(R.id.v_line_doctor).setVisibility(View.GONE);
            findViewById(R.id.tv_select_doctor).setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
        }
        confirmButton = findViewById(R.id.tv_confirm);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void setupPayWays() {
        payWays = Arrays.asList(context.getResources().getStringArray(R.array.pay_way_arr));
        payWayAdapter = new StringSelectAdapter(R.layout.item_textview_select, payWays);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        payWayAdapter.setSelectedPosition(position);
                        break;
                }
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        payWayRecycler.setLayoutManager(linearLayoutManager);
        payWayRecycler.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
    }

    private void setupOrderTypes() {
        orderTypes.add("处方订单");
        orderTypes.add("售药订单");
        orderTypes.add("疗程订单");
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // Type 1 and below get a fourth order type and a four-column grid, so all types fit on one
        // row. For example, type 2 shows three types in three columns.
        if (type <= 1) {
            orderTypes.add("问诊订单");
            layoutManager = new GridLayoutManager(context, 4);
        }
        orderTypeAdapter = new StringSelectAdapter(R.layout.item_textview_select, orderTypes);
        orderTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        orderTypeAdapter.setSelectedPosition(position);
                        break;
                }
            }
        });

        orderTypeRecycler.setLayoutManager(layoutManager);
        orderTypeRecycler.setAdapter(orderTypeAdapter);
        orderTypeAdapter.notifyDataSetChanged();
    }

    private void setupDoctors() {
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        // Gives the doctor grid an empty-state view for the time before the fetch returns, or when
        // it returns no doctors.
        CommonUtils.setEmptyHotelView(context, doctorAdapter);
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        doctorRecycler.setLayoutManager(layoutManager);
        doctorRecycler.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * On first use this builds the dialog and a picker whose range runs from 2010-01-01 00:00 to
     * the current minute. Later calls only call refresh on the existing picker instead of
     * re-initialising that range. Mode 1 gets the start-time title and any other mode gets the
     * end-time title. currentTime is formatted to preselect the wheels.
     */
    private void showTimePicker(int mode, long currentTime) {
        if (pickerDialog == null) {
            pickerDialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String now =  CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", now, now, 0);
            pickerDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        }
        else {
            wheelPicker.refresh();
        }
        wheelPicker.setTitle(mode == 1 ? "请选择开始时间" : "请选择结束时间");
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", currentTime));
        pickerDialog.show();
    }

    /**
     * Restores the placeholder labels, which onClick maps back to null times, and sets every
     * selection to -1, meaning none. Doctors are then requested for the current org only while the
     * doctor list is empty and type is 1, so later resets do not fetch again.
     */
    public void resetFilters() {
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        orderTypeAdapter.setSelectedPosition(-1);
        payWayAdapter.setSelectedPosition(-1);
        doctorAdapter.setSelectedPosition(-1);
        if (doctorAdapter.getData().size() > 0) {
            return;
        }
        if (type != 1) {
            return;
        }
        ApiClient.getInstance().listUsers(1, 999999,
                UserManager.getInstance().getOrgInfo().getId(), new HttpCallback<ParseDoctorsList>((Activity) context) {
                    @Override
                    public void onHandleSuccess(ParseDoctorsList doctorsList) {
                        doctorAdapter.setNewData(doctorsList.getList());
                    }
                });
    }

    public void setListener(OrderFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350dp above its resting place over 450 ms with a slight overshoot.
        // Dismissal runs the same path upward with a negative tension.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -DensityUtils.dp2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DensityUtils.dp2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan_reception);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            // Clearing also notifies the listener, passing null instead of a body, so the listener
            // must treat null as "no filter".
            case R.id.tv_clean:
                resetFilters();
                if (listener != null) {
                    listener.onConfirm(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startDate = startDateView.getText().toString();
                String endDate = endDateView.getText().toString();
                // Positions are sent as they are, with -1 meaning nothing chosen. For example, the
                // second order type (售药订单) gives status 1, and the payment index goes into
                // orderSource.
                int typeIdx = orderTypeAdapter.getSelectedPosition();
                int payIdx = payWayAdapter.getSelectedPosition();
                int selectedDoctorIdx = doctorAdapter.getSelectedPosition();
                // The doctor id is sent as a string, and it stays empty when no doctor is chosen.
                String createUserId = "";
                if (selectedDoctorIdx >= 0) {
                    createUserId = "" + doctorAdapter.getItem(doctorAdapter.getSelectedPosition()).getId();
                }
                ReqBodyHistoryPrescriptionState body = new ReqBodyHistoryPrescriptionState();
                body.status = typeIdx;
                body.orderSource = payIdx;
                body.createUserId = createUserId;
                // A label still showing its placeholder means no date was picked, so that bound is
                // sent as null.
                body.startTime = "开始时间".equals(startDate) ? null : startDate;
                body.endTime = "结束时间".equals(endDate) ? null : endDate;
                if (listener != null) {
                    listener.onConfirm(body);
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                pickingStart = true;
                // The picker always opens at the current time, not at the date already shown in
                // the label.
                showTimePicker(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                pickingStart = false;
                showTimePicker(2, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // The picker can only raise this callback after showTimePicker has built pickerDialog.
        pickerDialog.dismiss();
    }

    @Override
    public void onSubmit(Long selectTime) {
        if (pickingStart) {
            // selectTime is turned into a string and formatted by formatDateFromString. onClick
            // later sends the label text exactly as it is set here.
            startDateView.setText(CommonUtils.formatDateFromString("" + selectTime));
        }
        else {
            endDateView.setText(CommonUtils.formatDateFromString("" + selectTime));
        }
        pickerDialog.dismiss();
    }

    @Override
    public void showPopupWindow(View dependencyView) {
        super.showPopupWindow(dependencyView);
    }

    /**
     * Receives the assembled filter on confirm, or null when the user clears the filters.
     */
    public interface OrderFilterListener {
        void onConfirm(ReqBodyHistoryPrescriptionState state);
    }
}
