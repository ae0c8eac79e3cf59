/*
 * Lets a signed-in user change their password. init wires the back and submit buttons.
 * submitPassword checks the three fields in order, stops at the first failure with a toast, and
 * only then sends the user id with the old and new password through ApiClient.editPassword. On a
 * successful reply it shows a toast and closes the screen.
 */
package com.lanvilix.zhenlian.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.api.ApiClient;
import http.HttpCallback;
import user.UserManager;
import util.ToastUtils;

/**
 * 修改密码：输入原密码、新密码和确认密码，成功后提示并返回设置页（SetActivity 打开）
 */
public class ChangePassWord extends BaseActivity {

    /**
     * The three fields are assigned in init and read only when submit is tapped.
     */
    public EditText etOldPassword;
    public EditText etNewPassword;
    public EditText etConfirmPassword;

    @Override
    public int getView() {
        return R.layout.activity_change_pass_word;
    }

    /**
     * Returning null means this screen has no toolbar, and the layout's own back view is wired in
     * init instead.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    /**
     * Checks run in a fixed order: old password present, new password present, new length within 6
     * to 16, then confirmation equal. Only the first failing rule is reported.
     */
    private void submitPassword() {
        // All three inputs are trimmed first, so surrounding spaces never count toward the length
        // or the comparison.
        String oldPassword = etOldPassword.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        String confirm = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShortTextToast(mContext, "请输入原密码！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortTextToast(mContext, R.string.string10);
            return;
        }
        // Length is measured after trimming. For example, "abc12" has 5 characters and is
        // rejected, and "  123456  " becomes "123456" with 6 characters and passes.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShortTextToast(mContext, "请输入6-16位密码！");
            return;
        }
        // The confirmation is also trimmed, so "123456 " matches "123456".
        if (!password.equals(confirm)) {
            ToastUtils.showShortTextToast(mContext, "两次输入的密码不一致！");
            return;
        }
        // The id comes from the user info that UserManager caches at login, so this screen expects
        // a completed sign-in.
        long userId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().editPassword(userId, oldPassword, password, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                ToastUtils.showShortTextToast(mContext, "修改成功！");
                // The screen closes only on success; on failure it stays open with the input kept,
                // and any error message comes from HttpCallback.
                finish();
            }
        });
    }
}
