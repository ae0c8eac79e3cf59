/*
 * Binds one medical record per row, replacing empty fields with blanks or a placeholder name so
 * that no row shows null text.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;

import java.util.List;

/**
 * Medical record rows: patient, date, doctor, diagnosis and state; the whole row reports clicks
 * through ll_item_root.
 */
public class AdapterRecord extends BaseAdapter<RecordInfo, BaseViewHolder> {
    public AdapterRecord(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordInfo item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getPatientUserName()) ? "佚名" : item.getPatientUserName());
        // Only the date part of the creation time is shown.
        String time = item.getCreateTime();
        // A time longer than 10 characters keeps only its first 10; a shorter one is shown whole,
        // and an empty time shows nothing.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "" : (time.length() > 10 ? time.substring(0, 10) : time));
        helper.setText(R.id.tv_doctor, TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
        // Reason and result are joined with a comma, so cough and cold give "cough,cold". With no
        // result the comma still trails, and with no reason only the result shows.
        String illness = TextUtils.isEmpty(item.getIllnessReason()) ? "" : item.getIllnessReason() + ",";
        illness += TextUtils.isEmpty(item.getIllnessResult()) ? "" : item.getIllnessResult();
        helper.setText(R.id.tv_content, illness);
        // Only identification 0 shows a state label; any other value leaves the label blank.
        helper.setText(R.id.tv_state, item.getIdentification() == 0 ? "未识别" : "");
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
