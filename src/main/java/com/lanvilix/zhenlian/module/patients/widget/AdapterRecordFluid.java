/*
 * Binds one infusion line per row into four columns; the dose column joins the per-use amount with
 * its unit.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * Infusion lines of a record: medicine, dose per use, usage and days. The caller adds the same
 * item layout as header row, so the layout's own texts are the column headings.
 */
public class AdapterRecordFluid extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public AdapterRecordFluid(int layoutResId, List<RecordMedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_name, item.getMedicinalName());
        // A null unit adds nothing: an amount of 2 with unit ml shows "2ml", and with no unit just
        // "2".
        helper.setText(R.id.tv_spec, item.getEatOnce() + (item.getEatUnit() == null ? "" : item.getEatUnit()));
        // Usage and days go straight to setText with no fallback for empty values.
        helper.setText(R.id.tv_usage, item.getUsage());
        helper.setText(R.id.tv_day, item.getUseDay());
    }
}
