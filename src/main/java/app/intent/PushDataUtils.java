/*
 * Sends a Parcelable payload inside a broadcast and reads it back, always under the single extra
 * key pushDataKey so that sender and receiver agree. Both senders add the app's package name as a
 * category. One sender targets an explicit component, and the other limits delivery to the app's
 * own package.
 */
package app.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 推送辅助类
 */
public final class PushDataUtils {

    private static final String pushDataKey = "com.xuexiang.xpush.util.push_data";

    private PushDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static <T extends Parcelable> T getPushData(Intent intent) {
        // Returns null when the extra is missing. T is inferred from the caller's context and is
        // not checked here.
        return intent.getParcelableExtra(pushDataKey);
    }

    public static void sendPushDataToComponent(Context context, String action, @NonNull ComponentName componentName, Parcelable pushData) {
        Intent intent = new Intent(action);
        intent.putExtra(pushDataKey, pushData);
        intent.setComponent(componentName);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendPushData(Context context, String action, Parcelable pushData) {
        Intent intent = new Intent(action);
        intent.putExtra(pushDataKey, pushData);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
