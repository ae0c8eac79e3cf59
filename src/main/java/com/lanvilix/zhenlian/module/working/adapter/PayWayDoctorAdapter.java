/*
 * Single-choice list of payment ways, like PayWayAdapter, but with a real CheckBox and a layout
 * chosen by the caller. That layout must contain iv_function, tv_name, checkBox and ll_item_root.
 * The check state is worked out again from selectedPosition on every bind, and setSelectedPosition
 * stores the new position and rebinds all rows.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.CheckBox;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.List;

/**
 * Payment ways of the doctor pay popup, icon and name per row, with one of them checked.
 */
public class PayWayDoctorAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * -1 leaves every row unchecked.
     */
    public int selectedPosition = -1;

    public PayWayDoctorAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.setText(R.id.tv_name, item.getName());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Set on every bind, checked or not, so a reused row never keeps the check of the row it
        // showed before.
        checkBox.setChecked(helper.getLayoutPosition() == selectedPosition);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
