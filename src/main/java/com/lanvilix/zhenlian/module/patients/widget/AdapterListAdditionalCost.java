/*
 * Binds each cost's name and its price after a yuan sign, and reports taps on the delete icon
 * iv_del; the adapter never removes rows itself.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import java.util.List;

/**
 * Additional costs already added to the prescription; iv_del removes one.
 */
public class AdapterListAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    public AdapterListAdditionalCost(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        helper.setText(R.id.tv_name, item.getAdditionalName());
        // The price is concatenated as given, so no rounding or fixed decimals are applied.
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        helper.addOnClickListener(R.id.iv_del);
    }
}
