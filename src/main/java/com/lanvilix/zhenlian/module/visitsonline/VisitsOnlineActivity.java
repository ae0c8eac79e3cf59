/*
 * An Android screen where a doctor manages online consultations. It shows the doctor's profile and
 * qualification-audit state, and lets the doctor start or stop taking consultations by logging the
 * IM service in or out, saving that choice in preferences. Three tabs page through
 * OnlineVisitFragment instances. On startup the screen fetches IM credentials into preferences
 * keyed by member id and binds the IM service. When the service connects, it logs in again if the
 * saved online flag is set. EventBus events for login results, socket drops, payment results and
 * app-wide numeric codes update the banner, the button state and the audit data.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.ReconnectEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.IMUIHelper;
import com.zhangwuji.im.utils.Logger;
import com.zhangwuji.im.utils.NetworkUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiClient;

import http.HttpCallback;
import app.ui.FragmentListPagerAdapter;

import app.popup.DosagePickerDialog;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.PayResultEvent;

import app.prescription.AuthDoctorPopup;
import app.prescription.BuyVersionPopup;
import app.prescription.TextTipDialog;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util.PrefsHelper;
import util.ToastUtils;

import app.prescription.ui.OnlineVisitFragment;

import app.popup2.AuthPromptDialog;
import app.popup2.StrongHintPopup;

/**
 * Clicks on the back buttons, the action rows and the status banner all come to onClick here,
 * which checks permissions before dispatching by view id.
 */
public class VisitsOnlineActivity extends XActivity implements View.OnClickListener {
    public static Logger logger = Logger.getLogger(VisitsOnlineActivity.class);
    public LinearLayout backLayout;
    public TextView titleView;
    public TextView shareText;
    public LinearLayout identificationLayout;
    public TextView disconnectText;


    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView openVisitingText;
    public ImageView openVisitingIcon;
    public ImageView avatarImage;
    public TextView identificationText;

    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Tracks whether the consult button currently shows the "consulting" state; only
     * toggleConsultButton flips it, and the IM logout/login decisions read it afterwards.
     */
    public boolean consultingOnline = false;
    /**
     * Set only from the audit response in loadDoctorAudit (true only for status 1); it gates the
     * share page and the permission check in onClick.
     */
    public boolean isAuthorized = false;
    /**
     * Last audit record from the server, or null before the response or when the server returned
     * none; showAuditStatusDialog branches on its status.
     */
    public DoctorAutBean doctorAudit = null;
    public FragmentListPagerAdapter pagerAdapter;
    public String chatSessionKey;
    /**
     * Set only when the user taps the banner to relogin, so showSocketError toasts connection
     * failures from that user-started attempt and not from background drops; cleared once the
     * message service logs in or an error is shown.
     */
    private volatile boolean reloginPending = false;

    /**
     * Maps the failed login event to a string resource through IMUIHelper and shows it as a short
     * toast; the consult button and online flag are left as they were.
     */
    private void onLoginError(LoginEvent event) {
        logger.e("login#onLoginError -> errorCode:%s", event.name());
        //其他的错误直接提醒用户
        int errorTip = IMUIHelper.getLoginErrorTip(event);
        Toast.makeText(this, getString(errorTip), Toast.LENGTH_SHORT).show();

    }

    /**
     * On IM login it hides the disconnect banner, tells the server the doctor is online (status 1)
     * and posts app-wide event code 608.
     */
    private void onLoginSuccess() {
        logger.i("login#onLoginSuccess");
        identificationLayout.setVisibility(View.GONE);
        ToastUtils.showShortTextToast(context, "认证成功，开始接诊吧！");
        updateOnlineStatus(1);
        CommonUtils.postEvent(new com.lanvilix.zhenlian.module.study.bean.EventCenter<>(608));
    }

