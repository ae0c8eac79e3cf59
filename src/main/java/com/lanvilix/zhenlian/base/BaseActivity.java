/*
 * Base screen for the app's activities. onCreate restores the saved user session into UserManager
 * and prepares swipe-back before super.onCreate, then inflates the subclass layout from getView(),
 * builds a loading dialog, applies the status bar, binds views, registers with EventBus and wires
 * the optional toolbar before calling the init hooks. Subclasses supply the layout, toolbar and
 * init(), and may override onBackEvent, onImmersionBar and initSwipeBack. A ReLoginEvent either
 * runs an automatic login, then getUserInfo, then getOrgInfo, or sends the user to Login. The
 * class also handles swipe-back finishing, the camera permission flow before the scanner, NPS
 * surveys, identity switching and double-press-to-exit.
 */
package com.lanvilix.zhenlian.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import user.UserManager;

import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AdvertisementDialog;

import app.api.ApiClient;

import http.HttpCallback;
import callback.PayCallback;

import io.reactivex.Observable;

import app.config2.AppConstants;

import event.ExitEvent;
import event.ReLoginEvent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

import cn.npsmeter.sdk.NpsInitState;
import cn.npsmeter.sdk.NpsMeter;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.Analytics;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.PermissionHelper;
import app.util.PrefsHelper;
import util.ToastUtils;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import nps.NpsCloseType;
import io.reactivex.android.schedulers.AndroidSchedulers;


