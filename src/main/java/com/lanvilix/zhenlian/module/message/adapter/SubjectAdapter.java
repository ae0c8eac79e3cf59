/*
 * Shows each SubjectBean.ListBean in the list as one row that displays its title.
 */
package com.lanvilix.zhenlian.module.message.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 专题适配器
 */

public class SubjectAdapter extends BaseAdapter<SubjectBean.ListBean, BaseViewHolder> {


    public SubjectAdapter(int layoutRes, @NonNull List<SubjectBean.ListBean> data) {
        super(layoutRes, data);
    }

    /**
     * Uses the same text view id and clickable row-root id as MessageAdapter, so both adapters
     * work with a row layout that carries those ids.
     */
    @Override
    public void convert(BaseViewHolder helper, SubjectBean.ListBean item) {
        helper.setText(R.id.tv_num, item.getTitle());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
