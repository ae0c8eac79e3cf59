/*
 * Star rows bind nothing in convert, so each row shows only its layout, and the number of strings
 * decides how many appear.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class MedDetailCommentStarAdapter extends BaseAdapter<String, BaseViewHolder> {
    public MedDetailCommentStarAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
    }
}
