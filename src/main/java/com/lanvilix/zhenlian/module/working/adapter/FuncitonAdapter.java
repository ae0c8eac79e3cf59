/*
 * Shows function tiles with a name and an icon. A notification badge is visible only on the tile
 * whose name equals selectedName. setSelectedName redraws the list only when the value actually
 * changes.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

public class FuncitonAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    private String selectedName = "";

    public FuncitonAdapter(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FunctionBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // getImgSrc is used directly as a drawable resource id.
        holder.setImageResource(R.id.iv_function, item.getImgSrc());
        holder.addOnClickListener(R.id.ll_item_root);
        TextView messageCountNotify = holder.getView(R.id.message_count_notify);
        // The badge is updated only when the row layout provides message_count_notify; otherwise
        // the tile shows just its name and icon.
        if (messageCountNotify != null) {
            if (item.getName().equals(selectedName)) {
                messageCountNotify.setVisibility(View.VISIBLE);
            } else {
                messageCountNotify.setVisibility(View.GONE);
            }
        }
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        // Redrawing is skipped for an unchanged name. Passing null stores null, and then no tile's
        // name equals it, so every badge is hidden.
        if (!this.selectedName.equals(selectedName)) {
            this.selectedName = selectedName;
            notifyDataSetChanged();
        }
    }
}
