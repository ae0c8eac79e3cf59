/*
 * Runs the top trip bar while the driver heads to the pickup of a non-appointment order. It shows
 * the start address and an arrival deadline and updates a distance line from ArrivedEvent posts.
 * It also switches the main button from the arrived state to the boarding state. Taps post
 * ArrivedEvent objects with one of four flags set, and the arrived field picks the flag that
 * btn_arrived sends.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import base.BaseHolder;

import event.ArrivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import app.util3.CommonUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Des 行程途中顶部信息栏
 */
public class ArrivedHolder extends BaseHolder {
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_call)
    public TextView mTvCall;
    @BindView(R.id.tv_navigate)
    public TextView mTvNavigate;
    @BindView(R.id.btn_arrived)
    public Button mBtnArrived;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    private OrderInfo order;
    private String addressText;
    /**
     * Starts from the constructor and becomes true on the first btn_arrived tap or on an arrived
     * event; it decides what the next btn_arrived tap posts.
     */
    private boolean arrived;
    private Disposable disposable;

    public ArrivedHolder(OrderInfo order, boolean arrived) {
        this.order = order;
        this.arrived = arrived;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void bindData() {
        // Appointment orders only copy the addresses into views found through the hosting
        // activity, so context must be an Activity. They return before registering, so this holder
        // then receives no ArrivedEvent.
        if (order.getIsAppoint() != 0) {
            ((TextView) ((Activity) context).findViewById(R.id.order_start_addr)).setText(order.getPlaceStart());
            ((TextView) ((Activity) context).findViewById(R.id.order_end_addr)).setText(order.getPlaceEnd());
            return;
        }
        EventBus.getDefault().register(this);
        String address = "去" + order.getPlaceStart();
        mTvAddress.setText(address);

        // The deadline is modifyTime plus ten minutes in milliseconds; a modifyTime of 14:05 gives
        // 14:15 in the hint.
        String time = CommonUtils.formatTime("HH:mm", order.getModifyTime() + 10 * 60 * 1000);
        String hint = String.format(CommonUtils.getStringById(context, R.string.please_time_arrived), time);
        mTvHint.setText(hint);

        if (arrived) {
            mBtnArrived.setText(R.string.user_on_bus);
            mBtnArrived.setEnabled(true);
        } else {
            mBtnArrived.setText(R.string.arrived_start_site);
            // The button stays disabled until an arrived event enables it in onArrivedEvent.
            mBtnArrived.setEnabled(false);
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.working_holder_arrived, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        String text;
        // An event with zero distance and zero duration carries only state; if it reports arrival,
        // the button takes the boarding label and is enabled.
        if (event.getDistance() == 0 && event.getDuration() == 0) {
            if (event.isArrived()) {
                mBtnArrived.setText(R.string.user_on_bus);
                mBtnArrived.setEnabled(true);
                arrived = true;
            }
        } else {
            // A distance of 30 shows the wait text; a distance of 800 shows the event's distance
            // and duration texts.
            if (event.getDistance() < 50) {
                text = CommonUtils.getStringById(context, R.string.arrived_wait);
            } else {
                text = String.format(CommonUtils.getStringById(context, R.string.distance_time), event.getDistanceText(), event.getDurationText());
            }
            mTvTime.setText(text);
        }
        // consume runs for every event, whichever branch was taken.
        event.consume();
    }

    @OnClick({R.id.tv_call, R.id.tv_navigate, R.id.btn_arrived,R.id.tv_call_plane})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
            case R.id.tv_call_plane:
                CommonUtils.postEvent(new ArrivedEvent(true, false, false, false));
                break;
            case R.id.tv_navigate:
                CommonUtils.postEvent(new ArrivedEvent(false, true, false, false));
                break;
            case R.id.btn_arrived:
                // The first tap sets arrived, posts the fourth-flag event and disables the button
                // until an arrived event enables it again; any later tap posts the third-flag
                // event.
                if (arrived) {
                    CommonUtils.postEvent(new ArrivedEvent(false, false, true, false));
                } else {
                    arrived = true;
                    CommonUtils.postEvent(new ArrivedEvent(false, false, false, true));
                    view.setEnabled(false);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
                break;
        }
    }
}
