/*
 * Binds each DoctorInfo's user name into tv_num and keeps no selection state, so the caller
 * decides what a click means.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import java.util.List;

/**
 * Lists doctors by name; the click on a row is reported through ll_item_root.
 */
public class AdapterDoctor extends BaseAdapter<DoctorInfo, BaseViewHolder> {
    public AdapterDoctor(int layoutResId, List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        // The name is shown as given, with no fallback for an empty value.
        helper.setText(R.id.tv_num, item.getUserName());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
