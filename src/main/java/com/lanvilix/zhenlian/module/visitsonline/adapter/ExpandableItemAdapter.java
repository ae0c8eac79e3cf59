/*
 * Displays the same two-level list as ExpandableCourseAdapter, and in addition fills each level-1
 * question row with a nested three-column grid of its options. The OptionsListViewHolder supplies
 * the inner adapter and takes the selected index and the option list. Header taps on tv_function
 * and ll_item_title go to the item-child click listener, so expanding is driven by the owner. The
 * expanded flag is only stored and returned.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import androidx.annotation.NonNull;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, OptionsListViewHolder> {
    private static final String TAG = "ExpandableItemAdapter";

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private boolean expanded=false;

    /**
     * Registers one layout per type, so only types 0 and 1 can be displayed.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }


    @Override
    public void convert(@NonNull OptionsListViewHolder holder, MultiItemEntity item) {
        // The view type decides the cast: type 0 must hold a Level0Item and type 1 an
        // OnlineInquiryQuestionsBean.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                holder.setImageResource(R.id.iv_head, lv0.isExpanded() ? R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                holder.addOnClickListener(R.id.tv_function);
                holder.addOnClickListener(R.id.ll_item_title);
                break;
            case TYPE_LEVEL_1:
                OnlineInquiryQuestionsBean bean = (OnlineInquiryQuestionsBean) item;
                holder.setText(R.id.tv_question_name, bean.getAppShowName());
                RecyclerView rvOptions = holder.getView(R.id.rv_options);
                // The grid is shown only when the option list is non-empty, and hidden otherwise,
                // so a recycled row never keeps another question's grid. The list must be
                // non-null.
                if (bean.getTonlineOptions().size() > 0) {
                    rvOptions.setVisibility(View.VISIBLE);
                    // A new three-column manager is made on every bind. Children without their own
                    // params get full width and wrapped height.
                    LinearLayoutManager manager = new FullyGridLayoutManager(mContext, 3) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvOptions.setLayoutManager(manager);
                    // The inner adapter comes from the holder, so a recycled row reuses its own.
                    // The question's getType() value is passed as the selected index before the
                    // options are set.
                    rvOptions.setAdapter(holder.getAdapter());
                    holder.setSelectedIndex(bean.getType());
                    holder.setOptions(bean.getTonlineOptions());
                } else {
                    rvOptions.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Not read anywhere in this class.
     */
    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
