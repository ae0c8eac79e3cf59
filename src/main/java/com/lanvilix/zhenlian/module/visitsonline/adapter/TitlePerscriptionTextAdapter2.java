/*
 * Shows prescription title items as selectable text chips and keeps a checked flag for each row,
 * keyed by its position in the displayed list. setAllData and setFilteredData fill two backing
 * lists, and switchData copies one of them into the displayed data; filling a backing list alone
 * does not change the rows shown. Any change to the displayed rows resets every flag to false,
 * because the flags are keyed by index and would otherwise land on different items.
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

public class TitlePerscriptionTextAdapter2 extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {

    // 存储每个位置的选中状态
    public Map<Integer, Boolean> checkedStates = new HashMap<>();
    public Map<Integer, Boolean> checkedBackup = new HashMap<>();
    //数据集拆分存储
    public List<TitlePrescriptionBean> allData = new ArrayList<>();
    public List<TitlePrescriptionBean> filteredData = new ArrayList<>();
    public int selectedIndex = 0;

    public TitlePerscriptionTextAdapter2(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        resetChecked(); // 初始化所有项为未选中状态
    }

    // 重置所有选中状态
    private void resetChecked() {
        // Keys at or above the new size are not removed, but convert and hasChecked only read
        // indexes of current rows.
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    public void switchData(boolean show) {
        if(show) {
            // 显示全部数据
            mData.clear();
            mData.addAll(allData);
            // For guest users the full view is emptied and the filtered view shows the full list
            // instead, so a guest calling switchData(true) sees no rows.
            if(UserManager.getInstance().isGuest()){
                mData.clear();
            }
        } else {
            // 显示过滤数据
            mData.clear();
            mData.addAll(filteredData);
            if(UserManager.getInstance().isGuest()){
                mData.clear();
                mData.addAll(allData);
            }
        }
        resetChecked();
        notifyDataSetChanged();
    }

    // 是否有选中项
    public boolean hasChecked() {
        for (int i = 0; i < mData.size(); i++) {
            // The null check comes first because unboxing a missing entry would throw a
            // NullPointerException.
            if (checkedStates.get(i) != null && checkedStates.get(i))
                return true;
        }
        return false;
    }

    public void clearChecked() {
        // Empties the map without redrawing, so hasChecked returns false until flags are put
        // again.
        checkedStates.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
        int position = helper.getAdapterPosition();
        helper.addOnClickListener(R.id.ll_item_root);

        TextView tvName = helper.getView(R.id.tv_num);
        tvName.setText(item.getName());

        Boolean isChecked = checkedStates.get(position);
        if (isChecked != null && isChecked) {
            // Appended after setText so the mark follows the name; a name "A" shows as "A✓".
            tvName.append("✓");
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.bg_shape_gray_selected_t_2);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_777));
            tvName.setBackgroundResource(R.drawable.bg_shape_gray_t_2);
        }
    }

    // 移除指定位置的项
    public void removeItem(int position) {
        // 移除指定位置的数据
        mData.remove(position);
        // 重置所有选中状态
        resetChecked();
        // The flags were reset because removing a row shifts every later index down by one.
        notifyDataSetChanged();
    }

    // Getter和Setter
    public List<TitlePrescriptionBean> getFilteredData() {
        return filteredData;
    }

    public List<TitlePrescriptionBean> getAllData() {
        return allData;
    }

    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setFilteredData(List<TitlePrescriptionBean> data) {
        // Copies into the adapter's own list and redraws, but the shown rows change only after
        // switchData(false).
        filteredData.clear();
        filteredData.addAll(data);
        notifyDataSetChanged();
    }

    public void setAllData(List<TitlePrescriptionBean> data) {
        allData.clear();
        allData.addAll(data);
        notifyDataSetChanged();
    }


}
