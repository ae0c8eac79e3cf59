/*
 * Shows the driver's name, plate number and car type, first from the UserTokenBean passed in and
 * then from each WaitArriveEvent posted on the default EventBus. bindData registers the holder as
 * a subscriber and onDestroy unregisters it, so the two calls must be paired.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import base.BaseHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import event.WaitArriveEvent;

public class TravelHolder extends BaseHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_car_number)
    public TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    private UserTokenBean userToken;

    public TravelHolder(UserTokenBean userToken) {
        this.userToken = userToken;
    }

    /**
     * Unregisters from EventBus to balance the registration made in bindData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        // Registration happens on every bindData, so a second call without onDestroy in between
        // would register the same subscriber twice.
        EventBus.getDefault().register(this);
        // A null token leaves the three views with their inflated text until an event arrives.
        if (userToken != null) {
            tvName.setText(userToken.getCarInfo().getDriverName());
            tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
            tvCarType.setText(userToken.getCarInfo().getCarType());
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_trave, parent, false);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the setText calls run there
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent event) {
        UserTokenBean userToken = event.getUserToken();
        tvName.setText(userToken.getCarInfo().getDriverName());
        tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
        tvCarType.setText(userToken.getCarInfo().getCarType());
    }
}
