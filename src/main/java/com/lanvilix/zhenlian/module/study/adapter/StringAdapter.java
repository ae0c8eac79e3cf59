/*
 * Puts each string into tv_num of the given layout and makes the row root clickable.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

public class StringAdapter extends BaseAdapter<String, BaseViewHolder> {
    public StringAdapter(int layoutResId, @NonNull List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_num,item);
        // Lets the host's child-click listener react to taps on the whole row.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
