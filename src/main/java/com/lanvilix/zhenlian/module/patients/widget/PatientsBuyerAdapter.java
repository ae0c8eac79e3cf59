/*
 * Fills each row of a chosen-medicine list with the name, a bracketed dosage text, price, usage
 * and quantity. It registers the minus, add, delete and usage views for child clicks, so the
 * owning screen handles those actions through the adapter's child-click callback. removeItem drops
 * a row by position and redraws the whole list.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

public class PatientsBuyerAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public PatientsBuyerAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
    }



    @Override
    public void convert(BaseViewHolder helper, final MedicineInfo item) {
        final int pos = helper.getAdapterPosition(); //adapter中的position

        helper.setText(R.id.tv_name, item.getFullName());
        // The dosage text is built step by step, for example 【10g/袋】 when the equivalent formats
        // as 10, the weight unit is g and the unit is 袋.
        String type = "【" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit();
        // For the bottled type, the part after the slash is the net weight with the weight unit,
        // not the unit.
        if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {

            // Adding an empty string before concat stops a null unit from throwing; a null unit
            // appears as the text null.
            type = type.concat("/").concat(String.valueOf(item.getNetWeight())).concat(item.getWeightUnit() + "");
        } else {
            type = type.concat("/").concat(item.getUnit() + "");
        }
        type = type.concat("】");
        helper.setText(R.id.tv_type, type);
        // The price is rounded half up to two decimals and prefixed with the currency sign.
        helper.setText(R.id.tv_price, "￥" + CommonUtils.roundHalfUp(item.getAppShowOpenRetailPrice(), 2));
        helper.setText(R.id.usage, item.getMedicineUsage());
        helper.setText(R.id.tv_nun, item.getAppOpenNum() + "");
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_usage);

    }

    /**
     * Uses a full notifyDataSetChanged instead of a positional notify, so every visible row is
     * rebound and positions after pos shift down by one.
     */
    public void removeItem(int pos) {
        mData.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@NonNull List<MedicineInfo> data) {
        super.setNewData(data);
    }
}
