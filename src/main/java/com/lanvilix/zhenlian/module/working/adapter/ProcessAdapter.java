/*
 * Shows the processing lines of a prescription with name, price after a yuan sign, and count after
 * an x. Each row's root is registered for child clicks. The constructor installs one handler for
 * those clicks that calls onSelected(true) and then onEdit(true), for whichever listeners are set.
 * With neither listener set, a tap does nothing.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import java.util.List;

/**
 * Processing lines chosen for a prescription: name, price and count. Tapping a row asks the owner
 * to reopen its picker, through the select listener or the edit listener, whichever is set.
 */
public class ProcessAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    private ProcessSelectListener listener;
    private OnEditListener onEditListener;

    public ProcessAdapter(List<ProcessRecordBean> data) {
        super(R.layout.item_process, data);
        // The tapped position is never used, so the listeners learn only that some row was tapped,
        // not which one.
        setOnItemChildClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onSelected(true);
            }
            if (onEditListener != null) {
                onEditListener.onEdit(true);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, ProcessRecordBean item) {
        helper.setText(R.id.tv_name, item.getMedicineName());
        // No formatting is applied; the text after the sign is whatever string conversion of the
        // price gives.
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        helper.setText(R.id.tv_num, "x" + item.getAppAddNum());
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public void setListener(ProcessSelectListener listener) {
        this.listener = listener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public interface ProcessSelectListener {
        void onSelected(boolean show);
    }

    public interface OnEditListener {
        void onEdit(boolean edit);
    }
}
