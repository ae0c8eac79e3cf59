/*
 * Shows a product's SKU names as cells, highlighting the one at selectedPosition with the same
 * colours and backgrounds used for selected tags. A tap on a cell root goes to the owner's
 * child-click listener. setSelectedPosition stores a new index and redraws all cells so the old
 * highlight clears.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;

import java.util.List;

/**
 * Specifications (SKUs) of a product; the chosen one is highlighted.
 */
public class SelectSpecAdapter extends BaseAdapter<ShopRootBean.ListBean.TproductSkuListBean, BaseViewHolder> {
    /**
     * The first specification is chosen by default.
     */
    public int selectedPosition = 0;

    public SelectSpecAdapter(int layoutResId, List<ShopRootBean.ListBean.TproductSkuListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopRootBean.ListBean.TproductSkuListBean item) {
        TextView tv = helper.getView(R.id.tv_num);
        tv.setText(item.getSkuName());
        // The match is by layout position, so the highlight follows an index rather than a SKU,
        // and an index outside the list highlights nothing.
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full redraw is needed because the row previously highlighted is not tracked.
        notifyDataSetChanged();
    }
}
