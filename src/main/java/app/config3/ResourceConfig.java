/*
 * Reads app settings stored as string resources whose names start with PREFIX, and converts them
 * to string arrays, ints or booleans. Each typed getter goes through getString, so a missing
 * resource gives that getter's default: an empty array, 0 or false.
 */
package app.config3;

import android.content.Context;

public class ResourceConfig {

    public static final String VERSION_KEY = "version";
    public static final String APP_ID_KEY = "app_id";
    public static final String IMAGEX_TOKEN_KEY = "imagex_token";
    public static final String IMAGEX_ENCODED_AUTH_CODE_KEY = "imagex_encoded_auth_code";
    public static final String PRIVACY_MODE_KEY = "privacy_mode";
    public static final String PREFIX = "ralnelin_";

    public static String getString(Context context, String name) {
        // The resource name is PREFIX plus name, so "version" looks up the string resource
        // ralnelin_version; id 0 means no such resource, and null is returned.
        int id = context.getResources().getIdentifier(PREFIX + name, "string", context.getPackageName());
        if(id != 0) {
            return context.getResources().getString(id);
        }

        return null;
    }

    public static String[] getStringArray(Context context, String name) {
        String str = getString(context, name);
        if(str != null) {
            // Splits on bare commas without trimming, so "a, b" gives "a" and " b".
            return str.split(",");
        }

        return new String[0];
    }

    public static int getInt(Context context, String name) {
        String str = getString(context, name);
        if(str != null) {
            // A value that exists but is not a number throws NumberFormatException instead of
            // falling back to 0.
            return Integer.parseInt(str);
        }

        return 0;
    }

    public static boolean getBoolean(Context context, String name) {
        String str = getString(context, name);
        if(str != null) {
            // Only "true", in any letter case, gives true; any other text, such as "1", gives
            // false.
            return Boolean.parseBoolean(str);
        }
        return false;
    }
}
