/*
 * Displays a two-level list: level-0 headers with a title and an arrow reflecting their expanded
 * state, and level-1 question rows showing the question name. Each item's type picks its layout.
 * Header taps on tv_function and ll_item_title go to the adapter's item-child click listener, so
 * expanding and collapsing is driven by the owner. The expanded flag is only stored and returned.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.Level0Item;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import androidx.annotation.NonNull;

import java.util.List;

public class ExpandableCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableCourseAdapter";

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private boolean expanded=false;

    /**
     * Registers one layout per type. Items whose type is neither 0 nor 1 have no layout here.
     */
    public ExpandableCourseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // The view type decides the cast: type 0 must hold a Level0Item and type 1 an
        // OnlineInquiryQuestionsBean, or the cast throws.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                // The arrow is chosen again on every bind, so it follows the header's current
                // expanded state after a refresh.
                holder.setImageResource(R.id.iv_head, lv0.isExpanded() ? R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                holder.addOnClickListener(R.id.tv_function);
                holder.addOnClickListener(R.id.ll_item_title);
                break;
            case TYPE_LEVEL_1:
                OnlineInquiryQuestionsBean bean = (OnlineInquiryQuestionsBean) item;
                holder.setText(R.id.tv_question_name, bean.getAppShowName());
                RecyclerView rvOptions = holder.getView(R.id.rv_options);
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
