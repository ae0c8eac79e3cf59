/*
 * Runs the phone-number login screen, in two steps. Tapping the code button checks that a phone
 * number was entered, asks the server for a verification code and, if that succeeds, starts a
 * 60-tick countdown on the button. Tapping login checks that both the phone and the code are
 * filled in, shows the progress dialog and sends both to the server. A successful login stops the
 * countdown, stores the returned token, sets the push alias, resets the API service, opens the
 * screen for the stored identity and finishes. The progress dialog is built in init, so init has
 * to run before any login click.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import io.reactivex.Observable;
import io.reactivex.Observer;

import handler.scheduler.HandlerSchedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import com.afollestad.materialdialogs.MaterialDialog;

public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_code)
    public TextView mTvCode;

    /**
     * Refreshed on every click from the phone field, with leading and trailing spaces trimmed.
     */
    public String phoneNumber;
    /**
     * Seconds left on the countdown. It is decremented before it is shown, so the first tick shows
     * 59 and the 60th shows 0. A value of 0 left by an earlier countdown is set back to 60 on the
     * first tick of the next one.
     */
    public int countdownSeconds = 60;

    private String verifyCode;
    private MaterialDialog progressDialog;
    /**
     * Handle for the running countdown, set in onSubscribe. completeLogin disposes it so no
     * further ticks write to the button.
     */
    private Disposable disposable;




    /**
     * Reads the push registration id when the request is sent, so the same id later goes to
     * setAlias. The progress dialog shown here is dismissed in onEndNetwork, not on success.
     */
    private void loginWithCode(final String username, String verifyCode) {
        progressDialog.show();
        final String regId = JPushInterface.getRegistrationID(this);
        ApiClient.getInstance().loginWithCode(username, verifyCode, new HttpCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                completeLogin(userTokenBean, regId);
            }

            @Override
            public void onEndNetwork() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Order matters here. The countdown stops first, then the alias is set with sequence 0, the
     * token is stored in UserManager before resetApiService runs, and only then does navigation
     * read the stored identity and the activity finish.
     */
    private void completeLogin(UserTokenBean userTokenBean, String regId) {
        if (disposable != null) {
            disposable.dispose();
        }
        JPushInterface.setAlias(this, 0, regId);
        UserManager.getInstance().setUserTokenBean(userTokenBean);
        ApiClient.getInstance().resetApiService(this);
        CommonUtils.navigateByIdentity(this, CommonUtils.getIdentity(this));
        finish();
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phoneNumber) {
        // Disabled as soon as the request starts, so repeated taps cannot send more requests while
        // one is in flight.
        mTvCode.setEnabled(false);
        ApiClient.getInstance().sendVerifyCode(phoneNumber, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String str) {
                mTvCode.setEnabled(false);
                ToastUtils.showShortTextToast(PhoneLoginActivity.this, R.string.send_code_success);
                startCountdown();
            }

            @Override
            public void onEndNetwork() {
                mTvCode.setEnabled(true);
            }
        });
    }

    public void resetCodeButton() {
        // Brings back the button's normal label and lets it be tapped again; it is called when the
        // countdown's onComplete fires.
        mTvCode.setText(this.getResources().getString(R.string.phone_login_yanzhengma));
        mTvCode.setEnabled(true);
    }

    public void startCountdown() {
        String countdownFormat = CommonUtils.getStringById(this, R.string.resend_code_success);
        // The interval fires its first tick at once and then one per second, and take(60) stops it
        // after 60 ticks, which is about 59 seconds. It is subscribed and observed on the main
        // thread, so onNext and onComplete change the TextView from that thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(HandlerSchedulers.mainThread())
                .observeOn(HandlerSchedulers.mainThread())
                .take(60)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long value) {
                        if (countdownSeconds <= 0) {
                            countdownSeconds = 60;
                        }
                        countdownSeconds--;
                        // countdownFormat is a format string that takes the remaining seconds.
                        mTvCode.setText(String.format(countdownFormat, countdownSeconds));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        resetCodeButton();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so that completeLogin can cancel the countdown.
                        disposable = d;
                    }
                });
    }

    @Override
    public void init() {
        // Builds the loading dialog that loginWithCode shows and onEndNetwork dismisses.
        progressDialog = CommonUtils.buildLoadingDialog(this, R.string.login, R.string.please_wait);
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_phone_login;
    }

    /**
     * Both views are handled here, and both fields are read on every click, even when only the
     * phone number is needed.
     */
    @OnClick({R.id.btn_login, R.id.tv_code})
    public void onViewClicked(View view) {
        phoneNumber = mEtPhone.getText().toString().trim();
        verifyCode = mEtCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login:
                // A login needs both values to be non-empty after trimming; otherwise a toast is
                // shown and no request is sent.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShortTextToast(this, "请完善登录信息");
                    return;
                }
                loginWithCode(phoneNumber, verifyCode);
                break;
            case R.id.tv_code:
                // Sending a code needs only the phone number.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showShortTextToast(PhoneLoginActivity.this,
                            getResources().getString(R.string.warn_fill_phone_number_first));
                    return;
                }
                sendVerifyCode(phoneNumber);
                break;
        }
    }

    @Override
    public boolean onBackEvent() {
        // Calls onExitApp first and then returns whatever the base back handler returns.
        onExitApp();
        return super.onBackEvent();
    }
}
