/*
 * Lists prescription titles as check boxes and tracks their ticks in checkedStates, keyed by
 * adapter position. The map is filled with false for each item at construction, written by each
 * check box's listener and by setAllChecked, and scanned by hasCheckedItem. removeItem rebuilds it
 * because positions shift after a removal, and a missing entry is read as unchecked wherever the
 * map is read here.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePerscriptionAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {

    public Map<Integer, Boolean> checkedStates = new HashMap<>();
    public int checkedCount=0;

    public TitlePerscriptionAdapter(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        initCheckStates();
    }
    private void initCheckStates() {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    /**
     * Writes one entry per current item, then rebinds every row so each check box shows the new
     * value.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, checked);
        }
        notifyDataSetChanged();  // 刷新列表以更新所有 CheckBox 的状态
    }

    /**
     * Only indexes below the current item count are inspected, so entries past the end of the list
     * are ignored.
     */
    public boolean hasCheckedItem() {
        for (int i = 0; i < mData.size(); i++) {
            if (checkedStates.get(i) != null && checkedStates.get(i)) {
                return true; // 有一个 CheckBox 被选中
            }
        }
        return false; // 没有任何 CheckBox 被选中
    }

    /**
     * No rebind follows, so visible check boxes keep their ticks until their rows are bound again;
     * the missing entries then read as unchecked.
     */
    public void clearChecked(){
        checkedStates.clear();
    }
    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean prescriptionTitle) {
        int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Replacing the listener before setChecked keeps a recycled check box from writing into
        // the position it showed before.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                checkedStates.put(position, true);
            } else {
                checkedStates.put(position, false);
            }

        });
        boolean isCheck = checkedStates.get(position) == null ? false : checkedStates.get(position);
        checkBox.setChecked(isCheck);
        checkBox.setText(""+prescriptionTitle.getTitle());


    }
    /**
     * Every remaining tick is lost: for items [A, B, C] with B at index 1 checked, removing index
     * 0 leaves [B, C] with entries 0 and 1 both false.
     */
    public void removeItem(int position) {
        mData.remove(position);
        checkedStates.clear();
        initCheckStates();  // 更新 checkedStates
        notifyDataSetChanged();  // 刷新列表
    }
    /**
     * Returns the adapter's own map, so callers see its changes and can alter its state.
     */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }
}
