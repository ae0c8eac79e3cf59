package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值缓存（SharedPreferences），可带有效期：过期的值读出为 null 并被删除
 */
public class KeyValueStore {

    private static final String PREFS_NAME = "key_value_store";
    /** 有效期截止时间（毫秒）存放在 key + 此后缀下 */
    private static final String DEADLINE_SUFFIX = "@deadline";

    private static KeyValueStore instance;

    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 取值；不存在或已过期时为 null
     */
    public String get(String key) {
        long deadline = prefs.getLong(key + DEADLINE_SUFFIX, 0L);
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            remove(key);
            return null;
        }
        return prefs.getString(key, null);
    }

    /**
     * 存值，长期有效
     */
    public void put(String key, String value) {
        prefs.edit().putString(key, value).remove(key + DEADLINE_SUFFIX).apply();
    }

    /**
     * 存值，validMillis 毫秒后过期
     */
    public void putWithExpiry(String key, String value, long validMillis) {
        prefs.edit().putString(key, value)
                .putLong(key + DEADLINE_SUFFIX, System.currentTimeMillis() + validMillis).apply();
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void remove(String key) {
        prefs.edit().remove(key).remove(key + DEADLINE_SUFFIX).apply();
    }
}
