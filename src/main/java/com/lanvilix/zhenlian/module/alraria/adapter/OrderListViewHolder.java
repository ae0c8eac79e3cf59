/*
 * Row holder that embeds a thumbnail strip of the goods in one order and loads each cover that is
 * present. setOrder stores the order and feeds its detail list to the strip, so the order passed
 * in must be non-null. The strip's item count is capped, so a long order shows only its first
 * goods.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;

import java.util.ArrayList;

import app.util3.CommonUtils;

public class OrderListViewHolder extends BaseViewHolder {
    public BaseAdapter adapter;
    public AlraRiaOrderResultBean.OrdersBean order;

    public OrderListViewHolder(View view) {
        super(view);
        (adapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_store_order_child, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    CommonUtils.loadCenterInsideImage(iv_thumb, item.getGoodsCover());
                }
                // The root view is registered as a child click, which routes taps to the listener
                // attached below.
                helper.addOnClickListener(R.id.ll_item_root);
            }

            // Show at most four goods per order
            @Override
            public int getItemCount() {
                // With 6 goods the strip reports 4 rows; with 3 goods it falls back to the parent
                // count.
                if (mData.size() > 4) {
                    return 4;
                }
                return super.getItemCount();
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        break;
                }
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOrder(AlraRiaOrderResultBean.OrdersBean order) {
        this.order = order;
        // Replacing the data rebinds the strip, and the four-row cap applies again to the new
        // list.
        adapter.setNewData(order.getDetailOrders());
    }
}
