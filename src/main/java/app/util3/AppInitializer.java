/*
 * Sets up third-party SDKs after consent by creating the WeChat API.
 */
package app.util3;

import app.api.ApiClient;

/**
 * 用户同意协议后才初始化的第三方 SDK
 */
public class AppInitializer {

    public static void initSdks() {
        // 微信：首次取用时向微信注册本应用
        ApiClient.getInstance().getWxApi();
    }
}
