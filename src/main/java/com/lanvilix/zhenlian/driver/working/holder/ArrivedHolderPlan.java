/*
 * Shows the start and end addresses of a trip and lets the driver start a call through an
 * ArrivedEvent post. bindData fills the addresses and registers the holder with EventBus, and
 * onDestroy unregisters it. onArrivedEvent consumes each event it receives.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
public class ArrivedHolderPlan extends BaseHolder {
    @BindView(R.id.order_start_addr)
    public TextView order_start_addr;
    @BindView(R.id.order_end_addr)
    public TextView order_end_addr;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_call_plane)
    public LinearLayout tv_call_plane;

    private OrderInfo order;
    private String addressText;
    private boolean arrived;
    private Disposable disposable;

    public ArrivedHolderPlan(OrderInfo order, boolean arrived) {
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
        order_start_addr.setText(order.getPlaceStart());
        order_end_addr.setText(order.getPlaceEnd());
        // Unlike ArrivedHolder, this registers for every order; EventBus throws if the same
        // subscriber registers twice, so bindData must run once per holder.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.working_holder_arrived_plan, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        String text;
        // Zero distance and duration need no text; otherwise the same 50 threshold as in
        // ArrivedHolder chooses between the wait text and the distance-time text.
        if (event.getDistance() == 0 && event.getDuration() == 0) {

        } else {
            if (event.getDistance() < 50) {
                text = CommonUtils.getStringById(context, R.string.arrived_wait);
            } else {
                text = String.format(CommonUtils.getStringById(context, R.string.distance_time), event.getDistanceText(), event.getDurationText());
            }
        }
        // consume runs on both branches.
        event.consume();
    }

    @OnClick({R.id.tv_call_plane})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_plane:
                // Posts the same first-flag event as ArrivedHolder's call buttons.
                CommonUtils.postEvent(new ArrivedEvent(true, false, false, false));
                break;
        }
    }
}
