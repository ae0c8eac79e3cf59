/*
 * Binds manufacturer rows on the purchase home page, labelling the listed count 上架品种 and the
 * delivered count 发货次数. The caller picks the layout, which must hold tv_name, tv_content and
 * tv_num.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;

import java.util.List;

/**
 * Manufacturers on the purchase home page with their listed and delivered counts.
 */
public class PurchaseHomeAdapter extends BaseAdapter<PurchaseHomeBean, BaseViewHolder> {
    public PurchaseHomeAdapter(int layoutResId, List<PurchaseHomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PurchaseHomeBean item) {
        helper.setText(R.id.tv_name, item.getManufacturer());
        helper.setText(R.id.tv_content, "上架品种：" + item.getShelvesCount());
        helper.setText(R.id.tv_num, "发货次数：" + item.getDeliverCount());
    }
}
