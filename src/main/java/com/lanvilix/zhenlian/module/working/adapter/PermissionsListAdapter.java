/*
 * Lists a role's permission modules by tag, each with a check box bound to the item's isChecked
 * value, where 1 means checked and 0 unchecked. Toggling a box writes straight back into the item,
 * so the owner reads the choices from its own list. checkHidden sets box visibility for all rows:
 * true shows the boxes and false removes them. setCheckHidden changes the flag and rebinds
 * everything.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.PermissionsResultBean;

import java.util.List;

/**
 * Permission modules of a role with a check box each. In view mode (editing or viewing an existing
 * role) the check boxes start hidden; the owner shows them with setCheckHidden(true) (its edit state).
 */
public class PermissionsListAdapter extends BaseAdapter<PermissionsResultBean, BaseViewHolder> {
    private boolean checkHidden;

    /**
     * viewMode is copied into checkHidden as is, so passing true starts with the boxes visible and
     * false starts with them gone.
     */
    public PermissionsListAdapter(int layoutResId, List<PermissionsResultBean> data, boolean viewMode) {
        super(layoutResId, data);
        // A new role is edited at once; an existing one is first shown read-only.
        this.checkHidden = viewMode;
    }

    @Override
    public void convert(BaseViewHolder helper, final PermissionsResultBean item) {
        helper.setText(R.id.tv_name, item.getModelTag());
        CheckBox checkBox = helper.getView(R.id.cb_check);
        // The old listener is cleared before setChecked. Otherwise the listener left on a reused
        // row would fire and write this row's state into the item that row showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getIsChecked() == 1);
        checkBox.setVisibility(checkHidden ? View.VISIBLE : View.GONE);
        // A new listener on every bind captures this row's item, so a toggle always updates the
        // item now on screen.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setIsChecked(isChecked ? 1 : 0));
    }

    public boolean isCheckHidden() {
        return checkHidden;
    }

    public void setCheckHidden(boolean checkHidden) {
        this.checkHidden = checkHidden;
        notifyDataSetChanged();
    }
}
