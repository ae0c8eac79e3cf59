/*
 * First step of password recovery. The phone number arrives in the "phone" extra. requestCode asks
 * the server for an SMS code and starts a 120-second countdown on the code button. checkCode has
 * the server verify the typed code, then hands phone and code to GetPassWord2 and finishes.
 * countdown is shared by onViewClicked, requestCode and countdownTask: while it is above 0, new
 * code requests are ignored, and the Runnable lowers it once a second on mHandler.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.api.ApiClient;
import app.util3.CommonUtils;
import http.HttpCallback;
import util.ToastUtils;

/**
 * 找回密码第一步：登录页填的手机号收短信验证码，校验通过后到 GetPassWord2 设置新密码
 */
public class GetPassWord extends BaseActivity {

    public TextView tvPhone;
    public ImageView imagecode;
    public RelativeLayout imageyanzheng;
    public EditText inputImage;
    public EditText smscode;

    /**
     * 重发验证码倒计时，0 时可以发送
     */
    public int countdown = 0;
    /**
     * Set at the start of init and written by countdownTask, so init must run before any countdown
     * starts.
     */
    private TextView getCodeView;

    /**
     * Trace: requestCode sets countdown to 120. Each run shows the current value and then lowers
     * it, from "120s" down to "1s". The run after that finds 0, shows the resend label and stops
     * posting itself.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                getCodeView.setText("重发验证码");
            } else {
                // The post-decrement shows the value first and lowers it afterwards, so the label
                // never displays "0s".
                getCodeView.setText((countdown--) + "s");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_get_pass_word;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Assigned before anything else in init because countdownTask writes to this view.
        getCodeView = findViewById(R.id.get_message_code);
        // 手机号由登录页带来
        tvPhone.setText(getIntent().getStringExtra("phone"));
        // 代码里没有取图形验证码的接口，图形验证码一行不显示
        imageyanzheng.setVisibility(View.GONE);
    }

    /**
     * Routes taps by view id. Taps on the code button are ignored while a countdown is running, so
     * at most one code request is started per 120 seconds.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.get_message_code:
                if (countdown == 0) {
                    requestCode();
                }
                break;
            case R.id.registerb:
                checkCode();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void requestCode() {
        String phone = tvPhone.getText().toString().trim();
        // The number is checked again even though it came from the login page, because that extra
        // may be empty or malformed.
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }
        ApiClient.getInstance().sendCode(phone, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                // Success is only the exact string "true"; any other reply, including null, gives
                // the server error toast and no countdown.
                if ("true".equals(result)) {
                    ToastUtils.showLongTextToast(mContext, "发送验证码成功，请注意查收！ ");
                    // The first tick runs after 10 ms, so the button shows "120s" almost at once.
                    countdown = 120;
                    mHandler.postDelayed(countdownTask, 10);
                } else {
                    ToastUtils.showLongTextToast(mContext, "服务器异常,请稍候重试！");
                }
            }
        });
    }

    private void checkCode() {
        String phone = tvPhone.getText().toString().trim();
        String code = smscode.getText().toString().trim();
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }
        // Only emptiness is checked here, and the server decides whether the code is right.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortTextToast(mContext, "请输入验证码！");
            return;
        }
        ApiClient.getInstance().checkVerifyCode(phone, code, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    Intent intent = new Intent(mContext, GetPassWord2.class);
                    // The code is carried forward because GetPassWord2 sends it again together
                    // with the new password.
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    // Finishing here means back from the second step returns to the screen that
                    // opened this one, not to this step.
                    finish();
                } else {
                    ToastUtils.showLongTextToast(mContext, "校验失败,请输入正确的验证码！");
                }
            }
        });
    }
}
