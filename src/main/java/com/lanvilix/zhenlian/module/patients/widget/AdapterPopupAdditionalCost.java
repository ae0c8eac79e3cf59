/*
 * Binds each offered cost's name and its price after a yuan sign, and registers clicks on both the
 * row and tv_name. It keeps no checked state.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import java.util.List;

/**
 * Additional costs offered in the prescription popup. The row (ll_item_root) and its check box
 * (tv_name, first child of the row) both report clicks; the caller keeps the checked list.
 */
public class AdapterPopupAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    public AdapterPopupAdditionalCost(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        helper.setText(R.id.tv_name, item.getAdditionalName());
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        helper.addOnClickListener(R.id.ll_item_root);
        // Registering tv_name as well gives the caller a separate view id for taps on the check
        // box, so its click handler must accept both ids.
        helper.addOnClickListener(R.id.tv_name);
    }
}
