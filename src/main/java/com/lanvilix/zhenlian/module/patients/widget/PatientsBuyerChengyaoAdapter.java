/*
 * Fills each row of a packaged-medicine list with the name, spec, dose unit, pack unit,
 * manufacturer, frequency, price, usage and quantity. Empty fields show placeholder text. It
 * registers the text and image versions of minus and add, plus delete, usage and frequency, for
 * child clicks, and the owning screen handles those. removeItem drops a row by position and
 * redraws the list.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class PatientsBuyerChengyaoAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public PatientsBuyerChengyaoAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, final MedicineInfo item) {

        int pos = helper.getAdapterPosition(); //adapter中的position

        helper.setText(R.id.tv_name, item.getFullName());
        // A null or empty spec, dose unit, pack unit, frequency or usage is replaced by fixed
        // fallback text, so no label is left blank.
        helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec())?"规格未知":item.getSpec());
        helper.setText(R.id.tv_unit, TextUtils.isEmpty(item.getDosageFormUnit())?"片":item.getDosageFormUnit());
        helper.setText(R.id.tv_he, TextUtils.isEmpty(item.getUnit())?"盒":item.getUnit());
        helper.setText(R.id.tv_type, item.getManufacturer());
        helper.setText(R.id.tv_pinci, TextUtils.isEmpty(item.getDdds())?"未知":item.getDdds());
        helper.setText(R.id.tv_price, "￥" + CommonUtils.roundHalfUp(item.getAppShowOpenRetailPrice(), 2));
        helper.setText(R.id.usage, TextUtils.isEmpty(item.getMedicineUsage())?"未知":item.getMedicineUsage());
        // Whole quantities are shown without a decimal part: 2.0 becomes "2" through the int cast,
        // while 2.5 stays "2.5".
        double nun = item.getAppOpenNum();
        String data;
        if (CommonUtils.isWholeNumber(nun)) {
            data = (int) nun + "";
        } else {
            data = nun + "";
        }
        helper.setText(R.id.tv_nun, data);
        // The count label is cleared on every bind, so a recycled row never shows text left from
        // another item.
        helper.setText(R.id.tv_yaopian_nun,"");
        // Both the text and the image for minus, and both for add, are registered, so a tap on
        // either one reaches the same child-click handler.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.iv_minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_usage);
        helper.addOnClickListener(R.id.ll_pinci);

    }

    /**
     * Uses a full refresh rather than a positional notify, so every visible row is rebound after
     * the removal.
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
