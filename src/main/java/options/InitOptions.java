/*
 * Wraps a Bundle of start-up settings. fromContext looks up the application's own ApplicationInfo
 * with GET_META_DATA and wraps its meta-data.
 */
package options;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Start-up options; the configuration is the application's manifest meta-data.
 */
public class InitOptions {

    public final Bundle configuration;

    public InitOptions(Bundle configuration) {
        this.configuration = configuration;
    }

    public static InitOptions fromContext(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // If the package lookup fails or the manifest declares no meta-data, configuration is
        // null, so readers must check for null.
        return new InitOptions(metaData);
    }
}
