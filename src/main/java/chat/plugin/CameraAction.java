/*
 * Camera plugin for a consult chat. start stores the session and activity, checks the camera
 * permission on Android 6.0 and later, and opens the picture selector for images with the camera
 * on only when that permission is granted. When the permission is missing it returns without
 * opening anything, after either asking again at once or showing a dialog first. For an OK result
 * with request code 123, onActivityResult builds one ImageMessage per picked image through
 * PhotoAction.buildImageMessage. It sends them through the session's message manager and then
 * posts them on the default EventBus.
 */
package chat.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bytedance.applog.tracker.Tracker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.lanvilix.yunzy.R;

import java.util.ArrayList;
import java.util.List;

import app.util3.PictureSelectHelper;
import chat.extension.ConsultSession;
import chat.extension.PluginAction;
import org.greenrobot.eventbus.EventBus;

/**
 * 拍照
 */
public class CameraAction implements PluginAction {

    public static final int REQUEST_CODE = 101;
    /**
     * Set by start and read later by sendImageMessage, so a result is only handled correctly after
     * start has run.
     */
    public ConsultSession session = null;
    public Activity activity = null;
    public String title = "";

    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_online_camera);
    }

    @Override
    public String getTitle(Context context) {
        return "拍照";
    }

    @Override
    public void start(Activity currentActivity, ConsultSession session, int type) {
        //判断权限是否允许
        this.session = session;
        this.activity = currentActivity;

        // Runtime permission checks exist only from API 23 (M); on older versions the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // When a rationale is due the request is repeated at once; otherwise a dialog asks
                // the user to enable it in settings, and its confirm button requests again while
                // cancel does nothing.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                } else {
                    new AlertDialog.Builder(activity).setMessage("您需要在设置里打开相机权限。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                        }
                    }).setNegativeButton("取消", null).create().show();
                }
                // Nothing is launched here, so the user has to tap the plugin again once the
                // permission is granted.
                return;
            }
        }
        launchImagePicker(PictureMimeType.ofImage(), true);
    }

    /**
     * 拍照结束后返回的选择图片集合
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Any other request code, like a cancelled result above, is ignored.
        if (requestCode == 123) {
            sendImageMessage(data);
        }

    }

    private void launchImagePicker(int type, boolean openCamera) {
        PictureSelectHelper.openSelectorWithCamera(activity, type, openCamera,null,188);
    }

    private void sendImageMessage(Intent data) {
        // One message is built from each image picked in the returned intent, with the session's
        // login user and peer, so session must have been set by execute first.
        List<ImageMessage> imageMessages = new ArrayList<>(1);
        // obtainMultipleResult reads the selected media list from the intent; an empty selection
        // leaves the list empty.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            imageMessages.add(PhotoAction.buildImageMessage(activity, media, session.getUser(), session.getPeer()));
        }
        // All images go out in one sendImages call before any event is posted.
        session.getImService().getMessageManager().sendImages(imageMessages);
        //发送消息到报表界面
        for (ImageMessage imageMessage : imageMessages) {
            // Each event carries a single message, so listeners get one SENDPUSHLIST event per
            // image.
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setEvent(MessageEvent.Event.SENDPUSHLIST);
            messageEvent.setMessageEntity(imageMessage);
            EventBus.getDefault().post(messageEvent);
        }
    }
}
