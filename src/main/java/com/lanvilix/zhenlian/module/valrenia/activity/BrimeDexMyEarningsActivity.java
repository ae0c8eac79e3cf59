package com.lanvilix.zhenlian.module.valrenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.valrenia.bean.UserDataBean;

import app.api.ApiClient;
import app.config.AppConfig;
import app.config2.UserSession;
import app.util3.MoneyFormatter;
import util.JsonUtils;

/**
 * 我的收益：显示个人信息接口返回的累计收益、今日收益和零钱余额（BrimeDexBalanceActivity 打开）
 */
public class BrimeDexMyEarningsActivity extends BaseActivity {

    public TextView tvAmount, tvTodayIncome, tvBalance;

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_brime_dex_my_earnings;
    }

    @Override
    public void init() {
        tvAmount = findViewById(R.id.tv_amount);
        tvTodayIncome = findViewById(R.id.tv_today_income);
        tvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 先显示已缓存的数据，再向接口刷新
        showEarnings(UserSession.getInstance().getUserData());
        loadEarnings();
    }

    private void loadEarnings() {
        ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/mine/info", null, new BaseObserverMK<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    UserDataBean userDataBean = JsonUtils.fromJson(s, UserDataBean.class);
                    UserSession.getInstance().setUserData(userDataBean);
                    showEarnings(userDataBean);
                }
            }
        });
    }

    private void showEarnings(UserDataBean data) {
        if (data == null) {
            return;
        }
        tvAmount.setText(MoneyFormatter.format(data.getAmount()) + "元");
        tvTodayIncome.setText(MoneyFormatter.format(data.getTodayIncome()) + "元");
        tvBalance.setText(MoneyFormatter.format(data.getBalance()) + "元");
    }
}
