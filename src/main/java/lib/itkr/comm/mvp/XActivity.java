/*
 * MVP activity base whose onCreate wires up a lazily created presenter, a lifecycle helper,
 * swipe-back navigation, an immersive status bar, a loading dialog and optional EventBus
 * registration. It then inflates getLayoutId and calls bindUI, bindEvent and initData. It also
 * keeps the signed-in session alive. The user token and user info are saved into the
 * instance-state Bundle and restored before super.onCreate. A ReLoginEvent clears the tokens and
 * then either logs in again with the saved password or sends the user to Login. A successful login
 * saves the tokens, re-initialises ApiClient, then loads user info and finally the organisation.
 * The class-based startActivity opens Login instead of the target when no user is logged in.
 */
package lib.itkr.comm.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import app.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

import app.util.PrefsHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import com.afollestad.materialdialogs.MaterialDialog;

import event.ExitEvent;
import event.ReLoginEvent;

import http.HttpCallback;

import mvp.BasePresenter;
import mvp.HelperFactory;
import mvp.IView;
import mvp.LifecycleHelper;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import user.UserManager;

import app.util3.CommonUtils;
import util.JsonUtils;

public abstract class XActivity<P extends BasePresenter> extends AppCompatActivity implements IView<P>,BGASwipeBackHelper.Delegate {
    private P presenter;
    private LifecycleHelper helper;
    public Activity activity;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();
    public Context context;
    /**
     * The first finish call sets this, so a second call goes straight to super.finish.
     */
    public boolean finishing = false;
    public MaterialDialog loadingDialog;
    public BGASwipeBackHelper swipeBackHelper;
    private void initSwipeBackFinish() {
        // 配置滑动返回
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        swipeBackHelper.setIsWeChatStyle(true);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setIsShrinkSelf(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
        swipeBackHelper.setIsOnlyTrackingLeftEdge(false);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 是否启用沉浸式状态栏
     */
    public boolean onImmersionBar() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImmersionBar.with(this).init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //数据重现
        reSetSaveInstanceState(savedInstanceState);
        // 手机左滑finish退出activity
        initSwipeBackFinish();
        // This is called before super.onCreate, ahead of the setContentView below.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = this;
        // The dialog is built once per activity, and showLoadingDialog relies on it, so
        // showLoadingDialog must not be called before this line has run.
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(this, "请稍等", "加载中...");
        if (useEventBus()) EventBus.getDefault().register(this);
        // This creates and attaches the presenter before the layout is bound, so bindUI and
        // initData can already use getPresenter.
        getPresenter();
        //状态栏相关
        if (onImmersionBar()) ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.main_color).keyboardEnable(true).init();
        // Unlike AbsBaseAppCompatActivity, a zero or negative layout id is allowed here: nothing
        // is inflated and bindUI and bindEvent are skipped, but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() > 0)
            getMenuInflater().inflate(getMenuResId(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // useEventBus must return the same value here as it did in onCreate, since unregister is
        // only attempted when it is true.
        if (useEventBus()) EventBus.getDefault().unregister(this);
        // If no presenter existed yet, getPresenter creates and attaches one here before
        // detachView is called on it.
        if (getPresenter() != null) getPresenter().detachView();
        getHelper().destory();
        // Clearing these fields means a later getPresenter or getHelper call would build new
        // instances.
        presenter = null;
        helper = null;
        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        finish();
    }

    @Override
    public void finish() {
        // Example: the first call sets finishing and hands the exit to swipeBackHelper.backward;
        // any later call falls through to super.finish.
        if (!finishing) {
            finishing = true;
            if (swipeBackHelper != null) {
                swipeBackHelper.backward();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        getHelper().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().resume();
    }

    public boolean onBackEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: a press during a slide is ignored, and otherwise
        // swipeBackHelper closes the screen.
        if (swipeBackHelper.isSliding()) return;
        swipeBackHelper.backward();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When onBackEvent returns true, the back key is consumed here; the default returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackEvent()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        swipeBackHelper.swipeBackward();
    }

    public P getPresenter() {
        // createPresenter runs only while no presenter is held; if it returns null, every call
        // tries again and returns null.
        if (presenter == null)
            presenter = createPresenter();
        // The presenter is re-attached whenever it is detached, so calling this after detachView
        // binds it to this view again.
        if (presenter != null && !presenter.isAttached())
            presenter.attachView(this);
        return presenter;
    }

    public LifecycleHelper getHelper() {
        if (helper == null)
            helper = HelperFactory.create(activity);
        return helper;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void getOrgInfo() {
        // The cached organisation JSON is applied first, so UserManager holds the last known value
        // while the request below is pending.
        String value = PrefsHelper.getInstance(context).getString("OrgInfo", null);
        if (value != null) {
            OrgInfo orgInfo = JsonUtils.fromJson(value, OrgInfo.class);
            UserManager.getInstance().setOrgInfo(orgInfo);
        }
        // On success the fresh result replaces the cached one in UserManager; this method does not
        // write it back to PrefsHelper.
        ApiClient.getInstance().loadCurrentOrg(new HttpCallback<OrgInfo>((Activity)
                context) {
            @Override
            public void onHandleSuccess(OrgInfo data) {
                //保存organization
                UserManager.getInstance().setOrgInfo(data);
            }
        });
    }

    public void getUserInfo() {
        ApiClient.getInstance().getUserInfo(new HttpCallback<UserInfo>(activity) {
            @Override
            public void onHandleSuccess(UserInfo userInfoObject) {
                //保存userInfo
                UserManager.getInstance().setUserInfo(userInfoObject);
                // Organisation loading starts only after user info has arrived.
                XActivity.this.getOrgInfo();
            }
        });
    }

    /**
     * 需要重新登陆时调用
     */
    public void login(final String username, final String password) {
        // On success the steps run in this order: tokens are saved before ApiClient is
        // re-initialised, and user info is fetched only after that.
        ApiClient.getInstance().loginWithCode(username, password,
                new HttpCallback<UserTokenBean>(this) {
                    @Override
                    public void onHandleSuccess(UserTokenBean data) {
                        //保存tokens
                        CommonUtils.saveTokens(XActivity.this.context,
                                data.getAccess_token(),
                                data.getRefresh_token());
                        //保存userTokenBean
                        UserManager.getInstance().setUserTokenBean(data);
                        //更新tokens
                        ApiClient.getInstance().init(XActivity.this.context);
                        //token改变userInfo变
                        XActivity.this.getUserInfo();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean data) {
                        super.onHandleError(data);
                        // On failure, every XActivity whose useEventBus returns true finishes on
                        // ExitEvent; Login is then opened from this screen's context and this
                        // screen finishes too.
                        CommonUtils.postEvent(new ExitEvent());
                        //如果登录过期，无法在线重新登录，跳转登录
                        XActivity.this.context.startActivity(new Intent(XActivity.this.context, Login.class));
                        XActivity.this.activity.finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ReLoginEvent event) {
        // One post is handled by a single screen only, shared with BaseActivity screens.
        if (event == BaseActivity.sHandledReLoginEvent) {
            return;
        }
        // The event is recorded before any work is done, so a later subscriber that receives the
        // same object returns at the check above.
        BaseActivity.sHandledReLoginEvent = event;
        // Tokens are wiped first, so both branches below go on without the expired session.
        CommonUtils.saveTokens(context, "", "");
        String password = CommonUtils.getSavedPassword(context);
        // An empty saved password means no silent re-login is possible, so every screen exits and
        // Login opens.
        if ("".equals(password)) {
            CommonUtils.postEvent(new ExitEvent());
            // This goes through the class-based startActivity below, which checks isLoggedIn
            // before opening the target.
            startActivity(Login.class);
        } else {
            login(CommonUtils.getUsername(this), password);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Plays the swipe helper's forward animation after the launch; the null check covers calls
        // made before initSwipeBackFinish has run.
        if (swipeBackHelper!=null) swipeBackHelper.executeForwardAnim();
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<? extends Activity> cls, Intent intent) {
        if (!UserManager.getInstance().isLoggedIn()) {
            //如果登录失败或token过期，跳转登录页
            finish();
            startActivity(new Intent(activity, Login.class));
        } else {
            // A given Intent is copied, so setting the class below leaves the caller's Intent
            // unchanged while its extras and flags carry over.
            if (intent == null) intent = new Intent();
            else intent = new Intent(intent);
            intent.setClass(this, cls);
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存值
        outState.putParcelable("getUserTokenBean", UserManager.getInstance().getUserTokenBean());
        // These keys must match the ones read back in reSetSaveInstanceState.
        outState.putParcelable("getUserInfo", UserManager.getInstance().getUserInfo());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        //判空处理
        if (savedInstanceState != null) {
            //获取值
            UserManager.getInstance().setUserTokenBean(savedInstanceState.getParcelable("getUserTokenBean"));
            // The keys match those written in onSaveInstanceState; ApiClient is re-initialised
            // afterwards so later requests use the restored session.
            UserManager.getInstance().setUserInfo(savedInstanceState.getParcelable("getUserInfo"));
            //重新初始化网络请求
            ApiClient.getInstance().init(this);
        }
    }


}
