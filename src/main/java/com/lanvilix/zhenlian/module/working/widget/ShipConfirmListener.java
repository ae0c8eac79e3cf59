/*
 * Dialog callback built by ProcessCheckCallback. A positive answer opens the fragment's
 * express-information popup for the order that callback holds, and any other button does nothing.
 */
package com.lanvilix.zhenlian.module.working.widget;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ShipConfirmListener implements MaterialDialog.SingleButtonCallback {
    private final ProcessCheckCallback callback;

    public ShipConfirmListener(ProcessCheckCallback processCheckCallback) {
        this.callback = processCheckCallback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        if (action.equals(DialogAction.POSITIVE)) {
            PurchaseRequestHistoryFragment.showTypePopupFor(callback.fragment, "填写快递信息", callback.fragment.typeList, callback.bean);
        }
    }
}
