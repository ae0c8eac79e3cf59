/*
 * Second step of password recovery. init reads the phone number and the verified code from the
 * extras, shows the number and masks the password field. onViewClicked toggles password
 * visibility, submits or closes the screen. submitPassword checks the trimmed length and then
 * sends phone, new password and code through ApiClient.confirmTriple, closing the screen on
 * success.
 */
package com.lanvilix.zhenlian.module.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import app.api.ApiClient;
import http.HttpCallback;
import util.ToastUtils;

/**
 * 找回密码第二步：为 GetPassWord 校验过的手机号设置新密码，成功后回到登录页
 */
public class GetPassWord2 extends BaseActivity {

    public EditText etLoginPassword;
    public TextView tvPhone;
    public CheckBox isseepasswordlogin;

    /**
     * Both values are read once in init and sent unchanged on submit; the code is not checked
     * again on this screen.
     */
    private String phone;
    private String code;

    @Override
    public int getView() {
        return R.layout.activity_get_pass_word2;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        tvPhone.setText(phone);
        //设置为密码
        etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.isseepasswordlogin:
                // Checked shows the password as plain text and unchecked masks it again. The
                // cursor is not moved here, unlike the equivalent listener in Login.
                etLoginPassword.setInputType(isseepasswordlogin.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.registerb:
                submitPassword();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void submitPassword() {
        String password = etLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortTextToast(mContext, R.string.string10);
            return;
        }
        // Same 6 to 16 rule as ChangePassWord, applied after trimming. For example, "12345" is
        // rejected and "1234567890123456" (16 characters) passes.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShortTextToast(mContext, "请输入6-16位密码！");
            return;
        }
        // 手机号、新密码（确认密码同值）、验证码
        ApiClient.getInstance().confirmTriple(phone, password, code, new HttpCallback<BaseSuccessBean>(mActivity) {
            @Override
            public void onHandleSuccess(BaseSuccessBean bean) {
                ToastUtils.showShortTextToast(mContext, "修改成功！");
                // GetPassWord finished itself before this screen opened, so closing here returns
                // to the screen below it, which is Login when the flow started there.
                finish();
            }
        });
    }
}
