/*
 * Shows the opened medicines with a checkbox on each row. The checked state lives in
 * checkedStates, keyed by adapter position rather than by medicine, so removeItem and setNewData
 * rebuild it with every row unchecked. convert rebinds the checkbox without firing the listener
 * left from an earlier bind. It also registers child clicks for minus, add, delete, count and
 * unit, which the owner's listener handles.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

/**
 * 已开药品列表：每行一个勾选框、规格、开药数量、单位和单价，行内按钮作为子控件点击交给外部处理。
 */
public class MedicalBoxFragmentAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {
    /**
     * 按列表位置记录勾选状态；removeItem 和 setNewData 会全部重置为未勾选。
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    public MedicalBoxFragmentAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
        // The map starts with one unchecked entry per initial row.
        resetCheckedStates(false);
    }

    /**
     * Writes keys 0 to size minus 1, all with the same value; for three rows that is {0, 1, 2}.
     */
    private void resetCheckedStates(boolean checked) {
        checkedStates.clear();
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, checked);
        }
    }

    /**
     * 全选或全不选
     */
    public void setAllChecked(boolean checked) {
        resetCheckedStates(checked);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The old listener, bound to the position this recycled view last showed, is removed first
        // so setChecked cannot write into another row's key.
        checkBox.setOnCheckedChangeListener(null);
        // A position with no key counts as unchecked.
        checkBox.setChecked(checkedStates.get(position) != null && checkedStates.get(position));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured at bind time and goes stale if rows shift without a
                // full rebind, which is why removeItem redraws the whole list.
                checkedStates.put(position, isChecked);
            }
        });

        helper.setText(R.id.tv_name, item.getFullName());
        // 成药显示规格，其余显示【当量+重量单位/单位】
        if (mContext.getString(R.string.string32).equals(item.getTypeName())) {
            // A null spec shows a fixed placeholder text instead of "null".
            helper.setText(R.id.tv_type, " [" + (item.getSpec() == null ? "规格未知" : item.getSpec()) + "]");
        } else {
            helper.setText(R.id.tv_type, " [" + MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit() + "]");
        }
        helper.setText(R.id.tv_nun, CommonUtils.formatNumber(item.getAppOpenNum()));
        helper.setText(R.id.tv_unit, item.getAppShowOpenUnit());
        helper.setText(R.id.tv_price, "¥" + CommonUtils.formatNumber(item.getAppShowOpenRetailPrice()));

        helper.addOnClickListener(R.id.minus);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_nun);
        helper.addOnClickListener(R.id.tv_unit);
    }

    /**
     * pos 必须在列表范围内；删除后重绘整表，让后面的行拿到新的位置。
     */
    public void removeItem(int pos) {
        // The state map is rebuilt after the removal, so every row, including rows that did not
        // move, becomes unchecked.
        mData.remove(pos);
        resetCheckedStates(false);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<MedicineInfo> data) {
        super.setNewData(data);
        // Runs after super so the map is sized to the new list.
        resetCheckedStates(false);
    }
}
