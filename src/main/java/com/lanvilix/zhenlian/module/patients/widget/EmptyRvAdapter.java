/*
 * Adapter over String items using the item_common layout, starting from an empty list; convert
 * sets nothing on the row, so added items show the layout as inflated.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;

public class EmptyRvAdapter extends BaseAdapter<String, BaseViewHolder> {
    public EmptyRvAdapter() {
        super(R.layout.item_common, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
    }
}
