/*
 * Shows each tag object's tagName in R.id.name. Rows are raw fastjson JSONObjects, and a missing
 * tagName key makes getString return null.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.List;

/**
 * The organisation's tags, one per row; the caller reads the name back from R.id.name.
 */
public class AdapterTagList extends BaseAdapter<JSONObject, BaseViewHolder> {
    public AdapterTagList(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {
        // No click listener is registered here.
        helper.setText(R.id.name, item.getString("tagName"));
    }
}
