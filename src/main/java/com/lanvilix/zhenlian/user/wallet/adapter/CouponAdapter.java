/*
 * Binds each CouponInfo into a row showing the coupon sum and its validity range.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;

import java.util.List;

import app.util3.CommonUtils;

public class CouponAdapter extends BaseAdapter<CouponInfo, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfo item) {
        // The text is the fixed label, then the begin date, a hyphen and the end date;
        // CommonUtils.formatDateFromString converts each date from its stored string form.
        StringBuilder builder = new StringBuilder();
        builder.append("有效期：");
        builder.append(CommonUtils.formatDateFromString(item.getBeginTime()));
        builder.append("-");
        builder.append(CommonUtils.formatDateFromString(item.getEndTime()));
        helper.setText(R.id.balance,item.getCouponSum());
        helper.setText(R.id.coupons_date, builder);
    }
}
