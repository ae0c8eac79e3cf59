/*
 * Holds app-wide static values: storage directories resolved when the class is initialised,
 * sharing targets, fixed label arrays, lists of status codes, page URLs built from the configured
 * server base, and nested holders for API endpoints, device details and a limit. The directory
 * fields call appDir during static initialisation, so the first use of the class creates folders
 * on disk. The page URLs are concatenated once, at that same moment. A later change to
 * AppConfig.csServerUrl is not reflected unless these non-final fields are reassigned.
 */
package app.config2;

import android.content.Context;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;

/**
 * 应用常量配置
 */
public class AppConstants {

    /** 图片与缓存目录（应用自己的外部文件目录下） */
    public static File imageDir = appDir("image");
    /**
     * Initialised right after imageDir, in textual order. Each appDir call creates its folder if
     * it is missing, so merely loading this class touches storage.
     */
    public static File cacheDir = appDir("cache");

    /** 分享到的平台：微信好友、朋友圈 */
    public static final SHARE_MEDIA[] shareMediaTypes = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /** 中药的三种剂型，与处方里的类型名一致 */
    public static final String[] chineseMedicineSubCategories = {"中药颗粒袋装", "中药颗粒瓶装", "中药饮片"};

    /** 会员等级名称，按 rank 取 */
    public static final String[] memberLevelNames = {"会员", "一级代理", "二级代理"};

    /** 用户（乘客）订单进行中的状态：1 待应答，2 等司机，3 行程中，4 待支付，5 取消，9 行程中，999 待付取消费 */
    public static final List<Integer> roleFunctionCodes = Arrays.asList(1, 2, 3, 4, 5, 9, 999);
    /** 司机服务中的状态：2 去接乘客，3 行程中，6 乘客取消，9 行程结束，10 已到达起点 */
    public static final List<Integer> staffFunctionCodes = Arrays.asList(2, 3, 6, 9, 10);

    /** H5 页面，地址来自服务器设置 */
    public static String agencyPageUrl = AppConfig.csServerUrl + "h5/agency.html";
    /**
     * Every path literal starts with "h5/" and has no leading slash, so csServerUrl must already
     * end with "/". Otherwise the path is joined directly onto the host or last segment.
     */
    public static String cancelPageUrl = AppConfig.csServerUrl + "h5/cancel.html";
    public static String driverPageUrl = AppConfig.csServerUrl + "h5/driver.html";
    public static String driverFlashCarRulesUrl = AppConfig.csServerUrl + "h5/driverFlashCarRules.html";
    public static String driverUniqueCarRulesUrl = AppConfig.csServerUrl + "h5/driverUniqueCarRules.html";
    public static String guestPageUrl = AppConfig.csServerUrl + "h5/guest.html";
    public static String rechargePageUrl = AppConfig.csServerUrl + "h5/recharge.html";
    public static String registerPageUrl = AppConfig.csServerUrl + "h5/register.html";
    public static String guestWithdrawalRulesUrl = AppConfig.csServerUrl + "h5/guestWithdrawalRules.html";
    public static String userFlashCarRulesUrl = AppConfig.csServerUrl + "h5/userFlashCarRules.html";
    public static String userUniqueCarRulesUrl = AppConfig.csServerUrl + "h5/userUniqueCarRules.html";
    public static String becameDriverRuleUrl = AppConfig.csServerUrl + "h5/becameDriverRule.html";
    public static String driverWithdrawalRulesUrl = AppConfig.csServerUrl + "h5/driverWithdrawalRules.html";

