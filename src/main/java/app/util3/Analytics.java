/*
 * Static hooks that callers use for analytics: app start-up, page start and end, named events with
 * JSON properties, and the org and user profile. None of them reads its arguments, so null is
 * accepted everywhere.
 */
package app.util3;

import android.app.Application;

import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import org.json.JSONObject;

/**
 * 统计上报入口，当前均为空实现
 */
public final class Analytics {

    public static void init(Application app) {
    }

    public static void onPageStart(String activityName) {
    }

    public static void trackEvent(String eventName, JSONObject properties) {
    }

    public static void onPageEnd(String activityName) {
    }

    public static void setUserProfile(OrgInfo orgInfo, UserInfo userInfo) {
    }
}
