/*
 * Plugin whose start stores the session and activity and posts an EventCenter with code 709
 * through CommonUtils.postEvent, leaving the reaction to whatever subscribes to that code.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util3.CommonUtils;
import chat.extension.ConsultSession;
import chat.extension.PluginAction;

/**
 * 理疗监听
 */
public class TherapyAction implements PluginAction {

    public static final int REQUEST_CODE = 101;
    public ConsultSession session = null;
    public Activity activity = null;
    public String title = "";


    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_course);
    }

    @Override
    public String getTitle(Context context) {
        return "理疗";
    }

    @Override
    public void start(Activity currentActivity, ConsultSession session, int type) {
        this.session = session;
        this.activity = currentActivity;
        // Only the code is given to the event, and this action waits for no reply, so
        // onActivityResult stays empty.
        CommonUtils.postEvent(new EventCenter<>(709));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
