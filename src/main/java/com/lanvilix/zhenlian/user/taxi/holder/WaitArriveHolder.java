/*
 * Fills in the driver info while the rider waits, taking each update from a WaitArriveEvent on the
 * default EventBus and keeping the driver's phone for the call button. The call button opens the
 * dialer with that number, and the cancel button posts CancelEvent(false) through CommonUtils.
 * Registration in bindData is balanced by unregistration in onDestroy.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import base.BaseHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import order.CancelEvent;
import event.WaitArriveEvent;

import app.util3.CommonUtils;
import util.ToastUtils;

public class WaitArriveHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_order_score)
    public TextView tvOrderSum;
    @BindView(R.id.tv_car_number)
    public TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;

    /**
     * The driver's phone, kept from the driver info that arrives; until then the call button shows
     * the empty-phone warning.
     */
    private String phone;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_wait_arrive, parent, false);
    }

    @OnClick({R.id.tv_call_phone, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_phone:
                // TextUtils.isEmpty is true for null and for zero-length text, so both cases show
                // the warning toast and skip the dialer.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortTextToast(context, R.string.warn_phone_null);
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.tv_cancel_order:
                CommonUtils.postEvent(new CancelEvent(false));
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent event) {
        UserTokenBean userToken = event.getUserToken();
        // An event without a token is ignored, and phone keeps its earlier value.
        if (userToken != null) {
            // The driver's phone is kept for the call button.
            phone = userToken.getPhone();
            tvName.setText(userToken.getCarInfo().getDriverName());
            tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
            tvCarType.setText(userToken.getCarInfo().getCarType());
        }
    }
}
