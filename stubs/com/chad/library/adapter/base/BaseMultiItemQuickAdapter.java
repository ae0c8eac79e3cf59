// Replacement for BaseRecyclerViewAdapterHelper 2.x (not served): an adapter whose rows take a layout by their item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemTypeAt(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
