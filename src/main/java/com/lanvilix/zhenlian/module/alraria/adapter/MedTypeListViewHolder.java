/*
 * Row holder that embeds its own list of drug categories, each shown by name, or by a fallback
 * label when the name is empty. Tapping a category's root view builds a medicine-list request from
 * that category's id and name and opens the medicine list screen with it.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.DrugTypeBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;

import java.util.ArrayList;
import java.util.List;

import alraria.ui.MedListFragment;

public class MedTypeListViewHolder extends BaseViewHolder {
    public BaseAdapter adapter;
    public DrugTypeBean drugType;

    public MedTypeListViewHolder(View view) {
        super(view);
        (adapter = new BaseAdapter<DrugTypeBean, BaseViewHolder>(R.layout.item_alraria_type_categore, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, DrugTypeBean item) {
                helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getName()) ? "未知" : item.getName());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // The item is read through the field adapter, the same instance this
                        // listener is attached to, so position indexes the category list.
                        DrugTypeBean item = (DrugTypeBean) MedTypeListViewHolder.this.adapter.getItem(position);
                        ReqBodyMedList bodyMedList = new ReqBodyMedList();
                        bodyMedList.classifyThreeId = item.getId();
                        bodyMedList.classifyThreeName = item.getName();
                        // The cast requires the row to sit in an Activity context; any other
                        // context throws ClassCastException.
                        MedListFragment.start((Activity) view.getContext(), 0, bodyMedList);

                        break;
                }
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces the nested list's contents, so its rows are rebound with the new categories.
     */
    public void setDrugTypes(List<DrugTypeBean> list) {
        adapter.setNewData(list);
    }

    public void setDrugType(DrugTypeBean drugType) {
        this.drugType = drugType;
    }
}
