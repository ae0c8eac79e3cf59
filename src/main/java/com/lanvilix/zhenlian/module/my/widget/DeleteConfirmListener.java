package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;

import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import app.api.ApiClient;

import annotation.NonNull;

import dialog.DialogAction;
import dialog.LoadingDialog;

/**
 * Reacts to the delete confirmation dialog. Only the positive button sends the delete request; any
 * other action does nothing.
 */
public class DeleteConfirmListener implements LoadingDialog.OnDialogButtonListener {
    public final OrderBean bean;

    public final int position;

    public final ItemChildClickListener itemListener;

    public DeleteConfirmListener(ItemChildClickListener listener, OrderBean bean, int position) {
        this.itemListener = listener;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull LoadingDialog dialog, @NonNull DialogAction action) {
        if (action.equals(DialogAction.POSITIVE)) {
            ApiClient.getInstance().deleteDraftOrder(bean.getId(),
                    new DeleteResultCallback(DeleteConfirmListener.this,
                            (Activity) SelectDraftActivity.getDeleteContext(itemListener.activity)));
        }
    }
}
