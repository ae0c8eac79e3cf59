/*
 * Shows the result of a withdrawal request. It displays the amount, the account as 微信[...] and the
 * time, all read from the extras that launch sets. Both the back and tv_withdraw buttons close the
 * page through finishWithResult.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;

import app.util3.AnalyticsHelper;

import lib.itkr.comm.mvp.XActivity;

/**
 * 申请提现成功页面
 */
public class BrimeDexBalanceOutSuccessActivity extends XActivity implements View.OnClickListener {

    public TextView  tvPrice, tvAccount,tvTime;

    /**
     * Uses the extras "name" for the account, "time" for the time text and "balance" for the
     * amount. It starts with request code 9999, the same code the balance page uses.
     */
    public static void launch(Activity activity, String account, String time ,double balance) {
        Intent intent = new Intent(activity, BrimeDexBalanceOutSuccessActivity.class);
        intent.putExtra("name", account);
        intent.putExtra("time", time);
        intent.putExtra("balance", balance);
        activity.startActivityForResult(intent, 9999);
    }

    /**
     * RESULT_OK goes back to whichever activity started this one for a result.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_balance_out_success;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra shows "0.0". String.valueOf prints the amount without a unit, so 50
        // appears as "50.0".
        double balance = getIntent().getDoubleExtra("balance", 0.00);
        String account = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        tvPrice.setText(String.valueOf(balance));
        // The account is shown as 微信[...]. It is whatever string the caller passed, which
        // BrimeDexBalanceActivity sets to the openid.
        tvAccount.setText(String.format("微信[%s]",account));
        // The time string is shown unchanged. The balance page passes it in yyyy-MM-dd HH:mm:ss
        // form.
        tvTime.setText(time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finishWithResult();
                break;
            case R.id.tv_withdraw:
                finishWithResult();
                break;
        }
    }

    @Override
    public boolean onImmersionBar() { ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume and pause calls use the same canonical name, so the two analytics events pair
        // up.
        AnalyticsHelper.pageStartAndResume(context, BrimeDexBalanceOutSuccessActivity.class.getCanonicalName());

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, BrimeDexBalanceOutSuccessActivity.class.getCanonicalName());
    }
}
