/*
 * Maps the build manufacturer to a ROM family name, computing it on first request and caching it
 * in a lazily created singleton. getInstance is synchronized but getRomName is not, so two threads
 * may both run readRomName; both compute the same string.
 */
package app.util3;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the phone's ROM by its build properties: "emui", "miui", "Funtouch", "colorOs", or the
 * manufacturer for any other.
 */
public class DeviceRomInfo {

    private static DeviceRomInfo instance;

    private String romName;

    public static synchronized DeviceRomInfo getInstance() {
        if (instance == null) {
            instance = new DeviceRomInfo();
        }
        return instance;
    }

    public String getRomName() {
        if (romName == null) {
            romName = readRomName();
        }
        return romName;
    }

    private static String readRomName() {
        // Lowercasing makes the substring checks case-insensitive; a null manufacturer becomes
        // empty and ends as "unknown".
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "emui";
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return "miui";
        } else if (maker.contains("vivo")) {
            return "Funtouch";
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return "colorOs";
        }
        // Any unmatched maker is returned lowercased, e.g. a maker "ABC" yields "abc".
        return TextUtils.isEmpty(maker) ? "unknown" : maker;
    }
}
