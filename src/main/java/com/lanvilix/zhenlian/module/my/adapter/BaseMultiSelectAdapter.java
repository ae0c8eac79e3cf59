/*
 * Base adapter that tracks per-row selection in a map from row position to a checked flag. Its
 * methods set all flags, query them and reset them when rows change.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.base.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选抽象
 */
public abstract class BaseMultiSelectAdapter<T, K extends BaseViewHolder> extends BaseAdapter<T, BaseViewHolder> {
    /**
     * Keyed by position, not by item, so any insert or removal must rebuild the map to keep keys
     * aligned.
     */
    public Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
    public int selectMode = 0;

    public BaseMultiSelectAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initSelectMap();
    }

    private void initSelectMap() {
        // Fills one false entry per current row; entries above the row count are not removed.
        for (int i = 0; i < mData.size(); i++) {
            selectMap.put(i, false);
        }
    }

    /**
     * @description 全选
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            selectMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    public boolean hasSelected() {
        for (int i = 0; i < mData.size(); i++) {
            // Positions with no entry count as unselected.
            if (selectMap.get(i) != null && selectMap.get(i)) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        selectMap.clear();
    }

    public void removeItem(int position) {
        mData.remove(position);
        // Positions after the removed row shift down by one, so every flag is reset to false
        // rather than moved.
        initSelectMap();
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getSelectMap() {
        return selectMap;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        initSelectMap();
        super.setNewData(data);
    }
}
