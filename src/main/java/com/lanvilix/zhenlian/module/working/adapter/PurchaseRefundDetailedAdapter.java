/*
 * Binds the medicine lines of a purchase to rows where a return quantity can be entered, next to
 * the sale, delivery and refund counts. A TextWatcher on each row writes the typed count back into
 * that row's RecordMedicineInfo, capped at what is still returnable. The watcher is stored as a
 * view tag under the field's own id, so the next bind of the recycled view can detach it.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.MoneyFormatter;
import util.ToastUtils;

public class PurchaseRefundDetailedAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    public PurchaseRefundDetailedAdapter(@NonNull List<RecordMedicineInfo> listBeans) {
        super(R.layout.rv_purchase_detailed, listBeans);
    }

    @Override
    public void convert(@Nullable @NonNull BaseViewHolder helper, RecordMedicineInfo info) {
        helper.setText(R.id.tv_med_name, info.getCommodityName());
        helper.setText(R.id.tv_med_num, String.valueOf(info.getMedicineTotalSale()));
        helper.setText(R.id.tv_med_price, MoneyFormatter.format(info.getSellPrice()));
        helper.setText(R.id.tv_med_price_all, MoneyFormatter.format(info.getTotalMoney()));
        helper.setText(R.id.tv_med_deliver, String.valueOf(info.getTotalDeliverGoods()));
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(info.getAppShowDeliverNoCount()));
        helper.setText(R.id.tv_med_returned, String.valueOf(info.getTotalRefundGoods()));
        EditText editText = helper.getView(R.id.et_med_return);
        // Detaching happens before the text is set below, so filling the field for the new item
        // does not fire the old watcher and overwrite the previous item's count.
        Object oldWatcher = editText.getTag(R.id.et_med_return);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The field stays blank whenever appRefundCount is 0.
        helper.setText(R.id.et_med_return, info.getAppRefundCount() == 0 ? "" :   String.valueOf(info.getAppRefundCount()));
        helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(info.getManufacturer())?"未知":info.getManufacturer());
        helper.addOnClickListener(R.id.ll_item_root);
        // The previous watcher is removed before binding, so a recycled view only holds the
        // watcher for its current item.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0, so clearing the field resets the stored count to 0.
                int aprCont = 0;
                if (!TextUtils.isEmpty(s)) {
                    aprCont = Integer.parseInt(s.toString());
                }
                // 退货数量不能超过已售数量减去已退数量
                int maxNum = info.getMedicineTotalSale() - info.getTotalRefundGoods();
                // With 10 sold and 3 already returned, maxNum is 7; typing 9 shows a toast,
                // replaces the text with 7 and stores 7.
                if (aprCont >maxNum){
                    ToastUtils.showShortTextToast(mContext, "最多可退"+maxNum);
                    // Setting the text here fires this same watcher again with the capped value,
                    // which passes the check and is stored once more.
                    editText.setText(maxNum+"");
                    aprCont = maxNum;
                }
                // This writes into the list entry itself, so the chosen count survives scrolling
                // and is what the next bind shows.
                info.setAppRefundCount(aprCont);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_med_return, watcher);
    }



}
