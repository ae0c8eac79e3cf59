/*
 * Runs the sign-in screen with two panels in one Activity: the login card, which showLoginType
 * switches between password mode and SMS-code mode, and the code-entry panel opened by
 * showCodeInput. Password, SMS and WeChat sign-in all lead to onLoginSuccess. That method stores
 * the tokens and fetches user info, then loadOrgInfo fetches the current org and openHome starts
 * the home screen, each step running from the previous callback. countdown, countdownTask and
 * codePhone are shared by requestCode, the resend button and the back handling, which always
 * cancel the Runnable and reset countdown together.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.api.ApiClient;
import app.util.PhoneDialer;
import app.util3.CommonUtils;
import http.HttpCallback;
import app.util.PrefsHelper;
import user.UserManager;
import util.JsonUtils;
import util.ToastUtils;

/**
 * 登录：手机号或用户名加密码，或手机号加短信验证码，也可微信登录。
 * 成功后按 BaseActivity.login / ChangeAccountActivity 的方式保存登录信息，再进入首页。
 */
public class Login extends BaseActivity {

    public TextView tvGo2register;
    public LinearLayout ll_call_phone;
    public TextView loginb;
    public EditText etLogin;
    public EditText etLoginP;
    public CheckBox cbIsSeeP;
    public CheckBox recordPassword;
    public CheckBox cb_agreement;
    public LinearLayout ll_register_tips;
    public LinearLayout ll_phone;
    public LinearLayout ll_psd;
    public LinearLayout ll_user_agreement;
    public TextView tv_get_code_tips;
    public TextView tv_get_code;
    public TextView tv_next_step;
    public TextView tv_use;
    public TextView tv_send_phone;
    public TextView tv_show_code;
    public EditText et_code;
    public EditText et_username;
    public TextView tv_resend;
    public TextView tv_name;
    public LinearLayout ll_jump_register;
    public LinearLayout ll_jump_login;
    public LinearLayout ll_login_wechat;
    public LinearLayout ll_name;
    public ConstraintLayout cl_imput_code;
    public ImageView iv_logo;
    public LinearLayout ll_logo_bg;
    public TextView tv_phone_num;
    public TextView tv_call_phone;
    public View v_bottom;
    public View ll_weixin;
    public View go2weixin;
    public CardView cv_login;

    /**
     * 0 密码登录，1 验证码登录
     */
    public int loginType = 0;
    /**
     * 重发验证码倒计时，0 时可以重发
     */
    public int countdown = 0;
    /**
     * The number the code was sent to, fixed by showCodeInput. Resend and SMS login use it rather
     * than reading etLogin again, so later edits to that field do not change where the code goes.
     */
    private String codePhone;

    /**
     * 每秒减一，显示 "120s" 到 "1s"，结束后恢复为可重发
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                tv_resend.setText("重发验证码");
            } else {
                tv_resend.setText((countdown--) + "s");
                // Re-posts itself every second until countdown reaches 0. openHome, the go2Login
                // tap and onBackEvent remove it early.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Runs before the saved account is filled in; it changes only branding views, not the
        // input fields.
        loadOemConfig();
        // 记住的账号和密码回填；没有保存密码时不勾选记住密码
        String username = CommonUtils.getUsername(mContext);
        String password = CommonUtils.getSavedPassword(mContext);
        etLogin.setText(username);
        etLoginP.setText(password);
        recordPassword.setChecked(!TextUtils.isEmpty(password));

        //设置为密码
        cbIsSeeP.setChecked(false);
        etLoginP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cbIsSeeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                etLoginP.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                etLoginP.setSelection(etLoginP.getText().length());
            }
        });
        // 验证码逐位显示在 tv_show_code 上
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // showCodeInput clears et_code, which fires this watcher and also empties the
                // displayed code.
                tv_show_code.setText(s.toString());
            }
        });
        // Every visit opens in password mode with the login card showing.
        showLoginType(0);
    }

    /**
     * 品牌配置由启动页缓存在 "OemConfig"，没有缓存时保持布局默认的 logo
     */
    private void loadOemConfig() {
        String json = PrefsHelper.getInstance(mContext).getString("OemConfig", null);
        if (json != null) {
            // The cached JSON is parsed here and again in callServicePhone. Neither copy is kept,
            // so a config cached later is picked up the next time either runs.
            OemConfigBean bean = JsonUtils.fromJson(json, OemConfigBean.class);
            CommonUtils.loadCenterInsideImage(iv_logo, bean.getLogo());
            // Only a cached config changes the background and shows v_bottom; without one, the
            // layout defaults stay.
            ll_logo_bg.setBackgroundResource(R.color.main_color_soft);
            v_bottom.setVisibility(View.VISIBLE);
            // An empty service phone leaves the layout's text in place instead of blanking it.
            if (!TextUtils.isEmpty(bean.getServicePhone())) {
                tv_phone_num.setText(bean.getServicePhone());
            }
        }
    }

