/*
 * Lets the user withdraw the balance passed in by the caller to a bound WeChat account. initData
 * reads the balance, prefills the amount through fillMaxWithdraw and asks the server for the bind
 * status. A reply with a non-empty bank card is stored in wechatBindStatus, which submitWithdraw
 * and unbindWechat both depend on. The tv_band button reads its own label to choose its action: it
 * either starts a WeChat login that leads into bindWechatAccount, or asks for confirmation before
 * unbindWechat. A successful withdrawal opens BrimeDexBalanceOutSuccessActivity and closes this
 * page.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import app.config.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;

import app.api.ApiClient;
import app.config2.UserSession;
import dialog.MinWithdrawDialog;
import user.UserManager;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.JsonUtils;
import util.ToastUtils;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 提现页面
 */
public class BrimeDexBalanceActivity extends XActivity implements View.OnClickListener {

    public ImageView ivStatus;
    public TextView tvBalance, tvMoney,tvBand,tvWechatName;
    /**
     * Set once from the launch extra in initData. It caps the amount typed into the watcher and
     * the amount sent by submitWithdraw, and nothing on this page updates it after a withdrawal.
     */
    public double balance;
    public ImageView ivAvatar;
    public EditText etPrice;
    public LinearLayout llWechatInfo;

    /**
     * Non-null only while a bound account is known. loadBindStatus sets it when the reply has a
     * non-empty bank card, and a successful unbind clears it. submitWithdraw refuses to send while
     * it is null, and unbindWechat reads its id.
     */
    public WechatBindStatusBean wechatBindStatus;

