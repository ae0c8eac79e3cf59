/*
 * Shows function tiles where each of layout positions 0 to 3 gets its own two-line tagline and
 * background drawable. Rows at position 4 or beyond set only the name and icon, so a recycled view
 * keeps the tagline and background it was last given.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

public class FuncitonAdapter5 extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public FuncitonAdapter5(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FunctionBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // getImgSrc is used directly as a drawable resource id.
        holder.setImageResource(R.id.iv_function, item.getImgSrc());
        holder.addOnClickListener(R.id.ll_item_root);
        // Layout position is used, so any header rows would shift which item receives which
        // tagline and background.
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.tv_content, "守护健康\n一键开方");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
        } else if (holder.getLayoutPosition() == 1) {
            holder.setText(R.id.tv_content, "挂号预约\n贴心服务");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
        } else if (holder.getLayoutPosition() == 2) {
            holder.setText(R.id.tv_content, "药品齐全\n送货上门");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
        } else if (holder.getLayoutPosition() == 3) {
            holder.setText(R.id.tv_content, "有效管理\n高效便捷");
            holder.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }
    }
}
