/*
 * Binds each additional cost with a check box and records every toggle in checkedMap, keyed by
 * position. collectCheckedCosts then copies the checked items, in data order, into selectedCosts,
 * which getSelectedCosts hands out. Call collectCheckedCosts first, because the list is rebuilt
 * only there.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Additional costs with a check box each; collectCheckedCosts gathers the checked ones into the
 * selected list.
 */
public class AddCostAdapter extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {
    /**
     * key: position, value: checked.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    private List<AdditionalCostInfo> selectedCosts = new ArrayList<>();

    public AddCostAdapter(int layoutResId, List<AdditionalCostInfo> data) {
        super(layoutResId, data);
        initCheckedMap();
    }

    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.getAdditionalName());
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // The listener is cleared before setChecked so that a recycled box's listener, still bound
        // to its old position, doesn't fire and overwrite that position's state.
        checkBox.setOnCheckedChangeListener(null);
        Boolean checked = checkedMap.get(position);
        checkBox.setChecked(checked != null && checked);
        // Captures the position at bind time, so the map stays aligned with the data only while
        // rows are rebound after the data changes.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkedMap.put(position, isChecked));
    }

    /**
     * Sets every position of the current data unchecked.
     */
    public void initCheckedMap() {
        checkedMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public void collectCheckedCosts() {
        // Cleared first, so the same list object that getSelectedCosts returns is refilled rather
        // than appended to.
        selectedCosts.clear();
        for (int i = 0; i < mData.size(); i++) {
            Boolean checked = checkedMap.get(i);
            if (checked != null && checked) {
                selectedCosts.add(mData.get(i));
            }
        }
    }

    public List<AdditionalCostInfo> getSelectedCosts() {
        return selectedCosts;
    }
}
