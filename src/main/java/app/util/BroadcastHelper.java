/*
 * Wraps Android broadcast sending and receiving so callers pass a Context, an action and an
 * optional payload instead of building Intents and filters by hand. Each send method turns its
 * arguments into an Intent carrying that action. It then hands the Intent either to
 * Context.sendBroadcast, which reaches system-wide receivers, or to LocalBroadcastManager, which
 * reaches only receivers registered in this process. The register methods wrap a ReceiverCallback
 * in a CallbackReceiver and return it, and that object must later go to the unregister method of
 * the same kind. Every public method returns or does nothing when the Context is null.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

public class BroadcastHelper {

    /**
     * Builds an Intent with only the action set and no extras.
     */
    private static Intent buildIntent(String action) {
        return buildIntent(action, null, null);
    }

    private static Intent buildIntent(String action, Bundle bundle) {
        return buildIntent(action, null, bundle);
    }

    /**
     * A non-empty extra name nests the whole bundle under that one key, so receivers read it with
     * getBundleExtra(extra); a null or empty name copies the bundle's entries straight into the
     * Intent's extras. A null bundle leaves the Intent with only its action.
     */
    private static Intent buildIntent(String action, String extra, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra(extra, bundle);
            } else {
                intent.putExtras(bundle);
            }
        }
        return intent;
    }


    public interface ReceiverCallback {
        void onReceive(Context context, Intent intent);
    }

    /**
     * Adapts a ReceiverCallback to BroadcastReceiver; with a null callback, broadcasts it receives
     * are dropped.
     */
    public static class CallbackReceiver extends BroadcastReceiver {

        private ReceiverCallback callback;

        public CallbackReceiver(ReceiverCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.callback != null)
                this.callback.onReceive(context, intent);
        }
    }

    /**
     * @return 返回BroadcastReceiver 以便注销
     */
    public static BroadcastReceiver registerReceiver(Context context,
                                                     String[] actions, ReceiverCallback callback) {
        // A null context registers nothing and returns null, which both unregister methods accept
        // and ignore.
        if (context == null)
            return null;

        CallbackReceiver receiver = new CallbackReceiver(callback);
        IntentFilter intentFilter = new IntentFilter();
        // Each action is added to one filter, so the single receiver fires for any of them;
        // actions must not be null.
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // Registered on the Context, so only the system-wide send methods reach it, and it must be
        // removed with unregisterReceiver.
        context.registerReceiver(receiver, intentFilter);
        return receiver;
    }

    /**
     * @return 返回BroadcastReceiver 以便注销
     */
    public static BroadcastReceiver registerLocalReceiver(Context context,
                                                          String[] actions, ReceiverCallback callback) {
        if (context == null)
            return null;

        CallbackReceiver receiver = new CallbackReceiver(callback);
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // Registered with the in-process LocalBroadcastManager, so only the sendLocal methods
        // reach it, and it must be removed with unregisterLocalReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        return receiver;
    }

    public static void sendAction(Context context, String action) {
        if (context == null)
            return;

        Intent intent = buildIntent(action);
        context.sendBroadcast(intent);
    }

    public static void sendActionWithBundle(Context context, String action, Bundle bundle) {
        if (context == null)
            return;
        Intent intent = buildIntent(action, bundle);
        context.sendBroadcast(intent);
    }

    /**
     * The int goes in as a primitive extra, so receivers read it with getIntExtra(extraName,
     * default).
     */
    public static void sendIntExtra(Context context, String action, String extraName, int value) {
        if (context == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(extraName, value);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendLongExtra(Context context, String action, String extraName, long value) {
        if (context == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(extraName, value);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Same payload layout as sendLocalActionWithExtra but sent system-wide; an empty extraName
     * merges the bundle's keys instead of nesting them.
     */
    public static void sendBundleExtra(Context context, String action, String extraName, Bundle bundle) {
        if (context == null)
            return;
        Intent intent = buildIntent(action, extraName, bundle);
        context.sendBroadcast(intent);
    }

    public static void sendParcelableExtra(Context context, String action, String extraName, Parcelable value) {
        if (context == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(extraName, value);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendSerializableExtra(Context context, String action, String extraName, Serializable ser) {
        if (context == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(extraName, ser);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendStringExtra(Context context, String action, String extraName,
                                       String extra) {
        if (context == null)
            return;

        Intent intent = new Intent();
        intent.putExtra(extraName, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Delivered through LocalBroadcastManager, so receivers registered with registerReceiver on
     * the Context do not see it.
     */
    public static void sendLocalAction(Context context, String action) {
        if (context == null)
            return;

        Intent intent = buildIntent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLocalActionWithBundle(Context context, String action, Bundle bundle) {
        if (context == null)
            return;
        Intent intent = buildIntent(action, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLocalActionWithExtra(Context context, String action, String extraName, Bundle bundle) {
        if (context == null)
            return;
        Intent intent = buildIntent(action, extraName, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Pairs with registerReceiver; a null receiver, such as the one returned when registration had
     * no context, is ignored.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Pairs with registerLocalReceiver and removes the receiver from LocalBroadcastManager rather
     * than from the Context.
     */
    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

}
