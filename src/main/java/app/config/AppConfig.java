/*
 * Holds the app's server URLs and the index-aligned arrays behind the "mine" menu and the feature
 * switches, all as public static state. The static initializer calls selectServer once when the
 * class loads. selectServer reads the base URL setting and derives every URL field from it. Other
 * code reads these fields directly, so a later change to the setting takes effect only after
 * another selectServer call.
 */
package app.config;

import com.lanvilix.zhenlian.R;

import app.util3.CommonUtils;

/**
 * 服务地址与"我的"菜单配置。
 * Server addresses come from the setting zhenlian.server (Java system property, the base URL,
 * e.g. http://127.0.0.1:8080/), not from the code. Without it they point at localhost, where
 * requests fail to connect.
 */
public class AppConfig {

    private static final String SERVER_SETTING = "zhenlian.server";

    public static String csServerUrl;
    public static String imServerUrl;
    public static String pcWebUrl;
    public static String wxBindUrl;
    public static String luckDrawUrl;
    public static String appShareUrl;
    public static String SHARE_MONEY_URL;
    public static String shareTestUrl;

    // 三个数组按下标对应：名称、图标、是否显示；第一项带 New 标记
    public static String[] mineMenuNames = {"任务赚钱", "医师认证", "商户认证", "我的奖品", "商城", "学习订单", "我的评价", "分享赚钱"};
    /**
     * Must keep the same length and order as mineMenuNames and mineMenuVisible, since all three
     * are read with one index; each array has eight entries.
     */
    public static int[] mineIconRes = {R.drawable.zhuanqian_jinqian, R.drawable.ic_my_renz3, R.drawable.ic_my_renz3,
            R.drawable.lingyuang_lingquan, R.drawable.gouwuc, R.drawable.ic_my_dingdan3, R.drawable.xuexi_dianz,
            R.drawable.icon_share};
    public static boolean[] mineMenuVisible = {true, true, true, true, true, true, true, true};

    // 功能开关，按下标：11 尿检入口，15 分享入口
    public static boolean[] functionEnabled = {true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true};

    static {
        // Runs once at class load, so the URL fields are filled before any other code can read
        // them.
        selectServer(0);
    }

    /**
     * 切换环境。Every environment row points at the one server of the setting here.
     */
    public static void selectServer(int index) {
        // A missing property falls back to the localhost default. A base without a trailing slash
        // gets one added, so every path below can be appended directly.
        String base = System.getProperty(SERVER_SETTING, "http://localhost/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        csServerUrl = base;
        // imServerUrl is followed by "/api/...", so it has no trailing slash
        imServerUrl = base.substring(0, base.length() - 1);
        pcWebUrl = base;
        wxBindUrl = base + "h5/goods.html?id=";
        luckDrawUrl = base + "h5/luckDraw.html?from=app";
        appShareUrl = base + "h5/share.html?from=app";
        SHARE_MONEY_URL = base + "h5/shareMoney.html?from=app";
        shareTestUrl = base + "sharetest";
    }

    public static String getAppName() {
        return CommonUtils.getAppName();
    }
}
