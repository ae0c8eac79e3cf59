/*
 * Persists the chosen push platform as an int through PrefsStore's getInt and putInt, exposed as
 * one lazily created instance bound to the application context.
 */
package app.util3;

import android.content.Context;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * 推送平台选择
 */
public class PushPlatformPrefs extends PrefsStore {
    public PushPlatformPrefs(Context context) {
        super(context);
    }

    private volatile static PushPlatformPrefs instance;
    public static PushPlatformPrefs getInstance(){
        // Double-checked locking on the volatile field, so at most one instance is built even if
        // threads race here.
        if (instance == null) {
            synchronized (PushPlatformPrefs.class) {
                if (instance == null) {
                    instance = new PushPlatformPrefs(SampleApplication.getIntance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final String pushPlatformKey= "key_select_push_platform";

    public int getPushPlatform(){
        // Returns 0 when nothing has been stored yet.
        return getInt(pushPlatformKey, 0);
    }

    public void setPushPlatform(int flag) {
        putInt(pushPlatformKey,flag);
    }
}
