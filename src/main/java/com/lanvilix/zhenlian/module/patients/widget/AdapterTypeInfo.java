/*
 * Binds TypeInfo option names into tv_num, painting a selected row in the main colour with the
 * selected background and the rest in grey. Selection can come from a position, an option name or
 * both. Each has its own setter, and each setter rebinds every row.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.List;

/**
 * Single-choice list of types for the type popup. A row is shown selected when its position is
 * the selected one or its name equals the selected option name.
 */
public class AdapterTypeInfo extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 leaves every row unselected.
     */
    public int selectedPosition = -1;
    /**
     * Empty or null turns name matching off, so only selectedPosition counts.
     */
    public String selectedOptionName = "";

    public AdapterTypeInfo(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tv = helper.getView(R.id.tv_num);
        tv.setText(item.getOptionName());
        // Either test is enough: selectedPosition 1 with a name matching row 4 highlights rows 1
        // and 4. Reset the unused one to -1 or "" to keep a single highlight.
        boolean selected = helper.getLayoutPosition() == selectedPosition
                || (!TextUtils.isEmpty(selectedOptionName) && selectedOptionName.equals(item.getOptionName()));
        if (selected) {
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public String getSelectedOptionName() {
        return selectedOptionName;
    }

    /**
     * Leaves selectedPosition unchanged; the two selections are kept apart.
     */
    public void setSelectedOptionName(String selectedOptionName) {
        this.selectedOptionName = selectedOptionName;
        notifyDataSetChanged();
    }
}
