/*
 * Lists staff entries with name, phone and role, plus edit and delete actions hidden for the
 * logged-in user. It also keeps a position-to-boolean selection map that callers read through
 * getCheckedMap.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoListAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {
    /**
     * Keys are adapter positions; a missing key means unselected.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    public int selectMode = 0;

    public UserInfoListAdapter(int layoutResId, @NonNull List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    public void selectAll(boolean selected) {
        // Marks every current position 0 to size-1, then redraws all rows.
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, selected);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Only empties the map; callers must refresh the list themselves for the change to show.
        checkedMap.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_dianhua, item.getPhone());
        helper.setText(R.id.tv_juese, item.getRoleName());
        // 当前登录用户自己不显示删除和编辑
        if (item.getId() ==  UserManager.getInstance().getUserInfo().getId()){
            helper.setVisible(R.id.tv_shanchu,false);
            helper.setVisible(R.id.tv_bianji,false);
        }else {
            helper.setVisible(R.id.tv_shanchu,true);
            helper.setVisible(R.id.tv_bianji,true);
        }
        helper.addOnClickListener(R.id.tv_bianji);
        helper.addOnClickListener(R.id.tv_shanchu);

    }

    /**
     * Removes by position and redraws the whole list rather than animating the single removal.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }


    @Override
    public void setNewData(@NonNull List<DoctorInfo> data) {
        super.setNewData(data);
    }
}
