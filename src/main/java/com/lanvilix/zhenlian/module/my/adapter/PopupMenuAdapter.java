/*
 * Lists orders with their id and creation time, and puts a check icon on the single row whose
 * adapter position equals selectedPosition; -1 marks no row. Setting the selection or deleting a
 * row redraws the whole list, and each row's root and delete icon are registered for clicks.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import androidx.annotation.Nullable;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {

    /**
     * 选中的位置
     */
    public int selectedPosition = -1;

    public PopupMenuAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        ImageView ivState = (ImageView) helper.getView(R.id.iv_state);

        if (selectedPosition == helper.getAdapterPosition()) {
            ivState.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivState.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        helper.setText(R.id.tv_num, item.getId());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public void deleteItem(int position) {
        // Removes by index straight from mData, so the position must be in range. selectedPosition
        // is left as it is, so the mark stays on whichever row now holds that index.
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<OrderBean> data) {
        super.setNewData(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // A full refresh is needed because both the old and the new selected rows change their
        // icon.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
