/*
 * Binds TypeInfo option names into tv_num, painting selected rows in the main colour with the
 * selected background and the rest in grey. Selection comes from selectedPosition, selectedName or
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
 * Single-choice list of options (departments, usages, units, express companies). A row is shown
 * selected when its position is the selected one or its name equals the selected name.
 */
public class AdapterKeshi extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 leaves every row unselected.
     */
    public int selectedPosition = -1;
    /**
     * Empty or null turns name matching off.
     */
    public String selectedName = "";

    public AdapterKeshi(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tv = helper.getView(R.id.tv_num);
        tv.setText(item.getOptionName());
        // The two tests are independent: with selectedPosition 0 and a selectedName matching row
        // 3, rows 0 and 3 both show as selected. Reset the unused one to -1 or an empty string to
        // keep a single highlight.
        boolean selected = helper.getLayoutPosition() == selectedPosition
                || (!TextUtils.isEmpty(selectedName) && selectedName.equals(item.getOptionName()));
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

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * Leaves selectedPosition unchanged.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }
}
