/*
 * Shows the user's total balance, a second amount and the coupon count, and opens the wallet's
 * other screens. init sets api before initView, because both loadBalance and the coupon request
 * use it. onResume reloads the balance so the figure is current after returning from the recharge
 * screen. loadBalance also stores the fetched balance in UserManager, where RechargeMoneyActivity
 * reads it.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserVipActivity;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;

import http.HttpCallback;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.balance_money)
    public TextView tvBalanceMoney;
    @BindView(R.id.fraze_money)
    public TextView tvFrazeMoney;
    @BindView(R.id.btn_buy)
    public Button mBtnBuy;
    @BindView(R.id.tv_buy)
    public TextView mTvBuy;
    @BindView(R.id.coupon_number)
    public TextView tvCouponNum;
    private ApiClient api;
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_wallet;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        api = ApiClient.getInstance();
        initView();
    }

    public void initView() {
        loadBalance();
        // The coupon count arrives as a string; a non-numeric value makes parseInt throw, and 0 or
        // less leaves the label unchanged, while "3" shows as "3张".
        api.getCouponCount(UserManager.getInstance().getUserInfo().getUserId(), new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String data) {
                int couponNum = Integer.parseInt(data);
                if (couponNum > 0) {
                    tvCouponNum.setText(data + "张");
                }
            }
        });
    }

    public void loadBalance() {
        api.fetchUserBalance(new HttpCallback<UserBalance>(this) {
            @Override
            public void onHandleSuccess(UserBalance userBalance) {
                // The balance is cached before the labels are set, so other screens see the latest
                // value.
                UserManager.getInstance().getUserInfo().setUserBalance(userBalance);
                // The total passes four parts to sumDecimals, including the driver-order balance,
                // which the recharge screen does not include.
                double totalBalance = CommonUtils.sumDecimals(userBalance.getRechargeBalance(), userBalance.getRewardBalance(), userBalance.getConsumeRewardBalance(), userBalance.getDriverOrderBalance());
                tvBalanceMoney.setText("¥" + totalBalance);
                // The second label shows the getMoney value alone, also formatted with a ¥ prefix.
                tvFrazeMoney.setText("¥" + CommonUtils.sumDecimals(userBalance.getGetMoney()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBalance();
    }

    @OnClick({R.id.btn_cash, R.id.btn_buy, R.id.btn_pay, R.id.rl_bank_card, R.id.rl_discounts, R.id.rl_vip, R.id.ll_cost_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cash:
                onCashClick();
                break;
            case R.id.rl_bank_card:
                startActivity(BankCardActivity.class);
                break;
            case R.id.rl_discounts:
                startActivity(CouponsActivity.class);
                break;
            case R.id.rl_vip:
                startActivity(UserVipActivity.class);
                break;
            case R.id.btn_buy:
                startActivity(BuyVipActivity.class);
                break;
            case R.id.btn_pay:
                startActivity(RechargeMoneyActivity.class);
                break;
            case R.id.ll_cost_detail:
                // The detail screen gets the intent built by CostDetailActivity.newIntent with
                // argument 1.
                startActivity(CostDetailActivity.class, CostDetailActivity.newIntent(this, 1));
                break;
            default:
                break;
        }
    }

    private void onCashClick() {
    }
}
