/*
 * Shows doctor names as single-choice chips. The row whose layout position equals selectedPosition
 * gets the main color and the selected background, and every other row gets the grey style. Each
 * row root is registered for clicks so the owner can choose a doctor.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class DocStringSelectAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {
    /**
     * 选中的位置
     */
    public int selectedPosition = -1;

    public DocStringSelectAdapter(int layoutResId, @Nullable List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        TextView tv = (TextView) helper.getView(R.id.tv_num);
        tv.setText(item.getUserName()+"");

        if (helper.getLayoutPosition() == this.selectedPosition) {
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
     * The whole list is redrawn because both the previously selected row and the newly selected
     * row must change style.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
