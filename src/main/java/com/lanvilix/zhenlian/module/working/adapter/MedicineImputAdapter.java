/*
 * Binds medicine search rows against a shared BuyerCar, whose buy-number and buy-medicine
 * collections are both keyed by medicine id. The add icon reflects the quantity already in the
 * cart. The manufacturer, stock and price fields come from the cart's stored MedicineInfo when the
 * id is present, and otherwise show the row's own manufacturer with zeros. The add control and the
 * row root are registered for clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BuyerCar;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class MedicineImputAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * The cart reference is kept, not copied, so changes the caller makes to it show up at the
     * next bind.
     */
    public BuyerCar buyerCar;

    public MedicineImputAdapter(int layoutResId, @Nullable List<MedicineInfo> data, BuyerCar buyerCar) {
        super(layoutResId, data);
        this.buyerCar = buyerCar;
    }

    @Override
    public void convert(BaseViewHolder holder, final MedicineInfo info) {
        // count is null for a medicine not in the cart. A count of 1 or more shows the subtract
        // icon, and null or 0 shows the add icon.
        Integer count = buyerCar.getBuyNumList().get(info.getMedicineId());
        ImageView ivAdd = holder.getView(R.id.add);
        if (count != null && count >= 1) {
            ivAdd.setImageResource(R.drawable.chufang_jian);
        } else {
            ivAdd.setImageResource(R.drawable.chufang_tianjia);
        }

        // Presence is checked by key, not by count, so an id stored with a count of 0 still shows
        // the cart's details next to the add icon.
        if (!buyerCar.getBuyNumList().containsKey(info.getMedicineId())) {
            holder.setText(R.id.tv_manufacturer, info.getManufacturer());
            holder.setText(R.id.tv_num_stock, "0");
            holder.setText(R.id.tv_price, "0");
            holder.setText(R.id.tv_price_retail, "0");
        } else {
            // Any id present in the buy-number list must also be in the buy-medicine list, or
            // medicineInfo is null and the next line throws.
            MedicineInfo medicineInfo = buyerCar.getBuyMedicineList().get(info.getMedicineId());
            holder.setText(R.id.tv_manufacturer, medicineInfo.getManufacturer());
            holder.setText(R.id.tv_num_stock, medicineInfo.getStock() + "");
            holder.setText(R.id.tv_price, medicineInfo.getPurchasePrice() + "");
            holder.setText(R.id.tv_price_retail, medicineInfo.getRetailPrice() + "");
        }
        holder.setText(R.id.nameMedicine, info.getFullName());
        holder.setText(R.id.amount, info.getAppShowSpec());
        holder.addOnClickListener(R.id.add);
        holder.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }
}
