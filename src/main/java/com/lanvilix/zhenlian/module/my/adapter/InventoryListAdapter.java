/*
 * Lists stock items with a checkbox each and records the checked state in the inherited selectMap,
 * keyed by adapter position, so it survives row recycling. Price and stock text depend on the item
 * type. For 中西成药 the pack price is shown and stock is split into whole packs and loose units; for
 * other types the unit price and raw stock are shown. The manufacturer row shows only when the
 * inherited selectMode is 1, and several views are registered for clicks.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import org.apache.http.util.TextUtils;

import app.util3.CommonUtils;

/**
 * 库存列表适配器
 */
public class InventoryListAdapter extends BaseMultiSelectAdapter<MedicineInfo, BaseViewHolder> {

    public InventoryListAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox cb = (CheckBox)helper.getView(R.id.checkBox);
        // The listener is replaced before setChecked below. When restoring the state fires it on a
        // recycled box, it records under this row's position and not the position of the row the
        // box last showed.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    selectMap.put(position, true);
                }else {
                    selectMap.put(position, false);
                }
            }
        });

        // A position that has never been toggled has no entry and shows unchecked.
        cb.setChecked((selectMap.get(position) == null)?false:selectMap.get(position));
        cb.setText(""+item.getFullName());

        helper.setText(R.id.tv_number, TextUtils.isEmpty(item.getLocationNumber())?"未知":item.getLocationNumber());

        //中西成药添加包装
        //价钱,规格
        if("中西成药".equals(item.getTypeName())){
            helper.setText(R.id.tv_price, "￥"+ CommonUtils.formatNumber(item.getPackRetailPrice()));
            //显示库存
            String kc = "";
            // Stock is counted in base units and unitNo is units per pack, so unitNo must be
            // non-zero or the division throws ArithmeticException. With stock 25 and unitNo 10,
            // kc1 is 2 packs and kc2 is 5 units, giving 2 with packUnit followed by 5 with unit.
            int kc1 = item.getStock()/item.getUnitNo();
            if(kc1 != 0){
                kc += (kc1+item.getPackUnit());
            }
            int kc2 = item.getStock()%item.getUnitNo();
            if(kc2 != 0){
                kc += (kc2+item.getUnit());
                helper.setText(R.id.tv_num, kc);
            }
            //无库存单位显示包装
            boolean isNo = (kc2 == 0 && kc1 == 0);
            // At zero stock both parts are 0 and kc stays empty, so 0 followed by the pack unit is
            // shown instead of a blank.
            helper.setText(R.id.tv_num, isNo?kc1+item.getPackUnit():kc);
        }else {
            helper.setText(R.id.tv_price, "￥"+ CommonUtils.formatNumber(item.getRetailPrice()));
            //显示库存
            helper.setText(R.id.tv_num, item.getStock()+item.getUnit());
        }
        //厂家
        View llManu = helper.getView(R.id.ll_manufacturer);
        if (selectMode == 1) {
            llManu.setVisibility(View.VISIBLE);
        } else {
            llManu.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type, item.getManufacturer());

        //点击事件
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.tv_taizhang);
        helper.addOnClickListener(R.id.tv_pancun);
        helper.addOnClickListener(R.id.ll_number);
        helper.addOnClickListener(R.id.ll_price);
    }

}
