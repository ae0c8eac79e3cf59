/*
 * Row holder that embeds the list of gifts attached to an order item; each row shows the gift name
 * with a gift tag and its quantity. Tapping any gift row opens the image viewer over the covers of
 * every gift in the list, starting at the tapped one. setGifts swaps in the gift list to show.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

public class OrderGifViewHolder extends BaseViewHolder {
    public BaseAdapter adapter;

    public OrderGifViewHolder(View view) {
        super(view);
        (adapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean, BaseViewHolder>(R.layout.item_alraria_order_detail_gift, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean item) {
                helper.setText(R.id.tv_gif_name, "[赠品] " + item.getGoodsName());
                helper.setText(R.id.tv_gif_num, "x" + item.getNum());
                helper.addOnClickListener(R.id.item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within the fast-click window are dropped, so the viewer does not
                // open twice.
                if (CommonUtils.isFastClick()) return;
                ArrayList<String> images = new ArrayList<>();
                List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> data = OrderGifViewHolder.this.adapter.getData();
                // Covers are collected in data order, one per gift even when the cover is empty,
                // so the tapped position points at the same gift's cover in the viewer.
                for (int i = 0; i < data.size(); i++) {
                    images.add(data.get(i).getGoodsCover());
                }
                ((Activity) itemView.getContext()).startActivity(ImageActivity.newIntent(itemView.getContext(), images, 1, position));
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setGifts(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> list) {
        adapter.setNewData(list);
    }
}
