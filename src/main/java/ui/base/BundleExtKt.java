/*
 * Static helpers that read a value from a BundleAccessor by key. The OrZero and OrFalse variants
 * delegate to the accessor's own default-taking getters with 0 or false. The OrDefault and OrNull
 * variants fetch getBundle() themselves and fall back to the default or null when it is null. For
 * an absent key they also return Bundle's own default or null, so a missing bundle and a missing
 * key look the same to callers.
 */
package ui.base;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:Bundle的快速获取扩展类
 */

public final class BundleExtKt {
    /**
     * This method never calls getBundle, so how a missing bundle is handled depends on the
     * accessor implementation.
     */
    public static boolean getBooleanOrFalse(final BundleAccessor bundle, final String key) {
        return bundle.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(BundleAccessor bundle, final String key, final boolean defaultValue) {
        return bundle.getBundle() != null ? bundle.getBundle().getBoolean(key, defaultValue) : defaultValue;

    }

    public static double getDoubleOrZero(final BundleAccessor bundle, final String key) {
        return bundle.getDoubleValue(key, 0);
    }

    public static double getDoubleOrDefault(BundleAccessor bundle, final String key, final int defaultValue) {
        // The int default widens to double. The bundle lookup returns it when the key is absent or
        // holds another type, so defaultValue 5 gives 5.0.
        return bundle.getBundle() != null ? bundle.getBundle().getDouble(key, defaultValue) : defaultValue;
    }

    public static float getFloatOrZero(final BundleAccessor bundle, final String key) {
        return bundle.getFloatValue(key, 0);
    }

    public static float getFloatOrDefault(BundleAccessor bundle, final String key, final int defaultValue) {
        return bundle.getBundle() != null ? bundle.getBundle().getFloat(key, defaultValue) : defaultValue;
    }


    public static int getIntOrZero(final BundleAccessor bundle, final String key) {
        return bundle.getInt(key, 0);
    }

    public static int getIntOrDefault(BundleAccessor bundle, final String key, final int defaultValue) {
        return bundle.getBundle() != null ? bundle.getBundle().getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Returns a raw ArrayList, so callers get unchecked elements. The result is null when there is
     * no bundle or no list under the key.
     */
    public static ArrayList getIntegerArrayListOrNull(BundleAccessor bundle, final String key) {
        return bundle.getBundle() != null ? bundle.getBundle().getIntegerArrayList(key) : null;
    }

    public static long getLongOrZero(final BundleAccessor bundle, final String key) {
        return bundle.getLongValue(key, 0);
    }

    public static long getLongOrDefault(BundleAccessor bundle, final String key, final int defaultValue) {
        return bundle.getBundle() != null ? bundle.getBundle().getLong(key, defaultValue) : defaultValue;
    }

    public static Parcelable getParcelableOrNull(BundleAccessor bundle, final String key) {
        return bundle.getBundle() != null ? bundle.getBundle().getParcelable(key) : null;
    }

    public static Serializable getSerializableOrNull(BundleAccessor bundle, final String key) {
        return bundle.getBundle() != null ? bundle.getBundle().getSerializable(key) : null;
    }

    public static String getStringOrNull(BundleAccessor bundle, final String key) {
        return bundle.getBundle() != null ? bundle.getBundle().getString(key) : null;
    }

    public static ArrayList getStringArrayListOrNull(BundleAccessor bundle, final String key) {
        return bundle.getBundle() != null ? bundle.getBundle().getStringArrayList(key) : null;
    }
}
