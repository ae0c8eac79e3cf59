/*
 * Shows department position names as selectable items and highlights one, matched by layout
 * position or by name. selectedPosition and selectedName are public shared state. convert
 * overwrites both when a row matches. setSelectedPosition clears the name, but setSelectedName
 * keeps the stored position. After a name change, a row highlights if it matches either the stored
 * position or the new name.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;

import androidx.annotation.Nullable;

import java.util.List;

public class DeptSelectAdapter extends BaseAdapter<DepartmentalBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    public int selectedPosition = -1;
    public String selectedName="";
    public DeptSelectAdapter(int layoutResId, @Nullable List<DepartmentalBean.ChildrenBeanX.ChildrenBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DepartmentalBean.ChildrenBeanX.ChildrenBean item) {
        TextView tvTypename = holder.getView(R.id.tv_num);
        tvTypename.setText(item.getDptPositionsName());
        // Calling equals on selectedName, which is never null, means a null item name simply fails
        // to match.
        if (holder.getLayoutPosition() == selectedPosition || selectedName.equals(item.getDptPositionsName())) {
            selectedPosition = holder.getLayoutPosition();
            selectedName =item.getDptPositionsName();
            tvTypename.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvTypename.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvTypename.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvTypename.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        holder.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    //设置选中的位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Clearing the name stops the previously named row from staying highlighted alongside the
        // new position.
        this.selectedName = "";
        notifyDataSetChanged();
    }

    //设置选中的名称
    public void setSelectedName(String selectedName) {
        // A null argument is stored as "", so the equals call in convert cannot throw.
        this.selectedName = selectedName == null ? "":selectedName;
        notifyDataSetChanged();
    }

}
