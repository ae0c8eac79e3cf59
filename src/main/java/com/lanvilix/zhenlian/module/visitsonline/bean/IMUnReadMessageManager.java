package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread message counts of the online consultations, by conversation id. onSave stores the map, so
 * the counts survive a restart; it is read back on first use.
 */
public class IMUnReadMessageManager {
    private static final String PREFS = "im_unread_message";
    private static IMUnReadMessageManager instance;
    private final Map<String, Integer> unReadMessageMap = new HashMap<>();

    private IMUnReadMessageManager() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                if (entry.getValue() instanceof Integer) {
                    unReadMessageMap.put(entry.getKey(), (Integer) entry.getValue());
                }
            }
        }
    }

    public static synchronized IMUnReadMessageManager getInstance() {
        if (instance == null) {
            instance = new IMUnReadMessageManager();
        }
        return instance;
    }

    public Map<String, Integer> getUnReadMessageMap() {
        return unReadMessageMap;
    }

    /**
     * Replaces the stored counts with the current map.
     */
    public void onSave() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit().clear();
        for (Map.Entry<String, Integer> entry : unReadMessageMap.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        Context context = SampleApplication.getIntance();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
