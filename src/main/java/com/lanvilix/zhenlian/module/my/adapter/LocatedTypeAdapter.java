/*
 * Shows one plain string per row and registers each row root for clicks so the owner can act on
 * the tapped entry. setNewData passes the new list straight to the base adapter.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class LocatedTypeAdapter extends BaseAdapter<String, BaseViewHolder> {
    public LocatedTypeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
    }
}
