/*
 * Shows plain strings as a single-choice list with a tick icon and a darker name colour on the
 * selected row. The selection lives in `selectedPosition`, which every bind reads and
 * `setSelectedPosition` changes before redrawing all rows.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import app.util3.CommonUtils;

public class SelectManufacturerAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected as soon as data is present.
     */
    public int selectedPosition = 0;

    public SelectManufacturerAdapter(int layoutResId) {
        // No list is passed in, so rows appear only after data is supplied through the base
        // adapter.
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, String bean) {
        ImageView ivSelect = helper.getView(R.id.checkBox);
        // The icon test uses layout position and the colour test uses adapter position.
        if (selectedPosition == helper.getLayoutPosition()) {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        helper.setText(R.id.tv_name, bean);
        TextView tvName = helper.getView(R.id.tv_name);

        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
        } else {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
        }
        // Makes the row root a child-click target so the caller's listener receives taps.
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the old and the new selected rows must be
        // re-bound.
        notifyDataSetChanged();
    }
}
