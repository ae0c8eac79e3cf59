package com.lanvilix.zhenlian.module.working.widget;

import j.h0_2;

import w3.c_2;
import w3.g_2;

/**
 * Handles the confirm button of the processing dialog. Only the positive action opens the express
 * form for the order held by the callback.
 */
public class ShipConfirmListener implements g_2.n_2 {
    private final ProcessCheckCallback callback;

    public ShipConfirmListener(ProcessCheckCallback processCheckCallback) {
        this.callback = processCheckCallback;
    }

    @Override
    public void a(@h0_2 g_2 dialog, @h0_2 c_2 action) {
        if (action.equals(c_2.POSITIVE)) {
            ProcessCheckCallback processCheckCallback = callback;
            PurchaseRequestHistoryFragment fragment = callback.fragment;
            PurchaseRequestHistoryFragment.showTypePopupFor(fragment, "填写快递信息", processCheckCallback.fragment.typeList, processCheckCallback.bean);
        }
    }
}
