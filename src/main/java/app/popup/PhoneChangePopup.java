/*
 * Runs a phone-verification flow in a centered popup that touches outside cannot close, driven by
 * the step field. It opens at step 0 with the stored phone prefilled; the get-code view then calls
 * sendActivateCode and the next-step view calls verifyAuditCode. The change-phone view moves to
 * step 1, where the same views call sendChangePhoneCode and bindPhone with a new number. A "true"
 * reply from either submit sets verified, shows the success layout and moves to step 3, where
 * next-step only dismisses. Closing before verification clears the session and returns to the
 * Login activity.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiClient;

import http.HttpCallback;

import user.UserManager;

import event.ExitEvent;

import app.util3.CommonUtils;
import util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能描述：手机号验证与修改弹窗
 */
public class PhoneChangePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView tipsView;
    private LinearLayout phoneLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView changePhoneButton;
    private LinearLayout successLayout;
    private TextView successTips;
    private TextView nextStepButton;

    // step语义：0=首次激活验证 1=更换手机号输入 3=成功后确定
    private int step = 0;
    // verified 标志验证是否完成；为false时点close=退出账号
    private boolean verified = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, so
     * countdown ticks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before another code can be requested; handleCodeResult resets it to 120 for
     * each successful send.
     */
    public int countdown = 120;
    public Runnable countdownTask = new Runnable() {
        public void run() {
            // Each run shows the current value, then decrements it and reschedules itself one
            // second later: starting at 120 the view shows 120s down to 1s, then the resend text
            // once countdown reaches 0. While a seconds label is showing, onClick ignores taps on
            // this view, because only the two idle texts trigger requestCode.
            if (countdown == 0) {
                getCodeButton.setText("重发验证码");
            } else {
                getCodeButton.setText((countdown--) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public PhoneChangePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Both dismiss settings here leave the close view as the popup's own way out, which
        // onClick ties to logout when unverified.
        setAdjustInputMethod(false);
        setAllowDismissWhenTouchOutside(false);
        bindViews();
        // Runs after bindViews because it writes into phoneInput; it dereferences getUserInfo(),
        // so a user must be set before the popup is built.
        fillPhone();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_auth_org_phone_layout);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        phoneLayout = findViewById(R.id.ll_phone);
        phoneInput = this.findViewById(R.id.etlogin);
        codeInput = this.findViewById(R.id.etLoginPassword);
        getCodeButton = findViewById(R.id.tv_get_code);
        changePhoneButton = findViewById(R.id.tv_change_phone);
        successLayout = findViewById(R.id.ll_activate_seccuss);
        successTips = findViewById(R.id.tv_tips_success);
        nextStepButton = findViewById(R.id.tv_next_step);

        findViewById(R.id.tv_close).setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
    }

    // =====================================================
    // 交互方法
    // =====================================================

    /** 切换到修改手机号界面 */
    private void switchToChangePhone() {
        // From here on the get-code and next-step views use the change-phone calls; the field is
        // cleared so a new number is typed.
        step = 1;
        phoneInput.setText("");
        titleView.setText("修改手机号");
        tipsView.setText("修改成功后，请使用新手机号登录");
        // INVISIBLE keeps the view's layout space while it no longer takes taps, so step 1 cannot
        // be entered twice.
        changePhoneButton.setVisibility(View.INVISIBLE);
        nextStepButton.setText("确认");
    }

    /** 请求验证码。 step==0 -> sendActivationCode;  否则 -> sendChangePhoneCode; */
    private void requestCode() {
        String phone = phoneInput.getText().toString().trim();
        // Invalid numbers stop here with a toast and no request, leaving the countdown untouched.
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(getContext(), R.string.string9);
            return;
        }
        if (step == 0) {
            // 首次激活验证码
            ApiClient.getInstance().sendActivateCode(
                    phone, new HttpCallback<String>((Activity) getContext()) {
                        @Override
                        public void onHandleSuccess(String res) {
                            handleCodeResult(res);
                        }
                    }
            );
        } else {
            // 更换手机号验证码（新手机号）
            ApiClient.getInstance().sendChangePhoneCode(
                    phone, new HttpCallback<String>((Activity) getContext()) {
                        @Override
                        public void onHandleSuccess(String res) {
                            handleCodeResult(res);
                        }
                    }
            );
        }
    }

    private void fillPhone() {
        phoneInput.setText(UserManager.getInstance().getUserInfo().getPhone());
    }

    /**
     * 清除本地登录态并回到登录页
     */
    private void logoutAndExit() {
        // Clears the saved tokens, the in-memory user and the API service before navigating, so
        // the login screen starts without the old session.
        CommonUtils.saveTokens(getContext(), "", "");
        UserManager.getInstance().setUserInfo(null);
        ApiClient.getInstance().resetApiService(getContext());

        // 跳转登录页
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.postEvent(new ExitEvent());
                // Records the first-use flag before Login opens; the hosting Activity is then
                // finished.
                markFirstUseDone();
                getContext().startActivity(new Intent(getContext(), Login.class));
                ((Activity)getContext()).finish();
            }
        }, 200);
    }

    private void handleCodeResult(String res) {
        // Only the exact string "true" counts as sent and starts the countdown; any other reply
        // shows a server-error toast and leaves the button text unchanged, so the user can tap
        // again.
        if (res.equals("true")) {
            ToastUtils.showLongTextToast(getContext(), "发送验证码成功，请注意查收！ ");
            countdown = 120;
            // The first tick runs after 10 ms and shows "120s".
            handler.postDelayed(countdownTask, 10);
        } else {
            ToastUtils.showLongTextToast(getContext(), "服务器异常,请稍候重试！");
        }
    }

    /** 提交新手机号和验证码 */
    private void submitPhoneChange() {
        String phone = phoneInput.getText().toString().trim();
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(getContext(), R.string.string9);
            return;
        }
        String code = codeInput.getText().toString().trim();
        // Only a minimum length of 4 is checked; longer codes are sent as typed.
        if (code.length() < 4) {
            ToastUtils.showShortTextToast(getContext(), "请输入4位验证码");
            return;
        }

        ApiClient.getInstance().bindPhone(
                phone, code, new HttpCallback<String>((Activity)getContext()) {
                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                    }

                    @Override
                    public void onHandleSuccess(String res) {
                        if (res.equals("true")) {
                            // Setting verified makes the close view a plain dismiss, and step 3
                            // makes next-step dismiss instead of submitting again.
                            verified = true;
                            phoneLayout.setVisibility(View.GONE);
                            tipsView.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                            successTips.setText("恭喜您，修改成功！");
                            step = 3;
                            // Only the local user record takes the new number, after which event
                            // code 701 is posted.
                            UserManager.getInstance().getUserInfo().setPhone(phone);
                            CommonUtils.postEventCode(701);
                            nextStepButton.setText("开始使用");
                        } else {
                            ToastUtils.showLongTextToast(PhoneChangePopup.this.getContext(), "校验失败,请输入正确的验证码！");
                        }
                    }
                }
        );
    }

    /** 首次激活验证码提交：verifyActivation */
    private void submitVerify() {
        String phone = phoneInput.getText().toString().trim();
        if (!CommonUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortTextToast(getContext(), R.string.string9);
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() < 4) {
            ToastUtils.showShortTextToast(getContext(), "请输入4位验证码");
            return;
        }

        ApiClient.getInstance().verifyAuditCode(
                phone, code, new HttpCallback<String>((Activity)getContext()) {
                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                    }

                    @Override
                    public void onHandleSuccess(String res) {
                        if (res.equals("true")) {
                            // Marks the user activated in UserManager in addition to the shared
                            // success state set in the change-phone path.
                            verified = true;
                            phoneLayout.setVisibility(View.GONE);
                            tipsView.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                            successTips.setText("恭喜您，验证成功！");
                            UserManager.getInstance().setActivated(true);
                            step = 3;
                            nextStepButton.setText("开始使用");
                        } else {
                            ToastUtils.showLongTextToast(PhoneChangePopup.this.getContext(), "校验失败,请输入正确的验证码！");
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_close) {
            // Dismisses first; only while no submit has returned "true" does closing also log out
            // and return to Login.
            dismiss();
            if (!verified) {
                logoutAndExit();
            }
        } else if (id == R.id.tv_change_phone) {
            switchToChangePhone();
        } else if (id == R.id.tv_get_code) {
            // 仅在可发送状态（“获取验证码”或“重发验证码”）时触发请求
            if (getCodeButton.getText().toString().equals("获取验证码")
                    || getCodeButton.getText().toString().equals("重发验证码")) {
                requestCode();
            }
        } else if (id == R.id.tv_next_step) {
            // Next-step routes by step: 0 submits activation, 1 submits the new phone, 3 closes
            // after success; other values do nothing.
            if (step == 0) {
                submitVerify();  // 首次激活验证
            } else if (step == 1) {
                submitPhoneChange();  // 更换手机号验证+完成
            } else if (step == 3) {
                dismiss();
            }
        }
    }

    /**
     * 使用SharedPreferences保存首次使用标记
     */
    public void markFirstUseDone() {
        // Writes first_use = true into the app-private first_use_record preferences file;
        // logoutAndExit calls this before opening Login.
        SharedPreferences sharedPref = getContext().getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // 存入标记值
        editor.putBoolean("first_use", true);
        editor.apply();
        editor.commit();
    }
}
