/*
 * Drops down a full-width filter panel for prescription lists. It has three grids (prescriber,
 * status and prescription type) and a start and end date chosen in a bottom-sheet wheel. The
 * constructor binds views, builds the three adapters and then calls reset, which clears selections
 * and, while the prescriber list is empty, loads the organization's users into it. Callers then
 * call setStatus to fill the status grid and hide sections that do not apply. Confirm packs the
 * selections into a ReqBodyHistoryPrescriptionState for the listener, or posts it as event 515
 * when no listener is set; clean resets and sends null or a bare event 515.
 */
package app.popup;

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

import app.api.ApiClient;

import http.HttpCallback;

import user.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

/**
 * 处方筛选弹窗1
 */
public class PrescriptionFilterPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.OnTimeSelectListener {

    private RecyclerView doctorRecycler, statusRecycler, typeRecycler;
    private TextView startDateText, endDateText, confirmButton, selectText1, selectText2, typeSelectText;
    private WheelPickerLayout wheelPicker;
    /**
     * Created on the first date tap and reused afterwards; onCancel and onSubmit dismiss it.
     */
    private BottomSheetDialog dialog;
    private View divider;
    public DocStringSelectAdapter doctorAdapter;
    public StringSelectAdapter statusAdapter;
    public StringSelectAdapter typeAdapter;
    public OnFilterConfirmListener listener;
    /**
     * Used for resources and adapters, and cast to Activity for the user request in reset, so the
     * popup must be built with an Activity.
     */
    public Context context;
    public List<DoctorInfo> doctors = new ArrayList<>();
    /**
     * Stays empty until setStatus fills it, so the status grid has no entries before that call.
     */
    public List<String> statusList = new ArrayList<>();
    public List<String> typeList = new ArrayList<>();
    /**
     * Set by the start and end date taps so onSubmit knows which text receives the chosen time.
     */
    private boolean pickingStart = false;
    /**
     * Records the mode passed to setStatus.
     */
    public int selectedStatus = -1;

