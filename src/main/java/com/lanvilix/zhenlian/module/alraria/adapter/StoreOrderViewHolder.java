/*
 * Row holder that embeds the goods of one order from the order list, showing cover, name, price
 * and quantity for each. Binding reads the holder's order to decide whether a review button
 * appears, so setOrder stores the order before it passes the goods to the nested list. Tapping a
 * goods row opens the detail screen for the whole order. Tapping the review button opens the
 * evaluation screen for that single goods entry.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;

import java.util.ArrayList;

import app.util3.CommonUtils;

public class StoreOrderViewHolder extends BaseViewHolder {
    public BaseAdapter adapter;
    public AlraRiaOrderListResultBean.ListBean order;

    public StoreOrderViewHolder(View view) {
        super(view);
        (adapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_alraria_order_goods, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderListResultBean.ListBean.DetailOrdersBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    CommonUtils.loadCenterInsideImage(iv_thumb, item.getGoodsCover());
                }
                helper.setText(R.id.tv_title, item.getGoodsName());
                helper.setText(R.id.tv_lei, "");
                helper.setText(R.id.tv_price, "￥ " + item.getPurchasePrice());
                helper.setText(R.id.tv_num, "x " + item.getNum());
                // The button is hidden first on every bind because rows are reused; without this,
                // a button shown for one entry would carry over to another.
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                // Offer a review only for uncommented goods of an order awaiting comments
                if ("UN_COMMENT".equals(order.getCompositiveState())) {
                    if (!item.isComment())
                        helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                }
                helper.addOnClickListener(R.id.tv_comment);
                helper.addOnClickListener(R.id.item_goods_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is looked up before the switch, so both branches share it, although
                // only the review branch uses it.
                AlraRiaOrderListResultBean.ListBean.DetailOrdersBean bean = (AlraRiaOrderListResultBean.ListBean.DetailOrdersBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_goods_root:
                        AlraRiaOrderDetailAcitivity.start((Activity) view.getContext(), order);
                        break;
                    case R.id.tv_comment:

                        // The review screen receives this entry's id converted to a string,
                        // together with its goods id.
                        AlraRiaMedEvaluateActivity.launch(0, (Activity) view.getContext(), String.valueOf(bean.getId()), bean.getGoodsId());
                        break;
                }
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOrder(AlraRiaOrderListResultBean.ListBean list) {
        // The order is set before setNewData because the rebind that call triggers reads order
        // inside convert; a null order there would throw.
        this.order = list;
        adapter.setNewData(list.getDetailOrders());
    }
}
