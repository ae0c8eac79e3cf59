/*
 * Fills one ride-history row from an OrderInfo. It shows a car-type label chosen by the order type
 * and a status text built from the status code. For finished orders the status also carries a
 * signed price, picked by the identity of the logged-in user. The row also shows the last-modified
 * time and the start and end places. Localized labels come from string resources through
 * CommonUtils and the adapter's mContext.
 */
package com.lanvilix.zhenlian.user.setting.adapter;

import android.content.Context;

import app.util3.CommonUtils;
import user.UserManager;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.List;

public class TravelAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {

    public TravelAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderInfo item) {
        Context context = mContext;
        // Type 1 gives the fast_car label, and every other type value gives private_car.
        helper.setText(R.id.car_type, item.getType() == 1 ? CommonUtils.getStringById(context, R.string.fast_car) : CommonUtils.getStringById(context, R.string.private_car));
        // A status with no matching case, such as 4 or 10, appends nothing. The state_fee view is
        // then set to an empty string.
        StringBuilder state = new StringBuilder();
        switch (item.getStatus()) {
            case 0:
                state.append(CommonUtils.getStringById(mContext, R.string.closed));
                break;
            case 1:
                state.append(CommonUtils.getStringById(mContext, R.string.wait_accept));
                break;
            case 2:
            case 3:
                state.append(CommonUtils.getStringById(mContext, R.string.traveling));
                break;
            case 5:
                state.append(CommonUtils.getStringById(mContext, R.string.closed));
                break;
            case 6:
                state.append(CommonUtils.getStringById(mContext, R.string.closed));
                break;
            // Statuses 7 and 8 build "finished(" followed by a sign and a price. If getIdentity()
            // is 1 and the user price is 25, the text ends in "(-25)". Any other identity with a
            // driver price of 20 gives "(+20)".
            case 7:
            case 8:
                state.append(CommonUtils.getStringById(mContext, R.string.finished));
                state.append("(");
                // Login type 1 pays the user price, otherwise the driver earns
                if (UserManager.getInstance().getIdentity() == 1) {
                    state.append("-");
                    state.append(item.getOrderPriceUser() + ")");
                } else {
                    state.append("+");
                    state.append(item.getOrderPriceDriver() + ")");
                }
                break;
            case 9:
                state.append(CommonUtils.getStringById(mContext, R.string.wait_confirm_order));
                break;
        }
        helper.setText(R.id.state_fee, state.toString());
        // The modify time is formatted with a pattern of month, day, hour and minute, so no year
        // is shown.
        helper.setText(R.id.order_finished_time, CommonUtils.formatTime("MM月dd HH:mm", item.getModifyTime()));
        helper.setText(R.id.order_start_addr, item.getPlaceStart());
        helper.setText(R.id.order_end_addr, item.getPlaceEnd());
    }
}
