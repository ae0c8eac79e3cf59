/*
 * Shows options as multi-select chips whose selected state lives on each TypeInfo item. A
 * child-click listener set in the constructor flips that flag when a row root is tapped, then
 * redraws the list. Each bind copies the item's flag into checkedMap under the row's adapter
 * position. hasChecked and isChecked read that map, so they reflect only rows bound since the map
 * was last cleared.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择类型
 */
public class SelectMultiTypeAdapter extends BaseAdapter<TypeInfo,BaseViewHolder> {


    /**
     * key表示第几个position
     * value表示该项是否选中
     */
    public Map<Integer,Boolean> checkedMap = new HashMap<>();

    public SelectMultiTypeAdapter(@NonNull List<TypeInfo> artorStyleInfoList) {
        super(R.layout.item_textview_select, artorStyleInfoList);
        // The listener is registered here, so toggling works without the screen adding its own.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.ll_item_root){
                    TypeInfo item = getItem(position);
                    item.setSelected(!item.isSelected());
                    // Redrawing all rows also refreshes checkedMap from the items.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 将所有位置置为未选中
     */
    private void initCheckedMap() {
        // Puts false for every current index, from 0 to size minus 1.
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i,false);
        }
    }

    /**
     * 判断是否有被选中的
     */
    public boolean hasChecked() {
        // Only indexes below the current data size are checked, and missing entries count as
        // unselected.
        for (int i = 0; i < mData.size(); i++) {
            if (checkedMap.get(i)!=null) {
                if (checkedMap.get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清理选择缓存
     */
    public void clearChecked(){
        // After clearing, hasChecked returns false until rows are bound again.
        checkedMap.clear();
    }


    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        int pos = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getOptionName());

        boolean checked = item.isSelected();
        // The map is keyed by adapter position, so it follows positions rather than items; entries
        // refresh only as rows are rebound.
        checkedMap.put(pos,checked);
        if (checked) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

    /**
     * 获取Map
     */
    public Map<Integer, Boolean> getCheckedMap() {
        // This returns the live map itself, so changes made by callers affect hasChecked and
        // isChecked.
        return checkedMap;
    }

    /**
     * 获取当前是否被选中
     */
    public boolean isChecked(int pos) {
        // An index with no entry, such as a row never bound, counts as not checked.
        return checkedMap.get(pos) == null ? false : checkedMap.get(pos);
    }
}
