/*
 * A mall order-list row holder that creates its own goods adapter once, so a recycled holder
 * reuses that adapter and only swaps its data through setGoods. Each goods row shows the default
 * picture, the product and SKU names, the price after "￥" and the count after "x". setOrder only
 * stores the order for code that handles the row, and the holder never attaches the goods adapter
 * anywhere itself.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

/**
 * Holder of a mall list row. For an order row it also owns the adapter of the order's goods.
 */
public class OrderListViewHolder extends BaseViewHolder {
    private BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder> goodsAdapter;
    public OrderResultBean.ListBean order;

    public OrderListViewHolder(View view) {
        super(view);
        // The adapter starts with an empty list and shows no goods until setGoods is called.
        goodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                ImageView iv_thumb = helper.getView(R.id.iv_thumb);
                CommonUtils.loadCenterInsideImage(iv_thumb, item.getDeafultPic());
                helper.setText(R.id.tv_title, item.getProductName());
                helper.setText(R.id.tv_spec, item.getSkuName());
                // The price is joined as it stands, with no rounding.
                helper.setText(R.id.tv_price, "￥" + item.getSkuPrice());
                helper.setText(R.id.tv_num, "x" + item.getSkuNum());
            }
        };
    }

    public BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder> getGoodsAdapter() {
        return goodsAdapter;
    }

    public void setOrder(OrderResultBean.ListBean order) {
        this.order = order;
    }

    public void setGoods(List<ShopCarBean.TorderDetailsBean> goods) {
        // setNewData replaces the previous order's goods, which matters when a holder is recycled.
        goodsAdapter.setNewData(goods);
    }
}
