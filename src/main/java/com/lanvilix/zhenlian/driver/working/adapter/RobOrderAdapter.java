/*
 * Fills one row of the rob or appointment order list: a headline with either the distance or the
 * appointment time, the two addresses, and a rob button whose taps the adapter handles.
 */
package com.lanvilix.zhenlian.driver.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.List;

import app.util3.CommonUtils;

/**
 * Des 抢单、预约单适配器
 */
public class RobOrderAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {
    public RobOrderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderInfo item) {
        // With isAppoint 0 a distance of "3.2" is formatted into the distance_between text; any
        // other value shows the order label, two spaces, then beginTime as year-month-day
        // hour:minute.
        String distance = item.getDistance();
        helper.setText(R.id.tv_text, item.getIsAppoint() == 0 ? String.format(CommonUtils.getStringById(mContext, R.string.distance_between
        ), distance) : mContext.getString(R.string.order).concat("  ").concat(CommonUtils.formatTime("yyyy年MM月dd HH:mm"
                , item.getBeginTime())));
        helper.setText(R.id.order_start_addr, item.getPlaceStart())
                .setText(R.id.order_end_addr, item.getPlaceEnd())
                .addOnClickListener(R.id.btn_rob);
    }
}
