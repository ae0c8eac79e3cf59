/*
 * Drives the doctor's online-consultation home screen: a collapsing header shows the doctor's
 * profile, certification state and patient statistics, and three pager tabs of OnlineVisitFragment
 * pages hold the consultations. The `visiting` and `authorized` flags decide what the buttons do.
 * `visiting` follows the "im_online_status" preference and is flipped together with the IM login
 * or logout and the server-side status update. Data loads run in a chain: the certification lookup
 * sets `authorized`, then the IM credential fetch stores credentials and logs in again if the
 * doctor was online. EventBus events from the tabs, purchase and payment flows, and the IM core
 * update the view and the login state.
 */
package app.prescription.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.ReconnectEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.IMUIHelper;
import com.zhangwuji.im.utils.Logger;
import com.zhangwuji.im.utils.NetworkUtil;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.DeliverOrderActivity;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import androidx.annotation.NonNull;
import app.api.ApiClient;
import app.popup.DosagePickerDialog;
import app.popup2.AuthPromptDialog;
import app.prescription.AuthDoctorPopup;
import app.prescription.BuyVersionPopup;
import app.prescription.TextTipDialog;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util.PrefsHelper;
import util.ToastUtils;
import share.OnOffsetChangedListener;
import http.HttpCallback;
import app.ui.FragmentListPagerAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import image.ImageLoader;
import mvp.BaseFragment2;
import event.PayResultEvent;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @function:上下线
 */

