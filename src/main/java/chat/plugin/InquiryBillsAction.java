/*
 * Plugin that stores the session and activity and then opens InquiryBillsSelectActivity from the
 * current activity.
 */
package chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.visitsonline.InquiryBillsSelectActivity;

import chat.extension.ConsultSession;
import chat.extension.PluginAction;

/**
 * 问诊单
 */
public class InquiryBillsAction implements PluginAction {

    public static final int REQUEST_CODE = 101;
    public ConsultSession session = null;
    public Activity activity = null;
    public String title = "";


    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_inquiry_bills);
    }

    @Override
    public String getTitle(Context context) {
        return "问诊单";
    }

    @Override
    public void start(Activity currentActivity, ConsultSession session, int type) {
        this.session = session;
        this.activity = currentActivity;
        // startActivity rather than startActivityForResult is used, so no result comes back to
        // onActivityResult, which stays empty.
        activity.startActivity(new Intent(activity, InquiryBillsSelectActivity.class));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
