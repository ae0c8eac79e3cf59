/*
 * Lists 中西成药 stock items with a checkbox each and stores the checked state in the inherited
 * selectMap, keyed by adapter position. Every row shows a shortened name, stock split into packs
 * and loose units, the pack spec with the manufacturer, both the pack price and the split price,
 * and the location number. The row root and the edit area are registered for clicks.
 */
package com.lanvilix.zhenlian.module.my.adapter;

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
 * 库存中西成药列表适配器
 */
public class InventoryWesternListAdapter extends BaseMultiSelectAdapter<MedicineInfo, BaseViewHolder> {
    public InventoryWesternListAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox cb = (CheckBox)helper.getView(R.id.checkBox);
        // Attached before setChecked, so when restoring the state fires this listener on a
        // recycled box, the value is written under this row's position.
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

        cb.setChecked((selectMap.get(position) == null)?false:selectMap.get(position));
        // Names longer than nine characters keep their first nine plus ..., so a 12-character name
        // shows 9 characters and the ellipsis.
        cb.setText(item.getFullName().length() > 9 ?( item.getFullName().substring(0,9) +"..."):item.getFullName());

        //显示库存
        String kc = "";
        // This uses the same split as the general inventory list: stock 25 with unitNo 10 reads as
        // 2 packs and 5 units. unitNo must be non-zero.
        int kc1 = item.getStock()/item.getUnitNo();
        if(kc1 != 0){
            kc += (kc1+item.getPackUnit());
        }
        int kc2 = item.getStock()%item.getUnitNo();
        if(kc2 != 0){
            kc += (kc2+item.getUnit());
        }
        //无库存单位显示包装
        boolean isNo = (kc2 == 0 && kc1 == 0);
        // Zero stock leaves kc empty, so the text falls back to 0 plus the pack unit after the 库存
        // label.
        helper.setText(R.id.tv_num, "库存："+ (isNo?kc1+item.getPackUnit():kc));
        //显示包装和厂家
        helper.setText(R.id.tv_type,item.getAppShowPurchaseSpec()+"   "+item.getManufacturer());
        //价钱
        helper.setText(R.id.tv_price, "￥"+ CommonUtils.formatNumber(item.getPackRetailPrice()));
        helper.setText(R.id.tv_price_split, "￥"+ CommonUtils.formatNumber(item.getRetailPrice()));
        //货位号
        helper.setText(R.id.tv_number,
                TextUtils.isEmpty(item.getLocationNumber()) ? "未知" : item.getLocationNumber());

        //点击事件
        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.ll_edit);
    }

}
