/*
 * Binds the medicine lines of a refund to read-only rows. Each row shows the name, sold count,
 * unit price, line total, delivered, undelivered and already-returned counts, and this refund's
 * count, with a fallback label when the manufacturer is missing. No click listeners or editing are
 * set up here.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.MoneyFormatter;

public class PurchaseRefundDetailsAdapter extends BaseAdapter<RecordMedicineInfo,  BaseViewHolder>{
    public PurchaseRefundDetailsAdapter(@NonNull List<RecordMedicineInfo> listBeans) {
        super(R.layout.item_purchase_details, listBeans);
    }


    @Override
    public void convert(@Nullable @NonNull BaseViewHolder helper, RecordMedicineInfo info) {
        helper.setText(R.id.tv_med_name, info.getCommodityName());
        helper.setText(R.id.tv_med_num, String.valueOf(info.getMedicineTotalSale()));
        // The unit price comes from getPrice, whereas the editable refund list shows getSellPrice.
        helper.setText(R.id.tv_med_price, MoneyFormatter.format(info.getPrice()));
        helper.setText(R.id.tv_med_price_all, MoneyFormatter.format(info.getTotalMoney()));
        helper.setText(R.id.tv_med_deliver, String.valueOf(info.getTotalDeliverGoods()));
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(info.getAppShowDeliverNoCount()));
        helper.setText(R.id.tv_med_returned, String.valueOf(info.getTotalRefundGoods()));
        helper.setText(R.id.tv_med_return, String.valueOf(info.getRefundCount()));
        // An empty or null manufacturer shows 未知厂商 (unknown manufacturer).
        helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(info.getManufacturer())? "未知厂商":info.getManufacturer());
    }
}
