/*
 * Lists payment ways as rows of icon and name, each with an image check mark drawn from
 * selectedPosition. Each row's root view is registered as a child click target. The owner handles
 * that tap and calls setSelectedPosition, which rebinds every row, so the old mark clears and the
 * new one appears.
 */
package com.lanvilix.zhenlian.module.working.adapter;


import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.List;

/**
 * Payment ways, icon and name per row, with one of them checked.
 */
public class PayWayAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * -1 leaves every row unchecked.
     */
    public int selectedPosition = -1;

    public PayWayAdapter(List<FunctionBean> data) {
        super(R.layout.item_select_common, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.setText(R.id.tv_name, item.getName());
        // 行布局的勾选框是图片，与优惠券选择相同
        helper.setImageResource(R.id.checkBox, helper.getLayoutPosition() == selectedPosition
                ? R.drawable.ic_shop_shangc_queren_goux : R.drawable.ic_shop_shangc_weigoux);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Any int is accepted. A position outside the list, such as -1, checks nothing, and every call
     * rebinds the whole list even if the value did not change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
