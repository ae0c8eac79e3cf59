/*
 * Handles the delete-confirmation dialog for one draft row: on the positive button it asks the
 * server to delete that draft's id and passes the reply to a DeleteResultCallback, which reads
 * this listener's fields to update the list.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;

import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import app.api.ApiClient;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    public final OrderBean bean;

    /**
     * Adapter position captured when the dialog was built; the result callback removes this index,
     * so it must still match the row when the reply arrives.
     */
    public final int position;

    public final ItemChildClickListener itemListener;

    public DeleteConfirmListener(ItemChildClickListener listener, OrderBean bean, int position) {
        this.itemListener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        if (action.equals(DialogAction.POSITIVE)) {
            ApiClient.getInstance().deleteDraftOrder(bean.getId(),
                    new DeleteResultCallback(DeleteConfirmListener.this,
                            (Activity) SelectDraftActivity.getDeleteContext(itemListener.activity)));
        }
    }
}
