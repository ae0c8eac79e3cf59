package user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.PrefsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;

/**
 * 当前登录的用户：令牌、用户信息、机构、会员与权限。
 * 设置时同时写入 PrefsHelper（键见下方常量），进程重启后从中读回。
 */
public class UserManager {

    private static final String KEY_TOKEN = "UserTokenBean";
    private static final String KEY_USER = "UserInfoBean";
    private static final String KEY_ORG = "OrgInfo";
    private static final String KEY_MEMBER = "MemberInfo";
    private static final String KEY_PERMISSIONS = "PermissionsList";
    private static final String KEY_DOMAIN = "DomainAddress";

    /** 认证状态：执照过期 */
    private static final int AUTH_EXPIRED = -2;
    /** 认证状态：已退出登录 */
    private static final int AUTH_LOGGED_OUT = -10;
    /** 连锁版（可查看多个机构） */
    private static final int VERSION_CHAIN = 4;

    private static UserManager instance;

    private UserTokenBean userTokenBean;
    private UserInfo userInfo;
    private OrgInfo orgInfo;
    private MemberInfo memberInfo;
    private String permissionsList;
    private List<String> permissions;
    private String domainAddress;
    private int identity = -1;
    private int shopStatus;
    private int authState;
    private int tryUseState;
    private boolean activated;

    private UserManager() {
        PrefsHelper store = store();
        if (store == null) return;
        userTokenBean = read(store, KEY_TOKEN, UserTokenBean.class);
        userInfo = read(store, KEY_USER, UserInfo.class);
        orgInfo = read(store, KEY_ORG, OrgInfo.class);
        memberInfo = read(store, KEY_MEMBER, MemberInfo.class);
        authState = authStateOf(orgInfo);
        permissionsList = store.getString(KEY_PERMISSIONS, null);
        domainAddress = store.getString(KEY_DOMAIN, null);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    // ---------------- 令牌 ----------------

    public UserTokenBean getUserTokenBean() {
        return userTokenBean;
    }

    /**
     * 换了令牌（重新登录或退出）时，激活与暂缓提示的状态随之清除
     */
    public void setUserTokenBean(UserTokenBean bean) {
        userTokenBean = bean;
        activated = false;
        tryUseState = 0;
        write(KEY_TOKEN, bean);
    }

    /**
     * 改写当前令牌里的 access_token（退出时传 ""）
     */
    public void setAccessToken(String accessToken) {
        if (userTokenBean == null) return;
        userTokenBean.setAccess_token(accessToken);
        write(KEY_TOKEN, userTokenBean);
    }

    /**
     * 有令牌且 access_token 不为空
     */
    public boolean isLoggedIn() {
        return userTokenBean != null && !TextUtils.isEmpty(userTokenBean.getAccess_token());
    }

    // ---------------- 用户 / 机构 / 会员 ----------------

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
        write(KEY_USER, info);
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    /**
     * 认证状态随之取机构的审核状态（见 getAuthState）
     */
    public void setOrgInfo(OrgInfo info) {
        orgInfo = info;
        authState = authStateOf(info);
        write(KEY_ORG, info);
    }

    /**
     * 会员（VIP）信息，非会员为 null
     */
    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo info) {
        memberInfo = info;
        write(KEY_MEMBER, info);
    }

    public boolean isVip() {
        return memberInfo != null;
    }

    /**
     * 用户信息与机构都已载入
     */
    public boolean isInitialized() {
        return userInfo != null && orgInfo != null;
    }

    /**
     * 已选择机构
     */
    public boolean hasOrg() {
        return orgInfo != null && orgInfo.getId() > 0;
    }

    /**
     * 没有选择机构（游客或个人模式）
     */
    public boolean isGuest() {
        return !hasOrg();
    }

    // ---------------- 权限 ----------------

    /**
     * 角色权限表的原始 JSON；没有保存过角色权限表时为空串
     */
    public String getPermissionsList() {
        return permissionsList == null ? "" : permissionsList;
    }

    public void setPermissionsList(String json) {
        permissionsList = json;
        permissions = null;
        if (json == null) {
            remove(KEY_PERMISSIONS);
        } else {
            PrefsHelper store = store();
            if (store != null) store.put(KEY_PERMISSIONS, json);
        }
    }

    /**
     * 权限表里出现的全部功能代码（各层的字符串值）
     */
    public List<String> getPermissions() {
        if (permissions == null) {
            List<String> codes = new ArrayList<>();
            if (!TextUtils.isEmpty(permissionsList)) {
                try {
                    collectCodes(JSON.parse(permissionsList), codes);
                } catch (RuntimeException e) {
                    codes.clear();
                }
            }
            permissions = codes;
        }
        return permissions;
    }

    private static void collectCodes(Object node, List<String> codes) {
        if (node instanceof String) {
            codes.add((String) node);
        } else if (node instanceof Map) {
            for (Object value : ((Map<?, ?>) node).values()) collectCodes(value, codes);
        } else if (node instanceof Collection) {
            for (Object value : (Collection<?>) node) collectCodes(value, codes);
        }
    }

    // ---------------- 身份与状态 ----------------

