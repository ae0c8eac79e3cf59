/*
 * Shows FunctionBean rows whose name packs a label and a unit separated by a comma. The first
 * three data rows show getImgSrc as their value, and later rows show getNum formatted to two
 * decimals.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.List;

public class DataAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public DataAdapter(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FunctionBean item) {
        // The name must contain a comma. "Weight,kg" gives tv_name "Weight" and tv_danwei "kg";
        // without a comma, num[1] throws ArrayIndexOutOfBoundsException.
        String[] num = item.getName().split(",");

        holder.setText(R.id.tv_name, num[0]);
        holder.setText(R.id.tv_danwei, num[1]);
        // Header rows are subtracted, so data rows 0 to 2 take the else branch. From row 3 on, a
        // num of 3.14159 shows as "3.14".
        if (holder.getAdapterPosition() - getHeaderLayoutCount() > 2) {
            holder.setText(R.id.tv_num, new DecimalFormat("0.00").format(new Double(item.getNum())));
        } else {
            holder.setText(R.id.tv_num, item.getImgSrc() + "");
        }
        holder.addOnClickListener(R.id.ll_item_root);

    }
}
