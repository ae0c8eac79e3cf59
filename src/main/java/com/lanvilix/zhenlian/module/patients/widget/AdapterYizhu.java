/*
 * Shows common phrases as rows and highlights every position whose entry in checkedMap is true, so
 * several rows can be checked at once. The adapter never flips entries itself; the caller changes
 * checkedMap and then rebinds the rows. The map is reset to all false on construction and whenever
 * setNewData replaces the data.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common phrases (history, diagnosis, advice) to pick from; several can be checked at once.
 */
public class AdapterYizhu extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * key: position, value: checked. Holds an entry for every position of the current data.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public AdapterYizhu(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
        initCheckedMap();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tv = helper.getView(R.id.tv_num);
        tv.setText(item.getOptionName());
        Boolean checked = checkedMap.get(helper.getLayoutPosition());
        // A missing entry, such as one for a row added after the last reset, counts as unchecked.
        if (checked != null && checked) {
            tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }

    @Override
    public void setNewData(List<TypeInfo> data) {
        super.setNewData(data);
        // Resets after the data swap so the keys cover the new positions and earlier checks don't
        // carry over to different phrases.
        initCheckedMap();
    }

    private void initCheckedMap() {
        checkedMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, false);
        }
    }
}
