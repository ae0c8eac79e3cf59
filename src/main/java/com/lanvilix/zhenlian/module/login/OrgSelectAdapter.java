/*
 * Binds each OrgInfo row to its name and a checkbox, and checks only the row whose layout position
 * equals selectedPosition. Taps on a row reach the caller through the row root's click listener.
 * The caller then moves the selection with setSelectedPosition.
 */
package com.lanvilix.zhenlian.module.login;

import android.widget.CheckBox;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.List;

/**
 * Single-choice list of the organisations the user belongs to.
 */
public class OrgSelectAdapter extends BaseAdapter<OrgInfo, BaseViewHolder> {
    /**
     * -1 leaves every row unselected.
     */
    public int selectedPosition = -1;

    public OrgSelectAdapter(int layoutResId, List<OrgInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrgInfo item) {
        helper.setText(R.id.tv_name, item.getOrgName());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The checked state is set on every bind, not only when it is true, so a recycled view
        // that was checked for an earlier row is cleared.
        checkBox.setChecked(helper.getLayoutPosition() == selectedPosition);
        // Only the row root is registered here, so the adapter's child-click listener receives
        // taps anywhere on the row.
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds every row so the old and new selection both redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
