/*
 * Shows an order number and its remark from the two intent extras that start() puts in. Nothing is
 * fetched; init() fills both text views once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * @类名称: OrderTipsActivity
 * @类描述: 订单备注：显示订单详情传入的备注（订单号与备注内容）
 */
public class OrderTipsActivity extends BaseActivity {
    public TextView tv_order_no;
    public TextView tv_tips;

    //启动方法
    public static void start(Activity context, String orderId, String tips) {
        Intent starter = new Intent(context, OrderTipsActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("tips", tips);
        context.startActivity(starter);
    }

    @Override
    public void init() {
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_tips = findViewById(R.id.tv_tips);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String tips = getIntent().getStringExtra("tips");
        tv_order_no.setText(getIntent().getStringExtra("orderId"));
        // A missing or empty remark shows 暂无备注 instead of a blank; the order number is shown as
        // passed, even when null.
        tv_tips.setText(TextUtils.isEmpty(tips) ? "暂无备注" : tips);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_order_tips;
    }
}
