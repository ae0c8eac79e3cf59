/*
 * Binds one course line per row. The count column shows completed over total, so 3 completed of 10
 * shows "3/10", and the price gets a yuan sign.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * Course lines of a record: name, times done of total, price. The caller adds the same item layout
 * as header row, so the layout's own texts are the column headings.
 */
public class AdapterRecordCourse extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public AdapterRecordCourse(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_name, item.getCourseName());
        helper.setText(R.id.tv_count, item.getCompleteCount() + "/" + item.getCourseCount());
        // The price text is built by concatenation, so it shows exactly what the getter returns.
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
    }
}
