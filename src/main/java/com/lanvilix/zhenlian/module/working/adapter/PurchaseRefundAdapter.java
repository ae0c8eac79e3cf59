/*
 * Binds each refund order to a row showing its order number, display state, receiving
 * organization, creation time and refund amount, and makes the whole row clickable.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.MoneyFormatter;

public class PurchaseRefundAdapter extends BaseAdapter<RefundOrderResultBean.ListBean, BaseViewHolder> {
    public PurchaseRefundAdapter(@NonNull List<RefundOrderResultBean.ListBean> listBeans) {
        super(R.layout.item_purchase_refund, listBeans);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundOrderResultBean.ListBean item) {
        helper.setText(R.id.tv_order_num, item.getOrderId());
        helper.setText(R.id.tv_order_state, item.getAppShowState());
        helper.setText(R.id.tv_supplier, item.getReceiveOrgName());
        helper.setText(R.id.tv_refund_time, item.getCreateTime());
        // Builds text of the form ￥amount(state): refund status 4 gives 已退款 (refunded), and every
        // other value, including 0, gives 未退款 (not refunded). For example, status 4 with a total
        // of 12.5 shows the formatted 12.5 followed by (已退款).
        helper.setText(R.id.tv_refund_money, String.format("￥%s(%s)",  MoneyFormatter.format(item.getTotalPrice()), item.getRefundStatus() == 4 ?"已退款":"未退款"));
        helper.addOnClickListener(R.id.ll_root);
    }

}
