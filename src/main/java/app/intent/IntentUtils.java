/*
 * Builds Android Intents for activities, broadcast receivers and plain broadcasts, and attaches
 * extras of loosely typed values to them. Every creator ends in buildIntent, which sets a target
 * class, an action and FLAG_ACTIVITY_NEW_TASK, each only when asked for. The variants without a
 * Context parameter take theirs from PushService.getContext(). Only the activity creators request
 * the new-task flag. The map-based creators pass each entry through putExtraValue, which picks a
 * putExtra overload by the value's runtime type.
 */
package app.intent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.core.PushService;

import java.io.Serializable;
import java.util.Map;

/**
 * Intent创建辅助类
 */
public final class IntentUtils {

    /**
     * Throwing here blocks instances even when the constructor is reached through reflection, so
     * the class stays a holder of static methods.
     */
    private IntentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    //====================================== Activity ======================================//

    /**
     * 创建Activity的Intent
     *
     * @param clazz Class<? extends Activity>
     * @return Intent
     */
    @NonNull
    public static Intent createActivityIntent(Class<? extends Activity> clazz) {
        // No action is set, and FLAG_ACTIVITY_NEW_TASK is requested because Android needs it when
        // startActivity is called from a Context that is not an Activity.
        return buildIntent(PushService.getContext(), clazz, null, true);
    }

    /**
     * 创建一个激活Activity的Intent
     *
     * @param clazz    Class<? extends Activity>
     * @param key      键
     * @param argValue 值（可传一切基本类型，如有其它类型需要传递，需要自行进行序列化。如需传递实体类推荐{@link android.os.Parcelable}）
     * @return Intent对象
     */
    public static Intent createActivityIntentWithExtra(Class<? extends Activity> clazz, String key, Object argValue) {
        // putExtraValue returns the same Intent it was given, so its result can be returned
        // directly. A null value, or one of a type no branch handles, leaves the Intent without an
        // extra for key.
        return putExtraValue(createActivityIntent(clazz), key, argValue);
    }

    /**
     * 创建一个激活Activity的Intent
     *
     * @param clazz     Class<? extends Activity>
     * @param extValues 值
     * @return Intent对象
     */
    public static Intent createActivityIntentWithExtras(Class<? extends Activity> clazz, Map<String, Object> extValues) {
        Intent intent = createActivityIntent(clazz);
        // A null or empty map yields the bare Intent. Each remaining entry is added in the map's
        // iteration order, and an entry whose value has no supported type is skipped without
        // error.
        if (extValues != null && !extValues.isEmpty()) {
            for (Map.Entry<String, Object> entry : extValues.entrySet()) {
                intent = putExtraValue(intent, entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    //====================================== BroadcastReceiver ======================================//

    /**
     * 创建Recevier的Intent
     *
     * @param context 上下文
     * @param clazz   Recevier
     * @param action  动作
     * @return Intent
     */
    @NonNull
    public static Intent createReceiverIntent(Context context, Class<? extends BroadcastReceiver> clazz, String action) {
        // This goes through createIntent rather than createActivityIntent, so receiver intents
        // never carry FLAG_ACTIVITY_NEW_TASK.
        return createIntent(context, clazz, action);
    }

    /**
     * 创建Recevier的Intent
     *
     * @param clazz Recevier
     * @return Intent
     */
    @NonNull
    public static Intent createReceiverIntentForClass(Class<? extends BroadcastReceiver> clazz) {
        // With a null action the Intent is addressed by its component alone.
        return createReceiverIntent(PushService.getContext(), clazz, null);
    }

    /**
     * 创建Recevier的Intent
     *
     * @param clazz  Recevier
     * @param action 动作
     * @return Intent
     */
    @NonNull
    public static Intent createReceiverIntentWithAction(Class<? extends BroadcastReceiver> clazz, String action) {
        return createIntent(PushService.getContext(), clazz, action);
    }

    /**
     * 创建Recevier的Intent
     *
     * @param clazz     Recevier
     * @param action    动作
     * @param extValues 参数
     * @return Intent
     */
    public static Intent createReceiverIntentWithExtras(Class<? extends BroadcastReceiver> clazz, String action, Map<String, Object> extValues) {
        Intent intent = createReceiverIntentWithAction(clazz, action);
        // Extras follow the same rules as createActivityIntentWithExtras: a null or empty map adds
        // nothing, and values of unsupported types are skipped.
        if (extValues != null && !extValues.isEmpty()) {
            for (Map.Entry<String, Object> entry : extValues.entrySet()) {
                intent = putExtraValue(intent, entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    /**
     * 创建广播Intent
     *
     * @param action 广播的动作
     * @return Intent
     */
    @NonNull
    public static Intent createBroadcastIntent(String action) {
        // With clazz null no component is set, so the broadcast is implicit and is matched by
        // action alone. A null action here gives an Intent with neither a target nor an action.
        return createReceiverIntent(PushService.getContext(), null, action);
    }


    //====================================== 构建器 ======================================//

    /**
     * @param context        上下文
     * @param clazz          需要启动的Class
     * @param action         Intent的动作
     * @return Intent
     */
    @NonNull
    public static Intent createIntent(Context context, Class<?> clazz, String action) {
        // The flag argument is fixed to false, so callers that need FLAG_ACTIVITY_NEW_TASK must
        // call buildIntent directly.
        return buildIntent(context, clazz, action, false);
    }


    /**
     * 创建Intent
     *
     * @param context        上下文
     * @param clazz          需要启动的Class
     * @param action         Intent的动作
     * @param flagNewIntent  是否设置FLAG_ACTIVITY_NEW_TASK
     * @return Intent
     */
    @NonNull
    public static Intent buildIntent(Context context, Class<?> clazz, String action, boolean flagNewIntent) {
        Intent intent = new Intent();
        // context is read only when clazz is non-null, because setClass needs it to name the
        // component's package.
        if (clazz != null) {
            intent.setClass(context, clazz);
        }
        if (action != null) {
            intent.setAction(action);
        }
        // addFlags ORs the flag into the existing set, so flags that callers add later are kept
        // alongside it.
        if (flagNewIntent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 给intent添加基本类型参数
     *
     * @param intent 意图
     * @param key    键
     * @param value  值（可传一切基本类型，如有其它类型需要传递，需要自行进行序列化。如需传递Bean类推荐{@link android.os.Parcelable}）
     * @return Intent
     */
    public static Intent putExtraValue(Intent intent, String key, Object value) {
        // Branches are tried from top to bottom and the first match decides the overload.
        // Serializable is tested first, so boxed primitives such as Integer or Boolean are stored
        // as Serializable extras. A null value, or one matching no branch, adds nothing, and the
        // same Intent is returned either way.
        if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof String[]) {
            intent.putExtra(key, (String[]) value);
        } else if (value instanceof boolean[]) {
            intent.putExtra(key, (boolean[]) value);
        } else if (value instanceof short[]) {
            intent.putExtra(key, (short[]) value);
        } else if (value instanceof int[]) {
            intent.putExtra(key, (int[]) value);
        } else if (value instanceof long[]) {
            intent.putExtra(key, (long[]) value);
        } else if (value instanceof float[]) {
            intent.putExtra(key, (float[]) value);
        } else if (value instanceof double[]) {
            intent.putExtra(key, (double[]) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
        } else if (value instanceof char[]) {
            intent.putExtra(key, (char[]) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            intent.putExtra(key, (Parcelable[]) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, (CharSequence) value);
        } else if (value instanceof CharSequence[]) {
            intent.putExtra(key, (CharSequence[]) value);
        }
        return intent;
    }
}
