/*
 * Eagerly built singleton with no state of its own. init only forwards the Application to
 * DeviceInfo.init.
 */
package config;

import android.app.Application;

import device.info.DeviceInfo;

/**
 * 启动时读取应用与设备信息（版本、屏幕、绑定的打印机）到 DeviceInfo
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        DeviceInfo.init(application);
    }
}
