/*
 * Lets the user choose between two ride types, shows the estimated price for each, and publishes
 * the confirmed choice. bindData registers the holder on the default EventBus, tags each row with
 * its type code and adds a touch hook to both rows. A ConfirmCallEvent whose type is
 * Activity.RESULT_OK fills both price labels and allows the call button to proceed. A row tap
 * stores the type and recolors the labels. The call button posts a ConfirmCallEvent with the type
 * and that row's price text. onDestroy unregisters from the bus.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoRelativeLayout;

import base.BaseHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util3.CommonUtils;
import util.ToastUtils;

import event.ConfirmCallEvent;

/**
 * 发布叫车前的holder
 */
public class ConfirmCallHolder extends BaseHolder {
    @BindView(R.id.tv_private)
    public TextView tvPrivate;
    @BindView(R.id.iv_private)
    public ImageView ivPrivate;
    @BindView(R.id.tv_private_money)
    public TextView tvPrivateMoney;
    @BindView(R.id.rl_private)
    public AutoRelativeLayout rlPrivate;
    @BindView(R.id.tv_fast)
    public TextView tvFast;
    @BindView(R.id.iv_fast)
    public ImageView ivFast;
    @BindView(R.id.tv_fast_money)
    public TextView tvFastMoney;
    @BindView(R.id.rl_fast)
    public AutoRelativeLayout rlFast;
    @BindView(R.id.btn_call)
    public Button btnCall;

    // 1: 快车, 2: 专车
    private @CallType
    int callType = 1;
    /**
     * False until a RESULT_OK ConfirmCallEvent arrives. While false, the call button only shows a
     * waiting toast.
     */
    private boolean priceReady;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        // The subscription is not sticky, so price events posted before this call never reach this
        // holder.
        EventBus.getDefault().register(this);
        // These tags are the type codes that onViewClicked reads back into callType.
        rlPrivate.setTag(2);
        rlFast.setTag(1);
        makeTouchClickable(rlPrivate);
        makeTouchClickable(rlFast);
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_confirm_car, container, false);
    }

    /**
     * A type of 2 highlights the private-row labels and 1 highlights the fast-row labels. Any
     * other value leaves all four labels in the content color.
     */
    public void updateTypeSelection(int type) {
        tvPrivate.setTextColor(context.getResources().getColor(type == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvPrivateMoney.setTextColor(context.getResources().getColor(type == 2 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivPrivate.setImageResource(R.drawable.bg_shape_white);
        tvFast.setTextColor(context.getResources().getColor(type == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        tvFastMoney.setTextColor(context.getResources().getColor(type == 1 ? R.color.default_submit_blue_color : R.color.default_content_color));
        ivFast.setImageResource(R.drawable.bg_shape_white);
    }

    @OnClick({R.id.btn_call, R.id.rl_fast, R.id.rl_private})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_private:
            case R.id.rl_fast:
                // Unboxes the row tag. This relies on bindData having set the tag first.
                callType = (Integer) v.getTag();
                updateTypeSelection(callType);
                break;
            case R.id.btn_call:
                if (!priceReady){
                    ToastUtils.showShortTextToast(context, R.string.wait_compute_money);
                    return;
                }
                // A callType of 1 takes the fast price text, and any other value takes the private
                // price text. The text is trimmed and sent exactly as shown on screen.
                String price=callType ==1?tvFastMoney.getText().toString().trim():tvPrivateMoney.getText().toString().trim();
                // Publishes the confirmed type and price for whichever subscribers handle
                // ConfirmCallEvent.
                CommonUtils.postEvent(new ConfirmCallEvent(callType,price));
                break;
        }
    }

    /**
     * 手指抬起时触发view的点击
     */
    public void makeTouchClickable(View view) {
        // Calls performClick on the row itself when the finger lifts, independently of the click
        // listener already attached.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 主动触发一次view的点击方法
                    v.performClick();
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent event) {
        // Only events of type RESULT_OK are used. Any other event leaves the prices and priceReady
        // unchanged.
        if (event.getType()==Activity.RESULT_OK){
            priceReady=true;
            tvFastMoney.setText(event.getFastMoney());
            tvPrivateMoney.setText(event.getPrivateMoney());
        }

    }

    /**
     * Source-retention marker on callType. It is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallType {
    }
}