    /**
     * 身份：1 用户，2 司机；未设置时取保存的身份
     */
    public int getIdentity() {
        if (identity == -1) {
            Context context = context();
            if (context != null) identity = CommonUtils.getIdentity(context);
        }
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * 店铺资质审核：0 未审核，1 通过，2 审核中，-1 未通过
     */
    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    /**
     * 认证状态：1 机构已通过审核（或账号已激活），0 未通过（待审核、驳回），-2 执照过期，-10 已退出
     */
    public int getAuthState() {
        return authState;
    }

    private static int authStateOf(OrgInfo info) {
        if (info == null) return 0;
        return info.getApprovalStatus() == 1 || info.getApprovalStatus() == AUTH_EXPIRED ? info.getApprovalStatus() : 0;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    /**
     * 认证弹窗记下试用状态（AuthStatusPopup.saveTrialState：试用期内，或关闭弹窗时）后为 1
     */
    public void setTryUseState(int tryUseState) {
        this.tryUseState = tryUseState;
    }

    public String getDomainAddress() {
        return domainAddress;
    }

    public void setDomainAddress(String domainAddress) {
        this.domainAddress = domainAddress;
        if (domainAddress == null) {
            remove(KEY_DOMAIN);
        } else {
            PrefsHelper store = store();
            if (store != null) store.put(KEY_DOMAIN, domainAddress);
        }
    }

    /**
     * 执照过期，功能锁定
     */
    public boolean isLocked() {
        return authState == AUTH_EXPIRED;
    }

    /**
     * 已主动退出，不再自动登录
     */
    public boolean isAutoLoginDisabled() {
        return authState == AUTH_LOGGED_OUT;
    }

    /**
     * 提示已暂缓：本次登录里认证弹窗已记下试用状态（见 setTryUseState）
     */
    public boolean isSuspended() {
        return tryUseState == 1;
    }

    /**
     * 账号已激活：本次登录在激活弹窗（PhoneChangePopup）里验证成功。
     * 令牌的 is_need_activate 只说要不要激活，不需要激活的账号不算已激活
     */
    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    // ---------------- 角色（来自登录令牌） ----------------

    /**
     * 机构老板（管理员）
     */
    public boolean isAdmin() {
        return userTokenBean != null && userTokenBean.getIs_clinic_owner() == 1;
    }

    /**
     * 平台（官方）授予的身份：线上名医或审方医生，不是诊所自己设的角色
     */
    public boolean isOfficial() {
        return isOnlineDoctor() || isReviewDoctor();
    }

    public boolean isOnlineDoctor() {
        return userTokenBean != null && userTokenBean.getIs_online_doctor() == 1;
    }

    /**
     * 巡诊医生
     */
    public boolean isItinerantDoctor() {
        return userTokenBean != null && userTokenBean.getIs_patrol_doctor() == 1;
    }

    /**
     * 审方医生
     */
    public boolean isReviewDoctor() {
        return userTokenBean != null && userTokenBean.isCheckDoctor();
    }

    /**
     * 药房账号
     */
    public boolean isPharmacy() {
        return userTokenBean != null && userTokenBean.getIs_pharmacy_owner() == 1;
    }

    /**
     * 医师资格已认证
     */
    public boolean isDoctor() {
        return userInfo != null && userInfo.getApprovalStatus() == 1;
    }

    /**
     * 有在线接诊权限，可拍照开方
     */
    public boolean isPhotoPrescriptionEnabled() {
        return userInfo != null && userInfo.getIsCanOnline() == 1;
    }

    // ---------------- 机构 ----------------

    /**
     * 机构已通过认证
     */
    public boolean isAuthenticated() {
        return orgInfo != null && orgInfo.getApprovalStatus() == 1;
    }

    /**
     * 已购买版本（不是试用）
     */
    public boolean isPurchased() {
        return orgInfo != null && !orgInfo.isTryVersion();
    }

    /**
     * 版本截止时间已过；没有截止时间时不算过期
     */
    public boolean isVersionExpired() {
        if (orgInfo == null || TextUtils.isEmpty(orgInfo.getVersionEndTime())) return false;
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(orgInfo.getVersionEndTime()).getTime();
            return end < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 连锁版机构，可查看多个机构的数据
     */
    public boolean isMultiOrgView() {
        return orgInfo != null && orgInfo.getVersion() == VERSION_CHAIN;
    }

    /**
     * 本机构就是药品中心（药房诊所是自己）
     */
    public boolean isMedicineCenter() {
        return orgInfo != null && orgInfo.getMedicineCenterRoomClinic() != null
                && orgInfo.getMedicineCenterRoomClinic().getId() == orgInfo.getId();
    }

    /**
     * 关联了别的药品中心的药房诊所
     */
    public boolean hasMedicineCenter() {
        return orgInfo != null && orgInfo.getMedicineCenterRoomClinic() != null
                && orgInfo.getMedicineCenterRoomClinic().getId() != orgInfo.getId();
    }

    // ---------------- 存储 ----------------

    private static Context context() {
        SampleApplication app = SampleApplication.getIntance();
        return app == null ? null : app.getApplicationContext();
    }

    private static PrefsHelper store() {
        Context context = context();
        return context == null ? null : PrefsHelper.getInstance(context);
    }

    private static <T> T read(PrefsHelper store, String key, Class<T> clazz) {
        String json = store.getString(key, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JsonUtils.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void write(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        PrefsHelper store = store();
        if (store != null) store.put(key, JsonUtils.toJson(value));
    }

    private static void remove(String key) {
        PrefsHelper store = store();
        if (store != null) store.remove(key);
    }

    // 登录与切换账号时用户信息带的角色权限列表
    public void setPermissionsList(List<String> roleList) {
        setPermissionsList(roleList == null ? null : JsonUtils.toJson(roleList));
    }
}
