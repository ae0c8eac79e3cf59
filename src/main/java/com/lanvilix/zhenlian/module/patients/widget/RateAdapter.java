/*
 * Lists the options in a TypeInfo list and shows each option's name in tv_num. A tap on a row's
 * root view is reported through the adapter's child-click callback, so the owning screen decides
 * what a chosen option does.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class RateAdapter extends BaseAdapter<TypeInfo, BaseViewHolder> {

    public RateAdapter(int layoutResId, @NonNull List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final TypeInfo item) {
        helper.setText(R.id.tv_num, item.getOptionName());
        // The whole row root is registered, so a tap anywhere on the row, not only on the text,
        // selects the option.
        helper.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(@NonNull List<TypeInfo> data) {
        super.setNewData(data);
    }
}
