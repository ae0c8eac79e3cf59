/*
 * Renders one medicine row for a purchase list. A checkbox writes into selectMap, which is keyed
 * by adapter position. The type field picks among four display modes, 0 to 3. It decides the spec
 * and price text, the stock suffix, which id keys the quantity lookup in the static
 * FragmentMedicine.buyData, the unit label, and whether price switching and batch fields are
 * shown. Buttons in the row only register child clicks; the quantity and selection changes
 * themselves happen in the caller's click handler.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.DrawableUtils;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import user.UserManager;

public class BuyerAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * Position-to-checked map. removeItem and setNewData fill it with false for every current row,
     * so selections do not survive either call.
     */
    public Map<Integer, Boolean> selectMap = null;
    /**
     * Display mode read by convert. setType does not refresh the list, so callers must notify the
     * adapter for a change to show.
     */
    public int type = 0;

    public BuyerAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
        selectMap = new HashMap<Integer, Boolean>();
        initSelectMap();
    }

    private void initSelectMap() {
        for (int i = 0; i < mData.size(); i++) {
            selectMap.put(i, false);
        }
    }

    /**
     * @description 全选
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            selectMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MedicineInfo info) {
        // Captured at bind time; the listener below writes to this position even if the row is
        // recycled later.
        final int position = holder.getAdapterPosition();
        CheckBox checkBox = holder.getView(R.id.checkBox);
        // The listener is replaced before setChecked, so the change event that setChecked fires on
        // a recycled view writes this row's position, not the previous row's.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    selectMap.put(position, true);
                } else {
                    selectMap.put(position, false);
                }
            }
        });
        // A position with no entry shows unchecked.
        checkBox.setChecked(selectMap.get(position) == null ? false : selectMap.get(position));

        holder.setText(R.id.tv_name, info.getFullName());
        // For the string32 type the bracket shows spec and unit, e.g. spec "10g" and unit "bag"
        // give " [10g/bag]". If either is null a fixed fallback text is shown.
        if (mContext.getString(R.string.string32).equals(info.getTypeName())) {
            if (info.getSpec() != null && info.getUnit() != null) {
                holder.setText(R.id.tv_type, " [" + info.getSpec().concat("/").concat(info.getUnit() + "") + "]");
            } else {
                holder.setText(R.id.tv_type, "未知");
            }
        } else {
            // Other types start from the formatted equivalent plus weight unit. Bottled types in
            // modes 1 or 2 add "/net weight + weight unit". In other modes the text is rebuilt as
            // equivalent + unit + "/" + pack unit. All remaining types add "/unit".
            String price = MoneyFormatter.format(info.getEquivalent()).concat(info.getWeightUnit() + "");
            if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(info.getTypeName())) {
                if (type == 1 || type == 2) {
                    price = price.concat("/").concat(info.getNetWeight() + "").concat(info.getWeightUnit() + "");
                } else {
                    price = MoneyFormatter.format(info.getEquivalent()).concat(info.getUnit() + "").concat("/").concat(info.getPackUnit() + "");
                }
            } else {
                price = price.concat("/").concat(info.getUnit() + "");
            }
            holder.setText(R.id.tv_type, " [" + price + "]");
        }
        // append keeps the bracket text set above and adds stock after it, only in modes 0 and 3.
        if (type == 0 || type == 3) {
            ((TextView) holder.getView(R.id.tv_type)).append("  余:" + info.getStock());
        }
        Integer buyNum;
        // Modes 0 and 3 key the shared quantity map by medicinal id, the others by medicine id. A
        // missing key yields null, shown as "null".
        if (type == 0 || type == 3) {
            buyNum = FragmentMedicine.buyData.getBuyNumList().get(info.getMedicinalId());
        } else {
            buyNum = FragmentMedicine.buyData.getBuyNumList().get(info.getMedicineId());
        }
        holder.setText(R.id.tv_nun, buyNum + "");
        double price = info.getPurchasePrice();

        // Mode 3 shows the app display price; every other mode shows the purchase price.
        holder.setText(R.id.tv_price, "¥" + CommonUtils.formatNumber(type == 3 ? info.getAppShowPurchasePrice() : price));

        // Mode 2 replaces the price with quantity times equivalent plus weight unit; for the
        // string32 type it blanks both price and spec.
        if (type == 2) {
            if (mContext.getString(R.string.string32).equals(info.getTypeName())) {
                holder.setText(R.id.tv_price, "");
                holder.setText(R.id.tv_type, "");
            } else {
                holder.setText(R.id.tv_price, MoneyFormatter.format(buyNum * info.getEquivalent()) + info.getWeightUnit());//根据等效物相乘
            }
        }
        if (type == 3) {
            TextView unitView = holder.getView(R.id.tv_unit);
            // In mode 3 the unit view gets an arrow and a stroked background. For string32 rows
            // with split status 0 both are removed, leaving plain white.
            DrawableUtils.setCompoundDrawable(unitView, ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_jiant), 2);
            unitView.setBackgroundResource(R.drawable.bg_shape_white_gray_stroke0);
            if (mContext.getString(R.string.string32).equals(info.getTypeName())) {
                holder.setText(R.id.tv_type, "");
                if (info.getSplitStatus() == 0) {
                    unitView.setBackgroundResource(R.color.white);
                    unitView.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        // Default unit is the item's unit or a fallback. A non-empty course name blanks it. The
        // matched type branches then choose between unit and pack unit by mode and split status.
        String unit = TextUtils.isEmpty(info.getUnit()) ? "袋" : info.getUnit();
        if (!TextUtils.isEmpty(info.getCourseName())) {
            unit = "";
        } else if (
                CommonUtils.getStringById(mContext, R.string.string77).equals(info.getTypeName())
                        || "输液".equals(info.getTypeName())
        ) {
            unit = TextUtils.isEmpty(info.getPackUnit()) ? "盒" : info.getPackUnit();
            if (type != 0 && info.getSplitStatus() == 1) {
                unit = TextUtils.isEmpty(info.getUnit()) ? "盒" : info.getUnit();
            }
        } else if (CommonUtils.getStringById(mContext, R.string.m_tepy_pingzuang).equals(info.getTypeName())) {
            unit = TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit();
            if (type == 0) {
                unit = TextUtils.isEmpty(info.getPackUnit()) ? "瓶" : info.getPackUnit();
            }
        } else if (CommonUtils.getStringById(mContext, R.string.string92).equals(info.getTypeName())) {
            unit = TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit();
            if (type == 0) {
                unit = TextUtils.isEmpty(info.getPackUnit()) ? "袋" : info.getPackUnit();
            }
        }
        if (type == 3) {
            // Mode 3 overrides every earlier branch: pack unit when isShowPackUnit is 1, otherwise
            // unit.
            unit = info.getIsShowPackUnit() == 1 ? info.getPackUnit() : info.getUnit();
        }
        holder.setText(R.id.tv_unit, unit);

        // Only mode 3 makes the price area clickable and shows the change icon; other modes turn
        // clickability off again on recycled rows.
        if (type == 3) {
            holder.getView(R.id.iv_change).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_price).setClickable(true);
            holder.addOnClickListener(R.id.ll_price);
        } else {
            holder.getView(R.id.iv_change).setVisibility(View.GONE);
            holder.getView(R.id.ll_price).setClickable(false);
        }
        // Batch fields appear only in mode 3 when the organisation's batch-manage flag is 1.
        if (type == 3 && UserManager.getInstance().getOrgInfo().getBatchManage() == 1) {
            holder.getView(R.id.tv_scph).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_scrq).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_yxq).setVisibility(View.VISIBLE);
            String scph = !TextUtils.isEmpty(info.getBatchNo()) ? info.getBatchNo() : "";
            holder.setText(R.id.tv_scph, "生产批号：" + scph);

            String tvsc = info.getGenerationTime();
            // Texts longer than 10 characters keep their first 10, e.g. a timestamp with a time
            // part keeps only its date part. Empty or null texts show a fixed unknown label.
            if (!TextUtils.isEmpty(tvsc) && tvsc.length() > 10) {
                tvsc = tvsc.substring(0, 10);
            } else if (TextUtils.isEmpty(tvsc)) {
                tvsc = "未知";
            }
            holder.setText(R.id.tv_scrq, "生产日期：" + tvsc);
            String tvyx = info.getEffectiveTime();
            if (!TextUtils.isEmpty(tvyx) && tvyx.length() > 10) {
                tvyx = tvyx.substring(0, 10);
            } else if (TextUtils.isEmpty(tvyx)) {
                tvyx = "未知";
            }
            holder.setText(R.id.tv_yxq, "失效期：" + tvyx);

        }
        // These child clicks are registered in every mode, so handlers must check the mode
        // themselves where it matters.
        holder.addOnClickListener(R.id.minus);
        holder.addOnClickListener(R.id.add);
        holder.addOnClickListener(R.id.iv_del);
        holder.addOnClickListener(R.id.ll_time);
        holder.addOnClickListener(R.id.tv_scph);
        holder.addOnClickListener(R.id.tv_nun);
        holder.addOnClickListener(R.id.tv_unit);
    }

    /**
     * Later positions shift down, so the selection map is rebuilt all false instead of being
     * moved.
     */
    public void removeItem(int position) {
        mData.remove(position);
        initSelectMap();
        notifyDataSetChanged();
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        // The list is replaced first so initSelectMap fills entries for the new row count.
        super.setNewData(data);
        initSelectMap();
    }
}
