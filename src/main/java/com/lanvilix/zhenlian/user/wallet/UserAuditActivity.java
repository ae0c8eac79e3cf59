/*
 * Collects a name and an 18-character ID number, checks them locally and then shows a
 * non-cancelable progress dialog. init builds that dialog once so the confirm handler can show it.
 * Leaving by back press takes two presses within two seconds, and the first press shows a warning
 * toast.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

public class UserAuditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_ir)
    public EditText etIr;
    private ApiClient api;
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_card_audit;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.user_audit));
        api = ApiClient.getInstance();
        // progress(true, 0) makes the dialog indeterminate, and cancelable(false) stops the user
        // from dismissing it by tapping outside it or pressing back.
        loadingDialog = new MaterialDialog.Builder(this)
                .title(R.string.user_audit)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(false).build();
    }

    /**
     * The first press stores the time and returns true; a press within 2000 ms returns false.
     * Presses at 0 and 1500 ms give false on the second, while presses at 0 and 2500 ms both
     * return true and show the toast.
     */
    @Override
    public boolean onBackEvent() {
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShortTextToast(this, R.string.warn_user_register_finished);
        return true;
    }

    @OnClick(R.id.audit_confirm)
    public void onViewClicked(View view) {
        // Checks run in order: name, then ID present, then ID length. The first failure shows its
        // own toast and stops the handler.
        if (view.getId() == R.id.audit_confirm) {
            String name = etName.getText().toString().trim();
            String idCard = etIr.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortTextToast(UserAuditActivity.this,
                        CommonUtils.getStringById(UserAuditActivity.this, R.string.warn_name_null));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showShortTextToast(UserAuditActivity.this,
                        CommonUtils.getStringById(UserAuditActivity.this, R.string.warn_idcard_null));
                return;
            }
            // Only the trimmed length is checked, so any 18 characters pass, for example 17 digits
            // plus a letter.
            if (idCard.length() != 18) {
                ToastUtils.showShortTextToast(UserAuditActivity.this,
                        CommonUtils.getStringById(UserAuditActivity.this, R.string.warn_idcard_length_error));
                return;
            }
            // The dialog is reached only after all three checks pass.
            loadingDialog.show();
            UserManager.getInstance();

        }
    }
}
