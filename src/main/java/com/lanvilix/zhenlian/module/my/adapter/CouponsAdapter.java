/*
 * Binds each received coupon to a row. The row shows the coupon's amount and minimum-spend
 * threshold as two-decimal numbers, its expiry text, and a check icon taken from the coupon's own
 * selected flag rather than from any position kept by the adapter.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReceiveUserEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

public class CouponsAdapter extends BaseQuickAdapter<ReceiveUserEntity, BaseViewHolder> {

    public CouponsAdapter(int layoutResId, @Nullable List<ReceiveUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ReceiveUserEntity item) {
        TextView tvCouponMonet = (TextView) helper.getView(R.id.coupon_money);
        TextView tvCouponTip = (TextView) helper.getView(R.id.tv_coupon_tip);
        TextView tvCouponTime = (TextView) helper.getView(R.id.tv_coupon_time);
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select_coupon);
        // All values come from the nested coupon returned by getTcoupon, and the number formats
        // follow the device locale, so an amount of 5 shows as 5.00 with the locale's decimal
        // mark.
        tvCouponMonet.setText(String.format(Locale.getDefault(), "%.2f", item.getTcoupon().getAmount()));
        tvCouponTip.setText(String.format(Locale.getDefault(), "满%.2f 元可使用", item.getTcoupon().getLowestConsumption()));
        // Selection lives on the coupon object, so a row's icon changes only after that row is
        // bound again.
        if (item.getTcoupon().isSelect()) {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        tvCouponTime.setText(item.getTcoupon().getValidEndTime() + "到期");
    }


}