    /**
     * Extras use the keys "url", "name" and "balance"; the wechatName argument travels under "name".
     * Request code 9999 is what a caller's onActivityResult sees.
     */
    public static void launch(Activity activity, String wechatName, String imageUrl,double balance) {
        Intent intent = new Intent(activity, BrimeDexBalanceActivity.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("name", wechatName);
        intent.putExtra("balance", balance);
        activity.startActivityForResult(intent, 9999);
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_balance;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        llWechatInfo = findViewById(R.id.ll_wechat_info);
        tvWechatName = findViewById(R.id.tv_wechat_name_);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvBand = (TextView) findViewById(R.id.tv_band);
        etPrice = (EditText) findViewById(R.id.et_price);
    }

    /**
     * Shows the loading dialog and queries the bind status, passing the session's getUnreadCount()
     * value and the constant 2. onEndNetwork dismisses the dialog. initData calls this, and a
     * successful bind calls it again so the view follows the server.
     */
    private void loadBindStatus(){
        showLoadingDialog();
        ApiClient.getInstance().loadWechatBindStatus(UserSession.getInstance().getUnreadCount(),2, new HttpCallback<WechatBindStatusBean>(activity) {
            @Override
            public void onHandleSuccess(WechatBindStatusBean data) {
                // A reply without a bank card counts as unbound. In that case wechatBindStatus
                // keeps its earlier value, which is null on the first load, and the button label
                // is left unchanged.
                if (data != null && !TextUtils.isEmpty(data.getBankCard())) {
                    wechatBindStatus = data;
                    llWechatInfo.setVisibility(View.VISIBLE);
                    // The bean's bank fields hold what bindWechatAccount sent: bankName is the
                    // nickname, bankAddress the avatar URL and bankCard the openid.
                    tvWechatName.setText(String.format("(微信昵称：%s)", wechatBindStatus.getBankName()));
                    tvBand.setText("更换");
                    CommonUtils.loadCenterInsideImage(ivAvatar,data.getBankAddress());
                }else {
                    //未绑定
                    llWechatInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                BrimeDexBalanceActivity.this.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0.0, so the prefill shows 0.0 and any typed amount is clamped to
        // 0.
        balance = getIntent().getDoubleExtra("balance", 0.00);
        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        // %s prints the double in Java's default form, so 12.5 shows as "12.5元", not "12.50元".
        tvBalance.setText(String.format("当前零钱余额: %s元", balance));
        // The caller's name stays here until loadBindStatus finds a bound account and replaces it
        // with the formatted nickname.
        tvWechatName.setText(name);
        // This call must come after balance is read, because fillMaxWithdraw uses it.
        fillMaxWithdraw();
        ImageLoader.load(ivStatus, url);
        loadBindStatus();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //监听输入框
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignores changes made while the field has no focus, such as a setText call made
                // while focus is on another view.
                if (!etPrice.hasFocus()) {
                    return;
                }
                String priceStr = etPrice.getText().toString().trim();
                // An emptied field shows this toast on every empty change, and tvMoney keeps its
                // last value.
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtils.showLongTextToast(context, "请输入提现的金额!");
                    return;
                }
                double price;
                try {
                    price=Double.parseDouble(priceStr);
                } catch (NumberFormatException e) {
                    // Unparsable input such as "." is dropped without a message here.
                    // submitWithdraw reports the same case with a toast.
                    return;
                }
                // With balance 80 and input 100, the field is rewritten to "80.0". That setText
                // runs this watcher again, and since 80.0 no longer exceeds the balance, it stops
                // after one extra pass.
                if (price>balance){
                    price=balance;
                    etPrice.setText(String.valueOf(price));
                }
               // The shown amount is the input less 0.6% of it. For example, 100 gives 100 - 0.6 =
               // 99.4, which is then passed to CommonUtils.roundDown with 2 places.
               double actualPrice=price-price*0.006;
                tvMoney.setText(CommonUtils.roundDown(actualPrice, 2) + "元");

            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_balance_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_my_earnings).setOnClickListener(this);
        findViewById(R.id.tv_band).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Reports the click to the applog Tracker before it is dispatched.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_my_earnings:
                //我的收益
                startActivity(new Intent(context, BrimeDexMyEarningsActivity.class));
                break;
            case R.id.tv_withdraw:
                submitWithdraw();
                break;
            case R.id.tv_band:
                // Any label containing "绑定", such as "现在去绑定" set after an unbind, starts binding.
                // "更换", set once a bound account loads, leads to the unbind confirmation.
                if (tvBand.getText().toString().contains("绑定")) {
                    fetchWechatInfo();
                }else {
                    confirmUnbind();
                }
                break;
            case R.id.tv_balance_all:
                fillMaxWithdraw();
                break;
        }
    }

    /**
     * 自动填充最大提现金额（最多5000）
     */
    private void fillMaxWithdraw() {
        // The prefill is capped at 5000. A balance of 8000 fills "5000.0" and computes 4970.0. A
        // balance of 12.5 fills "12.5" and computes 12.425 before roundDown.
        double maxWithdraw = Math.min(balance, 5000.0);
        etPrice.setText(String.valueOf(maxWithdraw));
        double actual = maxWithdraw - maxWithdraw * 0.006;
        tvMoney.setText(CommonUtils.roundDown(actual, 2) + "元");
    }

    private void fetchWechatInfo() {
        // Asks the Umeng share SDK for the user's WeChat profile. onComplete receives it as a
        // string map and passes openid, name, iconurl and the whole map as JSON to
        // bindWechatAccount.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A missing or empty profile ends the flow without any message.
                if (map == null || map.isEmpty()) {
                    return;
                }
                bindWechatAccount(map.get("openid"), map.get("name"), map.get("iconurl"), JsonUtils.toJson(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps the WeChat profile onto the bank-card request fields (openid to bankCard, name to
     * bankName, iconUrl to bankAddress) and adds the current user and org ids.
     */
    private void bindWechatAccount(String openid, String name, String iconUrl, String raw) {
        showLoadingDialog();
        ReqBodyBindWechat reqBody = new ReqBodyBindWechat();
        reqBody.bankCard = openid;
        reqBody.bankName = name;
        reqBody.bankAddress = iconUrl;
        // Reads the ids from UserManager's current user and org, so both must be present when
        // binding.
        reqBody.userid = (long) UserManager.getInstance().getUserInfo().getId();
        reqBody.orgId = (int) UserManager.getInstance().getOrgInfo().getId();
        ApiClient.getInstance().bindWechat(reqBody, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the literal reply "true" counts as bound. The status is then reloaded from
                // the server, which also switches the label to "更换".
                if ("true".equals(result)) {
                    loadBindStatus();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                BrimeDexBalanceActivity.this.dismissLoadingDialog();
            }
        });
    }


    private void confirmUnbind() {
        CommonUtils.buildTitledDialog(activity, "更换",
                "更换需要先解绑，解绑后不可提现，是否确认解绑？",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Only the positive button goes on to unbindWechat; any other action
                        // leaves the binding in place.
                        if (action.equals(DialogAction.POSITIVE)) {
                            unbindWechat();
                        }
                    }
                }).show();
    }

    /**
     * 解绑提现微信账户
     */
    private void unbindWechat() {
        showLoadingDialog();
        // Needs wechatBindStatus to be set. The button only reaches this path once its label is
        // "更换", which loadBindStatus sets together with that field.
        ApiClient.getInstance().unbindWechat(wechatBindStatus.getId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    // On "true" the page returns to its unbound look. The info row is hidden, the
                    // default icon is shown, the label contains "绑定" so the next click binds, and
                    // clearing wechatBindStatus blocks submitWithdraw.
                    llWechatInfo.setVisibility(View.GONE);
                    ivAvatar.setImageResource(R.drawable.ic_brimedex_wechat);
                    tvBand.setText("现在去绑定");
                    wechatBindStatus = null;
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                BrimeDexBalanceActivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * 验证提现数据并调用提现接口
     */
    private void submitWithdraw() {
        // The checks run in this order: empty, unparsable, below 0.3, no bound account. Only input
        // that passes all of them is sent.
        String priceStr = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            ToastUtils.showLongTextToast(context, "请输入提现的金额!");
            return;
        }
        double price;
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入提现的金额!");
            return;
        }
        if (price < 0.3) {
            new MinWithdrawDialog(activity).show();
            return;
        }
        if (wechatBindStatus == null) {
            ToastUtils.showLongTextToast(context, "请先绑定提现的微信！");
            return;
        }
        // The amount is clamped to the balance. With balance 50 and input 60, money is sent as
        // "50.0", and 50.0 is also passed to the success page.
        final double actualPrice = price > balance ? balance : price;
        // This dialog is separate from showLoadingDialog and is closed in onEndNetwork.
        final MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        dialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // money uses Double's default string form, so 50 becomes "50.0".
        params.put("money", String.valueOf(actualPrice));
        params.put("zlOpenId", wechatBindStatus.getBankCard());
        params.put("source", "zldoctor");
        ApiClient.getInstance().postJson(AppConfig.shareTestUrl + "/mine/cashWithdrawal", params, new BaseObserverMK<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                // Only a "true" reply goes to the success page. The success page receives the
                // openid as the account and the clamped amount.
                if ("true".equals(result)) {
                    CommonUtils.postEventCode(500);
                    BrimeDexBalanceOutSuccessActivity.launch(activity,
                            wechatBindStatus.getBankCard(), DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"), actualPrice);
                    // This page closes right after starting the success page, so going back from
                    // there skips it.
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean onImmersionBar() {
        // White status bar with dark icons and keyboard-aware layout.
        ImmersionBar.with(this)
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
        // The start call here and the end call in onPause use the same canonical name, so the two
        // analytics events pair up.
        AnalyticsHelper.pageStartAndResume(context, BrimeDexBalanceActivity.class.getCanonicalName());

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, BrimeDexBalanceActivity.class.getCanonicalName());
    }
}
