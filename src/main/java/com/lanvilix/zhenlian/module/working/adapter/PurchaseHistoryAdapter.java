/*
 * Binds purchase orders into rows and decides, order by order, which actions appear. An isPay of
 * "1" counts as paid. Anything else, null included, counts as unpaid: the pay button shows and the
 * second action reads 编辑 instead of 详情. The receipt button shows only for orderStatus 4. All five
 * click targets are registered, so the owner tells them apart by view id.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import java.util.List;

import app.util3.CommonUtils;

/**
 * Purchase orders, one per row in the item_purchase_history layout: supplier, date, amount and
 * state. Unpaid orders show pay and edit, shipped ones (status 4) show receipt.
 */
public class PurchaseHistoryAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {
    public PurchaseHistoryAdapter(List<OrderBean> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_org_name, item.getSupplierOrgName());
        helper.setText(R.id.tv_data, item.getCreateTime());
        // The amount shown is goods plus postage, so 100 and 8 give 108 before CommonUtils formats
        // it.
        helper.setText(R.id.tv_jine, CommonUtils.formatNumber(item.getTotalMoney() + item.getPostage()));
        helper.setText(R.id.tv_state, item.getOrderStatusStr());
        // The constant comes first, so a null isPay counts as unpaid instead of throwing.
        boolean unpaid = !"1".equals(item.getIsPay());
        helper.setVisible(R.id.tv_pay, unpaid);
        helper.setText(R.id.tv_cexiao, unpaid ? "编辑" : "详情");
        helper.setVisible(R.id.tv_shouhuo, item.getOrderStatus() == 4);
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_pay);
        helper.addOnClickListener(R.id.tv_shouhuo);
    }
}
