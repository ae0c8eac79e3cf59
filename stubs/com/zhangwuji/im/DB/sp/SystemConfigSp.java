// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the IM settings, kept in SharedPreferences.
package com.zhangwuji.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemConfigSp {

    public enum SysCfgDimension {
        LOGINSERVER,
        APPID
    }

    private static final SystemConfigSp INSTANCE = new SystemConfigSp();

    private SharedPreferences prefs;

    public static SystemConfigSp instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("im_system_config", Context.MODE_PRIVATE);
    }

    public void setStrConfig(SysCfgDimension key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key.name(), value).apply();
        }
    }
}
