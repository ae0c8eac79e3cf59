/*
 * Routes taps on child views of a draft row in SelectDraftActivity's list: the delete icon opens a
 * titled confirmation dialog wired to a DeleteConfirmListener for that row and position, and a tap
 * on the row root records that row as the adapter's selected position.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import app.util3.CommonUtils;

public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SelectDraftActivity activity;

    public ItemChildClickListener(SelectDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final OrderBean bean = (OrderBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_del:
                CommonUtils.buildTitledDialog(
                        SelectDraftActivity.getDialogContext(activity),
                        "删除", "确认删除这个草稿嘛？",
                        new DeleteConfirmListener(this, bean, position)).show();
                break;
            case R.id.ll_item_root:
                // The stored selection is what the activity's confirm button later reads to pick
                // the draft.
                activity.adapter.setSelectedPosition(position);
                break;
            default:
                break;
        }
    }
}
