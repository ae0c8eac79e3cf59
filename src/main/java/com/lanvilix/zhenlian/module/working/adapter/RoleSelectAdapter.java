/*
 * Shows role names as selectable chips, with one role highlighted when it matches either the list
 * position or the role name. convert writes a match back into both selection fields, so selecting
 * by name also records the position after the next bind. An optional flag restyles the last chip
 * regardless of selection.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;

import androidx.annotation.NonNull;

import java.util.List;

public class RoleSelectAdapter extends BaseAdapter<UserRoleBean, BaseViewHolder> {
    public int selectedPosition = -1; // 当前选中的位置
    public String selectedRoleName = ""; // 当前选中的角色名称
    /**
     * When true, the last row is always drawn in the main color with a transparent background,
     * overriding the selected or unselected style.
     */
    public boolean highlightLast = false;

    public RoleSelectAdapter(int layoutResId, @NonNull List<UserRoleBean> artorStyleInfoList) {
        super(layoutResId, artorStyleInfoList);
    }

    @Override
    public void convert(BaseViewHolder helper, UserRoleBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_num);
        textView.setText(item.getRoleName()); // 显示角色名称

        // 判断当前项是否为选中状态
        if (helper.getLayoutPosition() == selectedPosition || selectedRoleName.equals(item.getRoleName())) {
            // 选中的项，设置主颜色和选中的背景
            selectedPosition = helper.getLayoutPosition(); // 确保位置更新
            selectedRoleName = item.getRoleName(); // 设置当前选中的角色名称
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            // 未选中的项，恢复默认样式
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        // This compares against the last index of mData, so with 5 roles only position 4 gets this
        // style.
        if (highlightLast && helper.getAdapterPosition() == mData.size() - 1) {
            // 如果是最后一项且处于高亮状态，设置颜色为主色并无背景
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.color.transparent);
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

    /**
     * 获取当前选中的位置
     *
     * @return 当前选中位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This does not refresh the list, so the flag takes effect at the next bind.
     */
    public void setHighlightLast(boolean highlightLast) {
        this.highlightLast = highlightLast;
    }

    /**
     * 设置选中位置
     *
     * @param position 要选中的位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        selectedRoleName = ""; // 按位置选中时清除旧的角色名称
        // Rebinding every row lets the previously selected chip lose its highlight.
        notifyDataSetChanged();
    }

    /**
     * 设置选中的角色名称
     *
     * @param roleName 选中的角色名称
     */
    public void setSelectedRoleName(String roleName) {
        selectedRoleName = roleName == null ? "" : roleName; // 确保不为 null
        // selectedPosition is left as it is here, and convert highlights a row that matches either
        // field.
        notifyDataSetChanged();
    }
}
