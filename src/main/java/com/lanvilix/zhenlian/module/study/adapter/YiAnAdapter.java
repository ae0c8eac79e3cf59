/*
 * Shows a list of plain String items: each row puts its String into the tv_num text view and
 * registers the row root ll_item_root for click handling.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class YiAnAdapter extends BaseAdapter<String, BaseViewHolder>{

    /**
     * Hands the row layout id and the possibly null list straight to BaseAdapter.
     */
    public YiAnAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_num)).setText(item);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
