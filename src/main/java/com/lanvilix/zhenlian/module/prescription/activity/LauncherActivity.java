/*
 * Drives the splash screen. On a first launch it shows an agreement popup; once that is agreed it
 * records the choice, initialises SDKs and the API client, fetches OEM configuration, renews login
 * tokens when credentials are stored, and asks for basic permissions. A three-second countdown
 * then starts, either directly or after the permission result, and ends by opening the login
 * screen. A skip button can jump there early, but only once the countdown has started. The
 * handler, the countdownStarted and navigated flags, and stored preferences tie these steps
 * together.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import http.HttpCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.prescription.TextTipDialog;
import app.popup2.PrivacyAgreementPopup;
import app.api.ApiClient;
import app.config.AppConfig;
import app.util3.AppInitializer;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.PermissionHelper;
import app.util.PrefsHelper;
import util.ToastUtils;
import user.UserManager;
import event.ExitEvent;

public class LauncherActivity extends BaseActivity {
    private static final int BUFFER_SIZE = 2 * 2 * 1024;
    public TextTipDialog privacyDialog;
    public PrivacyAgreementPopup permissionDialog;
    private static final int DELAY_MS = 1000;
    private TextView skipButton;
    private ImageView launcherBg;
    private boolean countdownStarted = false;
    /**
     * Ticks are one second apart, so with 3 the login screen opens about three seconds after
     * startCountdown.
     */
    private int totalSeconds = 3;
    private int elapsedSeconds = 0;
    private boolean navigated = false;
    private Handler handler = new Handler();

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_launcher;
    }

    private void onLaunchFinishedEmpty() {
    }

    public static boolean isAgreementPending(Context context) {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startCountdown();
    }

    /**
     * Denial still continues to the countdown. The stored "Denied" value makes checkPermissions
     * skip the request on later launches while it is present; 172800000 ms equals 48 hours.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showLongTextToast(mContext, "您拒绝了相关权限，可能会导致相关功能不可用!");
        startCountdown();
        PrefsHelper.getInstance(mActivity).putWithExpiry("Permissions-NAVIGATION", "Denied",
                172800000L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only a fresh task root proceeds; otherwise the launcher closes itself. super.onCreate runs
        // either way, as the system requires, and init() then starts nothing.
        if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Calls onExitApp after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onExitApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkPermissions() {
        // A missing or empty "Permissions-NAVIGATION" value counts as never having answered the
        // request. Only then are the basic permissions requested with code 1001, whose result
        // arrives in onPermissionsGranted or onPermissionsDenied.
        boolean firstRun = TextUtils.isEmpty(PrefsHelper.getInstance(mActivity).getString("Permissions-NAVIGATION", null));
        if (firstRun) {
            PermissionHelper.requestPermissions(this,
                    1001,
                    "请允许基本权限,否则影响APP的基本运行.", this, PermissionHelper.basicPermissions);
        } else {
            startCountdown();
        }
    }

    public void onLaunchFinished() {
        handler.post(() -> {
            String username = CommonUtils.getUsername(mContext);
            String password = CommonUtils.getSavedPassword(mContext);
            String accessToken = CommonUtils.getAccessToken(mContext);

            // This login needs both a stored access token and a saved password; the stored
            // username is passed along as it is.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(password)) {
                ApiClient.getInstance().loginWithCode(username, password,
                        new HttpCallback<UserTokenBean>(mActivity) {
                            @Override
                            public void onHandleSuccess(UserTokenBean bean) {
                                // On success the tokens, the serialised bean and the user manager
                                // are updated on the application's handler, and the API client is
                                // initialised again. The error callbacks are empty, so a failed
                                // login leaves stored values as they were.
                                if (bean != null) {
                                    SampleApplication.getIntance().getHandler().post(() -> {
                                        CommonUtils.saveTokens(SampleApplication.getIntance(),
                                                bean.getAccess_token(), bean.getRefresh_token());
                                        PrefsHelper.getInstance(SampleApplication.getIntance())
                                                .put("UserTokenBean", JsonUtils.toJson(bean));
                                        UserManager.getInstance().setUserTokenBean(bean);
                                        ApiClient.getInstance().init(SampleApplication.getIntance());

                                    });

                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onHandleErrorHint(String message) {
                            }
                        });
                PrefsHelper.getInstance(mContext);
            }
        });
    }

    /**
     * Also reached from init on later launches, because the "Agreement" flag stored here makes
     * init skip the popup.
     */
    public void initAfterAgreement() {
        PrefsHelper.getInstance(mContext).putBoolean("Agreement", true);
        AppInitializer.initSdks();

        // Server selection and API client setup happen here only when CommonUtils.isVersionOdd
        // returns true.
        if (CommonUtils.isVersionOdd()) {
            AppConfig.selectServer(CommonUtils.getServiceAddressIndex(mContext));
            ApiClient.getInstance().init(mContext);
        }

        // The OEM request and the posted token renewal run asynchronously and are not awaited
        // before the permission check and countdown.
        requestOemConfig();
        onLaunchFinished();
        checkPermissions();
    }

    /**
     * The dialog is created once and reused on later calls, and outside taps do not close it. Its
     * confirm action leads back to the agreement popup and its cancel action exits the app.
     */
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new TextTipDialog(mContext);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setContentText("我们非常重视对您个人信息的保护，我们承诺严格按照隐私保护政策的要求，处理和保护您的信息安全。如您不同意该政策，很遗憾我们将无法为您提供服务。");
            privacyDialog.setCancelText("关闭应用");
            privacyDialog.setConfirmText("查看协议");
            privacyDialog.setListener(s -> onPrivacyAgree(s));
            privacyDialog.setCancelCallback(s -> exitOnPrivacyDecline(s));
        }
        privacyDialog.show();
    }

    private void exitOnPrivacyDecline(String v) {
        onExitApp();
    }

    /**
     * Each tick increments elapsedSeconds. Once it reaches totalSeconds the tick navigates; until
     * then it updates the skip label with the seconds left and reposts itself. With 3 the label
     * reads 2, then 1, and then the login screen opens.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops any further work once startLoginActivity has run.
            if (navigated) return;
            elapsedSeconds++;
            if (elapsedSeconds >= totalSeconds) {
                // isAgreementPending always returns false, so this branch always reaches
                // startLoginActivity; finishToLogin leads to the same call.
                if (isAgreementPending(LauncherActivity.this)) {
                    finishToLogin();
                } else {
                    startLoginActivity();
                }
            } else {
                skipButton.setText("跳过 "
                        + (totalSeconds - elapsedSeconds) + "S");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Only this method sets countdownStarted, which skipCountdown checks before acting.
     */
    private void startCountdown() {
        countdownStarted = true;
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void finishToLogin() {
        startLoginActivity();
    }

    private void startLoginActivity() {
        // Clearing every pending callback stops the countdown, and navigated blocks any tick that
        // still runs.
        handler.removeCallbacksAndMessages(null);
        navigated = true;
        startActivity(new Intent(this, Login.class));
        finish();
    }

    private void requestOemConfig() {
        ApiClient.getInstance().loadOemConfig(new HttpCallback<OemConfigBean>(mActivity) {
            @Override
            public void onHandleSuccess(OemConfigBean bean) {
                // The config is saved as JSON under "OemConfig" on the application's handler; a
                // null result or an error stores nothing.
                if (null != bean) {
                    SampleApplication.getIntance().getHandler().post(() ->
                            PrefsHelper.getInstance(SampleApplication.getIntance())
                                    .put("OemConfig", JsonUtils.toJson(bean)));
                }
            }

            @Override
            public void onHandleErrorHint(String message) {
            }
        });
    }

    @Override
    public void onExitEvent(ExitEvent event) {
    }

    /**
     * Created once and reused. Its cancel listener proceeds to initAfterAgreement, while its
     * confirm listener opens the privacy dialog.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PrivacyAgreementPopup(mContext);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelListener(() -> onPermissionConfirm());
            permissionDialog.setConfirmListener(() -> onPrivacyCancel());
        }
        permissionDialog.show();
    }

    private void onSkipLayoutClick(View view) {
        Tracker.onClick(view);
        skipCountdown();
    }

    private void onSkipButtonClick(View view) {
        Tracker.onClick(view);
        skipCountdown();
    }

    /**
     * Does nothing before the countdown starts, and goes on only when
     * CommonUtils.isRapidRepeat(5000L) returns false.
     */
    private void skipCountdown() {
        if (!countdownStarted) return;
        if (!CommonUtils.isRapidRepeat(5000L)) {
            if (isAgreementPending(this)) {
                finishToLogin();
            } else {
                startLoginActivity();
            }
        }
    }

    private void onPrivacyAgree(String v) {
        showPermissionDialog();
    }

    private void onPermissionConfirm() {
        initAfterAgreement();
    }

    private void onPrivacyCancel() {
        showPrivacyDialog();
    }

    @Override
    public void init() {
        // onCreate has already called finish for a launch that is not a fresh task root, so setup
        // is skipped here.
        if (isFinishing()) {
            return;
        }
        skipButton = findViewById(R.id.but_start_junmp);
        launcherBg = findViewById(R.id.iv_launcher_bg);

        View skipLayout = findViewById(R.id.ll_jump);
        // The skip layout starts hidden; both it and the skip button route to skipCountdown.
        skipLayout.setVisibility(View.GONE);
        skipLayout.setOnClickListener(this::onSkipLayoutClick);

        findViewById(R.id.but_start_junmp).setOnClickListener(this::onSkipButtonClick);

        // A first launch shows the agreement popup and waits for the user; once "Agreement" is
        // stored, setup runs straight away.
        boolean hasAgreed = PrefsHelper.getInstance(mContext).getBoolean("Agreement", false);
        if (!hasAgreed) {
            showPermissionDialog();
        } else {
            initAfterAgreement();
        }
    }

}
