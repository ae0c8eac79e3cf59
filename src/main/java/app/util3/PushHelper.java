/*
 * Chooses a vendor push client and installs it in XPush. At startup the choice comes from the
 * device ROM name; setupPush instead takes a numeric platform code and saves it in
 * PushPlatformPrefs.
 */
package app.util3;

import android.app.Application;
import android.util.Log;

import com.zlmsg.push.huawei.HuaweiPushClient;
import com.zlmsg.push.oppo.OppoPushClient;
import com.zlmsg.push.vivo.VivoPushClient;
import com.zlmsg.push.xiaomi.XiaoMiPushClient;

import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.core.IPushClient;

public final class PushHelper {

    private PushHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Every code, 1003 or any other, yields a XiaoMiPushClient.
     */
    public static IPushClient createPushClient(int pushPlatform) {
        switch (pushPlatform) {
            case 1003:
                return new XiaoMiPushClient();
            default:
                return new XiaoMiPushClient();
        }
    }

    public static void initPushByRom(Application application) {
        String romName = DeviceRomInfo.getInstance().getRomName();
        // Matching is exact and case-sensitive on the name from DeviceRomInfo, and any unlisted
        // ROM falls back to the Xiaomi client.
        switch (romName) {
            case "Funtouch"://vivo
                XPush.init(application, new VivoPushClient());
                Log.e("romName", "SYS_FUNTOUCH");
                break;
            case "emui"://华为
                XPush.init(application, new HuaweiPushClient());
                Log.e("romName", "SYS_EMUI");
                break;
            case "miui"://小米
                XPush.init(application, new XiaoMiPushClient());
                Log.e("romName", "SYS_MIUI");
                break;
            case "colorOs"://oppo
                XPush.init(application, new OppoPushClient());
                Log.e("romName", "SYS_COLOROS");
                break;
            default:
                XPush.init(application, new XiaoMiPushClient());
                Log.e("romName", "default");
                break;
        }
    }

    public static void setupPush(int pushPlatform) {
        // The old registration is dropped before the client is swapped, then the new client
        // registers, and the platform code is saved only after that.
        XPush.unregister();
        XPush.setPushClient(createPushClient(pushPlatform));
        XPush.register();
        PushPlatformPrefs.getInstance().setPushPlatform(pushPlatform);
    }
}
