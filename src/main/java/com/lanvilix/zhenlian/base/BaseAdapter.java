/*
 * Abstract adapter base that only passes its two constructors, with or without an initial data
 * list, to BaseQuickAdapter.
 */
package com.lanvilix.zhenlian.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseAdapter<T, K extends com.chad.library.adapter.base.BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