public class VisitsOnlineFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Shared logger used by the IM connection and reconnection paths below.
     */
    public static Logger LOG = Logger.getLogger(VisitsOnlineFragment.class);
    /**
     * Collapse fraction (0 = fully expanded, 1 = fully collapsed) at or above which the collapsing
     * toolbar content fades out.
     */
    private final static float FADE_THRESHOLD = 0.9f;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentListPagerAdapter tabAdapter;
    public String onlineStatusKey;
    /**
     * Tab labels in pager order. The index of each label is the position that updateTabTitle and
     * event 555 refer to.
     */
    private List<String> tabTitles = new ArrayList<>();
    public IMService imService;
    public OnlineDoctorInfo onlineDoctorInfo;
    /**
     * Confirmation dialog for switching consultation on or off. It is created on first use and
     * reused, with only its text replaced on each call.
     */
    public TextTipDialog visitingDialog;
    /**
     * The pop-up dialogs below are created lazily by their show methods and then kept, so each
     * one's listener is attached only once.
     */
    public AuthDoctorPopup upgradeDialog;//升级
    public BuyVersionPopup tipPopup;
    public AuthDoctorPopup qualificationDialog;//医师资格认证
    public AuthDoctorPopup idCardDialog;//首页身份认证


    public AppBarLayout appBar;
    public RelativeLayout titleLayout;//渐变的标题
    public CollapsingToolbarLayout toolbarLayout;//上下滚动的头部layout

    public TextView tvTitle, tvShare;
    /**
     * Bar shown while the doctor is uncertified or disconnected. Its click action depends on the
     * text currently in disconnectText.
     */
    public LinearLayout identificationLayout;//未认证，状态栏
    public TextView disconnectText;
    public TextView tvName;
    public TextView tvName2;
    public TextView tvPhone;
    public TextView tvAddress;
    public TextView tvOpenVisiting;
    public ImageView ivOpenVisiting;
    public ImageView ivAvatar;
    public ImageView ivAvatar2;
    public ImageView ivAuth;
    public ImageView ivAuth2;
    public TextView tvIdentification;
    public TextView tvPatientsNumber;
    public TextView tvFans;
    public TextView tvGoodReputation;

    /**
     * Mirrors the "im_online_status" preference once initViewState has run, and is flipped only
     * through toggleVisitingButton.
     */
    public boolean visiting = false;//是否开启接诊
    /**
     * Set only by loadDoctorAuthState. It gates the identity card page, the real-name display in
     * loadImUserInfo and the permission check in onClick.
     */
    public boolean authorized = false; //实名认证状态，是否可以查看详情
    /**
     * Last certification record from the server. It stays null until the lookup returns a record,
     * and startDoctorAuth uses it to pick its behaviour.
     */
    public DoctorAutBean doctorAuth = null; //认证状态，认证内容


    @Override
    public void bindEvent() {
        // Builds the pager and its tabs. It must run before any tab title is updated, because
        // updateTabTitle reads views that exist only after setTabData.
        super.bindEvent();
        tabTitles.add("待接诊(0)");
        tabTitles.add("接诊中(0)");
        tabTitles.add("已完成(0)");

        // Keeps all three pages alive, so switching tabs does not destroy and recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each page is created with its own tab index, so the page knows which list it shows.
            OnlineVisitFragment fragment = OnlineVisitFragment.newInstance(i);
            list.add(fragment);
        }
        tabAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), tabTitles, list);
        tabAdapter.notifyDataSetChanged();
        viewPager.setAdapter(tabAdapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        // Resets the first tab label. The count comes from event 555 later.
        updateTabTitle(0, 0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks drive the pager. The page listener below drives the tab back, which
                // keeps the two in step in both directions.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // The cast always holds because every page added in the loop above is an
                // OnlineVisitFragment. Reloading on each selection keeps the visible list current.
                OnlineVisitFragment page = (OnlineVisitFragment) tabAdapter.getItem(position);
                page.autoRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        appBar.addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset范围是[-range,0]
                //当verticalOffset==-range时，完全折叠
                //verticalOffset==0是完全展开
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Turns the offset into a collapse fraction. For example, with a range of 400 and
                // an offset of -360 the fraction is 0.9, which reaches both fade thresholds: the
                // toolbar content fades out and the title bar fades in.
                float offset = (float) Math.abs(verticalOffset) / totalScrollRange;
                fadeIdentificationBar(offset);
                fadeTitleBar(offset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OnOffsetChangedListener.OffsetState state) {
                // Only a fully collapsed header shows the compact title bar. Expanded and
                // in-between states hide it.
                if (state == OnOffsetChangedListener.OffsetState.EXPANDED) {
                    titleLayout.setVisibility(View.GONE);
                } else if (state == OnOffsetChangedListener.OffsetState.COLLAPSED) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            }
        });

        // Starts with the certified look so the warning bar stays hidden until loadDoctorAuthState
        // reports the real status.
        setAuthStatusView(true);

    }

    /**
     * 显示需要认证的dialog
     */
    private void showQualificationDialog() {
        // Built once. Its button leads to the same certification flow as the other certification
        // prompts.
        if (qualificationDialog == null) {
            qualificationDialog = new AuthDoctorPopup(context);
            qualificationDialog.setTitleText("医师资格认证后可以使用");
            qualificationDialog.setContentText("使用线上问诊功能需要进行医师资格认证！");

            qualificationDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    startDoctorAuth();
                }
            });
        }
        qualificationDialog.showPopupWindow();
    }

    private void showUpgradeDialog() {
        // Its button opens the version purchase page through a network lookup, not directly.
        if (upgradeDialog == null) {
            upgradeDialog = new AuthDoctorPopup(context);
            upgradeDialog.setTitleText("升级豪华版后可以使用");
            upgradeDialog.setContentText("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            upgradeDialog.setButtonText("立即升级豪华版");
            upgradeDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    openVersionSelect();
                }
            });
        }
        upgradeDialog.showPopupWindow();
    }

    /**
     * 打开购买版本页面
     */
    private void openVersionSelect() {
        // The loading dialog is dismissed in onEndNetwork rather than in the success handler, so
        // it also closes when the request fails.
        MaterialDialog mLoadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        mLoadingDialog.show();

        BaseReqBody body = new BaseReqBody(true);
        body.version = 3;
        ApiClient.getInstance().loadOrgVersion(3, body,
                new HttpCallback<OrgVersionResultBean>(context) {
                    @Override
                    public void onHandleSuccess(OrgVersionResultBean versionResultBean) {
                        if (null != versionResultBean) {
                            // Picks the purchase page mode: 0 when the organisation has no version
                            // end time or its version has expired, otherwise 1. For example, an
                            // empty end time gives 0 without checking expiry.
                            boolean expire = TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime()) || UserManager.getInstance().isVersionExpired();
                            // The context must be an Activity here, because the purchase page is
                            // started from it directly.
                            SelectVersionBuyActivity.start((Activity) context, expire ? 0 : 1, versionResultBean);
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        mLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    public void initViewState() {
        // Stores the inverse of the saved status because toggleVisitingButton flips it straight
        // back. A saved true becomes false and then true again, and the button shows "结束接诊".
        visiting = !PrefsHelper.getInstance(context).getBoolean(
                "im_online_status", false);
        toggleVisitingButton();

        // The phone number is a placeholder for the name. loadImUserInfo replaces it with the user
        // name once the doctor is certified.
        tvName.setText(UserManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())
                ? UserManager.getInstance().getUserInfo().getPhone() : "未知姓名");
        tvName2.setText(UserManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())
                ? UserManager.getInstance().getUserInfo().getPhone() : "未知姓名");

        tvPhone.setText(UserManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName())
                ? UserManager.getInstance().getUserInfo().getRoleName() : "未知角色");

        // When both roles apply, the online-doctor label is written last and wins. The field is
        // hidden right after.
        if (UserManager.getInstance().isItinerantDoctor()
        ) {
            tvPhone.setText("巡诊医生");
        }
        if (UserManager.getInstance().isOnlineDoctor()
        ) {
            tvPhone.setText("线上名医");
        }
        tvPhone.setVisibility(View.GONE);

        if (UserManager.getInstance().getOrgInfo() != null) {
            if ((UserManager.getInstance().isItinerantDoctor()
                    || UserManager.getInstance().isOnlineDoctor())
                    && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                String othername = UserManager.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) {
                String orgname = UserManager.getInstance().getOrgInfo().getOrgName();
                String name = "不选择机构，直接进入";
                if (name.endsWith(orgname)) {
                }
            }
        }
        // Placeholder until the certification lookup or the IM data fills in the status, or the
        // department and organisation.
        tvAddress.setText("待认证");

        loadAvatar(ivAvatar);
        loadAvatar(ivAvatar2);
    }

    @Override
    public void initData(Bundle bundle) {
        // Order matters: the view state comes from preferences first, the IM service is started so
        // that imService is ready for later logins, and then the certification chain begins.
        initViewState();
        startIMService();
        loadDoctorAuthState();
        tabLayout.setCurrentTab(0); //设置默认显示的标签
        TextUtils.isEmpty(onlineStatusKey);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        appBar = rootView.findViewById(R.id.app_bar);
        titleLayout = rootView.findViewById(R.id.rl_title);
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);


        // The second lookup of the same id assigns the same view again.
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);

        tvTitle = rootView.findViewById(R.id.tv_title);
        tvShare = rootView.findViewById(R.id.tv_share);
        identificationLayout = rootView.findViewById(R.id.rl_identification);
        disconnectText = rootView.findViewById(R.id.disconnect_text);
        tvName = rootView.findViewById(R.id.tv_name);
        tvName2 = rootView.findViewById(R.id.tv_name2);
        tvPhone = rootView.findViewById(R.id.tv_phone);
        tvAddress = rootView.findViewById(R.id.tv_address);
        // Cleared here and filled later in initViewState and by the network callbacks.
        tvAddress.setText("");
        tvOpenVisiting = rootView.findViewById(R.id.tv_open_visiting);
        ivOpenVisiting = rootView.findViewById(R.id.iv_open_visiting);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        ivAvatar2 = rootView.findViewById(R.id.iv_avatar2);
        ivAuth = rootView.findViewById(R.id.iv_auth);
        ivAuth2 = rootView.findViewById(R.id.iv_auth2);

        tvIdentification = rootView.findViewById(R.id.tv_identification);
        tvPatientsNumber = rootView.findViewById(R.id.tv_patients_number);
        tvFans = rootView.findViewById(R.id.tv_fans);
        tvGoodReputation = rootView.findViewById(R.id.tv_good_reputation);
        // The certification label stays hidden. Its text is still kept up to date by
        // setAuthStatusView and the certification callbacks.
        tvIdentification.setVisibility(View.GONE);

        tabLayout = rootView.findViewById(R.id.live_sliding_tab);
        viewPager = rootView.findViewById(R.id.live_viewpager);


        rootView.findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        rootView.findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share).setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvIdentification.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);

    }

    public void loadDoctorAuthState() {
        // Needs a logged-in user. getUserInfo is dereferenced without a null check.
        int id = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().loadDoctorAuth(id, 1,
                new HttpCallback<DoctorAutBean>(context) {
                    @Override
                    public void onHandleSuccess(DoctorAutBean auth) {
                        //0：审核中 1：认证通过 2：不通过
                        if (auth != null) {
                            doctorAuth = auth;
                            // Status 1 also broadcasts event 715 with 1, and status 0 broadcasts
                            // it with 0, so other screens learn the result. Other status values
                            // store the record but leave the flag and the views as they were.
                            if (auth.getAuditStatus() == 1) {
                                authorized = true;
                                CommonUtils.postEvent(new EventCenter(715, 1));
                                setAuthStatusView(true);
                            } else if (auth.getAuditStatus() == 0) { //审核中
                                authorized = false;
                                setAuthStatusView(false);
                                tvAddress.setText("认证中");
                                tvIdentification.setText("认证中");
                                CommonUtils.postEvent(new EventCenter(715, 0));
                            } else if (auth.getAuditStatus() == 2) {
                                authorized = false;
                                setAuthStatusView(false);
                                tvIdentification.setText("重新认证 >");
                            }
                        } else {//未认证
                            authorized = false;
                            setAuthStatusView(false);
                        }
                        // Called after every result, so the IM credential step always sees the
                        // final `authorized` value for this lookup.
                        loadImUserInfo();
                    }
                });
    }

    /**
     * The parameter shadows the field: it only changes views and never updates the `authorized`
     * flag.
     */
    private void setAuthStatusView(boolean authorized) {
        if (authorized) {
            identificationLayout.setVisibility(View.GONE);
            tvIdentification.setText("已认证");
            ivAuth.setVisibility(View.VISIBLE);
            ivAuth2.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
            ivAuth2.setVisibility(View.GONE);
            identificationLayout.setVisibility(View.VISIBLE);
            // This text has to contain "医生资质认证", because the click handler for the bar matches on
            // that phrase to open certification.
            disconnectText.setText("未认证，请先完成医生资质认证！");
            tvIdentification.setText("点击认证 >");
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the analytics tracker before any early return below.
        Tracker.onClick(view);
        if (view.getId() == R.id.ll_search) {
            // The search area expands the header and then still goes through the permission check
            // below.
            appBar.setExpanded(true, true);
        }
        //首页未认证点击认证后刷新页面，是否已经接诊
        if (UserManager.getInstance().getUserInfo().getIsCanOnline() != 1) {
            if (!authorized) {
                showQualificationDialog();
                return;
            } else {
                if (!UserManager.getInstance().isAdmin()
                        && !UserManager.getInstance().isOnlineDoctor()) {
                    MaterialDialog dialog = CommonUtils.buildTitledDialog(context, "提示", "您还没有权限使用，" +
                            "请联系老板让他给您设置在线接诊咨询权限！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            action.equals(DialogAction.POSITIVE);
                        }
                    });
                    dialog.show();
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.ll_open_visiting:
                if (UserManager.getInstance().isGuest()) {
                    ToastUtils.showLongTextToast(context, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                    return;
                }
                // The message depends on the current state. Confirming it calls
                // toggleVisitingStatus.
                if (visiting) {
                    showVisitingConfirm("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
                } else {
                    showVisitingConfirm("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
                }
                break;
            case R.id.ll_shipment_order:
                startActivity(new Intent(context, DeliverOrderActivity.class));
                break;
            case R.id.ll_accepts_settings:
                // Only admins, online doctors and itinerant doctors can open the consultation
                // settings.
                if (!UserManager.getInstance().isAdmin()
                        && !UserManager.getInstance().isOnlineDoctor()
                        && !UserManager.getInstance().isItinerantDoctor()
                ) {
                    ToastUtils.showShortTextToast(context, "目前只有诊所老板才有权限设置");
                    return;
                }
                startActivity(new Intent(context, ConsultingSetActivity.class));
                break;
            case R.id.ll_share:
            case R.id.tv_share:
                onIdentityCardClicked();
                break;
            case R.id.tv_identification:
                startDoctorAuth();
                break;
            case R.id.rl_identification:
                // The bar's action is chosen by its text: the certification warning opens
                // certification, the offline text from handleServerDisconnected switches
                // consultation, and any other text (kicked out, no network) tries an IM relogin.
                if (disconnectText.getText().toString().contains("医生资质认证")) {
                    startDoctorAuth();
                } else if (disconnectText.getText().toString().contains("当前用户已下线")) {
                    toggleVisitingStatus();
                } else {
                    LOG.d("chatFragment#noNetworkView clicked");
                    if (imService != null) {
                        imService.getReconnectManager();
                    }
                    // With no network the relogin is skipped and only a toast is shown.
                    if (!NetworkUtil.isNetWorkAvalible(getActivity())) {
                        Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Marks this relogin as started by the user, so showSocketError shows a toast
                    // only for this attempt.
                    loginWaiting = true;
                    IMLoginManager.instance().relogin();
                }
                break;
            default:
                break;
        }
    }

    private void toggleVisitingStatus() {
        // The button is flipped first and the branch reads the new value. For example, if
        // `visiting` was true it becomes false, and the code logs out of IM, sends status 0 and
        // saves false.
        toggleVisitingButton();
        if (!visiting) {
            ToastUtils.showShortTextToast(context, "结束接诊");
            logoutIM();
            updateOnlineStatus(0);
            PrefsHelper.getInstance(context).putBoolean("im_online_status", false);
        } else {
            // Already true after the toggle. The preference is saved before the delayed login so
            // that the saved state matches the button.
            visiting = true;
            PrefsHelper.getInstance(context).putBoolean("im_online_status", true);
            loginIM();
        }
    }

    private void onIdentityCardClicked() {
        // The identity card page opens only for certified doctors. Everyone else gets the
        // certification prompt.
        if (authorized) {
            startActivity(new Intent(context, MyIDCardActivity.class));
        } else {
            showAuthRequiredPopup();
        }
    }

    private void showVisitingConfirm(String text) {
        if (visitingDialog == null) {
            visitingDialog = new TextTipDialog(context);
            // The listener type comes from another dialog. Any selection callback counts as
            // confirmation and switches the consultation state.
            visitingDialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String dosage) {
                    toggleVisitingStatus();
                }
            });
        }
        // The text is replaced on every call because the dialog instance is shared between
        // switching on and switching off.
        visitingDialog.setContentText(text);
        visitingDialog.show();
    }

    private void showTipPopup() {
        if (tipPopup == null) {
            tipPopup = new BuyVersionPopup(context);
        }
        tipPopup.showPopupWindow();
    }

    private void showAuthRequiredPopup() {
        if (idCardDialog == null) {
            idCardDialog = new AuthDoctorPopup(context);
            idCardDialog.setListener(new AuthDoctorPopup.AuthListener() {
                @Override
                public void onGoToAuth() {
                    startDoctorAuth();
                }
            });
        }
        idCardDialog.showPopupWindow();
    }

    /**
     * Builds a label such as "接诊中(3)" for position 1 and count 3. A position outside 0–2 gets only
     * "(3)", written on that position's tab.
     */
    public void updateTabTitle(int position, int number) {
        StringBuffer stringBuffer = new StringBuffer();
        if (0 == position) {
            stringBuffer.append("待接诊");
        } else if (1 == position) {
            stringBuffer.append("接诊中");
        } else if (2 == position) {
            stringBuffer.append("已完成");
        }
        stringBuffer.append("(");
        stringBuffer.append(number);
        stringBuffer.append(")");
        // The position must be a valid tab index in tabLayout.
        tabLayout.getTitleView(position).setText(stringBuffer);
    }

    /**
     * Flips `visiting` and restyles the button to match: when visiting is on, the button offers to
     * end it in the main colour, and when it is off, the button offers to start it in grey.
     */
    private void toggleVisitingButton() {
        if (visiting) {
            visiting = false;
            tvOpenVisiting.setText("开始接诊");
            tvOpenVisiting.setTextColor(CommonUtils.getColorById(context, R.color.text_color_999));
            ivOpenVisiting.setImageResource(R.drawable.weijiezhen);
        } else {
            visiting = true;
            tvOpenVisiting.setText("结束接诊");
            ivOpenVisiting.setImageResource(R.drawable.jiezhen);
            tvOpenVisiting.setTextColor(CommonUtils.getColorById(context, R.color.main_color));
        }
    }


    /**
     * Moves the pager and the tab strip together. The pager's page listener also reloads the page.
     */
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);
    }

    private void loadAvatar(ImageView view) {
        // Uses the remote avatar when one is set. Otherwise it picks a default drawable by sex:
        // "男" gives the male image and any other value, null included, gives the female one.
        if (UserManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(view, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if ("男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc));
            } else {
                view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc));
            }
        }
    }


    /**
     * Without a thread mode, EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 555) {//更新数量,tab当前选中即刷新；若未选中，刷新
                // For event 555 the data field is the tab index and the position field is the
                // count. For example, data 2 with position 5 shows "已完成(5)".
                updateTabTitle((Integer) eventCenter.getData(), eventCenter.getEventPosition());

            } else if (eventCenter.getEventCode() == 640) {
                selectTab(eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 642) {//buy版本通知
                ToastUtils.showShortTextToast(context, "购买成功！");
                // A version purchase reloads the IM data, which logs in again if the doctor was
                // online.
                refreshAfterPurchase();
            } else if (eventCenter.getEventCode() == 643) {//医师认证
                // A new certification submission causes a fresh status lookup, which then reloads
                // the IM data.
                loadDoctorAuthState();
            } else if (eventCenter.getEventCode() == 714) {//首页认证
                onIdentityCardClicked();
            } else if (eventCenter.getEventCode() == 716) {
                showQualificationDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Broadcasts event 609 and unbinds from the IM service before the fragment is torn down.
        // The service itself was started through the application.
        CommonUtils.postEvent(new EventCenter(609));
        imServiceConnector.disconnect(context);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session that onResume opened.
        AnalyticsHelper.pageEndAndPause(context, VisitsOnlineFragment.class.getCanonicalName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            ToastUtils.showShortTextToast(context, "支付成功！");
            // A successful payment refreshes the same way as a version purchase event.
            refreshAfterPurchase();
        } else {
            ToastUtils.showShortTextToast(context, "支付失败请重试！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, VisitsOnlineFragment.class.getCanonicalName());
        // The statistics are fetched again on every resume, so the counts stay current after
        // returning from other screens.
        loadPatientStats();
    }


    @Override
    public boolean useEventBus() {
        // Tells the base fragment to register this fragment with EventBus, which the @Subscribe
        // handlers need.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        switch (event) {
            case LOGIN_AUTH_FAILED:
            case LOGIN_INNER_FAILED:
                showLoginError(event);
                break;
            case LOCAL_LOGIN_MSG_SERVICE:
                // The message service login has finished, so a pending user-started relogin no
                // longer needs its error toast.
                loginWaiting = false;
                LOG.d("chatfragment#loginOk");
                identificationLayout.setVisibility(View.GONE);
                break;
            case LOGIN_OK:
            case LOCAL_LOGIN_SUCCESS:
                onLoginSuccess();
                break;
        }
    }

    private void onLoginSuccess() {
        LOG.i("login#onLoginSuccess");
        identificationLayout.setVisibility(View.GONE);
        ToastUtils.showShortTextToast(context, "认证成功，开始接诊吧！");
        // The server status is set to online only after the IM login actually succeeds. Event 608
        // then tells other screens.
        updateOnlineStatus(1);
        CommonUtils.postEvent(new EventCenter(608));// 上线

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        switch (event) {
            case REQ_MSG_SERVER_ADDRS_FAILED:
            case CONNECT_MSG_SERVER_FAILED:
                // Connection failures update the bar first and then show a toast only if the user
                // started the relogin.
                handleServerDisconnected();
                showSocketError(event);
                break;
            case MSG_SERVER_DISCONNECTED:
                handleServerDisconnected();
                break;
        }
    }

    private void handleServerDisconnected() {
        LOG.d("chatfragment#handleServerDisconnected");
        // The bar is shown even when imService is null, but its text is updated only once the
        // service is bound.
        identificationLayout.setVisibility(View.VISIBLE);
        if (imService != null) {
            if (imService.getLoginManager().isKickout()) {
                disconnectText.setText(R.string.disconnect_kickout);

                // Being kicked out while visiting switches the state off, which also logs out,
                // sends status 0 and saves the offline preference.
                if (visiting) {
                    toggleVisitingStatus();
                }

            } else if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                disconnectText.setText("当前用户已下线！");
            } else {
                disconnectText.setText(R.string.no_network);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visits_online_md;
    }

    /**
     * Sticky, so a DISABLE event posted before this fragment registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent event) {
        switch (event) {
            case DISABLE:
                handleServerDisconnected();
                break;
        }
    }

    /**
     * Volatile because IM events and clicks can set and clear it from different threads.
     */
    private volatile boolean loginWaiting = false;

    private void showSocketError(SocketEvent event) {
        // Errors from connections the user did not start are not shown.
        if (!loginWaiting) {
            return;
        }
        loginWaiting = false;
        String errorTip = getString(IMUIHelper.getSocketErrorTip(event));
        LOG.d("login#errorTip:%s", errorTip);
        Toast.makeText(getActivity(), errorTip, Toast.LENGTH_SHORT).show();
    }

    private void showLoginError(LoginEvent event) {
        LOG.e("login#onLoginError -> errorCode:%s", event.name());
        // Login errors always show a toast, whether or not the user started the relogin.
        String errorTip = getString(IMUIHelper.getLoginErrorTip(event));
        Toast.makeText(context, errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击认证，认证弹窗
     * 认证未通过，可以重新认证
     */
    private void startDoctorAuth() {
        AuthPromptDialog dialog = new AuthPromptDialog(context);
        // A pending review (status 0) opens the authentication page directly. Passed (1) and
        // failed (2) reviews relabel the dialog button. With no record, or another status, the
        // dialog keeps its default text.
        if (doctorAuth != null) {
            if (doctorAuth.getAuditStatus() == 1) {
                dialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAuth.getAuditStatus() == 0) {
                context.startActivity(new Intent(context, UserAuthenticationActivity.class));
                return;
            } else if (doctorAuth.getAuditStatus() == 2) {
                dialog.setButtonText("认证失败，请重新认证");
            }
        }
        dialog.show();
    }

    private void fadeIdentificationBar(float offset) {
        if (offset >= FADE_THRESHOLD) {
            // The flag makes sure the fade starts only on a crossing of the threshold, not on
            // every scroll callback.
            if (identificationShown) {
                animateAlpha(toolbarLayout, ANIM_DURATION, View.INVISIBLE);
                identificationShown = false;
            }
        } else {
            if (!identificationShown) {
                animateAlpha(toolbarLayout, ANIM_DURATION, View.VISIBLE);
                identificationShown = true;
            }
        }
    }

    private final static float FADE_THRESHOLD_ALT = 0.9f;
    private final static int ANIM_DURATION = 360;
    private boolean titleFaded = false;
    private boolean identificationShown = true;

    private void fadeTitleBar(float offset) {
        // Fades the compact title bar in as the header passes the threshold and out again when it
        // drops back below.
        if (offset >= FADE_THRESHOLD_ALT) {
            if (!titleFaded) {
                animateAlpha(titleLayout, ANIM_DURATION, View.VISIBLE);
                titleFaded = true;
            }
        } else {
            if (titleFaded) {
                animateAlpha(titleLayout, ANIM_DURATION, View.INVISIBLE);
                titleFaded = false;
            }
        }
    }

    /**
     * Only the alpha changes: the visibility argument picks the direction (VISIBLE fades from 0 to
     * 1, anything else from 1 to 0), and the view's real visibility is never changed.
     */
    public static void animateAlpha(View view, long duration, int visibility) {
        AlphaAnimation animation;
        if (visibility == View.VISIBLE) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(duration);
        // Keeps the final alpha after the animation ends, so a faded-out view stays transparent.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            // Logins and logouts below go through this reference, so they need the service to be
            // connected first.
            imService = imServiceConnector.getIMService();
        }

        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }
    };

    private void startIMService() {
        SampleApplication.getIntance().startIMService();
        // The service is started through the application before binding, so it keeps running on
        // its own and is not tied to this fragment's binding.
        imServiceConnector.connect(context);
    }

    private void loadPatientStats() {
        int id = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().loadOnlineUserData(id, new HttpCallback<OnlineUserDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(OnlineUserDataBean bean) {
                if (null != bean) {
                    // Fills the three header counters. A null response leaves the previous values.
                    tvPatientsNumber.setText(String.valueOf(bean.getInquiryCount()));
                    tvFans.setText(String.valueOf(bean.getFollow()));
                    tvGoodReputation.setText(String.valueOf(bean.getGoodReputationCount()));
                }
            }
        });
    }

    private void logoutIM() {
        // Needs a connected imService.
        imService.getLoginManager().logOut();
    }

    public void updateOnlineStatus(int status) {
        int id = UserManager.getInstance().getUserInfo().getId();
        // Sends the online status (1 online, 0 offline) to the server. The response is not used.
        ApiClient.getInstance().updateSetting(id, status, new HttpCallback<String>(context) {
            @Override
            public void onHandleSuccess(String bean) {
            }
        });
    }

    private void loginIM() {
        // The login is posted 300 ms later on the application handler instead of running in the
        // click.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = UserManager.getInstance().getUserInfo().getId();
                // Credentials are stored under keys prefixed with the user id by loadImUserInfo,
                // so each account reads its own values.
                String imUserId = PrefsHelper.getInstance(context).getString(id + "im_user_id", null);
                String imToken = PrefsHelper.getInstance(context).getString(id + "im_token", null);
                if (TextUtils.isEmpty(imUserId)) {
                    ToastUtils.showShortTextToast(context, "获取信息失败，请返回重新进入！");
                    return;
                }
                // The IM user id must be numeric text, because it is parsed to an int here and
                // parseInt throws otherwise.
                imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, imToken);
            }
        }, 300);
    }

    private void reloginIfOnline() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Logs in again only when the doctor had consultation switched on. That login also
                // resends the online status.
                if (PrefsHelper.getInstance(context).getBoolean("im_online_status",
                        false)) {
                    int id = UserManager.getInstance().getUserInfo().getId();
                    String imUserId = PrefsHelper.getInstance(context).getString(id + "im_user_id", null);
                    String imToken = PrefsHelper.getInstance(context).getString(id + "im_token", null);
                    if (TextUtils.isEmpty(imUserId)) {
                        ToastUtils.showShortTextToast(context, "获取信息失败，请返回重新进入！");
                        return;
                    }
                    imService.getLoginManager().login("88888", Integer.parseInt(imUserId), imUserId, imToken);
                    updateOnlineStatus(1);
                }
            }
        }, 300);
    }

    public void refreshAfterPurchase() {
        // Reloading the IM data also runs the relogin check, so a purchase that unlocks the
        // feature reconnects a doctor who had been online.
        loadImUserInfo();
    }
    private void loadOnlineDoctorInfo() {
        ApiClient.getInstance().loadOnlineDoctor(UserManager.getInstance().getUserInfo().getId(), 0L,
                new HttpCallback<OnlineDoctorInfo>(context) {
                    @Override
                    public void onHandleSuccess(OnlineDoctorInfo info) {
                        if (null != info) {
                            onlineDoctorInfo = info;
                            // Shows "department  |  organisation" in the header and keeps the
                            // record in onlineDoctorInfo.
                            tvAddress.setText(String.format("%s  |  %s", info.getKeShi(),
                                    onlineDoctorInfo.getOrgName()));
                        }
                    }
                });
    }

    private void loadImUserInfo() {
        int id = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().fetchImData(id, new HttpCallback<IMDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(IMDataBean imDataBean) {
                if (null != imDataBean) {
                    // A response without an IM user id stores nothing and does not try to log in
                    // again.
                    if (!TextUtils.isEmpty(imDataBean.getImUserId())) {
                        PrefsHelper.getInstance(context).putString(id + "im_user_id", imDataBean.getImUserId());
                        PrefsHelper.getInstance(context).putString(id + "im_token", imDataBean.getImToken());
                        // The real name and the department line are shown only for certified
                        // doctors. Everyone else keeps the phone placeholder.
                        if (authorized) {
                            tvName.setText(UserManager.getInstance().getUserInfo() != null &&
                                    !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())
                                    ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
                            tvName2.setText(UserManager.getInstance().getUserInfo() != null &&
                                    !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())
                                    ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");

                            tvAddress.setText(String.format("%s  |  %s", imDataBean.getKeShi(),
                                    imDataBean.getOrgName()));
                        }
                        // Runs after the new credentials are saved, so the delayed login reads the
                        // values stored just now.
                        reloginIfOnline();
                    }
                }
            }
        });
    }

}
