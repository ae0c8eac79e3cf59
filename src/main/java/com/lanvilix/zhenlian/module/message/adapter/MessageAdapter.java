/*
 * Binds each String in the message list to a row and shows it as that row's text.
 */
package com.lanvilix.zhenlian.module.message.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 消息列表适配器
 */

public class MessageAdapter extends BaseAdapter<String, BaseViewHolder> {


    public MessageAdapter(int layoutRes, @NonNull List<String> data) {
        super(layoutRes, data);
    }

    /**
     * Registers the row root as a child view whose clicks the adapter reports, in addition to
     * setting the row text.
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num, item);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
