/*
 * Wraps one private SharedPreferences file that every instance opens by the same name, so two
 * stores using the same key read and overwrite each other's value.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of small preference stores: int values kept in the app's own preference file.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "app_prefs";

    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk asynchronously, but a following getInt already sees the new value
        // in memory.
        prefs.edit().putInt(key, value).apply();
    }
}
