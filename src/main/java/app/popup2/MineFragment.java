/*
 * Shows the user's profile tab (name, phone, organisation, avatar, membership expiry, coupons,
 * balance, sign-in state and two function menus) and routes taps to other screens. initView binds
 * the views through findViews, and initData must follow it, since initData fills those views from
 * UserManager's cached state and then starts several ApiClient requests. Each request's callback
 * updates its own label, or the status or tag of one menu entry. Both menus share
 * functionClickListener, which picks the target by each entry's display name. Results from the
 * picker and from the merchant-confirm screen return through onActivityResult, and the avatar path
 * runs from the permission request to the picker, the upload and the profile update.
 */
package app.popup2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.adapter.SetFunGrid2Adapter;
import com.lanvilix.zhenlian.module.my.adapter.SetFunGridAdapter;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import androidx.annotation.NonNull;
import app.api.ApiClient;
import base.BaseFragment;
import http.HttpCallback;
import app.config.AppConfig;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import image.ImageLoader;
import app.util.PrefsHelper;
import user.UserManager;
import app.util.PhoneDialer;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.PermissionHelper;
import app.util3.PictureSelectHelper;
import util.ToastUtils;
import q.rorbin.badgeview.Badge;
import app.util3.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * ModuleMy
 */
public class MineFragment extends BaseFragment {

    /**
     * Latest doctor-certification record from loadDoctorAuth, null until a non-null reply arrives.
     * openDoctorAuth reads its audit status to choose between the prompt dialog and opening the
     * authentication screen directly.
     */
    public DoctorAutBean doctorAuth = null;

    public ImageView avatarView;
    /**
     * Media picked for the avatar. It is handed to the picker as the current selection, replaced
     * by the picker's result in onActivityResult, and then walked by uploadSelectedMedia.
     */
    private List<LocalMedia> selectedMediaList = new ArrayList<>();
    /**
     * Bottom sheet offering album or camera. showPickerDialog builds it on first use and reuses
     * it. requestPermission dismisses it, which works because only the sheet's own two buttons
     * call requestPermission.
     */
    private BottomSheetDialog photoPickerDialog;
    public TextView nameText;
    public TextView phoneText;
    public TextView orgNameText;
    public TextView couponNumText;
    public TextView endDateText;
    public TextView openMemberText;
    public TextView integralText;
    public TextView wechatNameText;
    public TextView wechatBindText;
    public ImageView wechatBindIcon;
    public TextView signInText;
    public LinearLayout boughtVideoLayout;
    public TextView identificationText;
    public TextView balanceText;
    public TextView versionNameText;
    public LinearLayout businessCardLayout;
    public LinearLayout wechatBindLayout;
    public ConstraintLayout versionLayout;
    public ConstraintLayout allOrderLayout;
    public TextView callPhoneText;
    public RecyclerView functionListView;
    /**
     * Declared as BaseAdapter but holds the SetFunGrid2Adapter built in setupGridMenu. It stays
     * null until then, which is why updateVersionTag checks it before redrawing.
     */
    public BaseAdapter functionAdapter;
    public RecyclerView gridFunctionListView;
    public  SetFunGridAdapter gridFunctionAdapter;
    /**
     * Entries of the three-column menu built in setupGridMenu. updateVersionTag searches this
     * list, not gridFunctions, for the version entry.
     */
    public ArrayList<FunctionBean> mainFunctions = new ArrayList<>();
    /**
     * Used by both menu adapters. A tap that isFastClick reports as too quick is dropped. A guest
     * gets event 606 posted and no navigation. Otherwise the entry's display name, not its
     * position, chooses the target, so an entry renamed in AppConfig or setupGridMenu falls
     * through to the final not-clickable toast.
     */
    public BaseQuickAdapter.OnItemChildClickListener functionClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            if (CommonUtils.isFastClick()) {
                return;
            }
            if (UserManager.getInstance().isGuest()) {
                EventCenter center = new EventCenter(606);
                CommonUtils.postEvent(center);
                return;
            }

