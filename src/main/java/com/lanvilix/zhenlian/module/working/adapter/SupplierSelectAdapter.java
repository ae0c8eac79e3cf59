/*
 * Binds a list of suppliers, showing each supplier's organisation name and highlighting at most
 * one row, and keeps the selected row's position in this adapter. Callers handle the row click and
 * then pass the chosen row to setSelectedPosition, which redraws every row.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 供应商选择
 */
public class SupplierSelectAdapter extends BaseAdapter<SupplierBean, BaseViewHolder> {

    /**
     * -1 matches no layout position, so no row is highlighted at first. Writing this public field
     * directly skips the redraw that setSelectedPosition does.
     */
    public int selectedPosition = -1;

    public SupplierSelectAdapter(int layoutResId, @Nullable List<SupplierBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SupplierBean item) {

        TextView tvName = helper.getView(R.id.tv_num);
        tvName.setText(TextUtils.isEmpty(item.getSupplierOrgName()) ? "未知" : item.getSupplierOrgName());
        if (helper.getLayoutPosition() == selectedPosition) {//处理选中的item
            tvName.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvName.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvName.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is rebound so that the old highlight is cleared as well as the new one
        // drawn.
        notifyDataSetChanged();
    }
}