public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BGASwipeBackHelper.Delegate {
    /**
     * Both point at this activity from onCreate on, so anonymous callbacks can reach it as a
     * Context or an Activity.
     */
    public Context mContext = null;
    public Activity mActivity = null;
    public Handler mHandler;
    /**
     * True only between onResume and onPause; onNpsEvent uses it so that only the visible screen
     * shows a survey.
     */
    private boolean isFront = false;
    public MaterialDialog loadingDialog;

    public BGASwipeBackHelper mSwipeBackHelper;//滑动返回
    /**
     * Window in milliseconds within which a second press counts as a double press in
     * isNotDoubleCilck.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public static final int INTERVAL_TIME = 2000;
    /**
     * Time of the last accepted press, or 0 after a double press so that the next press starts a
     * new pair.
     */
    public long mLastBackTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        mHandler = new Handler(Looper.getMainLooper());
        // Runs before super.onCreate so UserManager and ApiClient have their session back before
        // any restored fragment or subclass code reads it.
        reSetSaveInstanceState(savedInstanceState);
        // A subclass returning false from initSwipeBack() leaves mSwipeBackHelper null, and
        // finish() and onBackPressed() then take their plain paths.
        if (initSwipeBack()) {
            initSwipeBackFinish();
        }
        // Called before super.onCreate and setContentView, so it is in place when the layout is
        // inflated.
        BackgroundLibrary.inject(mContext);

        super.onCreate(savedInstanceState);
        setContentView(getView());
        // The dialog can be closed with the back key but not by a touch outside it.
        this.loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (onImmersionBar()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.main_color)
                    .keyboardEnable(true)
                    .init();
        }
        // Bound after setContentView, so the views it binds already exist.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it none of the @Subscribe handlers
        // below would receive events.
        EventBus.getDefault().register(this);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the click to the tracker before handling it.
                    Tracker.onClick(view);
                    // Gives the subclass the first chance to consume back; only when it returns
                    // false does the default back handling run.
                    if (!onBackEvent())
                        onBackPressed();
                }

            });
        }
        // Both hooks run last, after views, dialog, toolbar and EventBus are ready; the
        // no-argument one runs first.
        init();
        init(savedInstanceState);

    }


    /**
     * Override and return true to consume back; both the toolbar arrow and the hardware back key
     * check it.
     */
    public boolean onBackEvent() {
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void finish() {
        // The first call goes through the swipe helper's backward() when there is one. Because the
        // flag is set first, every later call goes straight to super.finish(), so the helper is
        // used at most once.
        if (!BGAbackwardBool) {
            BGAbackwardBool = true;
            if (mSwipeBackHelper != null) {
                mSwipeBackHelper.backward();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * Set on the first finish() so that later finish() calls skip the swipe helper.
     */
    public boolean BGAbackwardBool = false;

    /**
     * Return false to skip the ImmersionBar setup in onCreate.
     */
    public boolean onImmersionBar() {
        return true;
    }

    public void init(Bundle savedInstanceState) {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the session under the same three keys that reSetSaveInstanceState reads back, so
        // both must change together.
        outState.putParcelable("getUserTokenBean", UserManager.getInstance().getUserTokenBean());
        outState.putParcelable("getUserInfo", UserManager.getInstance().getUserInfo());
        outState.putString("getPermissionsList", UserManager.getInstance().getPermissionsList());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Does nothing on a fresh start (null bundle). After the process is recreated, it puts the
     * token, user info and permissions back into UserManager and then re-initialises ApiClient
     * with them.
     */
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserTokenBean userTokenBean = savedInstanceState.getParcelable("getUserTokenBean");
            UserManager.getInstance().setUserTokenBean(userTokenBean);
            UserInfo userInfo = savedInstanceState.getParcelable("getUserInfo");
            UserManager.getInstance().setUserInfo(userInfo);
            String permissionsList = savedInstanceState.getString("getPermissionsList");
            UserManager.getInstance().setPermissionsList(permissionsList);
            ApiClient.getInstance().init(this);
        }
    }

    /**
     * On ACTION_UP it calls performClick(). Returning false leaves the event unconsumed, so the
     * view's own touch handling still runs.
     */
    public void setOnTouchListener(View content) {
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, whatever onImmersionBar() returns.
        ImmersionBar.with(this).init();
    }

    public abstract void init();

    public abstract @LayoutRes
    int getView();

    /**
     * May return null, in which case onCreate sets up no action bar.
     */
    public abstract Toolbar getToolbar();

    @Override
    public void onDestroy() {
        // The dialog is dismissed and EventBus is unregistered before the handler is cleared.
        // super.onDestroy() sits inside the try, so an exception from either step is caught and
        // ignored.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        try {
            // Drops every pending callback, so nothing posted through mHandler runs after the
            // screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    // The last re-login event handled, so one post is handled by a single screen only; XActivity
    // screens check it too.
    public static ReLoginEvent sHandledReLoginEvent;

    /**
     * Every registered screen receives the same post; the identity check against
     * sHandledReLoginEvent lets only the first one act on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ReLoginEvent event) {
        if (event == sHandledReLoginEvent) {
            return;
        }
        sHandledReLoginEvent = event;
        // Clears the stored tokens before deciding how to log in again.
        CommonUtils.saveTokens(mContext, "", "");
        String psd = CommonUtils.getSavedPassword(mContext);
        // Falls back to the login screen when there is no saved password, auto-login is off or the
        // account is locked; otherwise it retries with the saved credentials.
        if (TextUtils.isEmpty(psd) || UserManager.getInstance().isAutoLoginDisabled()
                || UserManager.getInstance().isLocked()) {
            CommonUtils.postEvent(new ExitEvent());
            // ExitEvent reaches onExitEvent(ExitEvent) in every registered screen and finishes
            // them. startActivity(Class) opens Login whether or not the user still counts as
            // logged in.
            startActivity(Login.class);
        } else {
            login(CommonUtils.getUsername(this), psd);
        }
    }

    /**
     * Finishes this screen; posted on re-login fallback and on login failure to clear the whole
     * stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the subclass's onBackEvent() handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackEvent()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //以下打点
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.resume(mContext);
        // Set after the analytics resume call; onPause clears it before the pause call.
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        AnalyticsHelper.pause(mContext);
        CommonUtils.hideKeyboardFromWindow(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsEvent(EventNps event) {
        // Background screens ignore the event. The visible one opens the survey with the event
        // data as its key, then removes the sticky copy so later subscribers don't get it again.
        if (isFront) {
            try {
                getNpsMeter((String) event.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Both helpers do nothing when the dialog is missing or already in the wanted state, so
     * repeated calls are harmless.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /*****************
     * 启动其他模块的Activity
     **************/
    public void startActivity(Class<? extends Activity> target) {
        startActivity(target, null);
    }

    /**
     * 根据传递的Class启动对应Activity
     */
    public void startActivity(Class<? extends Activity> target, Intent extras) {
        // When nobody is logged in, the requested target is ignored: this screen finishes and
        // Login opens instead.
        if (!UserManager.getInstance().isLoggedIn()) {
            finish();
            startActivity(new Intent(mActivity, Login.class));
            return;
        }
        Intent intent;
        if (extras == null) {
            intent = new Intent();
        } else {
            // Copies the caller's intent so its extras are kept; setClass then replaces any
            // component it named.
            intent = new Intent(extras);
        }
        intent.setClass(this, target);
        startActivity(intent);
    }

    /**
     * Loads the cached permissions first. On success it stores the fetched user, records it in the
     * saved account list, then loads the organisation. Errors are silently ignored.
     */
    public void getUserInfo() {
        loadUserRoles();
        ApiClient.getInstance().getUserInfo(new HttpCallback<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    UserManager.getInstance().setUserInfo(userInfo);
                    saveInfo2List(userInfo);
                }
                // Runs even when the response body is null, so the organisation still loads.
                getOrgInfo();
            }

            @Override
            public void onHandleErrorHint(String code) {
            }
        });
    }

    public void getOrgInfo() {
        // The cached copy from preferences is set first, so UserManager has an organisation before
        // the network answers.
        String json = PrefsHelper.getInstance(mContext).getString("OrgInfo", null);
        if (json != null) {
            OrgInfo orgInfo = JsonUtils.fromJson(json, OrgInfo.class);
            UserManager.getInstance().setOrgInfo(orgInfo);
        }
        ApiClient.getInstance().loadCurrentOrg(new HttpCallback<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo info) {
                if (info != null) {
                    UserManager.getInstance().setOrgInfo(info);
                } else {
                    info = new OrgInfo();
                }
                // Other screens are notified through EventCenter code 703; analytics gets an empty
                // OrgInfo when the server returned none.
                CommonUtils.postEvent(new EventCenter<>(703));
                Analytics.setUserProfile(info, UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onHandleErrorHint(String code) {
            }
        });
    }


    /**
     * Copies the cached permissions JSON into UserManager; does nothing when none is cached.
     */
    private void loadUserRoles() {
        String json = PrefsHelper.getInstance(mContext).getString("PermissionsList", null);
        if (json != null) {
            UserManager.getInstance().setPermissionsList(json);
        }
    }

    /**
     * Stamps the current tokens onto the user, then puts that user at the head of the saved list
     * with any older entry for the same id removed. Example: saved [A id 5, B id 7] plus a new
     * user with id 7 gives [B id 7, A id 5].
     */
    private void saveInfo2List(UserInfo uInfo) {
        uInfo.setAccess_token(UserManager.getInstance().getUserTokenBean().getAccess_token());
        uInfo.setRefresh_token(UserManager.getInstance().getUserTokenBean().getRefresh_token());
        String json = PrefsHelper.getInstance(mContext).getString("UinfoList", null);
        List<UserInfo> uList = new ArrayList<>();
        if (json != null) {
            uList = JsonUtils.parseList(json, UserInfo.class);
            int index = -1;
            for (int i = 0; i < uList.size(); i++) {
                UserInfo u = uList.get(i);
                if (uInfo.getId() == u.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                uList.remove(index);
            }
            uList.add(0, uInfo);
        } else {
            uList.add(uInfo);
        }
        PrefsHelper.getInstance(mContext).put("UinfoList", JsonUtils.toJson(uList));
    }

    /*****************
     * 登录重试
     **************/
    public void login(String username, String password) {
        // On success the tokens go to the token store, preferences and UserManager, and the API
        // client is re-initialised before getUserInfo() runs, so that request uses the new token.
        ApiClient.getInstance().loginWithCode(username, password, new HttpCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean bean) {
                if (bean != null) {
                    CommonUtils.saveTokens(mContext, bean.getAccess_token(), bean.getRefresh_token());
                    PrefsHelper.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(bean));
                    UserManager.getInstance().setUserTokenBean(bean);
                }
                ApiClient.getInstance().init(mContext);
                getUserInfo();
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                CommonUtils.postEvent(new ExitEvent());
                mContext.startActivity(new Intent(mContext, Login.class));
                mActivity.finish();
            }
        });
    }


    /**
     * Returns true when more than MIN_CLICK_DELAY_TIME has passed since the last accepted press.
     * Example: a press at 5000 ms is accepted (true). A press at 5600 ms is within 1000 ms, so it
     * returns false and resets the time to 0. The next press is then accepted again.
     */
    public boolean isNotDoubleCilck() {
        long currentTime = System.currentTimeMillis();
        boolean isClosed = (currentTime - mLastBackTime) > MIN_CLICK_DELAY_TIME;
        if (isClosed) {
            mLastBackTime = currentTime;
        } else {
            mLastBackTime = 0;
        }
        return isClosed;
    }

    /**
     * The first press shows the toast; a second press within the window exits the app. It always
     * returns true, so callers can report the key as handled.
     */
    public boolean onCilck2ExitApp() {
        if (isNotDoubleCilck()) {
            ToastUtils.showShortTextToast(mContext, "再按一次退出应用！");
        } else {
            try {
                onExitApp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void onCityNoService(boolean serviceOpen) {
        // Picks between the two city-service messages from the flag.
        ToastUtils.showShortTextToast(this, serviceOpen ? R.string.city_open_service : R.string.city_unkown_wait);
    }

    public void onExitApp() {
        CommonUtils.exitApp();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Return false to build no swipe helper, so back and finish skip it.
     */
    public boolean initSwipeBack() {
        return true;
    }

    /**
     * 初始化滑动返回。在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置滑动返回阴影 drawable 的资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setIsShrinkSelf(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
    }


    /*****
     * 滑动返回
     *********/

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Plays the helper's forward animation after every start that goes through this method,
        // including plain startActivity calls.
        super.startActivityForResult(intent, requestCode, options);
        if (mSwipeBackHelper != null) mSwipeBackHelper.executeForwardAnim();
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe is ignored; otherwise the helper plays the back animation,
        // and without a helper the screen simply finishes.
        if (mSwipeBackHelper != null) {
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            finish();
        }
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe passes the threshold; the helper then completes the backward close.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.swipeBackward();
        }
    }


    /************** 获取相机权限 ***************/

    /**
     * 申请权限
     **/
    public void go2ZXingCheckPermission() {
        // Request code 10086 ties this request to the check in onPermissionsGranted.
        PermissionHelper.requestPermissions(this, 10086,
                "扫一扫功能需要打开相机，请同意", this, PermissionHelper.cameraPermission);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the camera request opens the scanner; other granted requests are left to
        // subclasses.
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shown for a denial of any request code, offering to open the app settings.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_request)
                .setRationale(R.string.permissions_hint)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .build().show();
    }

    private void go2ZXing() {
        //打开扫描界面扫描条形码或二维码
        Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
        // The scan result returns through onActivityResult with request code 1000.
        startActivityForResult(openCameraIntent, 1000);
    }

    /**********
     * *****调取接口,统计用户
     ************/
    private void getNpsMeter(String key) {
        // Initialises the survey SDK with the key and shows the survey only when initialisation
        // reports Success, using the current user's id and name.
        NpsMeter.Companion.init(key, mContext, new Function2<NpsInitState, String, Unit>() {
            @Override
            public Unit invoke(NpsInitState initState, String description) {

                CommonUtils.logLongMessage("NpsMeter ", "down：" + initState);
                if (NpsInitState.Success == initState) {
                    NpsMeter.Companion.show(key, UserManager.getInstance().getUserInfo().getId() + "",
                            UserManager.getInstance().getUserInfo().getUserName(),
                            getSupportFragmentManager(), mContext, new Function2<Boolean, String, Unit>() {
                                @Override
                                public Unit invoke(Boolean showSucess, String des) {

                                    CommonUtils.logLongMessage("NpsMeter ", "show：" + showSucess);
                                    return null;
                                }
                            }, new Function1<NpsCloseType, Unit>() {
                                @Override
                                public Unit invoke(NpsCloseType status) {
                                    CommonUtils.logLongMessage("NpsMeter ", "NPSCloseType：" + status);
                                    // Saves how the survey was closed under NPSCloseType.
                                    PrefsHelper.getInstance(mContext).put("NPSCloseType", status.toString());
                                    return null;
                                }
                            });
                }
                return null;
            }
        });
    }

    /**
     * Switching is blocked when the token carries an order id whose status is in the code list for
     * the current identity: roleFunctionCodes for identity 1, staffFunctionCodes otherwise.
     * Otherwise identity flips between 1 and 2, is saved, and the app navigates to the matching
     * home before this screen finishes.
     */
    public void onChangeIdentity() {
        boolean changeEnable = true;
        UserManager um = UserManager.getInstance();
        if (!TextUtils.isEmpty(um.getUserTokenBean().getOrderId())) {
            if ((um.getIdentity() == 1 ? AppConstants.roleFunctionCodes : AppConstants.staffFunctionCodes)
                    .contains(um.getUserTokenBean().getOrderStatus())) {
                changeEnable = false;
            }
        }
        if (!changeEnable) {
            onHintChangeError();
            return;
        }
        um.setIdentity((um.getIdentity() == 1) ? 2 : 1);
        CommonUtils.saveIdentity(this, um.getIdentity());
        CommonUtils.navigateByIdentity(this, um.getIdentity());
        finish();
    }

    private void onHintChangeError() {
        Dialog dialog = CommonUtils.buildConfirmDialogDefault(this,
                R.string.change_identity_error, R.string.change_identity_error_hint);
        dialog.show();
    }

    /**
     * Finishes this screen on the main thread once delayMillis milliseconds have passed.
     */
    public void onTimeFinsh(long delayMillis) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayCallback<Long>() {
                    @Override
                    public void onNext(Long s) {
                        finish(); //返回到上一页面
                    }
                });
    }

    public void getMainAD(Activity context, String styleCode) {
        // On success it shows AdvertisementDialog with the fetched data under the argument key
        // "advertisement"; errors are ignored.
        ApiClient.getInstance().fetchAdvertising(styleCode, 1, new HttpCallback<AdvertisementInfo>(context) {
            @Override
            public void onHandleErrorHint(String msg) {

            }

            @Override
            public void onHandleSuccess(AdvertisementInfo data) {
                DialogFragment dialogFragment = new AdvertisementDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("advertisement", data);
                dialogFragment.setArguments(bundle);
                // Uses the platform fragment manager, which the platform DialogFragment requires.
                dialogFragment.show(getFragmentManager(), "advertisement");
            }
        });
    }
}
