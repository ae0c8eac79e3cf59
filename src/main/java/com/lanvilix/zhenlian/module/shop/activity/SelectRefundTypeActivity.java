/*
 * Offers two refund choices and opens ShopOrderRefundActivity with refund_and_goods set to 0 or 1.
 * It forwards the order item, function and refundGoodPosition extras that start put on the launch
 * intent. When the refund screen returns RESULT_OK, event 641 is posted and this screen closes;
 * any other result keeps it open.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import lib.itkr.comm.mvp.XActivity;

import app.util3.CommonUtils;
import app.util3.AnalyticsHelper;

public class SelectRefundTypeActivity extends XActivity implements View.OnClickListener {


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        findViewById(R.id.cl_refund_and_goods).setOnClickListener(this);
        findViewById(R.id.cl_refund).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_select_refund_type;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Started for result with request code 9595, which the caller receives when this screen
     * finishes.
     */
    public static void start(Activity context, OrderResultBean.ListBean orderGroupBean, int function, int refundPosition) {
        Intent starter = new Intent(context, SelectRefundTypeActivity.class);
        starter.putExtra("OrderResultBean.ListBean", orderGroupBean);
        starter.putExtra("function", function);
        starter.putExtra("refundGoodPosition", refundPosition);
        context.startActivityForResult(starter, 9595);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "SelectRefundTypeActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "SelectRefundTypeActivity");
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Reusing the launch intent carries every extra from start on to ShopOrderRefundActivity;
        // only its target class and refund_and_goods change.
        Intent intent = getIntent();
        intent.setClass(this, ShopOrderRefundActivity.class);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cl_refund_and_goods:
                intent.putExtra("refund_and_goods", 0);
                startActivityForResult(intent, 9966);
                break;
            case R.id.cl_refund:
                intent.putExtra("refund_and_goods", 1);
                startActivityForResult(intent, 9966);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful refund result closes this screen, and the 641 event lets event-bus
        // subscribers react to it.
        if (requestCode == 9966) {
            if (resultCode == RESULT_OK) {
                CommonUtils.postEvent(new EventCenter<>(641));
                finish();
            }
        }
    }

}