    /**
     * 切换登录方式：密码登录显示密码行和登录按钮，验证码登录显示获取验证码
     */
    private void showLoginType(int type) {
        // Every call also hides the code panel and shows the login card. That lets go2Login and
        // onBackEvent reuse this method with the current loginType to return to the same mode.
        loginType = type;
        cv_login.setVisibility(View.VISIBLE);
        cl_imput_code.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.VISIBLE);
        ll_jump_login.setVisibility(View.GONE);
        if (type == 0) {
            ll_psd.setVisibility(View.VISIBLE);
            loginb.setVisibility(View.VISIBLE);
            tv_get_code.setVisibility(View.GONE);
            tv_get_code_tips.setVisibility(View.GONE);
            tv_use.setText("验证码登录");
        } else {
            ll_psd.setVisibility(View.GONE);
            loginb.setVisibility(View.GONE);
            tv_get_code.setVisibility(View.VISIBLE);
            tv_get_code_tips.setVisibility(View.VISIBLE);
            tv_use.setText("密码登录");
        }
    }

    /**
     * 验证码发出后显示输入验证码页
     */
    private void showCodeInput(String phone) {
        // The panel switch happens only after a successful send; requestCode calls this only when
        // the panel is not already showing.
        codePhone = phone;
        cv_login.setVisibility(View.GONE);
        cl_imput_code.setVisibility(View.VISIBLE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.VISIBLE);
        tv_send_phone.setText(phone);
        // Clearing the field keeps a code from an earlier attempt from being submitted by mistake.
        et_code.setText("");
        et_code.requestFocus();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.loginb:
                loginWithPassword();
                break;
            case R.id.tv_use:
                // Toggles between 0 and 1, for example password mode to code mode and back.
                showLoginType(loginType == 0 ? 1 : 0);
                break;
            case R.id.tv_get_code:
                // In code mode the account field doubles as the phone number, so a user name typed
                // there fails the phone check in requestCode.
                requestCode(etLogin.getText().toString().trim());
                break;
            case R.id.tv_resend:
                // 倒计时结束前不重发
                if (countdown == 0) {
                    requestCode(codePhone);
                }
                break;
            case R.id.tv_next_step:
                loginWithSmsCode();
                break;
            case R.id.go2Login:
                mHandler.removeCallbacks(countdownTask);
                // Resetting countdown to 0 with the Runnable removed allows an immediate new
                // request from the login card.
                countdown = 0;
                showLoginType(loginType);
                break;
            case R.id.go2register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.getPassword:
                Intent intent = new Intent(mContext, GetPassWord.class);
                // The typed account is passed as the phone number; GetPassWord checks its format
                // before sending a code.
                intent.putExtra("phone", etLogin.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.go2weixin:
                // WeChat sign-in has no fields to check first, so the agreement is the only
                // condition. Password login checks it after its field checks, and SMS login checks
                // it in requestCode.
                if (checkAgreement()) {
                    loginWithWechat();
                }
                break;
            case R.id.tv_user_agreement:
                AgreementAcitivity.start(this, "用户协议", 1);
                break;
            case R.id.tv_privacy_policy:
                AgreementAcitivity.start(this, "隐私政策", 11);
                break;
            case R.id.tv_phone_num:
            // The three call views share one handler, so they always act the same.
            case R.id.tv_call_phone:
            case R.id.iv_call_phone:
                callServicePhone();
                break;
        }
    }

    /**
     * Shows the toast itself, so callers only need to return when this gives false.
     */
    private boolean checkAgreement() {
        if (!cb_agreement.isChecked()) {
            ToastUtils.showShortTextToast(mContext, "请阅读我们的用户协议和隐私政策，并同意！");
            return false;
        }
        return true;
    }

    private void loginWithPassword() {
        String username = etLogin.getText().toString().trim();
        // The password is trimmed, so spaces at the ends are never sent or saved.
        String password = etLoginP.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShortTextToast(mContext, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortTextToast(mContext, R.string.string10);
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        // Each showLoadingDialog in this class is paired with a dismiss in that request's
        // onEndNetwork.
        showLoadingDialog();
        // The user name and password are sent through ApiClient.loginWithCode, the same call that
        // loginWithSmsCode makes with the phone number and the code.
        ApiClient.getInstance().loginWithCode(username, password, new HttpCallback<UserTokenBean>(mActivity) {
            @Override
            public void onHandleSuccess(UserTokenBean bean) {
                // 只有勾选记住密码时才保存密码，启动页和重新登录都读它
                CommonUtils.saveCredentials(mContext, username, recordPassword.isChecked() ? password : "");
                onLoginSuccess(bean);
            }

            @Override
            public void onEndNetwork() {
                dismissLoadingDialog();
            }
        });
    }

    private void requestCode(String phone) {
        // The phone format is checked before the agreement, so an invalid number shows only the
        // phone toast.
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(mContext, R.string.string9);
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        ApiClient.getInstance().sendSmsCode(phone, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                // 服务端以 "true" 表示已发送
                if ("true".equals(result)) {
                    ToastUtils.showLongTextToast(mContext, "发送验证码成功，请注意查收！ ");
                    // On a resend the panel is already visible, so it is not rebuilt, and a code
                    // the user has started typing is kept.
                    if (cl_imput_code.getVisibility() != View.VISIBLE) {
                        showCodeInput(phone);
                    }
                    // Setting countdown to 120 makes resend taps do nothing until countdownTask
                    // brings it back to 0.
                    countdown = 120;
                    mHandler.postDelayed(countdownTask, 10);
                } else {
                    ToastUtils.showLongTextToast(mContext, "服务器异常,请稍候重试！");
                }
            }
        });
    }

    private void loginWithSmsCode() {
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortTextToast(mContext, "请输入验证码！");
            return;
        }
        // The code must have at least 4 characters; longer ones are not rejected. For example,
        // "123" fails here and "12345" is sent to the server.
        if (code.length() < 4) {
            ToastUtils.showShortTextToast(mContext, "请输入4位验证码");
            return;
        }
        showLoadingDialog();
        ApiClient.getInstance().loginWithCode(codePhone, code, new HttpCallback<UserTokenBean>(mActivity) {
            @Override
            public void onHandleSuccess(UserTokenBean bean) {
                // 验证码不是密码，只保存账号
                CommonUtils.saveCredentials(mContext, codePhone, "");
                onLoginSuccess(bean);
            }

            @Override
            public void onEndNetwork() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 微信授权拿到 openid/unionid 后登录；未绑定账号时服务端返回提示
     */
    private void loginWithWechat() {
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null or empty map from the WeChat authorization does nothing and shows no
                // message.
                if (map != null && !map.isEmpty()) {
                    // openid and unionid are taken from the map, and the whole map is also sent as
                    // JSON; the other arguments are passed as an empty string or null.
                    ApiClient.getInstance().login("", null, null, map.get("openid"), map.get("unionid"),
                            JsonUtils.toJson(map), null, new HttpCallback<UserTokenBean>(mActivity) {
                                @Override
                                public void onHandleSuccess(UserTokenBean bean) {
                                    onLoginSuccess(bean);
                                }
                            });
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The failure message is shown exactly as the throwable gives it.
                ToastUtils.showLongTextToast(mContext, "失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showLongTextToast(mContext, "取消了");
            }
        });
    }

    /**
     * 与 BaseActivity.login 相同地保存 token，再取用户信息，
     * 与 ChangeAccountActivity 相同地保存用户和权限，然后进入首页
     */
    private void onLoginSuccess(UserTokenBean bean) {
        // A null bean skips saving the tokens, but the flow still goes on to getUserInfo.
        if (bean != null) {
            CommonUtils.saveTokens(mContext, bean.getAccess_token(), bean.getRefresh_token());
            PrefsHelper.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(bean));
            UserManager.getInstance().setUserTokenBean(bean);
        }
        // The client is re-initialised after the new tokens are stored and before getUserInfo is
        // called below.
        ApiClient.getInstance().init(mContext);
        showLoadingDialog();
        ApiClient.getInstance().getUserInfo(new HttpCallback<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    UserManager.getInstance().setUserInfo(userInfo);
                    // 角色权限表，存于 "PermissionsList"
                    UserManager.getInstance().setPermissionsList(userInfo.getRoleList());
                    // The cached org entry is removed so that an earlier account's org does not
                    // remain; loadOrgInfo fetches the current one next.
                    PrefsHelper.getInstance(mContext).remove("OrgInfo");
                    PrefsHelper.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(userInfo));
                }
                // Runs even when userInfo is null, so a successful reply always leads on to the
                // home screen.
                loadOrgInfo();
            }

            @Override
            public void onEndNetwork() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 首页打开时就读机构信息（版本、认证状态），所以先取当前机构再进入首页
     */
    private void loadOrgInfo() {
        showLoadingDialog();
        ApiClient.getInstance().loadCurrentOrg(new HttpCallback<OrgInfo>(mActivity) {
            @Override
            public void onHandleSuccess(OrgInfo info) {
                // A null reply is replaced by an empty OrgInfo, so readers of UserManager's org
                // info do not get null from this path.
                UserManager.getInstance().setOrgInfo(info != null ? info : new OrgInfo());
                openHome();
            }

            @Override
            public void onEndNetwork() {
                dismissLoadingDialog();
            }
        });
    }

    private void openHome() {
        // The countdown is stopped before leaving, so it does not keep re-posting after the screen
        // is gone.
        mHandler.removeCallbacks(countdownTask);
        startActivity(new Intent(mContext, HomeActivity.class));
        // Finishing keeps back on the home screen from returning to this screen.
        finish();
    }

    /**
     * 客服热线取自 "OemConfig"，没有号码时提示
     */
    private void callServicePhone() {
        // Starts empty, so a missing config and a config without a number both lead to the same
        // toast.
        String servicePhone = "";
        String oemConfig = PrefsHelper.getInstance(mContext).getString("OemConfig", null);
        if (oemConfig != null) {
            servicePhone = JsonUtils.fromJson(oemConfig, OemConfigBean.class).getServicePhone();
        }
        if (TextUtils.isEmpty(servicePhone)) {
            ToastUtils.showLongTextToast(mContext, "电话号码不正确！");
            return;
        }
        // A final copy is needed because servicePhone is reassigned above, and the anonymous
        // callback can only capture effectively final locals.
        final String phone = servicePhone;
        CommonUtils.buildTitledDialog(mActivity, "提示", String.format("是否致电客服热线：%s？", servicePhone), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                // Only the positive button dials; any other action just closes the dialog.
                if (action.equals(DialogAction.POSITIVE)) {
                    PhoneDialer.dial(mContext, phone);
                }
            }
        }).show();
    }

    /**
     * 输入验证码页按返回时回到登录页
     */
    @Override
    public boolean onBackEvent() {
        // Returning true consumes the back press, so the Activity stays open and the login card
        // comes back.
        if (cl_imput_code.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(countdownTask);
            countdown = 0;
            showLoginType(loginType);
            return true;
        }
        // On the login card, back falls through to the base class handling.
        return super.onBackEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so that the WeChat authorization started in
        // loginWithWechat can report to its UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
