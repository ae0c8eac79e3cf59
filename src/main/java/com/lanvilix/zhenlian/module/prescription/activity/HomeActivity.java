/*
 * Serves as the signed-in home screen: a five-page ViewPager with swiping off, driven by a bottom
 * RadioGroup, plus startup work for IM, push, OCR, location, adverts and approval or version
 * popups. init loads the cached session and sets up tabs, pager and IM in that order, then runs
 * two batches on the main-thread handler after 100 ms and 2000 ms. Tab clicks go through the
 * RadioGroup listener to viewPager.setCurrentItem, and onPageSelected checks the matching button
 * back, so the two stay in step. Network callbacks fill the static message and shop lists and
 * announce them with EventCenter codes 522 and 532.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.api.ApiClient;
import app.config.AppConfig;
import app.circle.view.YiAnFragment;
import app.popup.AuthStatusPopup;
import app.popup.LuckyDialog;
import app.popup.PerfectInfoSuccessPopup;
import app.popup.PhoneChangePopup;
import app.popup.WorkingTableFragment;
import app.popup2.MineFragment;
import app.prescription2.UrineTestFragment;
import app.study.home.StudyFragment;
import app.util3.AppUpdateHelper;
import app.util3.ClickThrottle;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.DimenUtils;
import util.JsonUtils;
import app.util3.KeyboardHelper;
import app.util3.PermissionHelper;
import app.util.PrefsHelper;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.DB.sp.SystemConfigSp;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.server.network.BaseAction;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.getui.ZLIntentService;
import com.lanvilix.zhenlian.getui.ZLPushService;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.message.bean.ReqBodyPushCid;
import com.lanvilix.zhenlian.module.message.widget.MessageFragment;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.StudyHomeFragment;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTextMessage;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDomainentity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.user.setting.bean.PushInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;
import http.HttpCallback;

import glide.ext.WatcherBitmapTarget;

import androidx.annotation.NonNull;

import push.intercept.PushListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.core.XPushManager;

import user.UserManager;
import q.rorbin.badgeview.Badge;
import app.util3.DensityUtils;
import dialog.BaseCenterDialog;
import callback.DialogCallback;
import app.span.ColorClickableSpan;
import keepalive.KeepAlive;
import config.KeepAliveConfig;
import foreground.NoticeClickListener;
import androidx.appcompat.app.AlertDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {
    /**
     * Main-looper handler created in init; it runs the two startup batches, the 600 ms delays in
     * openMyTab and openStudyTabAt, and the five-minute NPS post from NpsMeterCallback, so it must
     * exist before any of those run.
     */
    Handler handler;
    private RadioButton firstTab, secondTab;
    private RadioGroup tabGroup;
    private BaseViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    public static Logger logger = Logger.getLogger(HomeActivity.class);
    /**
     * Static so other screens can read the latest lists; each is null until its first successful
     * load and is replaced whole on every refresh, never merged.
     */
    public static List<CircleMessageBean> circleMessages;
    public static List<SystemMessageBean> systemMessages;
    public static List<RetailShopResultBean.ListBean> retailShops;
    /**
     * Set to true once checkAppUpdate finds a download URL; nothing here resets it.
     */
    public static boolean updateAvailable;
    /**
     * Used only by initView and switchTab, which place fragments in R.id.home_container rather
     * than the ViewPager; currentTabIndex starts at 0, so switchTab(0) does nothing until another
     * index has been shown.
     */
    private Fragment[] fragments;
    private int currentTabIndex;
    public ImageWatcher imageWatcher;
    /**
     * Request code passed to PermissionHelper in initLocationManager and matched again in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 301;
    private LocationManager locationManager;
    /**
     * Static IM service handle, set in onIMServiceConnected; it stays null when initImSdk never
     * binds, which is why sendAutoReply and onDestroy check it first.
     */
    public static IMService imService;
    /**
     * Cached by setStatusBarBackground after the first successful lookup; it stays null while the
     * lookup fails, so the next call retries.
     */
    public View statusBarView;
    /**
     * Kept so checkApprovalStatus can see a popup that is still showing and avoid stacking a
     * second one.
     */
    public AuthStatusPopup approvalPopup;
    /**
     * Both badges are created lazily on their first update and bound to R.id.ll_home; later calls
     * only change the number or hide them.
     */
    public Badge topBadge;
    public Badge bottomBadge;

    /**
     * Resets every tab label to 11 sp, then enlarges the newly checked one to 13 sp. The working
     * tab's case sets 11 again, so that tab never grows; it carries the 46 dp icon set in
     * setTabIcons.
     */
    private void updateTabTextSizes(int checkedId) {
        ((RadioButton) findViewById(R.id.radio_prescription)).setTextSize(11);
        ((RadioButton) findViewById(R.id.radio_uran)).setTextSize(11);
        ((RadioButton) findViewById(R.id.radio_working)).setTextSize(11);
        ((RadioButton) findViewById(R.id.radio_study)).setTextSize(11);
        ((RadioButton) findViewById(R.id.radio_my)).setTextSize(11);
        switch (checkedId) {
            case R.id.radio_prescription:
                ((RadioButton) findViewById(R.id.radio_prescription)).setTextSize(13);
                break;
            case R.id.radio_uran:
                ((RadioButton) findViewById(R.id.radio_uran)).setTextSize(13);
                break;
            case R.id.radio_working:
                ((RadioButton) findViewById(R.id.radio_working)).setTextSize(11);
                break;
            case R.id.radio_study:
                ((RadioButton) findViewById(R.id.radio_study)).setTextSize(13);
                break;
            case R.id.radio_my:
                ((RadioButton) findViewById(R.id.radio_my)).setTextSize(13);
                break;
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds rather than its intrinsic size, so
     * each icon gets explicit bounds from CommonUtils.dpToPx before being attached as the top
     * drawable. The study tab is not touched here and keeps whatever the layout gives it.
     */
    private void setTabIcons() {
        Drawable drawable = getResources().getDrawable(R.drawable.tab_hudong_selector);
        drawable.setBounds(0, 0, CommonUtils.dpToPx(this, 21f), CommonUtils.dpToPx(this, 21f));
        ((RadioButton) findViewById(R.id.radio_prescription)).setCompoundDrawables(null, drawable, null, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.tab_niaojian_selector);
        drawable1.setBounds(0, 0, CommonUtils.dpToPx(this, 24f), CommonUtils.dpToPx(this, 20f));
        ((RadioButton) findViewById(R.id.radio_uran)).setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.tab_work_selector);
        drawable2.setBounds(0, 0, CommonUtils.dpToPx(this, 46f), CommonUtils.dpToPx(this, 46f));
        ((RadioButton) findViewById(R.id.radio_working)).setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.tab_wode_selector);
        drawable3.setBounds(0, 0, CommonUtils.dpToPx(this, 20f), CommonUtils.dpToPx(this, 20f));
        ((RadioButton) findViewById(R.id.radio_my)).setCompoundDrawables(null, drawable3, null, null);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean onImmersionBar() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_zhenlian;
    }

    @Override
    public void init() {
        // Must run first: it puts the cached user and org into UserManager before initViewPager's
        // initial tab check triggers workbench loading and before initImSdk reads the user id for
        // its IM keys.
        loadCachedSession();
        // initTabs must precede initViewPager, whose final tabGroup.check and onPageSelected
        // listener both use tabGroup.
        initTabs();
        initViewPager();
        initImSdk();
        handler = new Handler(Looper.getMainLooper());
        // First batch, 100 ms after init. imageWatcher stays null until initImageWatcher runs
        // here; onBackPressed and onKeyDown check for that, but the 523 event branch does not.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initImageWatcher();
                initPush();
                loadDomainAddress();
                requestNotificationPermission();
                initOcr();
                registerPushToken();
            }
        }, 100);
        // Second batch, 2000 ms after init, for popups, location, the lucky draw, the update check
        // and the NPS lookup. NpsMeterCallback posts its event on the same handler five minutes
        // after that lookup succeeds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdvert();
                checkOnboardingPopups();
                initLocationManager();
                checkLuckyDraw();
                showActivatePopup();
                refreshPrescriptionList();
                checkAppUpdate();
                clearNpsCloseType();
                ApiClient.getInstance().listTypes("nps_meter", new NpsMeterCallback(HomeActivity.this, mActivity));
            }
        }, 2000);
    }

    /**
     * Restores UserInfo from preferences and, only when that exists, OrgInfo too; member info and
     * a fresh user info request follow whether or not anything was cached.
     */
    private void loadCachedSession() {
        String userInfoJson = PrefsHelper.getInstance(mContext).getString("UserInfoBean", null);
        if (userInfoJson != null) {
            UserManager.getInstance().setUserInfo(JsonUtils.fromJson(userInfoJson, UserInfo.class));
            String orgInfoJson = PrefsHelper.getInstance(mContext).getString("OrgInfo", null);
            if (orgInfoJson != null) {
                UserManager.getInstance().setOrgInfo(JsonUtils.fromJson(orgInfoJson, OrgInfo.class));
            }
        }
        loadMemberInfo();
        getUserInfo();
    }

    /**
     * Runs 300 ms later on the application handler, after the IM service has connected. It signs
     * in only while "im_online_status" is true, reading per-user keys formed by prefixing the
     * numeric user id, so user 42 reads "42im_user_id" and "42im_token".
     */
    private void reconnectImService() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefsHelper.getInstance(mActivity).getBoolean("im_online_status", false)) {
                    int id = UserManager.getInstance().getUserInfo().getId();
                    String im_user_id = PrefsHelper.getInstance(mActivity).getString(id + "im_user_id", null);
                    String im_token = PrefsHelper.getInstance(mActivity).getString(id + "im_token", null);
                    // An empty stored id ends the sign-in here. A non-numeric id would make
                    // Integer.parseInt throw on the next line.
                    if (TextUtils.isEmpty(im_user_id)) {
                        return;
                    }
                    imService.getLoginManager().login("88888", Integer.parseInt(im_user_id), im_user_id, im_token);
                    // setImOnlineStatus only acts while the stored flag is true. It leaves the
                    // flag set, so onDestroy can report offline and the next start signs in again.
                    setImOnlineStatus(1);
                }
            }
        }, 300);
    }

    /**
     * 上传个推ClientId
     */
    @SuppressLint("WrongConstant")
    private void uploadPushClientId() {
        // Reads the push SDK client id, plus PUSH_APPID from the application's manifest meta-data.
        // If the package lookup fails or the key is absent, the app id stays "" or null and is
        // still sent; nothing is sent while the client id is empty.
        String pushClientId = PushManager.getInstance().getClientid(mContext);
        ApplicationInfo info = null;
        try {
            info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String pushAppId = "";
        if (info != null && info.metaData != null) {
            pushAppId = info.metaData.getString("PUSH_APPID");
        }
        if (!TextUtils.isEmpty(pushClientId)) {
            ApiClient.getInstance().savePushCid(new ReqBodyPushCid(pushClientId, pushAppId), new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                }
            });
        }
    }

    /**
     * Answers an incoming IM message with a fixed text by swapping the ends: the reply's sender id
     * is the incoming toId and its peer is the incoming fromId, with peer type 1. It then posts a
     * SENDPUSHLIST MessageEvent carrying the sent message. Without a bound imService nothing
     * happens.
     */
    private void sendAutoReply(Message message) {
        if (imService != null) {
            IMessage imsg = new JsonTextMessage();
            String auto_reply = "您好，有其他问题请再次咨询！";
            imsg.setContent(auto_reply);
            imsg.setDisplaytext(auto_reply);
            User loginUser = new User();
            PeerEntity peerEntity = new PeerEntity() {
                @Override
                public int getType() {
                    return 1;
                }
            };
            loginUser.setPeerId(message.getToId());
            peerEntity.setPeerId(message.getFromId());
            TextMessage textMessage = TextMessage.buildIMessageFosend(imsg, loginUser, peerEntity);
            imService.getMessageManager().sendText(textMessage);
            MessageEvent sendPushListEvent = new MessageEvent();
            sendPushListEvent.setEvent(MessageEvent.Event.SENDPUSHLIST);
            sendPushListEvent.setMessageEntity(textMessage);
            EventBus.getDefault().post(sendPushListEvent);
        }
    }

    /**
     * Page order here is what onPageSelected, notifyFragmentVisible, the tab listener and the
     * index casts in onEventMainThread, openMyTab and openStudyTabAt rely on: 0 YiAnFragment, 1
     * UrineTestFragment, 2 WorkingTableFragment, 3 StudyFragment, 4 MineFragment. Reordering pages
     * breaks those casts.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setCanScroll(false);
        // A limit of 8 exceeds the five pages, so every fragment stays alive once created and
        // switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(8);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        YiAnFragment prescriptionFragment = new YiAnFragment();
        pagerAdapter.addFragment(prescriptionFragment);
        UrineTestFragment uranFragment = new UrineTestFragment();
        pagerAdapter.addFragment(uranFragment);
        WorkingTableFragment workingTableFragment = new WorkingTableFragment();
        pagerAdapter.addFragment(workingTableFragment);
        StudyFragment studyFragment = StudyFragment.newInstanceByFunction(1);
        pagerAdapter.addFragment(studyFragment);
        MineFragment mineFragment = new MineFragment();
        pagerAdapter.addFragment(mineFragment);
        viewPager.setAdapter(pagerAdapter);
        //监听页面切换，联动下方TAB
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.radio_prescription);
                        break;
                    case 1:
                        tabGroup.check(R.id.radio_uran);
                        break;
                    case 2:
                        tabGroup.check(R.id.radio_working);
                        break;
                    case 3:
                        tabGroup.check(R.id.radio_study);
                        break;
                    case 4:
                        tabGroup.check(R.id.radio_my);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fires the tab listener for the working case: it selects page 2, loads the workbench and
        // calls refreshHomeData. That works only because the adapter is already set above.
        tabGroup.check(R.id.radio_working);
    }

    /**
     * 通知当前页的Fragment可见状态变化
     */
    private void notifyFragmentVisible(boolean visible) {
        // Tells the fragment at the current page whether the activity is visible. Each case
        // re-checks the type so a page order change skips the call instead of throwing.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (fragment instanceof YiAnFragment) {
                    ((YiAnFragment) fragment).onVisibilityChanged(visible);
                }
                break;
            case 1:
                if (fragment instanceof UrineTestFragment) {
                    ((UrineTestFragment) fragment).onVisibilityChanged(visible);
                }
                break;
            case 2:
                if (fragment instanceof WorkingTableFragment) {
                    ((WorkingTableFragment) fragment).onVisibilityChanged(visible);
                }
                break;
            case 3:
                if (fragment instanceof StudyFragment) {
                    ((StudyFragment) fragment).onVisibilityChanged(visible);
                }
                break;
            case 4:
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).onVisibilityChanged(visible);
                }
                break;
        }
    }

    /**
     * 弹出广告页面
     */
    private void showAdvertDialog(AdvertResultBean.TadvertsBean advertsBean) {
        // Stores today's date under "<userId>showAdDialogTime" before showing, so showAdvert skips
        // for the rest of the day even if the dialog is closed at once.
        PrefsHelper.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "showAdDialogTime", DateUtils.getCurrentDate());
        BaseCenterDialog baseCenterDialog = new BaseCenterDialog(mActivity, R.style.BaseDialog, R.layout.custom_dialog_ad);
        ImageView iv_ad = baseCenterDialog.findViewById(R.id.iv_ad);
        TextView tv_content = baseCenterDialog.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.GONE);
        // picUrl may hold several comma-separated URLs and only the first is shown; for example
        // "a.png,b.png" loads a.png. Without a picture, the introduce text is shown instead.
        if (!TextUtils.isEmpty(advertsBean.getPicUrl())) {
            String[] strings = advertsBean.getPicUrl().split(",");
            CommonUtils.loadPlaceholderImage(mContext, iv_ad, strings[0]);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(advertsBean.getIntroduce());
        }
        // Tapping the image handles the advert action, closes the dialog and records the click for
        // the advert's id; the close icon only dismisses.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.handleAdvertClick(advertsBean);
                baseCenterDialog.dismiss();
                ApiClient.getInstance().recordAdClick(advertsBean.getId(), new HttpCallback<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                    }
                });
            }
        });
        baseCenterDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCenterDialog.dismiss();
            }
        });
        baseCenterDialog.setCanceledOnTouchOutside(false);
        baseCenterDialog.show();
    }

    /**
     * Disabling hides the tab bar, stops pager swiping and hides the top badge. Enabling shows the
     * bar, turns swiping on (unlike the false set in initViewPager) and restores the badge from
     * circleMessages when that list has been loaded.
     */
    public void setTabsEnabled(boolean enable) {
        tabGroup.setVisibility(enable == true ? View.VISIBLE : View.GONE);
        viewPager.setCanScroll(enable);
        if (enable) {
            if (circleMessages != null) {
                updateMessageBadge(circleMessages.size());
            }
        } else {
            updateMessageBadge(0);
        }
    }

    /**
     * The badge is built once at the bottom-start of ll_home with a 5 dp by 14 dp offset; after
     * that a count of 0 hides it and any other count updates it. It returns early if the layout
     * has no ll_home.
     */
    private void updateMessageBadge(int messageSize) {
        LinearLayout linearLayout = findViewById(R.id.ll_home);
        if (linearLayout == null) {
            return;
        }
        if (topBadge == null) {
            topBadge = new QBadgeView(mContext).bindTarget(linearLayout).setBadgeGravity(Gravity.BOTTOM | Gravity.START).setBadgeNumber(messageSize);
            topBadge.setGravityOffset(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 14), true);
        }
        if (messageSize == 0) {
            topBadge.hide(true);
        } else {
            topBadge.setBadgeNumber(messageSize);
        }
    }

    /**
     * Same lazy badge as updateMessageBadge but anchored at the bottom-end of ll_home, and without
     * the check for a missing layout.
     */
    private void updateBottomBadge(int messageSize) {
        LinearLayout linearLayout = findViewById(R.id.ll_home);
        if (bottomBadge == null) {
            bottomBadge = new QBadgeView(mContext).bindTarget(linearLayout).setBadgeGravity(Gravity.BOTTOM | Gravity.END).setBadgeNumber(messageSize);
            bottomBadge.setGravityOffset(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 14), true);
        }
        if (messageSize == 0) {
            bottomBadge.hide(true);
        } else {
            bottomBadge.setBadgeNumber(messageSize);
        }
    }

    /**
     * Configures the full-screen viewer: it is offset by the status bar height, shows
     * error_picture on failure, ignores long presses, and loads each URL with Glide as a bitmap
     * into a WatcherBitmapTarget that reports back through the viewer's LoadCallback.
     */
    private void initImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int pos) {

            }
        });
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {

                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new WatcherBitmapTarget(lc));
            }
        });
    }

    /**
     * Dispatches on the EventCenter code and casts getData to the type each branch expects. A
     * wrong payload type throws ClassCastException, and a null Boolean for codes 544 or 710 throws
     * on unboxing.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 523) {
                ImageWatcherEvent data = (ImageWatcherEvent) eventCenter.getData();
                imageWatcher.show(data.imageView, data.imageGroupList, data.urlList);
            } else if (eventCenter.getEventCode() == 544) {
                setTabsEnabled((Boolean) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 558) {
                ((MineFragment) pagerAdapter.getItem(4)).openOrgAuth(0);
            } else if (eventCenter.getEventCode() == 643) {
                ((MineFragment) pagerAdapter.getItem(4)).loadDoctorAuth();
                ((WorkingTableFragment) pagerAdapter.getItem(2)).checkDoctorAuth();
            } else if (eventCenter.getEventCode() == 673) {
                getOrgInfo();
                ((MineFragment) pagerAdapter.getItem(4)).loadVersionName();
                ((WorkingTableFragment) pagerAdapter.getItem(2)).loadUserRoles();
            } else if (eventCenter.getEventCode() == 559) {
                // Code 559 wipes the local session through clearUserSession; no screen change is
                // made here.
                clearUserSession();
            } else if (eventCenter.getEventCode() == 649) {
                Message message = (Message) eventCenter.getData();
                sendAutoReply(message);
            } else if (eventCenter.getEventCode() == 701) {
                getUserInfo();
            } else if (eventCenter.getEventCode() == 710) {
                checkApprovalStatus((Boolean) eventCenter.getData());
            }
        }
    }

    /**
     * Shows the draw dialog only when the response code is 1 and a result is present; errors are
     * swallowed.
     */
    private void showLuckyDraw() {
        ApiClient.getInstance().getLuckyResult(new HttpCallback<LuckyResultBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(LuckyResultBean luckyResultBean) {
                if (luckyResultBean.getCode() == 1 && luckyResultBean.getResult() != null) {
                    LuckyDialog dialog = new LuckyDialog(mActivity);
                    dialog.showLuckyInfo(luckyResultBean.getResult());
                    dialog.show();
                }
            }

            @Override
            public void onHandleErrorHint(String error) {
            }
        });
    }

    /**
     * Clears tokens, in-memory user, org and member state, cached preference entries, IM
     * credentials, the online flag and unread counts, then re-initialises ApiClient.
     */
    private void clearUserSession() {
        String refToken = "";
        String accessToken = "";
        CommonUtils.saveTokens(mContext, refToken, accessToken);
        // The id must be read before setUserInfo(new UserInfo()) below; after that the per-user IM
        // keys could no longer be found and blanked.
        int userId = UserManager.getInstance().getUserInfo().getId();
        UserManager.getInstance().setUserTokenBean(null);
        UserManager.getInstance().setUserInfo(new UserInfo());
        UserManager.getInstance().setOrgInfo(new OrgInfo());
        UserManager.getInstance().setMemberInfo(null);
        UserManager.getInstance().setAccessToken("");
        UserManager.getInstance().setAuthState(-10);
        PrefsHelper.getInstance(mContext).remove("UserInfoBean");
        PrefsHelper.getInstance(mContext).remove("UserTokenBean");
        PrefsHelper.getInstance(mContext).remove("OrgInfo");
        PrefsHelper.getInstance(mContext).remove("MemberInfo");
        PrefsHelper.getInstance(mContext).remove("ParsePatientsList");
        PrefsHelper.getInstance(mContext).remove("PermissionsList");
        PrefsHelper.getInstance(mContext).remove("DomainAddress");
        PrefsHelper.getInstance(mActivity).put(userId + "im_user_id", "");
        PrefsHelper.getInstance(mActivity).put(userId + "im_token", "");
        PrefsHelper.getInstance(mContext).putBoolean("im_online_status", false);
        IMUnReadMessageManager.getInstance().getUnReadMessageMap().clear();
        IMUnReadMessageManager.getInstance().onSave();
        ApiClient.getInstance().init(mContext);
    }

    /**
     * Returns at once when the org id is 0. Approved, expired (-2) or licensed orgs only get a
     * license-expiry check and never see the popup. All other orgs get AuthStatusPopup, subject to
     * the trial-day rules below.
     */
    private void checkApprovalStatus(boolean imperative) {
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        if (orgInfo.getId() == 0) {
            return;
        }

        if (orgInfo.getApprovalStatus() == 1 || orgInfo.getApprovalStatus() == -2 || orgInfo.getIsMedicalLicense() == 1) {
            if (!TextUtils.isEmpty(orgInfo.getMedicalLicenseEndTime())) {
                boolean needAuth = false;
                Date date = DateUtils.parseDate(orgInfo.getMedicalLicenseEndTime(), "yyyy-MM-dd HH:mm:ss");
                long milSeconds = date.getTime();
                // Days until license end, rounded up by Math.ceil; setScale(0) on an already whole
                // value changes nothing. For example 28.5 days gives 29, which is under 30 and
                // triggers the redirect, while 29.1 gives 30 and does not.
                double betweenDays = (double) (milSeconds - System.currentTimeMillis()) / (1000L * 3600L * 24L);
                int dayCount = BigDecimal.valueOf(Math.ceil(betweenDays)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
                if (dayCount < 30) {
                    needAuth = true;
                }
                // An end time already past yields 0 or less, for example -0.4 days gives 0, and
                // the org is marked -2 both on the object and in UserManager's auth state.
                if (dayCount <= 0) {
                    orgInfo.setApprovalStatus(-2);
                    UserManager.getInstance().setAuthState(-2);
                }
                if (needAuth) {
                    redirectToMedicalAuth();
                }
            }
            return;
        }
        if (approvalPopup != null && approvalPopup.isShowing()) {
            return;
        }
        approvalPopup = new AuthStatusPopup(mContext);
        // Defaults to 8 so that orgs outside the team-invite trial always pass the show condition
        // below.
        int tryCount = 8;
        if ("团队邀请".equals(orgInfo.getRegSource()) && !TextUtils.isEmpty(orgInfo.getTryStartTime()) && !TextUtils.isEmpty(orgInfo.getTryEndTime())) {
            Date tryStartDate = DateUtils.parseDate(orgInfo.getTryStartTime(), "yyyy-MM-dd HH:mm:ss");
            // Days since trial start, rounded up: a trial begun 2.3 days ago gives 3.
            double days = (double) (System.currentTimeMillis() - tryStartDate.getTime()) / (1000 * 60 * 60 * 24);
            tryCount = BigDecimal.valueOf(Math.ceil(days)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
            if (orgInfo.getApprovalStatus() == -1) {
                approvalPopup.setTryCount(tryCount);
            } else {
                // For non -1 statuses a trial under 8 days saves trial state on the popup, while 8
                // or more resets the per-user "tryUse" counter to 0.
                if (tryCount < 8) {
                    approvalPopup.saveTrialState();
                } else {
                    PrefsHelper.getInstance(mActivity).putInt(UserManager.getInstance().getUserInfo().getId() + "tryUse", 0);
                }
            }
        }
        // The popup is shown once the trial count reaches 8, when the caller insists, or when the
        // approval status is anything but 0. A status-0 org within its first seven trial days is
        // left alone unless imperative is true.
        if (tryCount >= 8 || imperative || orgInfo.getApprovalStatus() != 0) {
            approvalPopup.showPopupWindow();
        }
    }

    /**
     * 未认证、认证中或执业证即将过期时跳转机构认证
     */
    private void redirectToMedicalAuth() {
        // Opens OrgAuthActivity for statuses 2, 0 or -2, or for status 1 with a license ending in
        // under 30 days, using the same rounded-up day count as checkApprovalStatus. Only that
        // method calls it, after an expired license has already been turned into -2.
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        String medicalLicenseEndTime = null;
        if (!TextUtils.isEmpty(orgInfo.getMedicalLicenseEndTime())) {
            medicalLicenseEndTime = orgInfo.getMedicalLicenseEndTime();
        }
        boolean licenseExpiring = false;
        if (orgInfo.getApprovalStatus() == 1 && !TextUtils.isEmpty(medicalLicenseEndTime)) {
            Date endDate = DateUtils.parseDate(medicalLicenseEndTime, "yyyy-MM-dd HH:mm:ss");
            double betweenDays = (double) (endDate.getTime() - System.currentTimeMillis()) / (1000L * 3600L * 24L);
            licenseExpiring = BigDecimal.valueOf(Math.ceil(betweenDays)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue() < 30;
        }
        if (orgInfo.getApprovalStatus() == 2 || orgInfo.getApprovalStatus() == 0 || orgInfo.getApprovalStatus() == -2 || licenseExpiring) {
            startActivity(OrgAuthActivity.class);
        }
    }

    /**
     * Shows the phone-change popup only when the org requires activation and the user is not yet
     * activated.
     */
    private void showActivatePopup() {
        if (UserManager.getInstance().getOrgInfo().getNeedActivate() == 1 && !UserManager.getInstance().isActivated()) {
            PhoneChangePopup changePopup = new PhoneChangePopup(mContext);
            changePopup.showPopupWindow();
        }
    }

    /**
     * Re-runs the workbench's doctor-auth check; the type check keeps it harmless if page 2
     * changes.
     */
    private void refreshPrescriptionList() {
        if (pagerAdapter.getItem(2) instanceof WorkingTableFragment) {
            ((WorkingTableFragment) pagerAdapter.getItem(2)).checkDoctorAuth();
        }
    }

    /**
     * Shows the lucky draw unless the agreement endpoint returns exactly the string "true"; a null
     * or any other body shows it.
     */
    private void checkLuckyDraw() {
        ApiClient.getInstance().getAgreement(new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if (!"true".equals(s)) {
                    showLuckyDraw();
                }
            }
        });
    }

    /**
     * Stops for uninitialised, locked, suspended or already activated users. Otherwise it may show
     * the first-login popup, then runs the non-forced approval check and the version-expiry
     * reminder in that order.
     */
    private void checkOnboardingPopups() {
        if (!UserManager.getInstance().isInitialized()) {
            return;
        }

        if (UserManager.getInstance().isLocked() || UserManager.getInstance().isSuspended()) {
            return;
        }

        if (UserManager.getInstance().isActivated()) {
            return;
        }
        if (UserManager.getInstance().getOrgInfo().getIsFirst() == 1) {
            PerfectInfoSuccessPopup popup = new PerfectInfoSuccessPopup(mActivity);
            popup.showPopupWindow();
        }
        checkApprovalStatus(false);
        checkVersionExpiry();
    }

    /**
     * Picks the date shown in the reminder from the first 10 characters (yyyy-MM-dd) of the trial
     * end, overridden by the version end when both are set. substring(0, 10) throws on shorter
     * strings.
     */
    private void checkVersionExpiry() {
        String todayStr;
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        todayStr = DateUtils.getCurrentDate();
        long todayTime = DateUtils.parseDate(todayStr, "yyyy-MM-dd").getTime();//获得今日date的毫秒数
        String versionEndDate = null;
        if (!TextUtils.isEmpty(orgInfo.getTryEndTime())) {
            versionEndDate = orgInfo.getTryEndTime().substring(0, 10);
        }
        if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
            versionEndDate = orgInfo.getVersionEndTime().substring(0, 10);
        }

        String versionName = "当前版本";
        if (UserManager.getInstance().getOrgInfo() != null && UserManager.getInstance().getOrgInfo().getVersionInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionInfo().getName())) {
            versionName = UserManager.getInstance().getOrgInfo().getVersionInfo().getName();
        }
        String message = versionName + "将在%s过期，是否前去续费？";
        // The trial branch runs only when a trial end exists and no version end does, and only
        // while today is not past the trial end.
        if (!TextUtils.isEmpty(orgInfo.getTryEndTime()) && TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
            //判断试用是否过期
            Date tryEndDate = DateUtils.parseDate(orgInfo.getTryEndTime(), "yyyy-MM-dd");
            if (todayTime <= tryEndDate.getTime()) {
                message = "试用版本将在%s过期，是否前去购买正式版？";
                if ("自主注册".equals(orgInfo.getRegSource()) && TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
                    if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {
                        // A stored date under "<userId>showVersionTipDialog" means the intro
                        // dialog was already shown once, so it is never repeated. The early return
                        // only happens when no version end is set, so the expiry block below would
                        // not have run anyway.
                        String vtTag = PrefsHelper.getInstance(mContext).getString(UserManager.getInstance().getUserInfo().getId() + "showVersionTipDialog", null);
                        if (!TextUtils.isEmpty(vtTag)) {
                            return;
                        } else {
                            PrefsHelper.getInstance(mContext).put(UserManager.getInstance().getUserInfo().getId() + "showVersionTipDialog", todayStr);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append(String.format("感谢您选择%s，我们特别为您提供了", AppConfig.getAppName()));
                            String freeText = "7天经典版";
                            SpannableString style1 = buildLinkSpan(freeText, freeText);
                            spannableStringBuilder.append(style1);
                            spannableStringBuilder.append("免费试用资格，过期后可继续");
                            String freeText2 = "永久免费";
                            SpannableString style2 = buildLinkSpan(freeText2, freeText2);
                            spannableStringBuilder.append(style2);
                            spannableStringBuilder.append("使用基础版功能！");
                            showVersionTipDialog(spannableStringBuilder);
                        }
                    }
                }
            }
        }
        // Reminds only when 1 to 7 rounded-up days remain on a paid version: 0.4 days gives 1 and
        // shows it, 7.2 gives 8 and does not. The positive button opens SelectVersionActivity with
        // 0.
        if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
            //判断是否过期
            Date endDate = DateUtils.parseDate(orgInfo.getVersionEndTime(), "yyyy-MM-dd HH:mm:ss");
            long milSeconds = endDate.getTime();
            double betweenDays = (double) (milSeconds - System.currentTimeMillis()) / (1000L * 3600L * 24L);
            int dayCount = BigDecimal.valueOf(Math.ceil(betweenDays)).setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
            if (dayCount > 0 && dayCount < 8) {
                CommonUtils.buildTitledDialog(mActivity, "温馨提示", String.format(message, versionEndDate), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            SelectVersionActivity.start(mActivity, 0);
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Colours the whole text with red_deep_t through a ColorClickableSpan whose click does
     * nothing. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to it from inheriting the span.
     */
    private SpannableString buildLinkSpan(String content, String prefix) {
        SpannableString spannableString = new SpannableString(content);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(CommonUtils.getColorById(mContext, R.color.red_deep_t)) {
            @Override
            public void onClick(View view) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Not cancellable by outside touch; both the text button and the close icon dismiss it.
     */
    private void showVersionTipDialog(CharSequence detailText) {
        BaseCenterDialog dialog = new BaseCenterDialog(mActivity, R.style.BaseDialog, R.layout.custom_dialog_version_tips);
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText(detailText);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * onResume and the prescription and working tab handlers all call this. Whenever
     * ClickThrottle.isFastClickWithin(5000) is true, the three list requests are skipped.
     */
    public void refreshHomeData() {
        if (ClickThrottle.isFastClickWithin(5000)) {
            return;
        }
        loadCircleMessages();
        loadSystemMessages();
        loadRetailShops();
    }

    /**
     * Registers pushListener every time, but uploads device data only when XPush already has a
     * token. The platform name is mapped to a device label for four known platforms; any other
     * name leaves the device unset. num, systemType and oemAppid are fixed values.
     */
    private void registerPushToken() {
        XPushManager.getInstance().register(pushListener);
        if (!TextUtils.isEmpty(XPush.getPushToken())) {
            PushInfo push = new PushInfo();
            push.setUserId(UserManager.getInstance().getUserInfo().getId());
            push.setRegisterId(XPush.getPushToken());
            push.setNum(1);
            push.setSystemType(1);
            push.setOemAppid(2);
            push.setDeviceModel(Build.MODEL);
            String pushType = XPush.getPlatformName();
            switch (pushType) {
                case "MIPush":
                    push.setDevice("xiaomi");
                    break;
                case "HuaweiPush":
                    push.setDevice("huawei");
                    break;
                case "OPPOPush":
                    push.setDevice("oppo");
                    break;
                case "VIVOPush":
                    push.setDevice("vivo");
                    break;
            }
            ApiClient.getInstance().savePushInfo(push, new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                    Log.e("onHandleSuccess", "push is success");
                }

                @Override
                public void onHandleErrorHint(String error) {
                }
            });
        }
    }

    /**
     * Runs at most once per user per day, going by the date showAdvertDialog stores. Only the
     * first advert of the first space result is used. Type 1 gets a titled dialog whose positive
     * button runs the advert action; anything else gets the image dialog. Only the image path
     * stores the date.
     */
    private void showAdvert() {
        String adDialogTime = PrefsHelper.getInstance(mContext).getString(UserManager.getInstance().getUserInfo().getId() + "showAdDialogTime", null);
        String currentDate = DateUtils.getCurrentDate();
        if (currentDate.equals(adDialogTime)) {
            return;
        }
        ApiClient.getInstance().listAdvertsBySpace("app-首页", new HttpCallback<List<AdvertResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> results) {
                if (results != null && !results.isEmpty()) {
                    AdvertResultBean result = results.get(0);
                    if (result.getTadverts() != null && !result.getTadverts().isEmpty()) {
                        AdvertResultBean.TadvertsBean advert = result.getTadverts().get(0);
                        if (result.getType() == 1) {
                            CommonUtils.buildTitledDialog(mActivity, advert.getTitle(), advert.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        CommonUtils.handleAdvertClick(advert);
                                    }
                                }
                            }).show();
                        } else {
                            showAdvertDialog(advert);
                        }
                    }
                }
            }

            @Override
            public void onHandleErrorHint(String error) {
            }
        });
    }

    /**
     * Sends the installed version code; a non-empty URL in the reply sets updateAvailable and
     * hands URL, text and status to AppUpdateHelper.
     */
    private void checkAppUpdate() {
        ApiClient.getInstance().fetchAppUpdate(CommonUtils.getVersionCode(mContext), new HttpCallback<UpDateBean>(mActivity) {
            @Override
            public void onHandleSuccess(UpDateBean upDateBean) {
                if (upDateBean != null && !TextUtils.isEmpty(upDateBean.getUrl())) {
                    updateAvailable = true;
                    AppUpdateHelper.downloadApk(mContext, upDateBean.getUrl(), upDateBean.getContent(), upDateBean.getStatus());
                }
            }
        });
    }

    /**
     * Picks only the network provider from the enabled providers here, so locationProvider stays
     * null when network location is off and no updates start. On API 23 and up both location
     * permissions must be granted; otherwise the user is asked unless a "Permissions-LOCATION"
     * marker is stored.
     */
    private void initLocationManager() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providerList = locationManager.getProviders(true);
        //优先使用网络定位
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (locationProvider == null) {
                    return;
                }
                // 监视地理位置变化
                locationManager.requestLocationUpdates(locationProvider, 2 * 60 * 60 * 1000L, 1, locationListener);
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    CommonUtils.logLongMessage("LocationLastKnownM", location.getLongitude() + "  getLatitude: " + location.getLatitude());
                }
            } else {
                // onRequestPermissionsResult stores this marker for 48 h after a denial, which
                // suppresses re-asking at each start in that window.
                String disabledTag = PrefsHelper.getInstance(mActivity).getString("Permissions-LOCATION", null);
                if (TextUtils.isEmpty(disabledTag)) {
                    PermissionHelper.requestPermissions(mActivity, LOCATION_PERMISSION_REQUEST, "请允许App获取地理位置信息，以获得最佳体验！", this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        } else {
            if (locationProvider == null) {
                return;
            }
            // 监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 2 * 60 * 60 * 1000L, 1, locationListener);
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                CommonUtils.logLongMessage("LocationLastKnown", location.getLongitude() + "  getLatitude: " + location.getLatitude());
            }
        }
    }

    /**
     * Null until initLocationManager or onRequestPermissionsResult finds a provider; both return
     * early while it is null.
     */
    private String locationProvider = null;
    /**
     * Only onLocationChanged acts: it logs the coordinates and sends them to the server via
     * uploadLocation. onDestroy removes this listener from the LocationManager.
     */
    public LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                CommonUtils.logLongMessage("LocationListener", location.getLongitude() + "  getLatitude: " + location.getLatitude());
                uploadLocation(location);
            }
        }
    };

    /**
     * Sends only latitude and longitude in a BodyParameterConsultingSet; the server reply is
     * ignored.
     */
    private void uploadLocation(Location location) {
        BodyParameterConsultingSet bodyParameterConsultingSet = new BodyParameterConsultingSet();
        bodyParameterConsultingSet.latitude = location.getLatitude();
        bodyParameterConsultingSet.longitude = location.getLongitude();
        ApiClient.getInstance().saveConsultingSet(bodyParameterConsultingSet, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * Reads "msgtype" from the data URI's query when the intent has data, otherwise from the
     * extras, and only logs it when it is non-empty. onNewIntent is the sole caller.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                String value = uri.getQueryParameter("msgtype");
                trackOpenClientEvent(value);
            } else {
                String value = intent.getStringExtra("msgtype");
                trackOpenClientEvent(value);
            }
        }
    }

    /**
     * Removes the stored NPS close choice at each start, in the 2000 ms batch.
     */
    private void clearNpsCloseType() {
        PrefsHelper.getInstance(mContext).remove("NPSCloseType");
    }

    private void trackOpenClientEvent(String value) {
        if (!TextUtils.isEmpty(value)) {
            CommonUtils.logLongMessage("OpenClientTwoActivity", value);
        }
    }

    /**
     * When the image viewer does not consume back, the task moves to the background instead of
     * finishing, so the home screen survives. While imageWatcher is still null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (imageWatcher != null && !imageWatcher.handleBackPressed()) {
            moveTaskToBack(false);
        }
    }

    @Override
    public void onDestroy() {
        // Must come before disconnecting, while the online flag is still set, so the server
        // receives status 0.
        setImOnlineStatus(0);
        imServiceConnector.disconnect(mContext);
        if (imService != null && imService.getLoginManager() != null) {
            imService.getLoginManager().logOut();
        }
        AllenVersionChecker.getInstance().cancelAllMission(HomeActivity.this);
        super.onDestroy();
        // Runs after super.onDestroy, so BaseActivity teardown happens before location updates
        // stop.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Sends the status only while "im_online_status" is true; callers pass 1 after IM sign-in and
     * 0 on destroy.
     */
    public void setImOnlineStatus(int status) {
        if (PrefsHelper.getInstance(mActivity).getBoolean("im_online_status", false)) {
            int userId = UserManager.getInstance().getUserInfo().getId();
            ApiClient.getInstance().updateSetting(userId, status, new HttpCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                }
            });
        }
    }

    /**
     * Checking the tab runs the listener, which moves to page 4. The 600 ms delay lets the page
     * switch finish before MineFragment refreshes its auth status.
     */
    public void openMyTab() {
        tabGroup.check(R.id.radio_my);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MineFragment) pagerAdapter.getItem(4)).refreshAuthStatus();
            }
        }, 600);
    }

    /**
     * Not logged in: opens Login and finishes this activity. Activated users are forced to auth
     * state 1. Any other state moves to the workbench, shows the approval popup forcibly and
     * returns false.
     */
    public boolean ensureLoggedIn() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(mActivity, Login.class));
            mActivity.finish();
            return false;
        }
        if (UserManager.getInstance().isActivated()) {
            UserManager.getInstance().setAuthState(1);
        }
        if (UserManager.getInstance().getAuthState() != 1) {
            // Called from inside the tab listener, this nested check re-enters onCheckedChanged
            // for the working case before the outer call continues.
            tabGroup.check(R.id.radio_working);
            viewPager.setCurrentItem(2);
            checkApprovalStatus(true);
            return false;
        }
        return true;
    }

    /**
     * A negative function only switches to the study tab; otherwise StudyFragment selects that
     * sub-tab after 600 ms.
     */
    public void openStudyTabAt(int function) {
        tabGroup.check(R.id.radio_study);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (function >= 0) {
                    ((StudyFragment) pagerAdapter.getItem(3)).selectTab(function);
                }
            }
        }, 600);
    }

    /**
     * Applies the cached address at once, then replaces it, in memory and in preferences, with the
     * first address returned for the user's org. An empty or failed response keeps the cached
     * value.
     */
    public void loadDomainAddress() {
        String address = PrefsHelper.getInstance(mContext).getString("DomainAddress", null);
        if (address != null && address.length() > 0) {
            UserManager.getInstance().setDomainAddress(address);
        }
        ReqBodyDomainentity reqBodyDomainentity = new ReqBodyDomainentity(UserManager.getInstance().getUserInfo().getOrgId());
        ApiClient.getInstance().listDomains(reqBodyDomainentity, new HttpCallback<List<DomainBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<DomainBean> domainBeans) {
                if (domainBeans != null && domainBeans.size() > 0) {
                    String address = domainBeans.get(0).getAddress();
                    UserManager.getInstance().setDomainAddress(address);
                    PrefsHelper.getInstance(mContext).put("DomainAddress", address);
                }
            }

            @Override
            public void onHandleErrorHint(String error) {
            }
        });

    }

    /**
     * Applies cached member info first, then the server copy. A null reply clears UserManager's
     * member info but leaves the cached JSON in place.
     */
    public void loadMemberInfo() {
        String memberJson = PrefsHelper.getInstance(mContext).getString("MemberInfo", null);
        if (memberJson != null) {
            UserManager.getInstance().setMemberInfo(JsonUtils.fromJson(memberJson, MemberInfo.class));
        }
        ApiClient.getInstance().loadMemberInfo(new HttpCallback<MemberInfo>(mActivity) {
            @Override
            public void onHandleSuccess(MemberInfo memberInfo) {
                if (memberInfo != null) {
                    PrefsHelper.getInstance(mContext).put("MemberInfo", JsonUtils.toJson(memberInfo));
                }
                UserManager.getInstance().setMemberInfo(memberInfo);
            }
        });
    }

    /**
     * Back gets the same treatment as onBackPressed: an unconsumed press returns moveTaskToBack's
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageWatcher != null && !imageWatcher.handleBackPressed()) {
                return moveTaskToBack(false);
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Informs the visible page that the activity left the foreground; onResume sends the
        // matching true.
        notifyFragmentVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the throttled data refresh runs before the visible page is told and
        // before the approval-dependent user info reload.
        refreshHomeData();
        notifyFragmentVisible(true);
        refreshUserInfoIfNeeded();
    }

    /**
     * Defaults to 1 so that a missing org causes no reload; only statuses 0 and 2 refetch user
     * info, so changes on the server show up on return.
     */
    private void refreshUserInfoIfNeeded() {
        int approvalStatus = 1;
        if (UserManager.getInstance().getOrgInfo() != null) {
            approvalStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }
        if (approvalStatus == 0 || approvalStatus == 2) {
            getUserInfo();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the msgtype logging runs for intents delivered to an existing instance.
        handleLaunchIntent(intent);
    }

    /**
     * Queues the gradient and always returns false.
     */
    private boolean applyStatusBarTint() {
        applyGradientStatusBar();
        return false;
    }

    private void applyGradientStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            queueStatusBarColor(R.drawable.bg_t_gradient_main_color4shallow5);
        }
    }

    /**
     * 底层计算处理完成后，再延时切换渐变背景
     *
     * @param backgroundRes 渐变背景id
     */
    private void queueStatusBarColor(final int backgroundRes) {
        // Defers the change until the main queue is idle, after pending layout and drawing work
        // has run; StatusBarIdleHandler then applies it again after the next layout pass.
        Looper.myQueue().addIdleHandler(new StatusBarIdleHandler(this, backgroundRes));
    }

    /**
     * 切换状态栏背景
     *
     * @param backgroundRes 背景资源id
     */
    void setStatusBarBackground(int backgroundRes) {
        // Looks up the framework's status bar background view by its resource name in the
        // "android" package. If that id or view is missing, it logs and leaves the bar unchanged.
        if (statusBarView == null) {
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android"); // framework
            statusBarView = getWindow().findViewById(statusBarId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(backgroundRes);
        } else {
            Log.e("LLL", "statusBarView is null.");
        }
    }

    /**
     * Queues main_color only when a status bar view was already found, then sets up ImmersionBar
     * with system window fitting and keyboard handling; it always returns false.
     */
    private boolean initImmersionBar() {
        if (statusBarView != null) {
            queueStatusBarColor(R.color.main_color);
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.main_color).keyboardEnable(true).init();
        return false;
    }

    /**
     * setCanceledOnTouchOutside(true) also makes an Android dialog cancelable again, so back and
     * outside taps dismiss it despite setCancelable(false) above. The positive button opens the
     * notification settings.
     */
    public void requestNotificationPermission() {
        boolean enabled = CommonUtils.isNotificationEnabled(this);
        if (!enabled) {
            Dialog dialog = new AlertDialog.Builder(this).setTitle("友情提示").setMessage("为了更好的体验，避免错过更多消息，请允许通知哦！").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openNotificationSettings();
                }
            }).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Uses the per-app notification settings screen with the package extra on API 26 and up, with
     * the older package and uid extras on 21 to 25, and the app details screen below that. If no
     * activity handles the chosen intent, it falls back to app details.
     */
    private void openNotificationSettings() {
        Intent localIntent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.putExtra("package", getPackageName());
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        }
    }

    /**
     * Initialises the push SDK with the app's service classes before uploading the client id,
     * since the id comes from that SDK.
     */
    private void initPush() {
        PushManager.getInstance().initialize(getApplicationContext(), ZLPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), ZLIntentService.class);
        uploadPushClientId();
    }

    /**
     * Fetches the OCR access token asynchronously. Only on success is the camera helper
     * initialised, because it needs the license from that SDK; failures are just logged.
     */
    private void initOcr() {
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                initCameraHelper();
                String token = "onResult: " + result.toString();
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("orcYYY", "onError: " + error.getMessage());
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, mContext, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Known init error codes get a text message and any other code is logged as its number; the
     * error is never shown to the user.
     */
    private void initCameraHelper() {
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                String msg;
                switch (errorCode) {
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        msg = String.valueOf(errorCode);
                }
                Log.e("orcYYY", "本地质量控制初始化错误，错误原因: " + msg);
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 启动前台保活服务
     */
    private void startKeepAlive() {
        // The notification tap starts HomeActivity with FLAG_ACTIVITY_NEW_TASK because the
        // supplied context need not be an Activity.
        KeepAliveConfig notice = new KeepAliveConfig(CommonUtils.getAppName(), "正在运行...", R.mipmap.ic_launcher, new NoticeClickListener() {
            @Override
            public void onNoticeClick(Context context, Intent intent) {
                Intent homeIntent = new Intent(context, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
            }
        });
        KeepAlive.init(getApplication(), KeepAlive.KeepAliveMode.ENERGY, notice, new ZLIntentService());
    }

    /**
     * 初始化IM SDK配置参数
     */
    private void initImSdk() {
        // Points both the IM network layer and SystemConfigSp at AppConfig.imServerUrl and sets
        // the app id. The IM service is started and bound only when the online flag is true and a
        // stored IM user id exists for the current user.
        SystemConfigSp.instance().init(getApplicationContext());
        BaseAction.RootDOMAIN = AppConfig.imServerUrl;
        SystemConfigSp.instance().setStrConfig(SystemConfigSp.SysCfgDimension.LOGINSERVER, AppConfig.imServerUrl);
        SystemConfigSp.instance().setStrConfig(SystemConfigSp.SysCfgDimension.APPID, "88888");
        if (PrefsHelper.getInstance(mActivity).getBoolean("im_online_status", false)) {
            int id = UserManager.getInstance().getUserInfo().getId();
            String im_user_id = PrefsHelper.getInstance(mActivity).getString(id + "im_user_id", null);
            String im_token = PrefsHelper.getInstance(mActivity).getString(id + "im_token", null);
            if (TextUtils.isEmpty(im_user_id)) {
                return;
            }
            SampleApplication.getIntance().startIMService();
            imServiceConnector.connect(mContext);
        }
    }

    // 绑定IMService
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {

        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            reconnectImService();
        }

        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }
    };

    //初始化视图
    private void initView() {
        // Builds a four-fragment set for R.id.home_container, adds the first one directly, then
        // switches to index 1. Because currentTabIndex is 0, that hides the message fragment and
        // adds UrineTestFragment.
        MessageFragment messageFragment = new MessageFragment();
        fragments = new Fragment[]{
                messageFragment,
                new UrineTestFragment(),
                new StudyHomeFragment(),
                new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.home_container, messageFragment).commit();
        switchTab(1);
    }

    private void initTabs() {
        tabGroup = (RadioGroup) this.findViewById(R.id.radio_group_button);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every tab change resizes labels, releases all GSY video players so playback
                // stops, and sets the refresh footer's global end-of-list text.
                updateTabTextSizes(i);
                GSYVideoManager.releaseAllVideos();
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "——我是有底线的——";
                switch (i) {
                    case R.id.radio_prescription:
                        // Only the prescription and urine tabs need ensureLoggedIn; on failure
                        // they stay off their page, because ensureLoggedIn already moved to the
                        // workbench. The device report below runs either way.
                        if (ensureLoggedIn()) {
                            viewPager.setCurrentItem(0);
                            if (pagerAdapter.getItem(0) instanceof YiAnFragment) {
                                refreshHomeData();
                            }
                        }
                        CommonUtils.reportDevice("200100100", mActivity);
                        break;
                    case R.id.radio_uran:
                        if (ensureLoggedIn()) {
                            viewPager.setCurrentItem(1);
                            if (pagerAdapter.getItem(1) instanceof UrineTestFragment) {
                                ((UrineTestFragment) pagerAdapter.getItem(1)).refreshData();
                            }
                        }
                        break;
                    case R.id.radio_working:
                        viewPager.setCurrentItem(2);
                        if (pagerAdapter.getItem(2) instanceof WorkingTableFragment) {
                            ((WorkingTableFragment) pagerAdapter.getItem(2)).loadWorkbench();
                            refreshHomeData();
                        }
                        break;
                    case R.id.radio_study:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.radio_my:
                        viewPager.setCurrentItem(4);
                        break;
                }
            }
        });
        setTabIcons();
        // Hides the tab bar while the soft keyboard is up and shows it again when it closes.
        KeyboardHelper.observe(mActivity).setListener(new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardHide() {
                tabGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
                tabGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 检查权限请求结果
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // 处理权限请求结果
            if (requestCode == LOCATION_PERMISSION_REQUEST) {
                // Both location permissions must be granted. Denial stores the
                // "Permissions-LOCATION" marker for 48 h (172,800,000 ms), which
                // initLocationManager checks before asking again.
                if (grantResults.length > 0
                        && grantResults[0] == getPackageManager().PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予，可以执行需要权限的操作
                    try {
                        // Returns before choosing a provider when initLocationManager found none.
                        // Otherwise the network provider is preferred, then GPS, and a
                        // SecurityException from the location calls is caught and printed.
                        if (locationProvider == null) {
                            return;
                        }
                        List<String> providerList = locationManager.getProviders(true);
                        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                            locationProvider = LocationManager.NETWORK_PROVIDER;
                        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                            locationProvider = LocationManager.GPS_PROVIDER;
                        }
                        locationManager.requestLocationUpdates(locationProvider, 2 * 60 * 60 * 1000, 1, locationListener);
                        Location location = locationManager.getLastKnownLocation(locationProvider);
                        if (location != null) {
                            CommonUtils.logLongMessage("LocationResult", location.getLongitude() + "  getLatitude: " + location.getLatitude());
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    PrefsHelper.getInstance(mActivity).putWithExpiry("Permissions-LOCATION", "Denied", 48 * 60 * 60 * 1000L);
                }
            }
        }
    }

    // 切换Fragment
    private void switchTab(final int index) {

        // Hides the current fragment, adds the target on its first use or simply shows it
        // afterwards, and commits in one transaction; the same index is a no-op.
        if (currentTabIndex == index) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(fragments[currentTabIndex]);

        if (!fragments[index].isAdded()) {
            transaction.add(R.id.home_container, fragments[index]).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }

        transaction.commit();

        currentTabIndex = index;
    }

    /**
     * Requests page 1 with up to 2000 notices and a filter of 0, stores the list statically, then
     * posts code 532.
     */
    public void loadSystemMessages() {
        ApiClient.getInstance().listSystemNotices(1, 2000, new ReqBodySystemMessage(0), new HttpCallback<SystemMessageResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(SystemMessageResultBean systemMessageResultBean) {
                systemMessages = systemMessageResultBean.getList();
                CommonUtils.postEvent(new EventCenter<String>(532));
            }
        });
    }

    /**
     * Runs only for orgs whose version is 4. It posts the same 532 code as loadSystemMessages, so
     * listeners cannot tell which list changed.
     */
    public void loadRetailShops() {
        if (UserManager.getInstance().getOrgInfo().getVersion() != 4) {
            return;
        }
        ApiClient.getInstance().listRetailShops(1, 2000, new HttpCallback<RetailShopResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean resultBean) {
                retailShops = resultBean.getList();
                CommonUtils.postEvent(new EventCenter<String>(532));
            }
        });
    }

    /**
     * Stores the list, posts code 522 and sets the top badge to the list size, hiding it for a
     * null or empty list.
     */
    public void loadCircleMessages() {
        ApiClient.getInstance().getCircleMessages(new HttpCallback<List<CircleMessageBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CircleMessageBean> messageBeans) {
                circleMessages = messageBeans;
                CommonUtils.postEvent(new EventCenter<String>(522));
                if (messageBeans != null && messageBeans.size() > 0) {
                    updateMessageBadge(messageBeans.size());
                } else {
                    updateMessageBadge(0);
                }
            }
        });
    }

    /**
     * Asks only clinic owners. Confirm just closes the dialog; cancel closes it and switches to
     * the My tab.
     */
    public void checkClinicBinding() {
        if (UserManager.getInstance().getUserInfo().getIs_clinic_owner() == 1) {
            CommonUtils.buildDualActionDialog(mContext, "温馨提示", "为了更好的体验，避免错过更多订单消息，请绑定微信，接受订单消息！", "立即绑定", "下次再说", new DialogCallback() {
                @Override
                public void onConfirm(@NonNull MaterialDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(@NonNull MaterialDialog dialog) {
                    dialog.dismiss();
                    tabGroup.check(R.id.radio_my);
                }
            }).show();
        }
    }

    /**
     * Only shown notifications and custom messages are logged; status changes and notification
     * clicks are ignored, and onCommand reads the command type without using it.
     */
    private PushListener pushListener = new PushListener() {
        @Override
        public void onStatusChanged(final int code) {
        }

        @Override
        public void onCommand(XPushCommand command) {
            if (command.isSuccess()) {
                command.getType();
            }
        }

        @Override
        public void onNotificationClicked(Notification notification) {
        }

        @Override
        public void onNotificationShown(Notification notification) {
            Log.e("onNotification", String.format("收到通知:%s", notification));
        }

        @Override
        public void onMessage(CustomMessage message) {//收到自定义消息
            Log.e("onMessageReceived", String.format("收到自定义消息:%s", message));
        }
    };
}
