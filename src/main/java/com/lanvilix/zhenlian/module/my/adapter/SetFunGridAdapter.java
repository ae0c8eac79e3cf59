package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Shows function tiles with a name, an icon and a status badge, laid out by a four-column grid
 * manager that the adapter itself creates. The badge state comes from the item's status: a
 * negative status hides the badge, and known non-negative codes choose its text and colour. Tile
 * taps are left to the caller through the click registered on `ll_item_root`.
 */
public class SetFunGridAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    
    private RecyclerView.LayoutManager layoutManager;

    public SetFunGridAdapter(@NonNull List<FunctionBean> data) {
        super(R.layout.item_set_function, data);
        // A four-column grid manager is built once here. Callers get it from `getLayoutManager`
        // and attach it to the RecyclerView that shows these tiles.
        layoutManager = new GridLayoutManager(mContext,4);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean bean) {
        helper.setText(R.id.tv_name, bean.getName());
        helper.setImageResource(R.id.iv_function, bean.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        TextView tvAudit = helper.getView(R.id.message_count_notify);

        // Any status of 0 or more shows the badge, and a negative status hides it.
        if (bean.getStatus() >= 0) {
            tvAudit.setVisibility(View.VISIBLE);
            // The yellow background is set first for every visible badge, so a recycled view that
            // showed red "New" before does not keep that colour.
            tvAudit.setBackgroundResource(R.drawable.shape_yellow);
            if (bean.getStatus() == 0) {
                tvAudit.setText("审核中");
            } else if (bean.getStatus() == 1) {
                tvAudit.setText("已认证");
            } else if (bean.getStatus() == 2) {
                tvAudit.setText("认证失败");
            }else if (bean.getStatus() == 100) {
                tvAudit.setText("New");
                tvAudit.setBackgroundResource(R.drawable.shape_red);
            }

        } else {
            // The hidden case must be set explicitly because the view may be recycled from a row
            // that showed a badge.
            tvAudit.setVisibility(View.GONE);
        }

    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }
}
