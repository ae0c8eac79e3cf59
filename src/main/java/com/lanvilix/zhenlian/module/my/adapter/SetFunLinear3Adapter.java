/*
 * Shows function entries as rows with a picture, a name, a model tag, a tip and an optional
 * divider line below. The divider is shown only under the rows at layout positions 1 and 5. Taps
 * are passed to the caller through `ll_root`.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

public class SetFunLinear3Adapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    public SetFunLinear3Adapter(@NonNull List<FunctionBean> data) {
        super(R.layout.item_set_function_l3, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean bean) {
        // An image id of 0 means no picture, so a grey colour placeholder is shown instead.
        if (bean.getImgSrc() == 0) {
            helper.setImageResource(R.id.iv_picture, R.color.gray_bg_t);
        } else {
            helper.setImageResource(R.id.iv_picture, bean.getImgSrc());
        }
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_name_tag, bean.getModelTag());
        helper.setText(R.id.tv_tips, bean.getContent());
        // The divider is hidden first on every bind so recycled views don't carry it over to other
        // rows.
        helper.getView(R.id.v_line8).setVisibility(View.GONE);

        // Only positions 1 and 5 get the divider; with fewer than two items no divider appears.
        if(helper.getLayoutPosition() ==1||helper.getLayoutPosition() ==5){
            helper.getView(R.id.v_line8).setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.ll_root);
    }
}
