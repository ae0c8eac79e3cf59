/*
 * Shows the read-only drug list of a prescription's details, one drug per row with usage, name,
 * and quantity with unit, on alternating row backgrounds. The context passed in is kept only to
 * resolve the row colours.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 功能描述 处方详情 药品列表
 */
public class PrescriptionDetailsDrugsListAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity,BaseViewHolder>{

    private Context context;
    public PrescriptionDetailsDrugsListAdapter(Context context,int layoutResId,@Nullable List<OrderPrescriptionDetailsEntity> data){
        super(layoutResId,data);
        this.context=context;

    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionDetailsEntity item) {
        LinearLayout ll_drugs = helper.getView(R.id.ll_drugs);
        // Striping uses the layout position: even rows (0, 2, …) are white and odd rows (1, 3, …)
        // get the tinted colour.
        if (helper.getLayoutPosition() % 2 != 1) {
            ll_drugs.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            ll_drugs.setBackgroundColor(context.getResources().getColor(R.color.text_color_fff6fdf9));
        }
        helper.setText(R.id.tv_usage, item.getPusage());
        helper.setText(R.id.tv_name_drugs, item.getMedicinalName());
        // The unit follows the count with no separator, so a count of 10 with unit g shows as 10g.
        helper.setText(R.id.tv_name_drugs_weight, item.getMedicineCount() + item.getUnit());
    }
}