    public PrescriptionFilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        bindViews();
        initDoctorList();
        initStatusList();
        initTypeList();
        // reset sets selections on all three adapters, so it must run after the three init
        // methods.
        reset();
    }

    private void bindViews() {
        doctorRecycler = findViewById(R.id.recyclerView);
        statusRecycler = findViewById(R.id.recyclerView1);
        typeRecycler = findViewById(R.id.recyclerView2);
        confirmButton = findViewById(R.id.tv_confirm);
        selectText1 = findViewById(R.id.tv_select_1);
        selectText2 = findViewById(R.id.tv_select_2);
        typeSelectText = findViewById(R.id.tv_select_type);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        divider = findViewById(R.id.v_line);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    /**
     * 初始化开方人
     */
    private void initDoctorList() {
        // Four-column grid over the doctors list; the adapter keeps the single selected position,
        // with -1 meaning no prescriber chosen.
        doctorAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, doctors);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // onClick later reads this position back to find the selected doctor's id.
                    doctorAdapter.setSelectedPosition(position);
                }
            }
        });
        // Gives the prescriber grid an empty-state view while the user list has not loaded.
        CommonUtils.setEmptyHotelView(context, doctorAdapter);
        GridLayoutManager hotelLayoutManager = new GridLayoutManager(context, 4);
        hotelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorRecycler.setLayoutManager(hotelLayoutManager);
        doctorRecycler.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化状态
     */
    private void initStatusList() {
        statusAdapter = new StringSelectAdapter(R.layout.item_textview_select, statusList);
        statusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    statusAdapter.setSelectedPosition(position);
                }
            }
        });
        GridLayoutManager hotelLayoutManager = new GridLayoutManager(context, 4);
        hotelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        statusRecycler.setLayoutManager(hotelLayoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化处方类型
     */
    private void initTypeList() {
        // Type names come from a resource array; their positions map to the consultation flag in
        // onClick.
        String[] typeArray = context.getResources().getStringArray(R.array.str_arr_type_perscription);
        typeList.addAll(Arrays.asList(typeArray));
        typeAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    typeAdapter.setSelectedPosition(position);
                }
            }
        });
        GridLayoutManager hotelLayoutManager = new GridLayoutManager(context, 3);
        hotelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecycler.setLayoutManager(hotelLayoutManager);
        typeRecycler.setAdapter(typeAdapter);
        // Position 0 is preselected and means no type filter.
        typeAdapter.setSelectedPosition(0);
    }

    /**
     * A negative status loads the full status names from resources and shows the type section.
     * Status 0 adds a fixed five-entry list starting with "全部" and hides the prescriber, status
     * and divider views. Status 3 hides only the status section and divider, and other values add
     * nothing. Entries are appended to statusList.
     */
    public void setStatus(int status) {
        selectedStatus = status;
        if (status < 0) {
            String[] statusArray = context.getResources().getStringArray(R.array.state_string);
            statusList.addAll(Arrays.asList(statusArray));
            typeSelectText.setVisibility(View.VISIBLE);
            typeRecycler.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            statusList.add("全部");
            statusList.add("未支付");
            statusList.add("未发货");
            statusList.add("已发货");
            statusList.add("已完成");
            selectText2.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
            selectText1.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

        } else if (status == 3) {
            selectText1.setVisibility(View.GONE);
            statusRecycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // statusList was changed in place behind the adapter, so the adapter is told to redraw.
        statusAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 350 dp above its resting place over 450 ms, with a slight overshoot at
        // the end.
        TranslateAnimation showAnimation = new TranslateAnimation(
                0, 0,
                -DensityUtils.dp2px(getContext(), 350), 0);
        showAnimation.setDuration(450);
        showAnimation.setInterpolator(new OvershootInterpolator(1f));
        return showAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides back up by the same 350 dp over 450 ms.
        TranslateAnimation dismissAnimation = new TranslateAnimation(
                0, 0,
                0, -DensityUtils.dp2px(getContext(), 350));
        dismissAnimation.setDuration(450);
        dismissAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnimation;
    }

    /**
     * The first call builds the dialog and a wheel ranging from 2010-01-01 00:00 to the current
     * time at that moment; later calls refresh the existing wheel. Each call then moves the wheel
     * to the given time before showing the sheet.
     */
    private void showTimePicker(long time) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String today = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", today, today, 0);
            dialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        dialog.show();

    }

    /**
     * Puts the date texts back to their placeholders, which onClick treats as no date. It also
     * selects position 0 for status and type and clears the prescriber selection to -1. It returns
     * early once the prescriber list has data, so the user list is fetched only while it is empty.
     */
    public void reset() {
        startDateText.setText("开始时间");
        endDateText.setText("结束时间");
        statusAdapter.setSelectedPosition(0);
        typeAdapter.setSelectedPosition(0);
        doctorAdapter.setSelectedPosition(-1);
        if (doctorAdapter.getData().size() > 0) {
            return;
        }
        // Fetches page 1 with a page size of 999999 for the current user's organization, and the
        // result replaces the prescriber grid's data.
        ApiClient.getInstance().listUsers(1, 999999, UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<ParseDoctorsList>((Activity) context) {
            @Override
            public void onHandleSuccess(ParseDoctorsList parse) {
                doctorAdapter.setNewData(parse.getList());
            }
        });
    }

    public void setListener(OnFilterConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // The picker is only reachable through showTimePicker, so the dialog exists by the time
        // this runs.
        dialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // Uses the flag set by the last date tap. The time in milliseconds is turned into a string
        // before formatting.
        if (pickingStart) {
            startDateText.setText(CommonUtils.formatDateFromString(time + ""));
        } else {
            endDateText.setText(CommonUtils.formatDateFromString(time + ""));
        }
        dialog.dismiss();
    }

    @Override
    public void showPopupWindow(View view) {
        super.showPopupWindow(view);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_clean:
                // The reset selections are not sent; the receiver gets null, or event 515 with no
                // payload, as a request to drop all filters.
                reset();
                if (listener != null) {
                    listener.onConfirm(null);
                } else {
                    CommonUtils.postEvent(new EventCenter<>(515));
                }
                dismiss();
                break;
            case R.id.tv_start_date:
                pickingStart = true;
                showTimePicker(System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                pickingStart = false;
                showTimePicker(System.currentTimeMillis());
                break;
            case R.id.tv_confirm:
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();
                String doctorId = "";
                // The prescriber id stays an empty string when no prescriber is selected.
                if (doctorAdapter.getSelectedPosition() >= 0) {
                    doctorId = "" + doctorAdapter.getItem(doctorAdapter.getSelectedPosition()).getId();
                }
                Integer typePerscription = null;
                // Maps type positions to the consultation flag: 1→1, 2→-1, 3→0. Position 0 or any
                // other position leaves it null.
                if (typeAdapter.getSelectedPosition() != 0) {
                    if (typeAdapter.getSelectedPosition() == 1) {
                        typePerscription = 1;
                    } else if (typeAdapter.getSelectedPosition() == 2) {
                        typePerscription = -1;
                    } else if (typeAdapter.getSelectedPosition() == 3) {
                        typePerscription = 0;
                    }
                }
                ReqBodyHistoryPrescriptionState newState = new ReqBodyHistoryPrescriptionState();
                // Status position 0 is the leading "全部" entry, so the status sent is the position
                // minus one, and -1 means no status filter.
                newState.status = statusAdapter.getSelectedPosition() - 1;
                newState.isConsultation = typePerscription;
                // An untouched date still shows its placeholder, for example "开始时间", and is sent
                // as an empty string.
                newState.startTime = "开始时间".equals(startDate) ? "" : startDate;
                newState.endTime = "结束时间".equals(endDate) ? "" : endDate;
                newState.createUserId = doctorId;
                // A listener takes precedence; otherwise the state travels as the payload of event
                // 515.
                if (listener != null) {
                    listener.onConfirm(newState);
                } else {
                    CommonUtils.postEvent(new EventCenter<>(515, newState));
                }
                dismiss();
                break;
        }
    }

    public interface OnFilterConfirmListener {
        void onConfirm(ReqBodyHistoryPrescriptionState state);
    }
}
