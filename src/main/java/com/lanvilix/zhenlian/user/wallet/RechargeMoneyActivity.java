/*
 * Shows the user's wallet balance and lets them pick one of six fixed top-up amounts and a payment
 * channel, then asks the server for a pay order and hands it to the matching payment flow. init
 * tags each amount view with its value so the shared click handler can read the amount from the
 * tag. payType and rechargeAmount hold the current choice until the pay button is pressed, and
 * start at channel 2 with 30. Pressing pay sets waitingForPayResult, and onPayEvent acts on the
 * next PayResultEvent only while that flag is set, clearing it so one result is handled once.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import http.HttpCallback;
import callback.PayChannelCallback;
import callback.PayCallback;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.PayResultEvent;

import user.UserManager;

public class RechargeMoneyActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_money_balance)
    public TextView mTvMoneyBalance;
    @BindView(R.id.tv_one)
    public TextView mTvOne;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    @BindView(R.id.tv_five)
    public TextView mTvFive;
    @BindView(R.id.tv_six)
    public TextView mTvSix;
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.rl_ali)
    public AutoRelativeLayout mRlAli;
    @BindView(R.id.iv_weixin)
    public ImageView mIvWeixin;
    @BindView(R.id.rl_weixin)
    public AutoRelativeLayout mRlWeixin;
    @BindView(R.id.btn_pay)
    public TextView mBtnPay;
    @BindView(R.id.recharge_rule)
    public TextView tvRule;

    /**
     * 支付方式 2 支付宝 3微信
     */
    private int payType = 2;
    /**
     * 充值金额
     */
    private int rechargeAmount = 30;

    /**
     * 是否支付成功跳转会掉界面
     */
    private boolean waitingForPayResult = false;

    @Override
    public int getView() {
        return R.layout.activity_recharge_money;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * The rule text is built before anything else, and the amount tags must be set here because
     * onViewClicked casts each tag to Integer and would fail on a view with no tag.
     */
    @Override
    public void init() {
        showRuleText();
        // Each tag is the amount that gets sent to createPayOrder, so tapping mTvThree makes
        // rechargeAmount 100.
        mTvOne.setTag(30);
        mTvTwo.setTag(50);
        mTvThree.setTag(100);
        mTvFour.setTag(200);
        mTvFive.setTag(300);
        mTvSix.setTag(500);
        setOnTouchListener(mTvOne);
        setOnTouchListener(mTvTwo);
        setOnTouchListener(mTvThree);
        setOnTouchListener(mTvFour);
        setOnTouchListener(mTvFive);
        setOnTouchListener(mTvSix);

        // The balance cached in UserManager is used when present; WalletActivity.loadBalance fills
        // that cache, so opening this screen from the wallet normally skips the request.
        UserBalance userBalance = UserManager.getInstance().getUserInfo().getUserBalance();
        if (userBalance == null) {
            ApiClient.getInstance().loadUserBalance(new HttpCallback<UserBalance>(this) {
                @Override
                public void onHandleSuccess(UserBalance userBalance) {
                    // With no cached balance, the figure shown comes from CommonUtils.sumDecimals
                    // over the available balance returned by the server alone.
                    double totalBalance = CommonUtils.sumDecimals(userBalance.getAvailableUserBalance());
                    mTvMoneyBalance.setText("¥" + totalBalance);
                }

            });
        } else {
            // With a cached balance, the figure is CommonUtils.sumDecimals over the recharge,
            // reward and consume-reward parts, which is fewer parts than WalletActivity includes.
            double totalBalance = CommonUtils.sumDecimals(userBalance.getRechargeBalance(), userBalance.getRewardBalance(), userBalance.getConsumeRewardBalance());
            mTvMoneyBalance.setText("¥" + totalBalance);

        }
    }

    public void startPay() {
        // The loading dialog is held in a local variable so the callback's onFinish can dismiss it
        // when the order request ends.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        //调取接口
        ApiClient.getInstance().createPayOrder(payType, "", rechargeAmount, 0, 3, new PayChannelCallback(this) {
            @Override
            public void onAliPay(PayInfo payInfo) {
                // The Alipay result map is not handled here but posted as a PayResultEvent, so it
                // reaches onPayEvent the same way other channels' results do.
                CommonUtils.startAlipayPay(RechargeMoneyActivity.this, payInfo, new PayCallback<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> resultMap) {
                        CommonUtils.postEvent(new PayResultEvent(resultMap));
                    }
                });
            }

            @Override
            public void onOtherPay(PayInfo payInfo) {

            }

            @Override
            public void onWechatPay(PayInfo payInfo) {
                // No result is handled at this point for WeChat; onPayEvent reacts only to a
                // PayResultEvent that is posted while waitingForPayResult is set.
                CommonUtils.startWechatPay(payInfo, new PayCallback() {});
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    public void showRuleText() {
        // The plain hint is set first, and the clickable rule text is appended after it, so only
        // the appended part opens the web page.
        tvRule.setText(CommonUtils.getStringById(RechargeMoneyActivity.this, R.string.recharge_money_hint));
        SpannableString ruleText = new SpannableString(CommonUtils.getStringById(RechargeMoneyActivity.this, R.string.recharge_money_rule));
        // A single span covers the whole rule string, so any tap on it opens WebActivity with page
        // id 6.
        ruleText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebActivity.newIntent(RechargeMoneyActivity.this, 6));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置颜色
                ds.setColor(CommonUtils.getColorById(RechargeMoneyActivity.this, R.color.default_content_color));
                // 去掉下划线
                ds.setUnderlineText(false);
            }

        }, 0, ruleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is given in dip because of the true flag, so the rule text is 12 dp on every
        // screen density.
        ruleText.setSpan(new AbsoluteSizeSpan(12, true), 0, ruleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops the TextView from painting a colored box over the link
        // while it is pressed.
        tvRule.setHighlightColor(Color.TRANSPARENT);
        tvRule.append(ruleText);
        // ClickableSpan only gets taps when LinkMovementMethod is set; without this line the rule
        // text would display but do nothing.
        tvRule.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only the icons change here; the caller sets payType, and 2 lights the Alipay icon while 3
     * lights the WeChat icon.
     */
    public void selectPayChannel(int type) {
        mIvAli.setImageResource(type == 2 ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeixin.setImageResource(type == 3 ? R.drawable.select_pay : R.drawable.un_select_pay);
    }

    @OnClick({R.id.btn_pay, R.id.tv_five, R.id.tv_four, R.id.tv_six, R.id.tv_three, R.id.tv_two, R.id.tv_one, R.id.rl_ali, R.id.rl_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ali:
                payType = 2;
                selectPayChannel(payType);
                break;
            case R.id.rl_weixin:
                payType = 3;
                selectPayChannel(payType);
                break;
            case R.id.btn_pay:
                // The flag is set before the request starts, so a result event posted at any point
                // during payment is accepted.
                waitingForPayResult = true;
                startPay();
                break;
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.tv_six:
                // The amount comes from the tag set in init, so changing a button's value only
                // needs a new tag.
                rechargeAmount = (Integer) view.getTag();
                view.requestFocus();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread because it shows toasts and may close the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // Events that arrive when no payment was started from this screen are ignored.
        if (!waitingForPayResult) {
            return;
        }
        waitingForPayResult = false;
        if (event.isSuccess()) {
            ToastUtils.showShortTextToast(this, R.string.pay_success);
            // On success the activity is closed after a 1000 ms delay so the success toast can be
            // seen; a failure keeps the screen open.
            onTimeFinsh(1000);
        } else {
            ToastUtils.showShortTextToast(this, R.string.pay_failed);
        }

    }
}
