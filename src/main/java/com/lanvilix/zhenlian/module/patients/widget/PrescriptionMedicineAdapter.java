/*
 * Fills each row of a medicine list the user picks from when building a prescription. Each row
 * shows the quantity already chosen, the manufacturer, the name, and a bracketed spec-and-stock
 * text whose form depends on the item kind: a course, two kinds that split stock into packs and
 * units, bottled, or the default. The add icon and the name colour show whether one more can be
 * added. The minus, add, count and row root views are registered for child clicks, and the owning
 * screen handles those.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

public class PrescriptionMedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public PrescriptionMedicineAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Formats the chosen quantity like the other lists: 3.0 shows as "3" and 1.5 shows as
        // "1.5".
        double nun = item.getAppOpenNum();
        String data;
        if (CommonUtils.isWholeNumber(nun)) {
            data = (int) nun + "";
        } else {
            data = nun + "";
        }
        // When nothing has been chosen yet (a quantity of zero or less), the minus control and the
        // count are hidden and only add remains.
        if (nun <= 0) {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num,false);
        } else {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num,true);
            helper.setText(R.id.tv_num, nun + "");
            helper.setText(R.id.tv_num, data);
        }
        helper.setText(R.id.address, item.getManufacturer());
        String name = item.getFullName();
        String type;
        // The default text, for example 【10g/支】 余30, is used unless a branch below replaces it.
        type = "【" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit();
        type = type.concat("/").concat(item.getUnit() + "");
        type = type.concat("】").concat(" 余").concat(item.getStock() + "");
        //courseName不为空，就是疗程
        if (!TextUtils.isEmpty(item.getCourseName())) {
            name = item.getCourseName();
            type = "【" + item.getTypeName() + "】" + "每疗程" +item.getTotalCount()+ "次";
            helper.getView(R.id.address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
            // Splits the stock into whole packs and leftover units. For example, stock 25 with
            // unitNo 10 gives 2 packs and 5 units, shown as 2盒5支 when the pack unit is 盒 and the
            // unit is 支. Stock 20 gives 2盒, stock 5 gives 5支, and unitNo must not be zero or the
            // division throws ArithmeticException.
            if (CommonUtils.getStringById(mContext, R.string.string77).equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                type = "";
                //大包装
                int packCount = item.getStock() / item.getUnitNo();
                //小包装
                int unitCount;
                String packUnit = "";
                if (packCount == 0) {
                    packUnit = "";
                } else {
                    packUnit = packCount + item.getPackUnit();
                }
                unitCount = item.getStock() % item.getUnitNo();
                if (unitCount == 0) {
                    type += packUnit;
                } else {
                    type += packUnit + unitCount + item.getUnit();
                }
                // When stock is 0, both parts are empty, so the text falls back to 0 followed by
                // the pack unit instead of showing nothing.
                if (unitCount == 0 && packCount == 0) {
                    type += packCount + item.getPackUnit();
                }
                // The final text for these kinds is the spec in brackets, or a placeholder if the
                // spec is empty, followed by 余 and the stock breakdown.
                type = "【".concat(TextUtils.isEmpty(item.getSpec()) ? "规格未知":item.getSpec()).concat("】").concat(" 余").concat(type);
            } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                type = "【" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit();
                type = type.concat("/").concat(String.valueOf(item.getNetWeight())).concat(item.getWeightUnit() + "");
                type = type.concat("】").concat(" 余").concat(item.getStock() + "");
            }
        }
        helper.setText(R.id.nameMedicine, name);
        helper.setText(R.id.amount, type);


        ImageView iv_add = helper.getView(R.id.add);
        // Add is shown as enabled only when status is positive, stock is positive and stock is
        // above the chosen quantity. For example, stock 5 with 5 chosen gets the disabled icon and
        // the name in a yellow tone. The colours only signal availability; the click is still
        // registered below.
        if (item.getStatus() > 0 && item.getStock() > 0 && !(item.getStock() <= item.getAppOpenNum())) {
            iv_add.setImageResource(R.drawable.chufang_tianjia);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.text_color_333));
        } else {
            iv_add.setImageResource(R.drawable.chufang_tianjia_no);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.yellow_deep_t));

        }
        
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(@NonNull List<MedicineInfo> data) {
        super.setNewData(data);
    }
}
