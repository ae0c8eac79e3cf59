/*
 * Shows one supplier name per row, substituting 未知 when the name is null or empty. Each row root
 * is registered for clicks so the owner can react to the chosen supplier.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;

import androidx.annotation.Nullable;

import java.util.List;

public class LocatedMenuAdapter extends BaseAdapter<SupplierBean, BaseViewHolder> {
    public LocatedMenuAdapter(int layoutResId, @Nullable List<SupplierBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SupplierBean item) {
        // TextUtils.isEmpty treats null and the empty string alike, so both show 未知.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getSupplierOrgName()) ? "未知" : item.getSupplierOrgName());
        helper.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(@Nullable List<SupplierBean> data) {
        super.setNewData(data);
    }
}
