/*
 * Binds one ledger entry per row: its sequence number, commodity name, operation type, count,
 * stock after the operation, operator and creation time.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;

import java.util.List;

public class BillAdapter extends BaseAdapter<TledgerInfoRootBean.ListBean, BaseViewHolder> {

    public BillAdapter(int layoutResId, @Nullable List<TledgerInfoRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, TledgerInfoRootBean.ListBean listBean) {
        // The row number is the layout position plus one, so position 0 shows "1". Prefixing ""
        // turns a null field into the text "null".
        holder.setText(R.id.tv_id, "" + (holder.getLayoutPosition() + 1));
        holder.setText(R.id.tv_m_name, "" + listBean.getCommodityName());
        holder.setText(R.id.tv_do, "" + listBean.getOperatType());
        holder.setText(R.id.tv_num, "" + listBean.getCount());
        holder.setText(R.id.tv_kucun, "" + listBean.getAfterCount());
        holder.setText(R.id.tv_name, "" + listBean.getOperator());
        holder.setText(R.id.tv_time, "" + listBean.getCreateTime());
        // Lets the row root report item-child clicks to the adapter's listener.
        holder.addOnClickListener(R.id.ll_item_root);
    }

}