    /**
     * Returns silently unless a user-started relogin is pending, and clears the flag first so a
     * burst of socket errors yields one toast.
     */
    private void showSocketError(SocketEvent event) {
        if (!this.reloginPending) {
            return;
        }
        this.reloginPending = false;
        int errorTip = IMUIHelper.getSocketErrorTip(event);
        String error = getString(errorTip);
        logger.d("login#errorTip:%s", error);
        Toast.makeText(this.getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips the button first, then branches on the new value. Example: consultingOnline true
     * becomes false, so the IM service logs out, the server gets status 0 and the saved flag
     * becomes false. From false it becomes true, the flag is saved as true and the login runs
     * after a short delay.
     */
    private void toggleOnlineConsult() {
        toggleConsultButton();
        if (!consultingOnline) {
            ToastUtils.showShortTextToast(context, "结束接诊");
            logoutIm();
            updateOnlineStatus(0);
            PrefsHelper.getInstance(context).putBoolean("im_online_status", false);
        } else {
            consultingOnline = true;
            PrefsHelper.getInstance(context).putBoolean("im_online_status", true);
            reloginImDelayed();
        }
    }

    /**
     * One confirm dialog is built lazily and reused; its listener is attached only on creation, so
     * every confirmation runs toggleOnlineConsult, and only the message text changes per call.
     */
    private void showCloseConsultDialog(String message) {
        if (consultDialog == null) {
            consultDialog = new TextTipDialog(context);
            consultDialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String content) {
                    toggleOnlineConsult();
                }
            });
        }
        consultDialog.setContentText(message);
        consultDialog.show();
    }

    /**
     * Switches the banner and the audit label between the verified look and the unverified prompt.
     * The banner text set here contains the phrase that onClick matches to open the audit dialog.
     */
    private void updateAuthViews(boolean verified) {
        if (verified) {
            identificationLayout.setVisibility(View.GONE);
            identificationText.setText("已认证");
        } else {
            identificationLayout.setVisibility(View.VISIBLE);
            disconnectText.setText("未认证，请先完成医生资质认证！");
            identificationText.setText("点击认证 >");
        }
    }

    /**
     * Flips consultingOnline and updates the button text, colour and icon to match. Callers rely
     * on it being the only place that flips the flag.
     */
    private void toggleConsultButton() {
        if (consultingOnline) {
            consultingOnline = false;
            openVisitingText.setText("开始接诊");
            openVisitingText.setTextColor(CommonUtils.getColorById(context, R.color.text_color_999));
            openVisitingIcon.setImageResource(R.drawable.weijiezhen);
        } else {
            consultingOnline = true;
            openVisitingText.setText("结束接诊");
            openVisitingIcon.setImageResource(R.drawable.jiezhen);
            openVisitingText.setTextColor(CommonUtils.getColorById(context, R.color.wechat_green));
        }
    }

    public BuyVersionPopup onlineHelpPopup;
    public AuthDoctorPopup upgradeDialog;
    /**
     * Builds the buy-version popup on first use and shows the same instance afterwards.
     */
    private void showOnlineHelpPopup() {
        if (onlineHelpPopup == null) {
            onlineHelpPopup = new BuyVersionPopup(context);
        }
        onlineHelpPopup.showPopupWindow();
    }

    public AuthDoctorPopup authorizeTipDialog;
    public TextTipDialog consultDialog;

    /**
     * The popup is created once with a listener that opens the audit dialog; later calls only show
     * it again.
     */
    private void showAuthorizeTip() {
        if (authorizeTipDialog == null) {
            authorizeTipDialog = new AuthDoctorPopup(activity);
            authorizeTipDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    showAuditStatusDialog();
                }
            });
        }
        authorizeTipDialog.showPopupWindow();
    }

    public AuthDoctorPopup qualificationDialog;
    /**
     * Same lazy popup pattern as showAuthorizeTip, with a title and text about needing doctor
     * qualification before using online consultation; confirming opens the audit dialog.
     */
    private void showQualificationTip() {
        if (qualificationDialog == null) {
            qualificationDialog = new AuthDoctorPopup(activity);
            qualificationDialog.setTitleText("医师资格认证后可以使用");
            qualificationDialog.setContentText("使用线上问诊功能需要进行医师资格认证！");
            qualificationDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    showAuditStatusDialog();
                }
            });
        }
        qualificationDialog.showPopupWindow();
    }

    /**
     * Lazily built popup asking the user to upgrade to the deluxe tier; its button starts
     * requestVersionSelect to load pricing and open the purchase screen.
     */
    private void showUpgradeTip() {
        if (upgradeDialog == null) {
            upgradeDialog = new AuthDoctorPopup(activity);
            upgradeDialog.setTitleText("升级豪华版后可以使用");
            upgradeDialog.setContentText("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            upgradeDialog.setButtonText("立即升级豪华版");
            upgradeDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    requestVersionSelect();
                }
            });
        }
        upgradeDialog.showPopupWindow();
    }

    /**
     * 获取版本信息后进入购买页
     */
    private void requestVersionSelect() {
        // The loading dialog is dismissed in onEndNetwork and not in the success handler, so it
        // also closes when the request fails.
        MaterialDialog dialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        dialog.show();
        BaseReqBody body = new BaseReqBody(true);
        body.version = 3;//豪华版
        ApiClient.getInstance().loadOrgVersion(3, body, new HttpCallback<OrgVersionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean result) {
                if (result != null) {
                    int type = 0;
                    // The purchase is treated as a renewal (type 1) only when the org has a
                    // version end time and that version has not expired; otherwise type 0. A null
                    // result opens nothing.
                    if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime()) && !UserManager.getInstance().isVersionExpired()) {
                        type = 1;//续费
                    }
                    SelectVersionBuyActivity.start(VisitsOnlineActivity.this.activity, type, result);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    /**
     * 保存im凭证
     */
    private void saveImCredentials() {
        // Stores the IM user id and token under keys prefixed by the member id, e.g. member 42
        // gives "42im_user_id" and "42im_token", so different accounts on one device do not share
        // credentials. A null result or an empty IM user id leaves earlier values in place.
        final int memberId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().fetchImData(memberId, new HttpCallback<IMDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(IMDataBean result) {
                if (result != null && !TextUtils.isEmpty(result.getImUserId())) {
                    PrefsHelper.getInstance(VisitsOnlineActivity.this.activity).putString(memberId + "im_user_id", result.getImUserId());
                    PrefsHelper.getInstance(VisitsOnlineActivity.this.activity).putString(memberId + "im_token", result.getImToken());
                }
            }
        });
    }

    /**
     * Audit status 0 (under review) shows a hint popup and returns without the auth dialog.
     * Statuses 1 and 2 change the dialog's button text. With no audit record or another status,
     * the dialog is shown with its default text.
     */
    private void showAuditStatusDialog() {
        AuthPromptDialog dialog = new AuthPromptDialog(activity);
        if (doctorAudit != null) {
            if (doctorAudit.getAuditStatus() == 1) {
                dialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAudit.getAuditStatus() == 0) {
                StrongHintPopup editDialog = new StrongHintPopup(context);
                editDialog.setContent("医师资料认证中，请等待认证结果！");
                editDialog.showPopupWindow();
                return;
            } else if (doctorAudit.getAuditStatus() == 2) {
                dialog.setButtonText("认证失败，请重新认证");
            }
        }
        dialog.show();
    }

    public IMService imService;

    public void reloadImCredentials() {
        saveImCredentials();
    }

    /**
     * Shows the banner and picks its text from the cause: a kick-out message, an "offline" text
     * when the network is up, or the no-network text. Nothing changes beyond the banner when the
     * IM service has not yet connected.
     */
    private void onServerDisconnected() {
        logger.d("chatfragment#handleServerDisconnected");
        this.identificationLayout.setVisibility(View.VISIBLE);
        if (null != imService) {
            // A kick-out while consulting ends it, which logs out, reports status 0 and clears
            // the saved online flag; when not consulting it changes nothing.
            if (imService.getLoginManager().isKickout()) {
                //显示踢出原因
                disconnectText.setText(R.string.disconnect_kickout);
                if (consultingOnline) {
                    toggleOnlineConsult();
                }
            } else if (NetworkUtil.isNetWorkAvalible(this.getActivity())) {
                // 当前用户网络 , IM断开连接
                disconnectText.setText("当前用户已下线！");
            } else {
                // 当前的网络不可用
                disconnectText.setText(R.string.no_network);
            }
        }
    }

    /**
     * Starts the IM service through the application, then binds to it; the login work happens in
     * imConnector.onIMServiceConnected once the binding completes.
     */
    private void startImService() {
        SampleApplication.getIntance().startIMService();
        this.imConnector.connect(context);
    }

    /**
     * Only authorized doctors open the card page; others get the prompt leading to the audit
     * dialog.
     */
    private void onShareClicked() {
        if (isAuthorized) {
            Intent intent = new Intent(activity, MyIDCardActivity.class);
            startActivity(intent);
        } else {
            showAuthorizeTip();
        }
    }

    /**
     * Needs imService to be connected; the login manager handles the logout and the resulting
     * events.
     */
    private void logoutIm() {
        imService.getLoginManager().logOut();
    }


    /**
     * Keeps the bound IM service in imService for the logout, relogin and disconnect handlers. On
     * connection it restores the saved online state by logging in again with the stored
     * credentials.
     */
    private IMServiceConnector imConnector = new IMServiceConnector() {

        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            imService = imConnector.getIMService();
            // Logs in only when the user left consultation switched on, which initViewData has
            // already shown on the button.
            if (PrefsHelper.getInstance(activity).getBoolean("im_online_status", false)) {
                int memberId = UserManager.getInstance().getUserInfo().getId();
                String imUserId = PrefsHelper.getInstance(activity).getString(memberId + "im_user_id", null);
                String token = PrefsHelper.getInstance(activity).getString(memberId + "im_token", null);
                // An empty stored IM user id ends the login with a toast. A non-empty but
                // non-numeric id would make Integer.parseInt throw.
                if (TextUtils.isEmpty(imUserId)) {
                    ToastUtils.showShortTextToast(activity, "获取信息失败，请返回重新进入！");
                    return;
                }
                imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, token);
            }
        }

        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }
    };

    /**
     * Reads the same member-prefixed credential keys as the connector and logs in on the
     * application handler 300 ms later. Like the connector path, an empty stored id ends with a
     * toast instead of a login.
     */
    private void reloginImDelayed() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            public void run() {
                int memberId = UserManager.getInstance().getUserInfo().getId();
                String imUserId = PrefsHelper.getInstance(activity).getString(memberId + "im_user_id", null);
                String token = PrefsHelper.getInstance(activity).getString(memberId + "im_token", null);
                if (TextUtils.isEmpty(imUserId)) {
                    ToastUtils.showShortTextToast(activity, "获取信息失败，请返回重新进入！");
                    return;
                }
                imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, token);
            }
        }, 300L);
    }

    /**
     * Clears the unread badge on the given tab. The event code argument does not affect what
     * happens.
     */
    public void setTabSelected(int currentItem, int eventCode) {
        tabLayout.hideMsg(currentItem);
    }

    /**
     * Moves both the pager and the tab strip, so a page switch requested by an event keeps them in
     * step.
     */
    public void switchToPage(int position) {
        viewPager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);
    }

    /**
     * Reports the doctor's availability to the server (1 after IM login, 0 when consultation
     * ends). The response body is ignored, and a failed request does not roll back the local
     * state.
     */
    public void updateOnlineStatus(int status) {
        final int memberId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().updateSetting(memberId, status, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
            }
        });
    }

    /**
     * Restores the profile and button state, fetches IM credentials, binds the IM service and
     * loads the audit state; the network steps complete asynchronously and in no fixed order.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViewData();
        saveImCredentials();
        startImService();
        loadDoctorAudit();
        tabLayout.setCurrentTab(0);
        // The session key passed in the launch intent is stored in chatSessionKey.
        chatSessionKey = getIntent().getStringExtra("chat_session_key");
        if (!TextUtils.isEmpty(chatSessionKey)) {

        }
    }

    /**
     * Caches the views and wires this activity as the click listener for the action rows, share
     * text, audit label and banner.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareText = (TextView) findViewById(R.id.tv_share);
        identificationLayout = (LinearLayout) findViewById(R.id.rl_identification);
        disconnectText = (TextView) findViewById(R.id.disconnect_text);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        openVisitingText = (TextView) findViewById(R.id.tv_open_visiting);
        openVisitingIcon = (ImageView) findViewById(R.id.iv_open_visiting);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        identificationText = (TextView) findViewById(R.id.tv_identification);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);

        titleView.setText("在线接诊");
        findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        shareText.setOnClickListener(this);
        identificationText.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);

    }

    /**
     * Dispatches clicks; every click except back first passes the online permission check below.
     */
    @Override
    public void onClick(View v) {

        Tracker.onClick(v);

        // Back is handled before the permission gate so leaving the screen always works.
        if (v.getId() == R.id.back || v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Without the per-user online permission, unauthorized doctors get the qualification
        // prompt and non-admins get a dialog telling them to ask the clinic owner; admins fall
        // through to the normal handling.
        if (UserManager.getInstance().getUserInfo().getIsCanOnline() != 1) {//无权限信息
            if (!isAuthorized) {
                showQualificationTip();
                return;
            }
            if (!UserManager.getInstance().isAdmin()) {
                CommonUtils.buildTitledDialog(context, "提示", "您还没有权限使用，请联系老板让他给您设置在线接诊咨询权限！", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                        }
                    }
                }).show();
                return;
            }
        }
        switch (v.getId()) {
            case R.id.rl_identification:
                // The banner's action follows its current text: the unverified-doctor text opens
                // the audit dialog, the offline text toggles consultation again, and any other
                // text (kick-out or no network) tries an IM relogin.
                if (disconnectText.getText().toString().contains("医生资质认证")) {
                    showAuditStatusDialog();
                } else if (disconnectText.getText().toString().contains("当前用户已下线")) {
                    toggleOnlineConsult();
                } else {
                    logger.d("chatFragment#noNetworkView clicked");
                    if (imService != null) {
                        imService.getReconnectManager();
                    }
                    if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                        // Marks the relogin as user-started so a following socket failure is shown
                        // through showSocketError.
                        reloginPending = true;
                        IMLoginManager.instance().relogin();
                    } else {
                        Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_share:
                onShareClicked();
                break;
            case R.id.tv_identification:
                showAuditStatusDialog();
                break;
            // Guests without an organization are blocked. Otherwise the shared confirm dialog
            // opens with a stop or start message matching the current state, and confirming runs
            // toggleOnlineConsult.
            case R.id.ll_open_visiting:
                if (UserManager.getInstance().isGuest()) {
                    ToastUtils.showLongTextToast(context, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                } else {
                    if (consultingOnline) {
                        showCloseConsultDialog("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
                    } else {
                        showCloseConsultDialog("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
                    }
                }
                break;
            case R.id.ll_shipment_order:
                startActivity(new Intent(this, DeliverOrderActivity.class));
                break;
            case R.id.ll_accepts_settings:
                // Only admins, online doctors and itinerant doctors may open the consultation
                // settings screen.
                if (UserManager.getInstance().isAdmin() || UserManager.getInstance().isOnlineDoctor() || UserManager.getInstance().isItinerantDoctor()) {
                    startActivity(new Intent(this, ConsultingSetActivity.class));
                } else {
                    ToastUtils.showShortTextToast(context, "目前只有诊所老板才有权限设置");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Posts app-wide event code 609 and unbinds the IM service before the base class tears the
     * activity down.
     */
    @Override
    public void onDestroy() {
        CommonUtils.postEvent(new com.lanvilix.zhenlian.module.study.bean.EventCenter<>(609));
        this.imConnector.disconnect(this);
        super.onDestroy();
    }

    /**
     * EventBus统一事件处理
     */
    @Subscribe
    public void onEventMainThread(com.lanvilix.zhenlian.module.study.bean.EventCenter event) {
        // Maps app-wide event codes to actions: 555 clears the first tab's badge, 640 switches to
        // the posted page, 642 toasts a purchase success and refetches IM credentials, 643 reloads
        // the audit state, 714 acts like the share click and 716 shows the qualification prompt.
        // Other codes are ignored.
        if (event != null) {
            if (event.getEventCode() == 555) {
                setTabSelected(0, event.getEventPosition());
            } else if (event.getEventCode() == 640) {
                switchToPage(event.getEventPosition());
            } else if (event.getEventCode() == 642) {
                ToastUtils.showShortTextToast(context, "购买成功！");
                reloadImCredentials();
            } else if (event.getEventCode() == 643) {
                loadDoctorAudit();
            } else if (event.getEventCode() == 714) {
                onShareClicked();
            } else if (event.getEventCode() == 716) {
                showQualificationTip();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "VisitsOnlineActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "VisitsOnlineActivity");
    }

    /**
     * A successful payment refetches the IM credentials so later logins use the stored ones; a
     * failure only toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            ToastUtils.showShortTextToast(context, "支付成功！");
            reloadImCredentials();
        } else {
            ToastUtils.showShortTextToast(context, "支付失败请重试！");
        }
    }

    /**
     * Both the local and server login successes run the same success path, so status 1 and event
     * 608 can be sent more than once per login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        switch (event) {
            case LOGIN_INNER_FAILED:
            case LOGIN_AUTH_FAILED:
                onLoginError(event);
                break;
            case LOCAL_LOGIN_SUCCESS:
            case LOGIN_OK:
                onLoginSuccess();
                break;
            // The message service finishing login ends any pending user relogin and hides the
            // banner without a toast.
            case LOCAL_LOGIN_MSG_SERVICE:
                reloginPending = false;
                logger.d("chatfragment#loginOk");
                this.identificationLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 收到服务端的断线消息
     * 直接提示用户，当前已经断线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        // Server disconnects only update the banner. The two connection-failure events also toast,
        // but only when a user-started relogin is pending.
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
                onServerDisconnected();
                break;
            case REQ_MSG_SERVER_ADDRS_FAILED:
            case CONNECT_MSG_SERVER_FAILED:
                onServerDisconnected();
                showSocketError(event);
                break;
        }
    }

    /**
     * Sticky subscription, so a reconnect DISABLE posted before this screen registered still
     * updates the banner when it opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent event) {
        switch (event) {
            case DISABLE:
                onServerDisconnected();
                break;
        }
    }

    /**
     * Fills the header from the current user and organization and sets the consult button from the
     * saved online flag.
     */
    public void initViewData() {
        // 先取反，toggleConsultButton 再切回已保存的接诊状态并刷新按钮
        consultingOnline = !PrefsHelper.getInstance(activity).getBoolean("im_online_status", false);
        toggleConsultButton();
        // Falls back to placeholder text when there is no user info or the field is empty.
        nameText.setText(UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? "未知姓名" : UserManager.getInstance().getUserInfo().getUserName());
        // The phone field holds the role name. The doctor-type checks below override it, and the
        // online-doctor label wins when both apply because it is set last.
        phoneText.setText(UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName()) ? "未知角色" : UserManager.getInstance().getUserInfo().getRoleName());
        if (UserManager.getInstance().isItinerantDoctor()) {
            phoneText.setText("巡诊医生");
        }
        if (UserManager.getInstance().isOnlineDoctor()) {
            phoneText.setText("线上名医");
        }
        // Itinerant and online doctors see the org alias when one exists; others see the org name,
        // with a placeholder when there is no org or no name.
        String name = "未知机构";
        if (UserManager.getInstance().getOrgInfo() != null) {
            if ((UserManager.getInstance().isItinerantDoctor() || UserManager.getInstance().isOnlineDoctor()) && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                name = UserManager.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) {
                name = UserManager.getInstance().getOrgInfo().getOrgName();
                if ("不选择机构，直接进入".endsWith(name)) {
                    name = "未选择机构";
                }
            }
        }
        addressText.setText(name);
        // Loads the avatar URL when present. Otherwise it uses a default by sex: "男" (male) gets
        // the male drawable and any other value the female one.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(avatarImage, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if ("男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarImage.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Fetches the doctor's audit record and updates isAuthorized, the audit views and the app-wide
     * event 715. Status 1 posts 715 with 1 and status 0 posts it with 0; status 2 and a null
     * result post nothing. Other status values leave the state unchanged.
     */
    public void loadDoctorAudit() {
        final int meMberId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().loadDoctorAuth(meMberId, 1, new HttpCallback<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean result) {
                if (result != null) {
                    doctorAudit = result;
                    if (result.getAuditStatus() == 1) {
                        isAuthorized = true;
                        CommonUtils.postEvent(new com.lanvilix.zhenlian.module.study.bean.EventCenter<>(715, 1));
                        updateAuthViews(true);
                    } else if (result.getAuditStatus() == 0) {
                        isAuthorized = false;
                        updateAuthViews(false);
                        identificationText.setText("认证中");
                        CommonUtils.postEvent(new com.lanvilix.zhenlian.module.study.bean.EventCenter<>(715, 0));
                    } else if (result.getAuditStatus() == 2) {
                        isAuthorized = false;
                        updateAuthViews(false);
                        identificationText.setText("重新认证 >");
                    }
                } else {
                    isAuthorized = false;
                    updateAuthViews(false);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Three fixed tabs (pending, in progress, done), each backed by
        // OnlineVisitFragment.newInstance with the tab index.
        tabTitles.add("待处理");
        tabTitles.add("处理中");
        tabTitles.add("已完成");
        // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(OnlineVisitFragment.newInstance(i));
        }
        // The adapter's fragment list and tab titles share the same index order, which
        // onPageSelected relies on when it casts getItem(position).
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabItems.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabItems);
        setTabSelected(0, 0);
        // Tab taps move the pager, and page changes move the tabs, keeping the two widgets in sync
        // in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Each time a page becomes selected, its fragment refreshes its list.
                OnlineVisitFragment currentFragment = (OnlineVisitFragment) pagerAdapter.getItem(position);
                currentFragment.autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backLayout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Starts with the verified look and the banner hidden; loadDoctorAudit later sets the real
        // state from the server.
        updateAuthViews(true);
    }
}
