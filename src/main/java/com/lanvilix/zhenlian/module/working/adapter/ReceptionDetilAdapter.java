/*
 * Binds the medicine lines of one reception order, showing the name or course name, the unit
 * price, and a quantity with a unit picked by medicine type. Each row also shows a line total
 * computed from price times quantity.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class ReceptionDetilAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    public ReceptionDetilAdapter(int layoutResId, @NonNull List<RecordMedicineInfo> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_guige, "疗程".equals(item.getMedicinalType()) ? item.getCourseName() : item.getMedicinalName());
        helper.setText(R.id.tv_jiliang, "￥" + item.getPrice());
        // The quantity is a double, so whole amounts print with a decimal part; 3 bags show as
        // 3.0袋.
        double count = CommonUtils.roundToScale(item.getMedicineTotalSale(), 4);
        String unit = TextUtils.isEmpty(item.getUnit()) ? "袋" : item.getUnit();
        // A non-empty course name drops the unit entirely. Only when it is empty do the type
        // checks pick the display unit, or fall back to g for the pingzuang type.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            unit = "";
        } else if (CommonUtils.getStringById(mContext, R.string.string77).equals(item.getMedicinalType())
                || "输液".equals(item.getMedicinalType())) {
            unit = item.getAppShowMedicineUnit();
        } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getMedicinalType())) {
            unit = TextUtils.isEmpty(item.getUnit()) ? "g" : item.getUnit();
        }
        helper.setText(R.id.tv_shuliang, count + unit);
        // This uses the rounded quantity, so a price of 2.5 with a quantity of 3 shows ￥7.5.
        helper.setText(R.id.tv_yongfa, "￥" + CommonUtils.roundToScale(item.getPrice() * count, 4));
        helper.addOnClickListener(R.id.ll_item_root);
    }

}
