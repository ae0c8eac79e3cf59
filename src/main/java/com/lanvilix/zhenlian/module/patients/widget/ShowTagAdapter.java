/*
 * Binds a list of tag strings into rows drawn in the main colour on a fixed background, and
 * reports clicks on each row's root through the base adapter's child-click mechanism. Tags are
 * added, removed or toggled directly in the adapter's data list, and each change is followed by a
 * full rebind.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShowTagAdapter extends BaseAdapter<String, BaseViewHolder> {

    public List<String> selectedTags = null;

    public ShowTagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        selectedTags = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder helper, String tag) {
        TextView num = helper.getView(R.id.tv_num);
        num.setText(tag);
        num.setTextColor(mContext.getResources().getColor(R.color.main_color));
        num.setBackgroundResource(R.drawable.shape_login);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    /**
     * Removes by index, so pos must lie within 0..size-1 or the list throws.
     */
    public void removeItem(int pos) {
        mData.remove(pos);
        onTagsChanged();
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the row at index, leaving the other rows as they are.
     */
    public void refreshItem(int index, String blocked) {
        notifyItemChanged(index);
    }

    /**
     * Matching uses String equality; if the list holds duplicates, only the first equal entry is
     * removed.
     */
    public void toggleTag(String tag) {
        if (mData.contains(tag)) {
            mData.remove(tag);
        } else {
            mData.add(tag);
        }
        onTagsChanged();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
    }

    private void onTagsChanged() {

    }
}
