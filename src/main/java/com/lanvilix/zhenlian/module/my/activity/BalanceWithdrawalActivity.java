/*
 * Lets the user withdraw wallet balance to the account shown on screen. start() launches it for a
 * result with a name, an image URL and the balance, initData() fills the views and prefills the
 * amount, and a text watcher keeps the after-fee amount in step with what the user types. The
 * minimum withdrawal starts at 2 and is replaced asynchronously by the first option returned for
 * the type code, so a submit made before that reply is checked against 2. submitWithdrawal()
 * validates the input and calls the withdrawal API under a loading dialog. On a "true" reply it
 * shows a popup whose completion returns RESULT_OK to the caller.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.util3.MoneyFormatter;
import app.popup2.StrongHintPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import http.HttpCallback;

import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class BalanceWithdrawalActivity extends XActivity implements View.OnClickListener {

    public TextView wechatNameView;
    public ImageView statusImage;
    public EditText priceInput;

    public TextView balanceView;
    public TextView moneyView;
    /**
     * Balance read from the "balane" extra; it is the upper bound for the amount in both the
     * watcher and submitWithdrawal().
     */
    public double balance;
    public double minWithdraw = 2;//默认最小提现金额2

    /**
     * Overwrites minWithdraw with the option name of the first returned entry, parsed as a number;
     * a null or empty list, or a blank name, keeps the current value.
     */
    private void loadMinWithdraw(String organizationCode) {
        ApiClient.getInstance().listTypes(organizationCode, new HttpCallback<List<TypeInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> data) {
                if (data != null && !data.isEmpty()) {
                    TypeInfo item = data.get(0);
                    String value = item.getOptionName();
                    if (!TextUtils.isEmpty(value)) {
                        minWithdraw = Double.parseDouble(value);
                    }
                }
            }
        });
    }


    /**
     * Extras use the keys "url", "name" and "balane" that initData() reads back; the caller gets
     * RESULT_OK under request code 9999 after a successful withdrawal.
     */
    public static void start(Activity context, String name, String wechat, double balane) {
        Intent intent = new Intent(context, BalanceWithdrawalActivity.class);
        intent.putExtra("url", wechat);
        intent.putExtra("name", name);
        intent.putExtra("balane", balane);
        context.startActivityForResult(intent, 9999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_withdrawal;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        balance = getIntent().getDoubleExtra("balane",0);

        String name = getIntent().getStringExtra("name");
        String url = getIntent().getStringExtra("url");
        balanceView.setText(String.format("当前零钱余额%s元", balance));
        wechatNameView.setText(name);
        // Prefills the amount and fee from the balance; the watcher ignores this setText unless
        // the input already has focus.
        updateAmountAndFee();
        ImageLoader.load(statusImage, url);
        //加载提现最小限额
        loadMinWithdraw("clinic_online_money");
    }

    /**
     * 更新提现金额（默认最大，收手续费）
     */
    private void updateAmountAndFee() {
        // The prefill is the balance capped at 5000, and the shown amount deducts 0.006 of it,
        // rounded down to 2 places. A balance of 100 gives 100.0 and 99.4元, and a balance of 8000
        // gives 5000.0 and 4970元.
        double amount = balance > 5000 ? 5000 : balance;
        priceInput.setText(String.valueOf(amount));
        double actualAmount = amount - 0.006 * amount;
        String real = CommonUtils.roundDown(actualAmount, 2) + "元";
        moneyView.setText(real);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        wechatNameView = findViewById(R.id.tv_wechat_name);
        statusImage = findViewById(R.id.iv_status);
        balanceView = findViewById(R.id.tv_balance);
        moneyView = findViewById(R.id.tv_money);
        priceInput = findViewById(R.id.et_price);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus are handled, so programmatic setText
                // calls on an unfocused field are skipped.
                if (!priceInput.hasFocus()) return;
                String price = priceInput.getText().toString().trim();
                // Clearing the field shows a toast but leaves the previous after-fee amount on
                // screen; text that does not parse returns silently.
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showLongTextToast(context, "请输入提现的金额!");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    return;
                }
                //超过最大限度，填充最大值(余额)
                if (money > balance) {
                    priceInput.setText(String.valueOf(balance));
                    money = balance;
                }
                //计算手续费
                String real = CommonUtils.roundDown((money - 0.006 * money), 2) + "元";
                moneyView.setText(real);
            }
        });


        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_balance_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Back finishes with no result, the all-balance link re-runs the capped prefill, and the
        // withdraw button submits.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_balance_all:
                updateAmountAndFee();
                break;
            //确认提现
            case R.id.tv_withdraw:
                submitWithdrawal();
                break;
        }
    }

    private void submitWithdrawal() {
        String price = priceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showLongTextToast(context, "请输入提现的金额!");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(context, "请输入提现的金额!");
            return;
        }
        //检查金额最小限额
        if (money < minWithdraw) {
            ToastUtils.showLongTextToast(context, String.format("最少提现%s元！", MoneyFormatter.format(minWithdraw)));
            return;
        }
        //超过余额，按余额提现
        if (money > balance) {
            money = balance;
        }
        // The dialog is dismissed in onEndNetwork rather than in onHandleSuccess.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        loadingDialog.show();
        double finalMoney = money;
        // finalMoney is an effectively final copy for the callback. The amount sent is the pre-fee
        // value, passed with the fixed arguments 2 and 1.
        ApiClient.getInstance().withdrawFunds(finalMoney, 2, 1, new HttpCallback<String>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String data) {
                // Any reply other than the exact string "true" leaves the screen open with no
                // message from this handler.
                if ("true".equals(data)) {
                    StrongHintPopup popup = new StrongHintPopup(context);
                    popup.setCompleteListener(new StrongHintPopup.OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            setResultAndFinish();
                        }
                    });
                    popup.showPopupWindow();
                }
            }
        });
    }

    /**
     * Reports RESULT_OK to the activity that called start() with startActivityForResult.
     */
    private void setResultAndFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing is paired with pageStartAndResume in onResume, under the same page name.
        AnalyticsHelper.pageEndAndPause(context, "BalanceWithdrawalActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "BalanceWithdrawalActivity");
    }
}
