/*
 * Shows the refund state of one order line. launch passes the id as the "orderId" extra, bindUI
 * reads it and finds the text views, and initData requests the status and fills in the status,
 * amount, reason and remark. Nothing is shown until the request succeeds with data.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.shop.bean.OrderStatusBean;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import http.HttpCallback;
import lib.itkr.comm.mvp.XActivity;

/**
 * 退款进度：按订单明细 id 查询退款状态并显示。
 */
public class ShopOrderRefundStatusActivity extends XActivity implements View.OnClickListener {
    /**
     * Zero when the extra is missing, and that value is still sent by initData.
     */
    public long orderId;
    public TextView statusText;
    public TextView refundMoneyText;
    public TextView reasonText;
    public TextView remarkText;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        orderId = getIntent().getLongExtra("orderId", 0);
        statusText = findViewById(R.id.tv_status);
        refundMoneyText = findViewById(R.id.tv_refund_money);
        reasonText = findViewById(R.id.tv_reason);
        remarkText = findViewById(R.id.tv_remark);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_refund_status;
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
        // Sends whatever orderId bindUI stored.
        ApiClient.getInstance().loadOrderStatus(orderId, new HttpCallback<OrderStatusBean>(activity) {
            @Override
            public void onHandleSuccess(OrderStatusBean data) {
                if (data == null)
                    return;
                // 与订单详情一致：1 退款中，2 退款完成，3 退款失败
                if (data.getRefundStatus() == 1) {
                    statusText.setText("退款中");
                } else if (data.getRefundStatus() == 2) {
                    statusText.setText("退款完成");
                } else if (data.getRefundStatus() == 3) {
                    statusText.setText("退款失败");
                } else {
                    // Any status other than 1, 2 or 3, including 0, shows the submitted text.
                    statusText.setText("已提交");
                }
                refundMoneyText.setText("¥" + CommonUtils.roundHalfUp(data.getRefundAmount(), 2));
                // A null reason or remark is shown as empty text rather than "null".
                reasonText.setText("" + (data.getReasonName() == null ? "" : data.getReasonName()));
                remarkText.setText("" + (data.getReasonRemark() == null ? "" : data.getReasonRemark()));
            }
        });
    }

    /**
     * Starts the screen with the id stored under the same "orderId" key that bindUI reads.
     */
    public static void launch(Activity activity, long orderId) {
        Intent starter = new Intent(activity, ShopOrderRefundStatusActivity.class);
        starter.putExtra("orderId", orderId);
        activity.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "ShopOrderRefundStatusActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "ShopOrderRefundStatusActivity");
    }

    @Override
    public void onClick(View v) {
        // The click goes to the analytics tracker first; only the back button is handled.
        Tracker.onClick(v);
        if (v.getId() == R.id.back)
            finish();
    }
}
