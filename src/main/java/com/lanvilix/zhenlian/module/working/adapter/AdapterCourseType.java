/*
 * Shows TypeInfo option names as selectable items and highlights one of them, matched either by
 * layout position or by name. selectedPosition and selectedName are public shared state. Each
 * setter clears the other criterion and redraws. convert overwrites both fields when a row
 * matches, so after binding a name-based selection also records its position, and a position-based
 * one records its name.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AdapterCourseType extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 means no row is selected by position; "" for selectedName means none is selected by name.
     */
    public int selectedPosition = -1;
    public String selectedName="";
    public AdapterCourseType(int layoutResId, @Nullable List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, TypeInfo item) {
        TextView tvTypename = holder.getView(R.id.tv_num);
        LinearLayout llItemRoot = holder.getView(R.id.ll_item_root);
        tvTypename.setText(item.getOptionName());
        // Example: after setSelectedName("A"), the position is -1, so the row at position 3 whose
        // option name is "A" matches by name and sets selectedPosition to 3.
        if (holder.getLayoutPosition() == selectedPosition || item.getOptionName().equals(selectedName)) {
            selectedPosition = holder.getLayoutPosition();
            selectedName =item.getOptionName();
            tvTypename.setTextColor(mContext.getResources().getColor(R.color.main_color));
            llItemRoot.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvTypename.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            llItemRoot.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        holder.addOnClickListener(R.id.iv_del);
        holder.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedName() {
        return selectedName;
    }

    //设置选中的位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Clearing the name stops a previously chosen name from also highlighting its row.
        this.selectedName ="";
        notifyDataSetChanged();
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

}
