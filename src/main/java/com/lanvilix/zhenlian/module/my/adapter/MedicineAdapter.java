/*
 * Binds medicine rows for a picker whose cart lives in FragmentMedicine.buyData, static state
 * shared with code outside this adapter. Each bind reads the item's cart count to show or hide the
 * minus button and the count. It also copies the item's current stock into the matching cart
 * entry, so the cart sees fresh stock. The mode given at construction controls which id keys the
 * cart, how the bracketed spec text is built, where stock appears, and whether the add icon
 * reflects availability.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import user.UserManager;

/**
 * mode: 列表显示模式，决定规格和库存的显示方式
 */
public class MedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * Public and read on every bind, so a change after construction affects only rows bound
     * afterwards.
     */
    public int mode = 0;

    public MedicineAdapter(int layoutResId, @Nullable List<MedicineInfo> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Items without a price object get an empty price rather than keeping the price from a
        // recycled row.
        if (item.getTcommodityPrice() != null) {
            helper.setText(R.id.tv_purchasePrice, "¥" + CommonUtils.formatNumber(item.getTcommodityPrice().getSellPrice()));
        } else {
            helper.setText(R.id.tv_purchasePrice, "");
        }
        // Modes 0 and 3 key the cart by medicinalId and other modes by medicineId, so the cart
        // and the list must use the same key.
        String key = mode == 0 || mode == 3 ? item.getMedicinalId() : item.getMedicineId();
        Integer num = FragmentMedicine.buyData.getBuyNumList().get(key);
        // A missing count, or one below 1, hides both the minus button and the count, so 0 looks
        // the same as not being in the cart.
        if (num != null && num >= 1) {
            helper.setVisible(R.id.minus, true);
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, num + "");
            // The cart entry is looked up by the same key as the count, so it exists whenever
            // the count is 1 or more.
            FragmentMedicine.buyData.getBuyMedicineList().get(key).setStock(item.getStock());
        } else {
            helper.setVisible(R.id.minus, false);
            helper.setVisible(R.id.tv_num, false);

        }

        helper.setText(R.id.nameMedicine, item.getFullName());
        helper.addOnClickListener(R.id.ll_item_root);

        String specText = "";
        // For the type matching string32 the spec is the item's spec text, or 规格未知 when it is
        // empty. Stock goes inside the brackets only in mode 1, giving either [spec] or [spec, the
        // string20 label and the stock].
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            helper.getView(R.id.address).setVisibility(View.VISIBLE);
            helper.setText(R.id.address, item.getManufacturer());

            specText = "[" + (TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec() + "");
            if (mode == 1) {
                specText = specText + " " + mContext.getString(R.string.string20) + item.getStock();
            }
            specText = specText + "]";

        } else {
            helper.setText(R.id.address, item.getManufacturer());
            helper.getView(R.id.address).setVisibility(View.VISIBLE);

            // Other types start from the formatted equivalent and the weight unit. In modes 0 and
            // 3, with unitNo 12, unit 袋 and packUnit 盒, this gives [equivalent weightUnit*12袋/盒].
            // The string92 type and the m_tepy_pingzuang type drop the equivalent and show only
            // [12袋/盒].
            specText = "[" + MoneyFormatter.format(item.getEquivalent()) + (item.getWeightUnit() + "");
            if (this.mode == 0 || this.mode == 3) {
                specText = specText + "*" + (item.getUnitNo() + "") + (item.getUnit() + "/")
                        + (item.getPackUnit() + "") + "]";
                if (mContext.getString(R.string.string92).equals(item.getTypeName())
                        || CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    specText = "[" + (item.getUnitNo() + "") + (item.getUnit() + "/")
                            + (item.getPackUnit() + "") + "]";
                }
            } else {
                // Modes 1 and 2 append the net weight and weight unit for the m_tepy_pingzuang
                // type, and the unit otherwise, giving for example [equivalent weightUnit/unit].
                // Mode 1 also adds the stock before the closing bracket.
                if ((this.mode == 1 || this.mode == 2)
                        && CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(item.getTypeName())) {
                    specText = specText + "/" + (item.getNetWeight() + "") + (item.getWeightUnit() + "");
                } else {
                    specText = specText + "/" + (item.getUnit() + "");
                }
                if (this.mode == 1) {
                    specText = specText + " " + mContext.getString(R.string.string20) + item.getStock();
                }
                specText = specText + "]";
            }
        }
        helper.setText(R.id.amount, specText);

        // In modes 0 and 3 the stock is appended after the closing bracket, onto the text already
        // set, for every type.
        if (this.mode == 0 || this.mode == 3) {
            TextView view = (TextView) helper.getView(R.id.amount);
            view.append(" " + mContext.getString(R.string.string20) + item.getStock());
        }

        //未开启库存管理且无库存时显示不可添加的图标
        if (mode == 1) {
            // A getOpenStock value of 1 alone is enough for the enabled icon, even at zero stock.
            // Outside mode 1 the icon is not touched here, so a recycled row keeps whichever image
            // it had.
            ImageView add = (ImageView) helper.getView(R.id.add);
            if (UserManager.getInstance().getOrgInfo().getOpenStock() == 1 || item.getStock() > 0) {
                add.setImageResource(R.drawable.chufang_tianjia);
            } else {
                add.setImageResource(R.drawable.chufang_tianjia_no);
            }
        }

        // Minus, add and count are registered on every bind so the owning screen can change the
        // cart and then rebind to show the new count.
        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.tv_num);
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
    }

}