            // The cast holds because both adapters are built from FunctionBean lists.
            FunctionBean model = (FunctionBean) adapter.getItem(position);
            // Several targets accept two wordings. For example, either order label opens the order
            // list with 0, so the configured names and the literal names in setupGridMenu can
            // differ and still reach the same screen.
            if ("平台订单".equals(model.getName()) || "全部订单".equals(model.getName())) {
                MyOrderActivity.launch(activity, 0);
            } else if ("认证中心".equals(model.getName())) {
                openActivity(AuthenticationCenterActivity.class);
            } else if ("我的收藏".equals(model.getName())) {
                openActivity(MyCollectVideoActivity.class);
            } else if ("我的奖品".equals(model.getName())) {
                openActivity(MyGiftActivity.class);
            } else if ("当前版本".equals(model.getName())) {
                openVersionSelect();
            }
            else if ("设置".equals(model.getName())) {
                openActivity(SetActivity.class);
            } else if ("联系客服".equals(model.getName()) || "联系我们".equals(model.getName())) {
                callServicePhone();
            } else if ("意见反馈".equals(model.getName()) || "问题反馈".equals(model.getName())) {
                openActivity(FackbookAdviceActivity.class);
            } else if ("视频订单".equals(model.getName()) || "学习订单".equals(model.getName())) {
                MyOrderActivity.launch(activity, 0);
            } else if ("任务赚钱".equals(model.getName())) {
                MakeMoneyActivity.start(activity, 0);
            } else if ("分享赚钱".equals(model.getName())) {
                openShareEarnPage();
            } else if ("商城".equals(model.getName())) {
                openActivity(ShopActivity.class);
            } else if ("我的评价".equals(model.getName()) || "我的评论".equals(model.getName())) {
                openActivity(MyCollectCommentActivity.class);
            } else if ("医师认证".equals(model.getName()) || "医生认证".equals(model.getName())) {//跳转到医师认证详情页面
                openDoctorAuth();
            } else if ("商户认证".equals(model.getName())) {
                // Passes the field itself, so the merchant flow sees whatever loadOrgAuthStatus
                // last stored, or null if that reply has not arrived or was never requested.
                goToMerchantAuth(orgAuthInfo);
            } else {
                ToastUtils.showShortTextToast(context, "暂时不可点击!");
            }
        }
    };
    /**
     * Visible subset of allFunctions, kept in the same order. updateFunctionStatus searches only
     * this list, so a status meant for a hidden entry is dropped.
     */
    public ArrayList<FunctionBean> gridFunctions = new ArrayList<>();
    /**
     * Every configured entry, visible or not, built by initFunctionList from the parallel
     * AppConfig arrays.
     */
    public ArrayList<FunctionBean> allFunctions = new ArrayList<>();
    /**
     * Becomes true only when loadDoctorAuth gets audit status 1. The share row checks it before
     * opening the ID-card page.
     */
    public boolean doctorCertified = false;
    /**
     * Merchant payment authorisation stored by loadOrgAuthStatus. initData never requests it for
     * online or itinerant doctors, so for them it stays null.
     */
    public OrgAuthBean orgAuthInfo = null;
    /**
     * Created by showMallBadge on its first call and reused, so the label gets bound to a badge
     * only once.
     */
    public Badge mallBadge;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes the picker sheet, then asks for camera access for code 16 or for storage read access
     * for any other code. The same code returns in onPermissionsGranted: 16 opens the picker with
     * the camera offered, and 1 opens it without.
     */
    private void requestPermission(int permission) {
        photoPickerDialog.dismiss();
        switch (permission) {
            case 16:
                PermissionHelper.requestPermissions(activity, 16, "请允许使用摄像头", this, OrgAuthActivity.CAMERA_PERMISSIONS);
                break;
            default:
                PermissionHelper.requestPermissions(activity, 1, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my3;
    }

    /**
     * Binds every view field and registers this fragment as click handler for the listed ids. The
     * callbacks and initData write to these fields directly, so this must run first.
     */
    public void findViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        orgNameText = findViewById(R.id.tv_org_name);
        couponNumText = findViewById(R.id.tv_coupon_num);
        endDateText = findViewById(R.id.tv_end_date);
        openMemberText = findViewById(R.id.tv_open_member);
        integralText = findViewById(R.id.tv_integral_num);
        wechatNameText = findViewById(R.id.tv_wechat_name);
        wechatBindText = findViewById(R.id.tv_wechat_bind);
        signInText = findViewById(R.id.tv_sign_in);
        boughtVideoLayout = findViewById(R.id.ll_bought_video);
        identificationText = findViewById(R.id.ll_identification);
        balanceText = findViewById(R.id.tv_balance);
        versionNameText = findViewById(R.id.tv_version_name);
        businessCardLayout = findViewById(R.id.ll_mingpianshezhi);
        wechatBindLayout = findViewById(R.id.ll_wechat_bind);
        versionLayout = findViewById(R.id.cl_version);

        callPhoneText = findViewById(R.id.tv_call_phone);
        functionListView = findViewById(R.id.rv_set_function_l);
        gridFunctionListView = findViewById(R.id.rv_set_function_g);

        allOrderLayout = findViewById(R.id.cl_all_order);
        wechatBindIcon = findViewById(R.id.iv_bind);

        // These 20 ids match the 20 case labels in onClick one to one. A new clickable view needs
        // an entry in both places.
        setOnClickListeners(R.id.tv_privacy_policy,R.id.iv_bind, R.id.cl_version, R.id.ll_refund,
                R.id.ll_obligation, R.id.tv_all_order, R.id.ll_my_wallet,R.id.tv_call_phone
                , R.id.tv_user_agreement, R.id.tv_wechat_bind,
                R.id.tv_sign_in, R.id.ll_bought_video, R.id.ll_coupon,
                R.id.tv_open_member, R.id.ll_mingpianshezhi, R.id.ll_share,
                R.id.ll_my_order, R.id.iv_avatar, R.id.tv_name, R.id.ll_identification);
    }

    /**
     * Only binds views and hides the business-card and account-binding rows. All data filling
     * waits for initData.
     */
    @Override
    public void initView() {

        findViews();

        businessCardLayout.setVisibility(View.GONE);
        wechatBindLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }


    /**
     * Makes one entry per name in AppConfig.mineMenuNames, taking the icon and visibility from the
     * same index of mineIconRes and mineMenuVisible, so those arrays must be at least as long as
     * the names. Only the first entry gets status 100. It appends, so a second call would
     * duplicate every entry.
     */
    private void initFunctionList() {
        int i = 0;
        for (String menuName : AppConfig.mineMenuNames) {
            FunctionBean functionBean = new FunctionBean(menuName, AppConfig.mineIconRes[i]);
            functionBean.setShow(AppConfig.mineMenuVisible[i]);
            if (i == 0) {
                functionBean.setStatus(100);
            }
            allFunctions.add(functionBean);
            i++;
        }
    }

    /**
     * Copies the visible entries into gridFunctions and shows them with the layout manager the
     * adapter supplies. Like initFunctionList it appends, so calling it again adds the visible
     * entries a second time. Nested scrolling is off, so the list moves with the enclosing page
     * instead of scrolling on its own.
     */
    public void setupFunctionMenu() {
        for (FunctionBean functionBean : allFunctions) {
            if (functionBean.isShow()) {
                gridFunctions.add(functionBean);
            }
        }
        gridFunctionAdapter = new SetFunGridAdapter(gridFunctions);
        gridFunctionAdapter.setOnItemChildClickListener(functionClickListener);
        gridFunctionListView.setLayoutManager(gridFunctionAdapter.getLayoutManager());
        gridFunctionListView.setAdapter(gridFunctionAdapter);
        gridFunctionListView.setNestedScrollingEnabled(false);
        gridFunctionAdapter.notifyDataSetChanged();
    }

    private void setupGridMenu() {
        //微信不可用时，隐藏微信账号绑定
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            wechatBindIcon.setVisibility(View.GONE);
        }
        // The version row, the order row and the common-tools block are hidden. The version and
        // orders are then reached only through the entries added below.
        getView().findViewById(R.id.cl_version).setVisibility(View.GONE);
        getView().findViewById(R.id.cl_all_order).setVisibility(View.GONE);
        getView().findViewById(R.id.cl_common_tools).setVisibility(View.GONE);
        // The first configured entry is repeated at the head of this menu only when marked
        // visible. With mineMenuVisible[0] false, the menu starts at the all-orders entry.
        if (AppConfig.mineMenuVisible[0]) {
            mainFunctions.add(new FunctionBean(AppConfig.mineMenuNames[0], AppConfig.mineIconRes[0]));
        }
        mainFunctions.add(new FunctionBean("全部订单", R.drawable.ic_my_dingdan3));
        // The third argument is the entry's tag text. For the version entry, updateVersionTag
        // later overwrites it with the real version name.
        mainFunctions.add(new FunctionBean("认证中心", R.drawable.ic_my_renz3, "认证有奖"));
        mainFunctions.add(new FunctionBean("当前版本", R.drawable.ic_my_yiwen3, "版本升级"));
        mainFunctions.add(new FunctionBean("我的收藏", R.drawable.ic_my_shouc3));
        mainFunctions.add(new FunctionBean("问题反馈", R.drawable.ix_my_yijian3));
        mainFunctions.add(new FunctionBean("联系我们", R.drawable.ic_my_kefu3));
        mainFunctions.add(new FunctionBean("设置", R.drawable.ic_my_shezhi3));

        functionAdapter = new SetFunGrid2Adapter(mainFunctions);
        functionAdapter.setOnItemChildClickListener(functionClickListener);
        functionListView.setAdapter(functionAdapter);
        // This linear manager is replaced two lines later, so the three-column grid is the one in
        // effect.
        functionListView.setLayoutManager(new LinearLayoutManager(context));
        functionListView.setNestedScrollingEnabled(false);
        functionListView.setLayoutManager(new GridLayoutManager(context, 3));
        functionAdapter.notifyDataSetChanged();

    }

    /**
     * 更新功能状态
     */
    private void updateFunctionStatus(String name, int status) {
        // Sets the status only on the first grid entry whose name matches exactly; a name not in
        // gridFunctions changes nothing. The grid is redrawn only when its adapter exists.
        for (FunctionBean functionBean : gridFunctions) {
            if (functionBean.getName().equals(name)) {
                functionBean.setStatus(status);
                break;
            }
        }
        if (gridFunctionAdapter != null) {
            gridFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开商户认证页面
     */
    private void openBusinessPayAuth(OrgAuthBean orgAuthInfo, int function) {
        // Looks up the organisation by the cached user's phone. On a non-null reply it opens the
        // merchant payment screen with the organisation's id, name and phone, the whole result,
        // the given auth record and the function code. A null reply opens nothing and shows
        // nothing; only an error shows the retry toast.
        ApiClient.getInstance().getOrgResult(UserManager.getInstance().getUserInfo().getPhone(), new HttpCallback<OrgResultBean>(activity) {
            @Override
            public void onHandleSuccess(OrgResultBean orgResultBean) {
                if (orgResultBean != null) {
                    Intent intent = new Intent(context, BusinessPayAuthActivity.class);
                    intent.putExtra("orgId", orgResultBean.getId());
                    intent.putExtra("orgName", orgResultBean.getOrgName());
                    intent.putExtra("phone", orgResultBean.getPhone());
                    intent.putExtra("OrgResultBean", orgResultBean);
                    intent.putExtra("OrgAuthBean", orgAuthInfo);
                    intent.putExtra("function", function);
                    startActivity(intent);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showLongTextToast(context, "网络异常请重试");
            }
        });
    }

    @Override
    public void initData() {
        // Each label falls back to fixed text when user info or the field is missing. onClick
        // compares the name label with this exact fallback to choose between login and the avatar
        // picker, so the two strings must stay identical.
        nameText.setText((UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
        phoneText.setText((UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) ? UserManager.getInstance().getUserInfo().getPhone() : "未知手机");
        String orgTag = "未知机构";
        if (UserManager.getInstance().getOrgInfo() != null) {
            // Online and itinerant doctors see the organisation alias when one exists. Everyone
            // else, and doctors without an alias, see the organisation name, or the unknown text
            // when the name is empty.
            if ((UserManager.getInstance().isItinerantDoctor() || UserManager.getInstance().isOnlineDoctor())
                    && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                orgTag = UserManager.getInstance().getOrgInfo().getAlias();
            } else {
                orgTag = TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName()) ? "未知机构" : UserManager.getInstance().getOrgInfo().getOrgName();
                if ("不选择机构，直接进入".endsWith(orgTag)) {
                    orgTag = "未选择机构";
                }
            }
        }

        orgNameText.setText(orgTag);

        // The order matters. allFunctions must be filled before setupFunctionMenu filters it.
        // setupGridMenu must fill mainFunctions before the synchronous updateVersionTag call below
        // looks for the version entry.
        initFunctionList();
        getView().findViewById(R.id.cl_head).setBackgroundResource(R.color.white);
        getView().findViewById(R.id.v_head_bg).setBackgroundResource(R.color.white);
        View vip = getView().findViewById(R.id.ll_quan);
        vip.setBackgroundResource(R.color.white);
        vip.setElevation(0);
        setupFunctionMenu();
        setupGridMenu();
        // Points show 0 without user info; otherwise the number is turned into text by
        // concatenating an empty string.
        integralText.setText(UserManager.getInstance().getUserInfo() == null ? "0" : UserManager.getInstance().getUserInfo().getIntegral() + "");
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            loadAvatar(UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            // With no avatar URL, the default picture depends on sex: "男" gives the male image and
            // any other value, or no user info at all, gives the female one.
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
            }
        }

        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();

        // A version name already cached on the organisation is shown at once. Otherwise it is
        // fetched from the server, when an organisation is cached at all.
        if (orgInfo != null && orgInfo.getVersionInfo() != null && !TextUtils.isEmpty(orgInfo.getVersionInfo().getName())) {
            versionNameText.setText(orgInfo.getVersionInfo().getName());
            updateVersionTag(orgInfo.getVersionInfo().getName());
        } else {
            loadVersionName();
        }

        // These requests run independently and their callbacks can return in any order.
        // loadCouponCount, loadBalance, loadDoctorAuth and loadOrgAuthStatus read the user id or
        // org id from getUserInfo(), so a cached user is a precondition here.
        refreshAuthStatus();
        refreshWechatBinding();
        showMemberExpiry();
        loadCouponCount();
        loadBalance(false);
        loadCheckInStatus();
        loadDoctorAuth();
        // Merchant authorisation is fetched only for users who are neither online nor itinerant
        // doctors.
        if (!(UserManager.getInstance().isOnlineDoctor() || UserManager.getInstance().isItinerantDoctor())) {
            loadOrgAuthStatus();
        }
        showOemInfo();
        // The share row is hidden when AppConfig.functionEnabled[15] is false.
        if (!AppConfig.functionEnabled[15]) {
            getView().findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
    }


    private void showOemInfo() {
        String oemInfo = PrefsHelper.getInstance(context).getString("OemConfig", null);
        if (oemInfo != null) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(oemInfo, OemConfigBean.class);
            String desc = String.format("%s \n 互联网药品信息服务资格证：%s \n 备案号：%s \n 客服热线：%s ", oemConfigBean.getCopyrightMassage(), oemConfigBean.getCertificate(), oemConfigBean.getRecord(), oemConfigBean.getServicePhone());
            callPhoneText.setText(desc);
        }
    }

    /**
     * Only admins go on; others get a toast pointing them to the owner. A merchant record already
     * at status 1 stops with an approved toast. After that, the organisation's approval status
     * gates the flow. Any path that passes the gate opens the confirm screen for result 996.
     */
    private void goToMerchantAuth(OrgAuthBean orgAuthInfo) {
        if (UserManager.getInstance().isAdmin()) {
            if (this.orgAuthInfo != null) {//商户信息
                if (this.orgAuthInfo.getStatus() == 1) {
                    ToastUtils.showLongTextToast(context, "商户认证审核已通过！");
                    return;
                }
            }
            // Starts at 1, so with no cached organisation the flow reaches the status-1 branch and
            // stops there on the broken-organisation toast. A negative status or 2 sends the user
            // to organisation authentication with function 1. Status 0 waits. Status 1 also
            // requires facade and waiting-area photos. Any other value falls through to the
            // confirm screen.
            int status = 1;
            if (UserManager.getInstance().getOrgInfo() != null) {
                status = UserManager.getInstance().getOrgInfo().getApprovalStatus();
            }
            if (status < 0) {
                ToastUtils.showLongTextToast(context, "请先进行机构认证！");
                openOrgAuth(1);
                return;
            } else if (status == 0) {
                ToastUtils.showLongTextToast(context, "请先等待机构认证结果！");
                return;
            } else if (status == 1) {
                OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
                if (orgInfo == null) {
                    ToastUtils.showLongTextToast(context, "机构信息异常，请退出后重新登录！");
                    return;
                }
                if (TextUtils.isEmpty(orgInfo.getFacadePath()) || TextUtils.isEmpty(orgInfo.getWaitingAreaPath())) {
                    ToastUtils.showLongTextToast(context, "请先完善机构信息！");
                    openOrgAuth(1);
                    return;
                }
            } else if (status == 2) {
                ToastUtils.showLongTextToast(context, "请先进行机构认证！");
                openOrgAuth(1);
                return;
            }
            // Without a payment account every field stays unset, so the confirm screen starts
            // empty.
            AutUserInfo autUserInfo = new AutUserInfo();
            if (orgAuthInfo != null && orgAuthInfo != null && orgAuthInfo.getTpaymentAccount() != null) {
                autUserInfo.setDepositBank(orgAuthInfo.getTpaymentAccount().getAccountBank());
                autUserInfo.setBankAccountNo(orgAuthInfo.getTpaymentAccount().getBankAccountNo());
                autUserInfo.setBankName(orgAuthInfo.getTpaymentAccount().getBankName());
                autUserInfo.setPhone(orgAuthInfo.getTpaymentAccount().getPhone());
                if (!TextUtils.isEmpty(orgAuthInfo.getTpaymentAccount().getBankAddressCode())) {
                    autUserInfo.setBankCountyId(Integer.parseInt(orgAuthInfo.getTpaymentAccount().getBankAddressCode()));
                }
                autUserInfo.setBankAccountName(orgAuthInfo.getTpaymentAccount().getBankAccountName());
                autUserInfo.setIdFrontUrl(orgAuthInfo.getTpaymentAccount().getIdFrontUrl());
                autUserInfo.setIdBackUrl(orgAuthInfo.getTpaymentAccount().getIdBackUrl());
                autUserInfo.setBankAccountNo(orgAuthInfo.getTpaymentAccount().getBankAccountNo());
                autUserInfo.setIdNo(orgAuthInfo.getTpaymentAccount().getIdNo());
                if (!TextUtils.isEmpty(orgAuthInfo.getTpaymentAccount().getIdCardValidTime())) {
                    // The valid-time field holds a JSON array of strings. The first element fills
                    // the sign date and a second, if present, fills the expiry date, so a
                    // one-element array leaves the expiry unset.
                    List<String> times = JsonUtils.parseList(orgAuthInfo.getTpaymentAccount().getIdCardValidTime(), String.class);
                    autUserInfo.setIdSignDate(times.get(0));
                    if (times.size() > 1) {
                        autUserInfo.setIdExpiryDate(times.get(1));
                    }
                }

            }
            Intent intent = new Intent();
            intent.putExtra("AutUserInfo", autUserInfo);
            intent.setClass(context, UserAuthenticationConfirmActivity.class);
            // Code 996 returns to onActivityResult, which on success sets the merchant entry's
            // status to 0.
            startActivityForResult(intent, 996);
        } else {
            ToastUtils.showLongTextToast(context, "请联系老板进行商户认证！");
        }
    }

    /**
     * Puts a New badge at the end of the mall label, vertically centred and offset by 5 dp. The
     * badge view is built on the first call, and later calls only set its text again.
     */
    private void showMallBadge() {
        TextView mallText = getView().findViewById(R.id.tv_mall);
        if (mallBadge == null) {
            mallBadge = new QBadgeView(context).bindTarget(mallText)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mallBadge.setGravityOffset(DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 0.0F), true);
        }

        mallBadge.setBadgeText("New");
    }

    /**
     * Pinning the package means only that messaging app may handle the view intent, and the
     * new-task flag starts it in a task of its own.
     */
    private void openWechatMiniProgram() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://weixin.qq.com/r/EXAMPLE_ACCOUNT"));
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Shows only the total that the coupon-list reply reports. A null reply leaves the previous
     * count on screen.
     */
    public void loadCouponCount() {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(Long.valueOf(UserManager.getInstance().getUserInfo().getId()), 0);
        ApiClient.getInstance().listCoupons(1, 1, 1, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(activity) {
            @Override
            public void onHandleSuccess(CouponResultBean couponResultBean) {
                if (couponResultBean != null) {
                    couponNumText.setText(String.valueOf(couponResultBean.getTotal()));
                }
            }
        });
    }

    /**
     * Users without an organisation id are skipped. The reply is stored even when null, which
     * clears an earlier record. Status 0 or 10 maps to entry status 0, 1 maps to 1, and any other
     * value maps to 2, so a reply with status 3 marks the merchant entry 2.
     */
    private void loadOrgAuthStatus() {
        if (UserManager.getInstance().getUserInfo().getOrgId() == null) {
            return;
        }
        ApiClient.getInstance().loadPaymentMch(UserManager.getInstance().getUserInfo().getOrgId(), new HttpCallback<OrgAuthBean>(activity) {
            @Override
            public void onHandleSuccess(OrgAuthBean orgAuthInfo) {
                MineFragment.this.orgAuthInfo = orgAuthInfo;
                if (orgAuthInfo != null) {
                    if (orgAuthInfo.getStatus() == 0 || orgAuthInfo.getStatus() == 10) {
                        updateFunctionStatus("商户认证", 0);
                    } else if (orgAuthInfo.getStatus() == 1) {
                        updateFunctionStatus("商户认证", 1);
                    } else {
                        updateFunctionStatus("商户认证", 2);
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
            }
        });
    }

    /**
     * A non-null record is stored, and its audit status is copied unchanged onto the doctor entry.
     * Only status 1 sets doctorCertified, and statuses outside 0 to 2 leave the flag as it was. A
     * null reply clears the flag but keeps any earlier record in doctorAuth.
     */
    public void loadDoctorAuth() {
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().loadDoctorAuth(userId, 1, new HttpCallback<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean aut) {
                if (aut != null) {
                    doctorAuth = aut;
                    if (aut.getAuditStatus() == 1) {
                        doctorCertified = true;
                    } else if (aut.getAuditStatus() == 0) {
                        doctorCertified = false;
                    } else if (aut.getAuditStatus() == 2) {
                        doctorCertified = false;
                    }
                    updateFunctionStatus("医师认证", aut.getAuditStatus());
                } else {
                    doctorCertified = false;
                }
            }
        });
    }

    /**
     * The service number comes from the cached OEM config. With no config or an empty number, an
     * error toast shows and nothing is dialled. Otherwise the user is asked to confirm, and only
     * the positive button dials. The number is copied into a final local because servicePhone is
     * reassigned and the callback class can only capture a final value.
     */
    private void callServicePhone() {
        String servicePhone = "";
        String oemConfig = PrefsHelper.getInstance(context).getString("OemConfig", null);
        if (oemConfig != null) {
            servicePhone = JsonUtils.fromJson(oemConfig, OemConfigBean.class).getServicePhone();
        }
        if (TextUtils.isEmpty(servicePhone)) {
            ToastUtils.showLongTextToast(context, "电话号码不正确！");
            return;
        }
        final String phone = servicePhone;
        CommonUtils.buildTitledDialog(activity, "提示", String.format("是否致电客服热线：%s？", servicePhone), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                if (action.equals(DialogAction.POSITIVE)) {
                    PhoneDialer.dial(context, phone);
                }
            }
        }).show();
    }

    /**
     * Status 0 opens the authentication screen directly and skips the dialog. Statuses 1 and 2
     * change the dialog's button text. No record, or any other status, shows the dialog with its
     * default text.
     */
    public void openDoctorAuth() {
        AuthPromptDialog authPromptDialog = new AuthPromptDialog(activity);
        if (doctorAuth != null) {
            if (doctorAuth.getAuditStatus() == 1) {
                authPromptDialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAuth.getAuditStatus() == 0) {
                activity.startActivity(new Intent(activity, UserAuthenticationActivity.class));
                return;
            } else if (doctorAuth.getAuditStatus() == 2) {
                authPromptDialog.setButtonText("认证失败，请重新认证");
            }
        }
        authPromptDialog.show();
    }

    /**
     * Keeps the memberInfo field in step with UserManager, including setting it to null. An expiry
     * longer than ten characters keeps only its first ten, so a 19-character date-time shows 10
     * characters, and an empty one shows unknown. With no membership the labels are left as they
     * were, so the open-membership text stays.
     */
    public void showMemberExpiry() {
        MemberInfo memberInfo = UserManager.getInstance().getMemberInfo();
        this.memberInfo = memberInfo;
        if (memberInfo != null) {
            String end = memberInfo.getValidEndTime();
            if (TextUtils.isEmpty(end)) {
                end = "未知";
            } else if (end.length() > 10) {
                end = end.substring(0, 10);
            }
            endDateText.setText(end + "到期");
            openMemberText.setText("去续费 >");
        }
    }

    /**
     * Set only by showMemberExpiry and handed to the renewal screen from onClick.
     */
    public MemberInfo memberInfo;

    /**
     * Puts the cached membership JSON into UserManager first, then asks the server. A non-null
     * reply is cached as JSON. The reply goes into UserManager even when null, and
     * showMemberExpiry then shows it. In this class, only result code 9595 triggers this.
     */
    public void loadMemberInfo() {
        String memberInfo = PrefsHelper.getInstance(context).getString("MemberInfo", null);
        if (memberInfo != null) {
            UserManager.getInstance().setMemberInfo(JsonUtils.fromJson(memberInfo, MemberInfo.class));
        }
        ApiClient.getInstance().loadMemberInfo(new HttpCallback<MemberInfo>(activity) {
            @Override
            public void onHandleSuccess(MemberInfo info) {
                if (info != null) {
                    PrefsHelper.getInstance(context).put("MemberInfo", JsonUtils.toJson(info));
                }
                UserManager.getInstance().setMemberInfo(info);
                showMemberExpiry();
            }
        });
    }

    /**
     * A reply of exactly "false" shows the signed-in label. Any other reply, including null, shows
     * the sign-in-for-points prompt. Event 700 reruns this check while the fragment is visible.
     */
    public void loadCheckInStatus() {
        ApiClient.getInstance().checkSignIn(new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String checked) {
                if ("false".equals(checked)) {
                    signInText.setText("已签到");
                } else {
                    signInText.setText("签到领积分");
                }
            }
        });
    }

    /**
     * The function code goes unchanged to the organisation authentication screen: the merchant
     * flow passes 1 and the status label passes 0.
     */
    public void openOrgAuth(int function) {
        Intent intent = new Intent(context, OrgAuthActivity.class);
        intent.putExtra("function", function);
        startActivity(intent);
    }

    /**
     * The balance shows only when it is above zero, so zero or a negative amount keeps the earlier
     * text. The wallet opens from onEndNetwork rather than from the success handler, so opening it
     * doesn't depend on a non-null balance. The wallet row passes true, and the refreshes pass
     * false.
     */
    private void loadBalance(boolean needOpenPage) {
        ApiClient.getInstance().loadBalance(UserManager.getInstance().getUserInfo().getId(), new HttpCallback<BalanceBean>(activity) {
            @Override
            public void onHandleSuccess(BalanceBean balance) {
                if (balance != null) {
                    double val = balance.getMoney();
                    if (val > 0) {
                        balanceText.setText(String.valueOf(val));
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (needOpenPage) {
                    openActivity(MyWalletActivity.class);
                }
            }
        });
    }

    /**
     * Only an organisation with approval status 1 may open version selection. getOrgInfo() is read
     * directly, so a cached organisation is required.
     */
    private void openVersionSelect() {
        if (UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {
            SelectVersionActivity.start(activity, 0);
        } else {
            ToastUtils.showLongTextToast(context, "请先通过机构认证！");
        }
    }

    /*
   当前版本名称
     */
    public void loadVersionName() {
        // Skips the request when no organisation is cached. The callback is built with context
        // cast to Activity, so context must be an Activity here. A non-null reply sets both the
        // version label and the version entry's tag.
        if (UserManager.getInstance().getOrgInfo() == null) {
            return;
        }
        ApiClient.getInstance().fetchOrgVersion(UserManager.getInstance().getOrgInfo().getVersion(), new HttpCallback<OrgVersionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean orgVersionResultBean) {
                if (orgVersionResultBean != null) {
                    versionNameText.setText(orgVersionResultBean.getName());
                    updateVersionTag(orgVersionResultBean.getName());
                }
            }
        });
    }

    /**
     * Finds the entry literally named for the current version and replaces its tag. The name must
     * match the one added in setupGridMenu, or the tag never changes.
     */
    private void updateVersionTag(String versionName) {
        for (FunctionBean functionBean : mainFunctions) {
            if (functionBean.getName().equals("当前版本")) {
                functionBean.setModelTag(versionName);
                break;
            }
        }
        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageStart() {
        // Uses the same page name that onPageEnd uses, so the start and end reports pair up.
        AnalyticsHelper.pageStartAndResume(context, "ModuleMy");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        // Codes match those sent by requestPermission. The boolean tells the picker whether to
        // offer the camera.
        switch (requestCode) {
            case 1://图片
                openPicker(PictureMimeType.ofImage(), false);
                break;
            case 16:
                openPicker(PictureMimeType.ofImage(), true);
                break;

        }
    }

    /**
     * Maps the organisation's approval status to a label: -2 expired, -1 unverified, 0 in
     * progress, 1 verified, 2 failed. Other values leave the text unchanged, and with no
     * organisation the status defaults to 1. The label shows only for admins. The later check
     * hides it for online doctors, itinerant doctors and guests even when they are admins, because
     * it runs last.
     */
    public void refreshAuthStatus() {
        int status = 1;
        if (UserManager.getInstance().getOrgInfo() != null) {
            status = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }
        if (status == -2) {
            identificationText.setText("认证已过期");
        } else if (status == -1) {
            identificationText.setText("机构未认证");
        } else if (status == 0) {
            identificationText.setText("认证中");
        } else if (status == 1) {
            identificationText.setText("机构已认证");
        } else if (status == 2) {
            identificationText.setText("认证失败");
        }
        if (UserManager.getInstance().isAdmin()) {//商户显示机构认证状态
            identificationText.setVisibility(View.VISIBLE);
        } else {
            identificationText.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isOnlineDoctor() || UserManager.getInstance().isItinerantDoctor() || UserManager.getInstance().isGuest()) {
            identificationText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(context, "ModuleMy");
    }


    /**
     * Hiding the tab reports a page end and showing it reports a page start, keeping the analytics
     * pair balanced across tab switches.
     */
    public void switchModule(boolean hidden) {
        if (hidden) {
            onPageEnd();
        } else {
            onPageStart();
        }
    }

    /**
     * 刷新授权登录信息
     */
    public void refreshWechatBinding() {
        // The account counts as bound only when the token, its binding info and a non-empty
        // nickname all exist. onClick reads the icon's selected state and the unbind label to
        // choose unbinding, so both are set together in each branch.
        if (UserManager.getInstance().getUserTokenBean() != null && UserManager.getInstance().getUserTokenBean().getWeixin_info() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUserTokenBean().getWeixin_info().getNickname())) {
            wechatNameText.setText(UserManager.getInstance().getUserTokenBean().getWeixin_info().getNickname());
            wechatBindText.setText("解绑");
            wechatBindIcon.setImageResource(R.drawable.ic_wechat_bind3);
            wechatBindIcon.setSelected(true);
        } else {
            wechatBindIcon.setSelected(false);
            wechatBindIcon.setImageResource(R.drawable.ic_wechat_bindno3);
            wechatNameText.setText("");
            wechatBindText.setText("绑定");
        }
    }

    /**
     * On success, the label, the points and the cached user are updated from the returned user. An
     * error with code -1002 and the already-signed message is shown as signed in instead of being
     * treated as a failure.
     */
    public void signIn() {
        ApiClient.getInstance().signIn(new HttpCallback<UserInfo>(activity) {
            @Override
            public void onHandleSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    ToastUtils.showShortTextToast(context, "已签到");
                    signInText.setText("已签到");
                    integralText.setText(String.valueOf(userInfo.getIntegral()));
                    UserManager.getInstance().setUserInfo(userInfo);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                if (bean != null && "-1002".equals(bean.getCode()) && "已签到".equals(bean.getMessage())) {
                    signInText.setText("已签到");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap within the 700 interval passed to isRapidRepeat after the last one is dropped, so
        // no case below can launch twice from a double tap.
        if (CommonUtils.isRapidRepeat(700L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_bind://公众号绑定
            case R.id.tv_wechat_bind:
                // Either the icon's selected state or the unbind label means the account is bound.
                // Unbinding asks for confirmation first; binding goes straight to the platform
                // login.
                if (wechatBindIcon.isSelected() || "解绑".equals(wechatBindText.getText().toString().trim())) {
                    CommonUtils.buildTitledDialog(activity, "提示", "是否确认解绑？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                unbindWechat();
                            }
                        }
                    }).show();
                } else {
                    loginWechat();
                }
                break;
            case R.id.tv_privacy_policy://隐私政策
                // The agreement screen takes a title and a type code, 11 here and 1 for the user
                // agreement below.
                AgreementAcitivity.start((Activity) context, "隐私政策", 11);
                break;
            case R.id.cl_version:
                openVersionSelect();
                break;
            case R.id.ll_refund://退款
                // Each row passes its own integer to MyOrderActivity.launch: 4 for refunds, 1 for
                // awaiting payment, 0 for all orders and 5 for bought videos.
                MyOrderActivity.launch(activity, 4);
                break;
            case R.id.ll_obligation://代付款
                MyOrderActivity.launch(activity, 1);
                break;
            case R.id.tv_call_phone://打电话
                callServicePhone();
                break;
            case R.id.tv_all_order://全部订单
            case R.id.ll_my_order:
                MyOrderActivity.launch(activity, 0);
                break;
            case R.id.tv_user_agreement://用户协议
                AgreementAcitivity.start((Activity) context, "用户协议", 1);
                break;
            case R.id.tv_sign_in://签到
                signIn();
                break;
            case R.id.ll_my_wallet://钱包
                // The wallet row reuses loadBalance with true, so the wallet opens after the
                // balance request ends.
                loadBalance(true);
                break;
            case R.id.ll_bought_video://我的视频
                MyOrderActivity.launch(activity, 5);
                break;
            case R.id.ll_coupon://代金券
                openActivity(MyCouponActivity.class);
                loadCouponCount();
                break;
            case R.id.tv_open_member://开通会员
                // The label set by showMemberExpiry decides the target. A renewal label sends the
                // current membership to the renewal screen; otherwise the open-membership screen
                // starts for a result.
                if (openMemberText.getText().toString().contains("去续费")) {
                    RenewVipActivity.start(activity, 0, memberInfo);
                } else {
                    OpenVipActivity.startForResult(activity, 0);
                }
                break;
            case R.id.ll_mingpianshezhi://名片设置
                ToastUtils.showLongTextToast(context, "该功能尚未开通，敬请期待!");
                break;
            case R.id.ll_share://分享赚钱
                // doctorCertified is set by loadDoctorAuth's reply, so a tap before that reply
                // arrives gets the toast.
                if (doctorCertified) { //必须医师认证通过才可分享
                    startActivity(new Intent(activity, MyIDCardActivity.class));
                } else {
                    ToastUtils.showLongTextToast(context, "请先通过医师认证!");
                }
                break;
            case R.id.ll_identification://点击认证
                openOrgAuth(0);
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                // A name still showing the unknown fallback means no user info was cached, so the
                // tap goes to login instead of the avatar picker.
                if ("未知姓名".equals(nameText.getText().toString())) {
                    startActivity(new Intent(activity, Login.class));
                } else {
                    showPickerDialog();
                }
                break;
        }
    }


    /**
     * Sends both platform ids and the whole auth map to the server. On a non-null reply it copies
     * avatar, nickname and ids into the token's binding info, creating that info if missing. It
     * then saves the whole token as JSON under UserTokenBean and redraws the binding row.
     * getUserTokenBean() is used directly, so a token must exist.
     */
    private void bindWechat(String openId, String unionId, String info) {
        ApiClient.getInstance().bindWeixin(openId, unionId, info, new HttpCallback<WeixinInfo>(activity) {
            @Override
            public void onHandleSuccess(WeixinInfo weixinInfo) {
                if (weixinInfo != null) {
                    WeixinInfoBean weixinInfoBean;
                    UserTokenBean userTokenBean = UserManager.getInstance().getUserTokenBean();
                    WeixinInfoBean weixinInfoBean1 = userTokenBean.getWeixin_info();
                    if (weixinInfoBean1 == null) {
                        weixinInfoBean = new WeixinInfoBean();
                    } else {
                        weixinInfoBean = weixinInfoBean1;
                    }
                    weixinInfoBean.setHeadimgurl(weixinInfo.getHeadimgurl());
                    weixinInfoBean.setNickname(weixinInfo.getNickname());
                    weixinInfoBean.setOpenid(weixinInfo.getOpenId());
                    weixinInfoBean.setUnionid(weixinInfo.getUnionid());
                    userTokenBean.setWeixin_info(weixinInfoBean);
                    PrefsHelper.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    ToastUtils.showLongTextToast(context, "绑定微信成功...");
                    refreshWechatBinding();
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongTextToast(context, "绑定微信失败...");
            }
        });
    }

    /**
     * Only a reply of exactly "true" clears the binding info, saves the token and redraws the row.
     * Any other reply changes nothing and shows no message.
     */
    private void unbindWechat() {
        ApiClient.getInstance().unbindWechatUser("YOUR_WECHAT_APP_ID", new HttpCallback<String>(activity) {
            @Override
            public void onError(Throwable t) {
                ToastUtils.showLongTextToast(context, "解绑微信失败...");
            }

            @Override
            public void onHandleSuccess(String success) {
                if ("true".equals(success)) {
                    UserTokenBean userTokenBean = UserManager.getInstance().getUserTokenBean();
                    userTokenBean.setWeixin_info(null);
                    PrefsHelper.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    ToastUtils.showLongTextToast(context, "解绑微信成功...");
                    refreshWechatBinding();
                }
            }
        });
    }

    /**
     * Asks the share SDK for the platform's user info. A non-empty result map goes to bindWechat
     * with its openid and unionid entries and the whole map as JSON. An empty or null map does
     * nothing, and errors or cancelling only show a toast.
     */
    private void loginWechat() {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                if (map != null && !map.isEmpty()) {
                    bindWechat(map.get("openid"), map.get("unionid"), JsonUtils.toJson(map));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                Toast.makeText(context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are handled only while the fragment is visible, so a 700 event that arrives while
        // hidden leaves the sign-in label stale.
        if (eventCenter != null && isVisibleToUser) {
            switch (eventCenter.getEventCode()) {
                case 700:
                    loadCheckInStatus();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to a visible fragment refreshes only the organisation label and the balance;
        // the rest is loaded in initData.
        if (isVisibleToUser) {
            refreshAuthStatus();
            loadBalance(false);
        }

    }

    /**
     * Builds the sheet on the first call and reuses it afterwards. The album choice requests code
     * 1 and the camera choice code 16, both through requestPermission. Tracker.onClick reports
     * each tap to the app-log tracker before the request.
     */
    private void showPickerDialog() {
        if (photoPickerDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_popwindow, null);
            dialogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    requestPermission(1);
                }
            });
            dialogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    requestPermission(16);
                }
            });
            photoPickerDialog = new BottomSheetDialog(context);
            photoPickerDialog.setContentView(dialogView);
        }
        photoPickerDialog.show();
    }

    private void loadAvatar(String url) {
        ImageLoader.load(avatarView, url);
    }

    /**
     * Opens the crop selector from this fragment with the current selection. Its result returns to
     * onActivityResult with code 188.
     */
    private void openPicker(int mode, boolean enableCamera) {
        PictureSelectHelper.openCropSelectorWithCameraForFragment(this, mode, enableCamera, selectedMediaList, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled ones leave every view and list as it was.
        if (resultCode == Activity.RESULT_OK) {
            data.getExtras();

            switch (requestCode) {
                // 9595 reloads membership and the coupon count. 188 takes the picked media and
                // uploads it. 996 sets the merchant entry to status 0 after the confirm screen.
                case 9595:
                    loadMemberInfo();
                    loadCouponCount();
                    break;
                case 188:
                    selectedMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMediaList) {
                        media.getPath();
                    }
                    uploadSelectedMedia();
                    break;
                case 996:
                    updateFunctionStatus("商户认证", 0);
                    break;
            }

        }
    }

    /**
     * For each picked item it builds an object key from the bucket folder, the user id and the
     * current time formatted by OssUploader. It then appends that object's public address to a
     * comma-joined list. The avatar view shows the local file before the upload starts.
     */
    private void uploadSelectedMedia() {
        StringBuffer uploadUrls = new StringBuffer();
        for (int i = 0; i < selectedMediaList.size(); i++) {
            LocalMedia media = selectedMediaList.get(i);
            StringBuffer videoFileName = new StringBuffer();
            videoFileName.append("example-bucket");
            videoFileName.append("/");
            videoFileName.append(UserManager.getInstance().getUserInfo().getId());
            videoFileName.append("-a");
            videoFileName.append("-");
            videoFileName.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            // A media type of 2 gives the .mp4 extension; any other type is stored as .jpg.
            boolean video = PictureMimeType.getMimeType(media.getMimeType()) == 2;
            if (video) {
                videoFileName.append(".mp4");
            } else {
                videoFileName.append(".jpg");
            }
            StringBuffer uploadUrl = new StringBuffer();
            uploadUrl.append("http://");
            uploadUrl.append("example-bucket");
            uploadUrl.append(".");
            uploadUrl.append("oss-cn-beijing.aliyuncs.com");
            uploadUrl.append("/");
            uploadUrl.append(videoFileName);
            uploadUrls.append(uploadUrl);
            uploadUrls.append(",");

            String path = "";

            // 如果裁剪并压缩了，以取压缩路径为准
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                // 原图地址
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = CommonUtils.getFilePathFromUri(context, Uri.parse(media.getPath()));
                }
            }


            CommonUtils.logLongMessage("oss", "url:" + uploadUrl.toString());
            loadAvatar(path);
            // The upload uses the application context rather than the fragment. The profile gets
            // the new address only once the file is stored there; a failed upload leaves the
            // profile and the cached avatar as they were.
            OssUploader.getInstance(SampleApplication.getIntance()).upload(path, videoFileName.toString(), new OssUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // The list holds the address of every item handled so far, and urls[0] is
                    // always the first item's. That address is the one sent as the new avatar,
                    // whichever upload finished.
                    String[] urls = uploadUrls.toString().split(",");

                    ApiClient.getInstance().updateUser(
                            new BodyParameterUpdateUser(urls[0], UserManager.getInstance().getUserInfo().getId()), new HttpCallback<String>(activity) {
                                @Override
                                public void onHandleError(BaseErrorBean bean) {
                                    super.onHandleError(bean);
                                }

                                @Override
                                public void onHandleSuccess(String success) {
                                    // The cached user gets the new avatar only after the server
                                    // accepts the update.
                                    UserManager.getInstance().getUserInfo().setAvatar(urls[0]);
                                }
                            });
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.showShortTextToast(context, "头像上传失败，请重试");
                }
            });
        }

    }

    /**
     * Only logged-in users go on; otherwise nothing happens. The access token from the user_config
     * preferences, empty if missing, is appended with user id, org id and type 0. The parameters
     * start with an ampersand, so the configured share URL must already carry a query.
     */
    private void openShareEarnPage() {
        if (UserManager.getInstance().isLoggedIn()) {
            SharedPreferences preferences = CommonUtils.getSharedPrefs(context, "user_config");
            String loginToken = preferences.getString("access_token", "");
            String url = AppConfig.appShareUrl + "&token=" + loginToken + "&userId=" + UserManager.getInstance().getUserInfo().getId() + "&orgId=" + UserManager.getInstance().getUserInfo().getOrgId() + "&type=" + 0;
            WebActivity.startWebPage((Activity) context, "分享赚钱", url);
        }
    }

    /**
     * Forwards to openShareEarnPage; the view argument is not read.
     */
    private void onShareEarnClick(View view) {
        openShareEarnPage();
    }

    /**
     * Opens the earning-tasks screen with 0, the same call the menu entry makes.
     */
    private void onMakeMoneyClick(View view) {
        MakeMoneyActivity.start(activity, 0);
    }
}
