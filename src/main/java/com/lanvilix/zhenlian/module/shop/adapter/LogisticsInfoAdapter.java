package com.lanvilix.zhenlian.module.shop.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import java.util.List;

/**
 * Tracking steps of a shipment, newest first as the server sends them; the first row is marked.
 */
public class LogisticsInfoAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {
    public LogisticsInfoAdapter(List<LogisticsDeatilBean> data) {
        super(R.layout.item_logistics_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        helper.setText(R.id.tv_content, item.getAcceptStation());
        helper.setText(R.id.tv_time, item.getAcceptTime());
        helper.setVisible(R.id.iv_current, helper.getLayoutPosition() == 0);
    }
}
