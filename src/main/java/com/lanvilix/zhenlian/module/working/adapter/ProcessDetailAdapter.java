/*
 * Binds processing lines read-only, with the name and a count after an x for each item, into
 * item_process_detail, and registers no clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import java.util.List;

/**
 * Read-only processing lines of a prescription (name and count), laid out two per row.
 */
public class ProcessDetailAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    public ProcessDetailAdapter(List<ProcessRecordBean> data) {
        super(R.layout.item_process_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProcessRecordBean item) {
        helper.setText(R.id.tv_name, item.getMedicineName());
        // A count of 3 shows as x3.
        helper.setText(R.id.tv_num, "x" + item.getAppAddNum());
    }
}
