/*
 * Drives the trip-setup panel. The user switches between an immediate and a scheduled ride, picks
 * a departure time from a wheel in a bottom sheet, and sees the start and end addresses and an
 * advertisement line. The address rows start SearchActivity for a result with request code 1 or 2.
 * The holder fills the matching address label from LocalEvent messages whose type is 1 or 2. A
 * submitted time is shown in the time label and posted as a LocalEvent. bindData selects immediate
 * mode and registers on the default EventBus, and onDestroy unregisters.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import base.BaseHolder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util3.CommonUtils;
import util.ToastUtils;

import event.LocalEvent;

/**
 * 自动定位holder
 */
public class LocalHolder extends BaseHolder implements WheelPickerLayout.OnTimeSelectListener {
    @BindView(R.id.tv_now)
    public TextView tvNow;
    @BindView(R.id.tv_plan)
    public TextView tvPlan;
    @BindView(R.id.state_line)
    public View stateLine;
    @BindView(R.id.now_line)
    public View nowLine;
    @BindView(R.id.plan_line)
    public View planLine;
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.time_line)
    public View timeLine;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.start_address)
    public View startAddress;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.advertisement)
    public TextView tvAdverisement;
    /**
     * Built on the first showTimePicker call and reused afterwards.
     */
    private BottomSheetDialog timePicker;
    /**
     * Last value submitted from the picker. It is 0 until onSubmit runs.
     */
    private long selectedTime;//时间戳

    /**
     * The mode underlines use INVISIBLE so they keep their space, while the time row uses GONE and
     * collapses entirely.
     */
    private void showNowMode() {
        nowLine.setVisibility(View.VISIBLE);
        planLine.setVisibility(View.INVISIBLE);
        ivTime.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
    }

    private void showPlanMode() {
        nowLine.setVisibility(View.INVISIBLE);
        planLine.setVisibility(View.VISIBLE);
        ivTime.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        // Calling the click handler directly starts the panel in immediate mode, with the time row
        // hidden.
        onViewClicked(tvNow);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_local, container, false);
    }

    // type 1: 起点, 2: 终点
    public void setAddressText(int type,String address) {
        // Type 1 sets the start label and 2 the end label. Any other value changes nothing.
        if (type== 1){
            tvStartAddress.setText(address);
        }else if (type==2){
            tvEndAddress.setText(address);
        }
    }

    public void showTimePicker() {
        // The time range is computed only when the dialog is first built, so later openings keep
        // that first range.
        if (timePicker == null) {
            timePicker = new BottomSheetDialog(context);
            WheelPickerLayout wheelPickerLayout =  new WheelPickerLayout(context);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE,35);
            //5分钟一格
            cal.add(Calendar.MINUTE, 5 - cal.get(Calendar.MINUTE) % 5);
            int interval=5;
            String startString= CommonUtils.formatTime("yyyy-MM-dd HH:mm",cal.getTimeInMillis());
            // The end of the range is the rounded start plus one calendar day.
            cal.add(Calendar.DAY_OF_MONTH,1);
            String endString= CommonUtils.formatTime("yyyy-MM-dd HH:mm",cal.getTimeInMillis());
            // The rounded start string is passed both as the range start and as the third
            // argument, with a five-minute step.
            wheelPickerLayout.initWithStep(startString, endString, startString, interval, 1);
            timePicker.setContentView(wheelPickerLayout);
            wheelPickerLayout.setWheelPickerClickListener(this);
        }
        timePicker.show();
    }

    @Override
    public void onCancel() {
        // Only dismisses the dialog. The previously shown time and selectedTime stay as they were.
        timePicker.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent event) {
        if (event.isAdvertisement()){//广告
            // A missing advertisement hides the label. A later event with an advertisement sets
            // the text but does not make the label visible again.
            if (event.getAdvertisement()!=null){
                tvAdverisement.setText(event.getAdvertisement().getAdvContext());
            }else {
                tvAdverisement.setVisibility(View.GONE);
            }
        }
        if (event.isAddress()){//地址选择
            UserAddrInfo userAddrInfo=event.getAddrInfo();
            // Assumes an address event always carries address info. The event type picks which
            // label is filled.
            setAddressText(event.getType(),userAddrInfo.getAddress());
        }
    }

    @Override
    public void onSubmit(Long timeStamp) {
        // The value is stored before the dialog closes, and then formatted with the same pattern
        // the picker range uses.
        selectedTime=timeStamp;
        timePicker.dismiss();
        String time= CommonUtils.formatTime("yyyy-MM-dd HH:mm",selectedTime);
        // Posts the chosen time for whichever subscribers handle LocalEvent.
        CommonUtils.postEvent(new LocalEvent(selectedTime));
        tvTime.setText(time);
    }

    @OnClick({R.id.tv_now, R.id.tv_plan, R.id.tv_time, R.id.tv_start_address, R.id.tv_end_address, R.id.advertisement})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_now:
                showNowMode();
                break;
            case R.id.tv_plan:
                showPlanMode();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.tv_start_address:
                // The holder's context must be an Activity for startActivityForResult. Any other
                // context makes this cast throw ClassCastException.
                Activity startActivity= (Activity) context;
                // Request code 1 matches the start type code used by setAddressText.
                startActivity.startActivityForResult(SearchActivity.newIntent(context, CommonUtils.getStringById(context, R.string.start_address)), 1);
                break;
            case R.id.tv_end_address:
                // The end address cannot be chosen until the start label holds non-blank text.
                if (TextUtils.isEmpty(tvStartAddress.getText().toString().trim())){
                    ToastUtils.showShortTextToast(context,"请先选择起点");
                    break;
                }
                Activity endActivity= (Activity) context;
                // Request code 2 matches the end type code used by setAddressText.
                endActivity.startActivityForResult(SearchActivity.newIntent(context, CommonUtils.getStringById(context, R.string.end_address)), 2);
                break;
        }
    }

}
