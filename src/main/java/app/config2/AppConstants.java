package app.config2;

/**
 * 应用常量配置
 */
public class AppConstants {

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
         * These are fixed strings. The version and model below are read from android.os.Build
         * once, when this class is first loaded, and never change afterwards.
         */
        public static final String OS_NAME = "android";
        public static final String APP_TAG = "app";
        // 系统版本
        public static final String OS_VERSION = android.os.Build.VERSION.RELEASE;
        // 设备型号
        public static final String DEVICE_MODEL = android.os.Build.MODEL;
    }

    public static class LimitConstants {
        /**
         * Shared default limit of 500. The unit and what it bounds are decided by the callers.
         */
        public static final int DEFAULT_LIMIT = 500;
    }

    /**
     * Empty holder with no members.
     */
    public static class ReservedD {
    }

    /**
     * Empty holder with no members.
     */
    public static class ReservedE {
    }

    /**
     * Empty holder with no members.
     */
    public static class ReservedF {
    }

    /**
     * Empty holder with no members.
     */
    public static class ReservedA {
    }
}
