/*
 * Shows each tag object's "tagName" in a grid cell and styles the cell by whether that name is in
 * selectedTags. Selection is kept by name, not by row, so two tags with the same name are always
 * selected or cleared together. toggleTag flips a name in or out of the list and redraws every
 * cell. A tap on a cell's root goes to the item-child-click listener set by the adapter's owner.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's tags in a grid; tags the patient carries are shown selected.
 */
public class AddTagAdapter extends BaseAdapter<JSONObject, BaseViewHolder> {
    /**
     * Names of the selected tags.
     */
    public List<String> selectedTags = new ArrayList<>();

    public AddTagAdapter(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {
        TextView tv = helper.getView(R.id.tv_num);
        String name = item.getString("tagName");
        tv.setText(name);
        // contains compares by String.equals, so whatever names callers put into selectedTags must
        // match "tagName" exactly to show as selected.
        if (selectedTags.contains(name)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        // Registering the root as a child click means the owner's item-child-click listener
        // receives the tap together with the row position.
        helper.addOnClickListener(R.id.ll_item_root);
    }

    /**
     * Selects the tag if it is not selected, otherwise deselects it. The position is the row
     * tapped, or the index in the patient's tags while they are first marked.
     */
    public void toggleTag(int position, String tag) {
        // The position argument is not used here; only the tag name decides whether the name is
        // added or removed.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
        } else {
            selectedTags.add(tag);
        }
        // Every cell is redrawn because the rows holding this name are not tracked; each cell
        // re-reads selectedTags in convert.
        notifyDataSetChanged();
    }
}
