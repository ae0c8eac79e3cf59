/*
 * Lists medicines as a single-choice list with a tick icon, a name with its spec, and a darker
 * colour for the selected row. Binding reads `selectedPosition`. `setSelectedPosition` stores the
 * new index at once but redraws only after a 200 ms delay posted on the application's handler, so
 * for that short time the getter and the screen can disagree.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import androidx.annotation.NonNull;

import java.util.List;

import app.util3.CommonUtils;

public class SelectMedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * Defaults to 0, so the first medicine starts out selected.
     */
    public int selectedPosition = 0;

    public SelectMedicineAdapter(int layoutResId, @NonNull List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo bean) {
        ImageView ivSelect = helper.getView(R.id.checkBox);
        if (selectedPosition == helper.getLayoutPosition()) {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivSelect.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }

        // Joins full name and spec with two spaces, so a full name "X" and a spec "Y" show as "X
        // Y".
        helper.setText(R.id.tv_name, bean.getFullName() + "  " + bean.getAppShowSpec());
        // This layout has an `iv_function` view, which this list always hides.
        helper.getView(R.id.iv_function).setVisibility(View.GONE);
        TextView tvName = helper.getView(R.id.tv_name);

        if (selectedPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
        } else {
            tvName.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The redraw runs 200 ms later on the application handler. Anything that reads the
        // selection or the rows in that window sees the new index but the old drawing.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        },200L);
    }
}
