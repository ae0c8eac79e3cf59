/*
 * Reads and writes the app's "config" SharedPreferences through two routes: static methods that
 * take a Context, and a singleton whose instance methods share the static prefs and editor fields.
 * Both constructors and the lazy checks in getValue and putValue assign those statics, so
 * whichever ran last decides which handle the instance methods use. Lists are stored as a name_num
 * count plus one name_id_i entry per element. A string may also carry a deadline under
 * key@deadline, which getString enforces by deleting the value once the deadline has passed.
 * Writes go through apply where available, except the list methods, which commit and report the
 * result.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.base.BaseApplication;

/**
 * SharePreference 工具类
 *
 */
public class PrefsHelper {


    /**
     * Shared by putValue and every instance write method; set by either constructor or lazily by
     * putValue.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;
    public static String PREFS_NAME = "config";
    /** 有效期截止时间（毫秒）存放在 key + 此后缀下 */
    private static final String DEADLINE_SUFFIX = "@deadline";
    /**
     * Created by getInstance(Context) and separate from SingletonHolder's instance, though both
     * work through the same static fields.
     */
    private static PrefsHelper sInstance;

    /**
     * 可用时通过反射调用apply，否则使用commit
     */
    public static class EditorCompat {

        /**
         * Looked up once when EditorCompat is initialized; null means apply is absent and every
         * write falls back to commit.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private EditorCompat() {
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call fails, so the write still
            // lands, synchronously; commit's result is ignored.
            editor.commit();
        }

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

    }

    /**
     * 清除所有数据
     */
    public static void clearPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    /**
     * 判断是否存在某个key
     */
    public static boolean containsKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * 根据参数，获得对应key的Value。
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        // prefs is cached statically after the first call, so later calls can pass a null context.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        }
        // The type of the default chooses the getter; a null or unsupported default returns null.
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }
        return null;
    }


    /**
     * 获得所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }


    public static PrefsHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 用给定的 Context 取实例，不依赖 BaseApplication
     */
    public static PrefsHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so passing an Activity
            // does not tie the instance to that Activity.
            sInstance = new PrefsHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 存储
     */
    public static void putValue(Context context, String key, Object value) {

        // Like prefs in getValue, the editor is cached, so later calls reuse it whatever context
        // they pass.
        if (editor == null && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
            editor = sp.edit();
        }

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString(), e.g. a Double 1.5 becomes the string
            // "1.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }


    /**
     * 移除指定key的sharedPreferences数据
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    /**
     * 删除所有数据
     */
    public void clearAll() {
        // Clears every key in the file, deadline keys included, through the shared editor.
        editor.clear().apply();
    }

    /**
     * 根据指定的名称进行判断，判断数据中是否存在该字段
     */
    public boolean containsName(String name) {
        return prefs.contains(name);
    }


    /**
     * 根据key获得对应的Value
     */
    public Object getObject(String key) {
        // Reads the full map, so the value comes back with whatever type it was stored as, or null
        // if absent.
        return prefs.getAll().get(key);
    }

    /**
     * 获得布尔类型
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 获得int类型
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 根据名称读取Int类型数据
     */
    public List<Integer> getIntList(String key) {
        List<Integer> list = new ArrayList<Integer>();
        // Example: after putIntList([4, 7], "ids"), ids_num is 2 and ids_id_0 and ids_id_1 hold 4
        // and 7; a missing count gives an empty list.
        int num = prefs.getInt(key + "_num", 0);
        for (int i = 0; i < num; ++i) {
            list.add(prefs.getInt(key + "_id_" + i, 0));
        }
        return list;
    }

    /**
     * 获得Long类型数据
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 获得String类型数据
     */
    public List<String> getStringList(String name) {
        List<String> list = new ArrayList<String>();
        int num = prefs.getInt(name + "_num", 0);
        for (int i = 0; i < num; ++i) {
            list.add(prefs.getString(name + "_id_" + i, ""));
        }
        return list;
    }

    /**
     * get string
     */
    public String getString(String key, String defaultValue) {
        // 带有效期的值过期后删除并返回默认值
        long deadline = prefs.getLong(key + DEADLINE_SUFFIX, 0L);
        // A deadline of zero, the default when key@deadline is absent, means the value never
        // expires; once the current time passes it, both keys are removed and the default is
        // returned.
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            remove(key);
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * 保存字符串，validMillis 毫秒后过期
     */
    public void putWithExpiry(String key, String value, long validMillis) {
        editor.putString(key, value);
        // Example: validMillis 60000 at time T stores T + 60000, so getString returns the default
        // from then on.
        editor.putLong(key + DEADLINE_SUFFIX, System.currentTimeMillis() + validMillis);
        editor.apply();
    }


    /**
     * 保存任意类型数据
     */
    public void put(String key, Object defaultObject) {
        // Passes no context because the constructor has already set the static editor that
        // putValue writes through.
        putValue(null, key, defaultObject);
    }

    /**
     * 保存Boolean类型
     */
    public void putBoolean(String key, Boolean booleanVal) {
        editor.putBoolean(key, booleanVal);
        editor.apply();
    }

    /**
     * 保存Int类型
     */
    public void putInt(String key, int intValue) {
        editor.putInt(key, intValue);
        editor.apply();
    }

    /**
     * 保存Int数组
     */
    public boolean putIntList(List<Integer> list, String name) {
        if (list == null)
            return false;
        int num = list.size();
        editor.putInt(name + "_num", num);
        for (int i = 0; i < num; ++i) {
            // Entries beyond the end of a shorter new list stay stored but are not read back,
            // since the stored count bounds the read loop.
            editor.remove(name + "_id_" + i);
            editor.putInt(name + "_id_" + i, list.get(i));
        }
        return editor.commit();
    }

    /**
     * 保存Long类型
     */
    public void putLong(String key, Long longValue) {
        editor.putLong(key, longValue);
        editor.apply();
    }

    /**
     * 保存字符数组
     */
    public boolean putStringList(List<String> list, String name) {
        // A null or empty list returns false without writing, so a previously stored list stays;
        // putIntList instead stores a count of zero for an empty list.
        if (list == null || list.size() == 0)
            return false;
        int num = list.size();
        editor.putInt(name + "_num", num);
        for (int i = 0; i < num; ++i) {
            editor.remove(name + "_id_" + i);
            editor.putString(name + "_id_" + i, list.get(i));
        }
        return editor.commit();
    }

    /**
     * 保存字符串
     */
    public void putString(String key, String stringValue) {
        editor.putString(key, stringValue);
        // Dropping the deadline makes a plain write permanent even if the key had an expiry
        // before.
        editor.remove(key + DEADLINE_SUFFIX);
        editor.apply();
    }

    /**
     * 移除指定key的sharedPreferences数据
     */
    public void remove(String key) {
        editor.remove(key);
        // The deadline key goes too, so a later plain write under the same key is not treated as
        // expired.
        editor.remove(key + DEADLINE_SUFFIX);
        editor.apply();
    }


    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private PrefsHelper() {
        // Uses the application object from BaseApplication instead of a caller's Context.
        prefs = BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * 线程安全单例模式
     */
    public static class SingletonHolder {
        /**
         * Built when get() first loads this holder class, so BaseApplication.getInstance() must
         * already return the application by then.
         */
        private static final PrefsHelper INSTANCE = new PrefsHelper();

        private SingletonHolder() {
        }

        public static PrefsHelper get() {
            return INSTANCE;
        }
    }
}
