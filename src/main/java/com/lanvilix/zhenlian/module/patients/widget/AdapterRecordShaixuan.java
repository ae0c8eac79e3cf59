/*
 * Draws each department's option name into tv_num. Only the row whose layout position equals
 * selectedPosition gets the main colour and the selected background; the rest use the grey style.
 * The highlight is tied to a position, not to an option name, so it follows the position if the
 * data is reordered.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.List;

/**
 * Single-choice grid of departments for the record filter.
 */
public class AdapterRecordShaixuan extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 leaves every row unselected.
     */
    public int selectedPosition = -1;

    public AdapterRecordShaixuan(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tv = helper.getView(R.id.tv_num);
        tv.setText(item.getOptionName());
        // This compares the holder's layout position, so a caller passing a data index must count
        // positions the same way.
        if (helper.getLayoutPosition() == selectedPosition) {
            tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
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
