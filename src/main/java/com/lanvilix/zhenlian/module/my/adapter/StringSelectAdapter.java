/*
 * Shows strings as selectable chips, styling the chip at `selectedPosition` with the main colour
 * and a selected background. `setSelectedPosition` changes the index and redraws all rows, and
 * taps reach the caller through `ll_item_root`.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

public class StringSelectAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    public int selectedPosition = -1;

    public StringSelectAdapter(int layoutResId, @NonNull List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String bean) {
        TextView tvIndex = helper.getView(R.id.tv_num);
        tvIndex.setText(bean);
        // Both the text colour and the background are set in each branch, so a recycled chip never
        // keeps the wrong style.
        if (helper.getLayoutPosition() == selectedPosition) {
            tvIndex.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvIndex.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvIndex.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvIndex.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Both the old and the new selected chips need re-binding, so the whole list is refreshed.
        notifyDataSetChanged();
    }
}
