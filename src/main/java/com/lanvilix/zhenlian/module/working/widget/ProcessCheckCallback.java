/*
 * Handles the reply listing an order's processing records before a shared-pharmacy order is
 * shipped. When records exist, it shows a confirmation dialog naming their types, and only a
 * positive answer through ShipConfirmListener opens the express form. When there are none, the
 * form opens at once. The fragment and order passed to the constructor are read later by that
 * listener.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import http.HttpCallback;

import java.util.List;

import app.util3.CommonUtils;

public class ProcessCheckCallback extends HttpCallback<List<ProcessRecordBean>> {
    public final PurchaseRequestHistoryFragment fragment;
    public final SharmacyOrderListResultBean.ListBean bean;

    public ProcessCheckCallback(PurchaseRequestHistoryFragment purchaseRequestHistoryFragment, Activity activity, SharmacyOrderListResultBean.ListBean selectedOrder) {
        super(activity);
        this.fragment = purchaseRequestHistoryFragment;
        this.bean = selectedOrder;
    }

    @Override
    public void onHandleSuccess(List<ProcessRecordBean> list) {

        if (list != null && !list.isEmpty()) {
            SpannableStringBuilder cotentSsb = new SpannableStringBuilder();
            cotentSsb.append("订单存在");
            String processNames = "";
            // Type names are joined as bracketed tokens and a name already in the string is
            // skipped, so record types A, B, A give "[A][B]".
            for (ProcessRecordBean processRecordBean : list) {
                if (!processNames.contains(processRecordBean.getTypeName())) {
                    processNames = processNames + "[" + processRecordBean.getTypeName() + "]";
                }
            }
            // The joined names are added as a red span and used as both its text and its click
            // argument.
            cotentSsb.append(CommonUtils.buildClickableSpan(PurchaseRequestHistoryFragment.contextForColorSpan(fragment), R.color.red, processNames, processNames));
            cotentSsb.append("药品需要加工，确认已完成加工并发货嘛？");
            CommonUtils.buildTitledDialog(PurchaseRequestHistoryFragment.activityForProcessDialog(fragment), "发货提示", cotentSsb, new ShipConfirmListener(ProcessCheckCallback.this)).show();
        } else {

            // A null or empty reply skips the dialog and goes straight to the express-information
            // popup for the stored order.
            PurchaseRequestHistoryFragment.showTypePopupFor(fragment, "填写快递信息", fragment.typeList, bean);
        }
    }


}
