/*
 * Lets the user pick one of two VIP types and Alipay or WeChat, then creates a pay order and hands
 * its PayInfo to the matching payment call in CommonUtils. vipType and payType hold the choices
 * made in onViewClicked and are read by requestPay. The paying flag links the buy click to
 * onPayEvent, which reacts to a PayResultEvent only after a purchase was started from this screen.
 * The rule text under the options ends in a clickable part that opens a WebActivity.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import callback.PayChannelCallback;
import callback.PayCallback;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

public class BuyVipActivity extends BaseActivity {
    @BindView(R.id.tv_vip_two)
    public TextView tvVipTwo;

    @BindView(R.id.tv_vip_one)
    public TextView tvVipOne;
    @BindView(R.id.iv_ali)
    public ImageView ivAli;
    @BindView(R.id.rl_ali)
    public AutoRelativeLayout rlAli;
    @BindView(R.id.iv_weixin)
    public ImageView ivWeixin;
    @BindView(R.id.rl_weixin)
    public AutoRelativeLayout rlWeixin;
    @BindView(R.id.buy_rule)
    public TextView tvBuyRule;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;

    private ApiClient api;
    /**
     * vip类型
     */
    private int vipType = 1;
    /**
     * 支付方式，默认支付宝
     */
    private int payType = 2;
    public static final int VIP_ONE = 1;
    public static final int VIP_TWO = 2;

    @Override
    public int getView() {
        return R.layout.activity_buy_vip;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        initRuleText();
        api = ApiClient.getInstance();
        setOnTouchListener(tvVipOne);
        setOnTouchListener(tvVipTwo);
    }

    public void requestPay() {
        // A new dialog is built for each request and closed in the channel callback's onFinish.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        // The amount follows vipType: 1 sends 5000 and any other value, here only VIP_TWO, sends
        // 999; payType and vipType are passed as chosen.
        ApiClient.getInstance().createPayOrder(payType, "", vipType == 1 ? 5000 : 999, vipType, 2, new PayChannelCallback(this) {
            @Override
            public void onAliPay(PayInfo payInfo) {
                CommonUtils.startAlipayPay(BuyVipActivity.this, payInfo, new PayCallback<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // The Alipay result map is posted as a PayResultEvent, which onPayEvent
                        // turns into a toast.
                        CommonUtils.postEvent(new PayResultEvent(stringStringMap));
                    }
                });
            }

            @Override
            public void onOtherPay(PayInfo payInfo) {

            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onWechatPay(PayInfo payInfo) {
                // Unlike the Alipay branch, this callback overrides nothing, so this method posts
                // no PayResultEvent for WeChat.
                CommonUtils.startWechatPay(payInfo, new PayCallback() {
                });
            }
        });
    }

    @OnClick({R.id.tv_vip_two, R.id.tv_vip_one, R.id.rl_ali, R.id.rl_weixin, R.id.btn_buy_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Choosing a VIP type only records it in vipType for requestPay to read.
            case R.id.tv_vip_one:
                vipType = VIP_ONE;
                break;
            case R.id.tv_vip_two:
                vipType = VIP_TWO;
                break;
            // The payment rows store the channel code and redraw both check icons: 2 for Alipay, 3
            // for WeChat.
            case R.id.rl_ali:
                payType = 2;
                selectPayType(2);
                break;
            case R.id.rl_weixin:
                payType = 3;
                selectPayType(3);
                break;
            case R.id.btn_buy_vip:
                // Set before the request so the PayResultEvent that follows is handled; while
                // false, onPayEvent ignores every event.
                paying = true;
                requestPay();
                break;
            default:
                break;
        }
    }

    /**
     * True only between a buy click and the first PayResultEvent received after it.
     */
    private boolean paying = false;

    /**
     * Delivered on the main thread, so the toasts can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (paying) {
            // Reset first so a second event for the same purchase, or one arriving without a buy
            // click, is ignored.
            paying = false;
            boolean payed = event.isSuccess();
            if (payed) {
                ToastUtils.showShortTextToast(this, com.lanvilix.zhenlian.R.string.pay_success);
                UserManager.getInstance();
                onTimeFinsh(1000);

            } else {
                ToastUtils.showShortTextToast(this, R.string.pay_failed);
            }
        }
    }


    public void initRuleText() {
        // The hint is set first and the clickable part appended after it, so only the second
        // string reacts to taps.
        tvBuyRule.setText(CommonUtils.getStringById(this, R.string.buy_vip_hint));
        SpannableString sp = new SpannableString(CommonUtils.getStringById(this, R.string.buy_vip_hint2));
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(WebActivity.newIntent(BuyVipActivity.this, 0));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text and removes the underline that the default ClickableSpan
                // drawing adds.
                ds.setColor(CommonUtils.getColorById(BuyVipActivity.this, R.color.default_content_color));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second argument true makes 12 a size in density-independent pixels, applied across
        // the whole appended part.
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap background on the link; LinkMovementMethod routes
        // touches to the ClickableSpan, and without it the span would not react.
        tvBuyRule.setHighlightColor(Color.TRANSPARENT);
        tvBuyRule.append(sp);
        tvBuyRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Any value other than 2 or 3 shows both icons unselected; for example selectPayType(3) marks
     * WeChat and clears Alipay.
     */
    public void selectPayType(int payType) {
        ivAli.setImageResource(payType == 2 ? R.drawable.select_pay : R.drawable.un_select_pay);
        ivWeixin.setImageResource(payType == 3 ? R.drawable.select_pay : R.drawable.un_select_pay);
    }
}