    /**
     * Picks a base directory in order of preference and returns base/name. The order is the app's
     * external files directory, then its internal files directory, then the JVM temp directory.
     * For example, appDir("image") with external storage available yields the external files
     * directory plus "/image".
     */
    private static File appDir(String name) {
        // The context is checked for null below. When it is null, both Android lookups are skipped
        // and only the temp-directory fallback applies.
        Context context = SampleApplication.getIntance();
        File base = null;
        if (context != null) {
            // Android returns null here when shared storage is unavailable, which is why the
            // internal files directory is tried next.
            base = context.getExternalFilesDir(null);
            if (base == null) base = context.getFilesDir();
        }
        // Reached only when there is no context, or when both Android directories came back null.
        if (base == null) base = new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, name);
        // The boolean result is ignored. It is false both when the folder already exists and when
        // it cannot be created, and the File is returned either way, so callers cannot assume the
        // directory exists.
        dir.mkdirs();
        return dir;
    }

    // API基础地址
    public static class ApiUrls {
        // 分享测试地址
        public static final String SHARE_TEST_BASE_URL = "https://api.example/sharetest";
        // H5页面地址
        public static final String BASE_URL = "http://landing.example";
        // 医生端邀请注册地址
        public static final String DOCTOR_REGISTER_URL = BASE_URL  + "/#/registerDoctor?tokenUser=";
        // 机构端邀请注册地址
        public static final String COMPANY_REGISTER_URL = BASE_URL  + "/#/registerCompany?tokenUser=";
        // 内容详情页地址
        public static final String CONTENT_DETAIL_URL = BASE_URL  + "/#/contentDetail?id=";
        // 内容预览地址
        public static final String SIMPLE_DETAIL_URL = BASE_URL  + "/#/simpleDetail?id=";

        // 获取token接口
        public static final String TOKEN_URL = SHARE_TEST_BASE_URL + "/sdk/token";
        // 查询个人信息接口
        public static final String MINE_INFO_URL = SHARE_TEST_BASE_URL + "/sdk/mine/info";
        // 文章分类列表接口
        public static final String CONTENT_CLASS_LIST_URL = SHARE_TEST_BASE_URL + "/sdk/content/classList";
        // 文章列表接口
        public static final String CONTENT_LIST_URL = SHARE_TEST_BASE_URL + "/sdk/content/list";
        // 文章点赞、取消点赞接口
        public static final String CONTENT_CHANGE_URL = SHARE_TEST_BASE_URL + "/sdk/content/change";
        // 医生文章浏览记录接口
        public static final String BROWSE_LOG_URL = SHARE_TEST_BASE_URL + "/sdk/content/browseLog";

        // 医生邀请统计查询接口
        public static final String INVITE_DOCTOR_TOTAL_URL = SHARE_TEST_BASE_URL + "/sdk/invite/doctor/total";
        // 邀请医生奖励列表接口
        public static final String INVITE_DOCTOR_LIST_URL = SHARE_TEST_BASE_URL + "/sdk/invite/doctor/list";
        // 销售总金额查询处理接口
        public static final String INVITE_SALE_TOTAL_URL = SHARE_TEST_BASE_URL + "/sdk/invite/sale/total";
        // 处方销售金额列表接口
        public static final String INVITE_SALE_LIST_URL = SHARE_TEST_BASE_URL + "/sdk/invite/sale/list";
        // 账户列表接口
        public static final String ACCOUNT_LIST_URL = "https://api.example/sharetest/mine/account/list";
        // 提现接口
        public static final String CASH_WITHDRAWAL_URL = SHARE_TEST_BASE_URL + "/mine/cashWithdrawal";
    }

    // 设备信息
    public static class DeviceInfo {
        /**
         * These two are fixed literals. The two fields below are instead read from
         * android.os.Build when DeviceInfo is first initialised.
         */
        public static final String OS_NAME = "android";
        public static final String APP_TAG = "app";
        // 系统版本
        public static final String OS_VERSION = android.os.Build.VERSION.RELEASE;
        // 设备型号
        public static final String DEVICE_MODEL = android.os.Build.MODEL;
    }

    public static class LimitConstants {
        public static final int DEFAULT_LIMIT = 500;
    }

    public static class ReservedD {
    }

    public static class ReservedE {
    }

    public static class ReservedF {
    }

    public static class ReservedA {
    }
}
