/*
 * Handles the server reply to a draft deletion: only when the reply string is exactly "true" does
 * it remove the row at the confirming listener's position from the activity's adapter and show a
 * toast.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.app.Activity;

import util.ToastUtils;

import http.HttpCallback;

public class DeleteResultCallback extends HttpCallback<String> {

    public final DeleteConfirmListener confirmListener;

    public DeleteResultCallback(DeleteConfirmListener confirmListener,
                                Activity activity) {
        super(activity);
        this.confirmListener = confirmListener;
    }


    @Override
    public void onHandleSuccess(String data) {
        if ("true".equals(data)) {
            confirmListener.itemListener.activity.adapter.deleteItem(confirmListener.position);
            ToastUtils.showLongTextToast(SelectDraftActivity.getToastContext(confirmListener.itemListener.activity), "删除成功！");
        }
    }
}
