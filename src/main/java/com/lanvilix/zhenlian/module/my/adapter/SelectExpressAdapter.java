/*
 * Shows a list of express entries where one row can be marked as selected. Each bind compares the
 * row's position with `selectedPosition` to choose the tick icon and the name colour. Callers
 * change the selection through `setSelectedPosition`, which redraws every row, and they handle row
 * taps through the click registered on `ll_item_root`.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class SelectExpressAdapter extends BaseAdapter<ExpressNetEntity, BaseViewHolder> {

    /**
     * Starts at -1, which matches no row position, so no row is ticked until a selection is set.
     */
    public int selectedPosition = -1;

    public SelectExpressAdapter(int layoutResId, @NonNull List<ExpressNetEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExpressNetEntity bean) {
        ImageView ivSelect = helper.getView(R.id.checkBox);
        // The tick icon is chosen by layout position, while the text colour below is chosen by
        // adapter position.
        if (selectedPosition == helper.getLayoutPosition()) {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        helper.setText(R.id.tv_name, bean.getPastName());
        TextView tvName = helper.getView(R.id.tv_name);

        // The selected row gets the darker 333 text colour and the others get 666.
        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
        } else {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
        }
        // Registers `ll_item_root` as a child-click target, so a tap on the row reaches the
        // item-child click listener that the caller sets.
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the whole list so the row that was ticked before is also re-bound and loses its
        // tick.
        notifyDataSetChanged();
    }
}
