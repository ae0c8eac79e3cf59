/*
 * Shows prescription title chips with a multi-select state. Selection is kept in selectedMap by
 * row index, not by item, so any change to the displayed list resets it through initSelection. Two
 * backing lists are held, allItems and filteredItems, each filled by its own setter. switchDataSet
 * copies one of them into the displayed data, and guests get a different choice. hasSelection and
 * convert both read selectedMap for the current rows.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.widget.TextView;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePerscriptionTextAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {

    /**
     * Keys are positions in mData; a missing key counts as not selected everywhere it is read.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap<>();//选中
    public Map<Integer, Boolean> savedSelectedMap = new HashMap<>();
    public List<TitlePrescriptionBean> allItems = new ArrayList<>();
    public List<TitlePrescriptionBean> filteredItems = new ArrayList<>();
    public int selectedCount = 0;

    public TitlePerscriptionTextAdapter(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        initSelection();
    }

    /**
     * Marks every current index unselected. Keys at or beyond the current size, left from a longer
     * earlier list, stay in the map, but no reader looks past mData.size().
     */
    private void initSelection() {
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    public void selectAll(boolean selected) {
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds mData by copying the elements of one backing list, so later changes to mData do not
     * touch allItems or filteredItems.
     */
    public void switchDataSet(boolean showAllItems) {
        if (showAllItems) {
            mData.clear();
            mData.addAll(allItems);
            // Guests get an empty list in show-all mode and the full list in filtered mode; e.g. a
            // guest switching to filtered with 5 items in allItems sees all 5.
            if (UserManager.getInstance().isGuest()){
                mData.clear();
            }
        } else {
            mData.clear();
            mData.addAll(filteredItems);
            if (UserManager.getInstance().isGuest()) {
                mData.clear();
                mData.addAll(allItems);
            }
        }
        initSelection();
        notifyDataSetChanged();
    }

    public boolean hasSelection() {
        for (int i = 0; i < mData.size(); i++) {
            if (selectedMap.get(i) != null && selectedMap.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the map without redrawing. Rows stay marked until their next bind, which then reads
     * them as unselected.
     */
    public void clearSelection() {
        selectedMap.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
        int position = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getName());
        // Selected chips get a check mark after the name, plus the highlight colour and
        // background.
        if (selectedMap.get(position) != null && selectedMap.get(position)) {
            textView.append("✓");
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }


    /**
     * Positions shift after a removal, so all selections are reset rather than kept against the
     * wrong rows.
     */
    public void removeItem(int position) {
        mData.remove(position);
        initSelection();
        notifyDataSetChanged();
    }

    public List<TitlePrescriptionBean> getFilteredItems() {
        return filteredItems;
    }

    public List<TitlePrescriptionBean> getAllItems() {
        return allItems;
    }

    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Replaces the stored list only; the shown rows change only after switchDataSet copies it into
     * mData.
     */
    public void setFilteredItems(List<TitlePrescriptionBean> newItems) {
        filteredItems.clear();
        filteredItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setAllItems(List<TitlePrescriptionBean> newItems) {
        allItems.clear();
        allItems.addAll(newItems);
        notifyDataSetChanged();
    }
}
