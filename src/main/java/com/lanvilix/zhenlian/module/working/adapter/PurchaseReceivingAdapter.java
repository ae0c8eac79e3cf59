/*
 * Binds each delivery record to a row of the purchase history layout, showing its creation time
 * and its money total. It registers click listeners on the operate button, the receive button and
 * the row root, so those taps reach whatever child-click listener is set on the adapter.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class PurchaseReceivingAdapter extends BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder> {
    public PurchaseReceivingAdapter(@NonNull List<DeliverGoodsResultBean.ListBean> listBeans) {
        super(R.layout.item_purchase_history, listBeans);
    }

    @Override
    public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
        helper.setText(R.id.tv_data, item.getCreateTime());
        // Postage is added to the goods total before formatting, so a total of 100 with postage 8
        // is passed to formatNumber as 108.
        helper.setText(R.id.tv_jine, CommonUtils.formatNumber(item.getTotalMoney()+item.getPostage()));

        if (item.getOrderStatus() == 4){
            helper.setVisible(R.id.tv_shouhuo, true);
        }else {
            helper.setVisible(R.id.tv_shouhuo, false);
        }
        helper.getView(R.id.tv_dayin).setVisibility(View.GONE);
        // This runs after the status check above, so the receive view ends up invisible on every
        // row whatever the order status, while it still keeps its click listener.
        helper.getView(R.id.tv_shouhuo).setVisibility(View.INVISIBLE);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.tv_shouhuo);
        helper.addOnClickListener(R.id.ll_root);
    }

}
