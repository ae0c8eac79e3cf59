/*
 * Plugin that stores the session and activity when started and shows a ConfirmPopup over that
 * activity; it starts no activity for a result, and onActivityResult ignores everything.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.yunzy.R;

import app.prescription.ConfirmPopup;
import chat.extension.ConsultSession;
import chat.extension.PluginAction;

/**
 * 结束就诊监听
 */
public class EndConsultAction implements PluginAction {

    public static final int REQUEST_CODE = 101;
    public ConsultSession session = null;
    public Activity activity = null;
    public String title = "";


    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_close);
    }

    @Override
    public String getTitle(Context context) {
        return "结束接诊";
    }

    @Override
    public void start(Activity currentActivity, ConsultSession session, int type) {
        this.session = session;
        this.activity = currentActivity;
        // The popup is built on the activity just stored, so start needs a non-null activity.
        ConfirmPopup confirmPopup = new ConfirmPopup(activity);
        confirmPopup.showPopupWindow();
    }


    /**
     * This plugin launches nothing that returns a result, so there is nothing to handle here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
