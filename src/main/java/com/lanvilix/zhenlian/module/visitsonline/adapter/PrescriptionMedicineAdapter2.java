/*
 * Renders one medicine per row in a prescription picker, with name, specification, manufacturer,
 * remaining stock, price and an add/minus stepper for the chosen count. The specification text is
 * built in stages. It starts from the equivalent weight per unit, and course items, the
 * m_tepy_pingzuang type, and the string77 and infusion types each override it. The add icon and
 * the name colour flag items that cannot take one more unit. All four click targets are reported
 * through the adapter's child click listener.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

public class PrescriptionMedicineAdapter2 extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    public PrescriptionMedicineAdapter2(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        double appOpenNum = item.getAppOpenNum();

        String str_open_num = "";
        // Whole counts drop the decimal part, e.g. 3.0 is shown as 3, while 1.5 stays 1.5.
        if (CommonUtils.isWholeNumber(appOpenNum)) {
            str_open_num = str_open_num + (int) appOpenNum;
        } else {
            str_open_num = str_open_num + appOpenNum;
        }

        // With no units chosen, the minus button and the count are hidden, leaving only the add
        // button.
        if (appOpenNum <= 0) {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);
        } else {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, "" + appOpenNum);
            helper.setText(R.id.tv_num, str_open_num);
        }
        String strName = item.getFullName();
        // The default spec has the form [equivalent weightUnit/unit], with the equivalent
        // formatted by MoneyFormatter.
        String equivalent = "[" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + (item.getUnit() + "]");
        // A course name turns the row into a course item: the course name replaces the full name,
        // the spec shows the type and the times per course, and the manufacturer is hidden.
        if (!TextUtils.isEmpty(item.getCourseName())) {
            strName = item.getCourseName();
            //规格 [煎药煮] 每疗程3次
            equivalent = "[" + item.getTypeName() + "] " + "每疗程" + item.getTotalCount() + "次";
            helper.getView(R.id.address).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
            // The string77 type and infusion (输液) both use the raw spec text, or a placeholder
            // when it is empty. The m_tepy_pingzuang type divides by the net weight in the weight
            // unit instead of the unit. Any other type keeps the default.
            if (!CommonUtils.getStringById(mContext, R.string.string77).equals(item.getTypeName())
                    && !"输液".equals(item.getTypeName())) {
                if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    equivalent = "[" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + (item.getNetWeight()) + (item.getWeightUnit() + "]");
                }
            } else {
                equivalent = "[" + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec()) + "]";
            }
        }
        helper.setText(R.id.nameMedicine, strName);//名称
        helper.setText(R.id.amount, equivalent);//规格
        helper.setText(R.id.address, item.getManufacturer());
        helper.setText(R.id.tv_remain, "余" + item.getStock());
        helper.setText(R.id.tv_purchasePrice, MoneyFormatter.format(item.getAppShowOpenRetailPrice()) + "元");//金额
        ImageView img = helper.getView(R.id.iv_photo);
        // Every row shows the same placeholder image; no per-item photo is loaded here.
        img.setImageResource(R.drawable.ic_no_med);

        ImageView add_minus;
        add_minus = helper.getView(R.id.add);
        // Adding shows as unavailable when the status is zero or less, the stock is zero or less,
        // or the chosen count has reached the stock. For example, stock 3 with 3 chosen shows the
        // greyed icon and the warning name colour. The click listener is still registered below.
        if ((item.getStatus() <= 0) || (item.getStock() <= 0) || (item.getStock() <= item.getAppOpenNum())) {
            add_minus.setImageResource(R.drawable.chufang_tianjia_no);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.yellow_deep_t));
        } else {
            add_minus.setImageResource(R.drawable.chufang_tianjia);
            helper.setTextColor(R.id.nameMedicine, mContext.getResources().getColor(R.color.text_color_333));
        }
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.ll_item_root);

    }

    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }

}
