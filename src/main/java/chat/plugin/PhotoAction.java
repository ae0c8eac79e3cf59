/*
 * Photo plugin for a consult chat that also holds the shared builder for image messages. start
 * stores the session and activity, checks the read-storage permission on Android 6.0 and later,
 * and once it is granted opens the picture selector for images with the camera off.
 * onActivityResult sends nothing itself. For an OK result with request code 123, it puts the
 * returned intent on the activity and posts a PLUGINCOMPLETE event. The static buildImageMessage
 * turns one picked LocalMedia into an outgoing ImageMessage and is also called by CameraAction.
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
import android.net.Uri;
import android.os.Build;

import com.bytedance.applog.tracker.Tracker;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.lanvilix.yunzy.R;

import app.util3.CommonUtils;
import app.util3.PictureSelectHelper;
import chat.extension.ConsultSession;
import chat.extension.PluginAction;
import org.greenrobot.eventbus.EventBus;

public class PhotoAction implements PluginAction {

    public static final int REQUEST_CODE = 101;
    public ConsultSession session = null;
    public Activity activity = null;


    @Override
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image);
    }

    @Override
    public String getTitle(Context context) {
        return "照片";
    }

    @Override
    public void start(Activity currentActivity, ConsultSession session, int type) {
        this.session = session;
        this.activity = currentActivity;
        //判断权限是否允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // With a rationale due, read and write storage are requested together at once;
                // otherwise a dialog points to settings and its only button requests both.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                } else {
                    new AlertDialog.Builder(activity).setMessage("您需要在设置里打开储存权限。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                        }
                    }).create().show();
                }
                // The picker opens only on a later start, after the permission has been granted.
                return;
            }
        }
        // false keeps the camera off, so only existing images are offered.
        openPicker(PictureMimeType.ofImage(), false);
    }

    /**
     * 拍照结束后返回的选择图片集合
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }else {
            if (requestCode == 123) {
                // The selection is handed over as the activity's intent; the event carries no
                // entity, so listeners have to read that intent after receiving it.
                activity.setIntent(data);
                //发送消息到报表界面
                MessageEvent messageEvent=new MessageEvent();
                messageEvent.setEvent(MessageEvent.Event.PLUGINCOMPLETE);
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    private void openPicker(int type, boolean openCamera) {
        PictureSelectHelper.openSelectorWithCamera(activity, type, openCamera, null,188);
    }

    public static ImageMessage buildImageMessage(Context context, LocalMedia media, User loginUser, PeerEntity peerEntity){
        ImageMessage imageMessage = new ImageMessage();
        String path;
        // Cropped but not compressed takes the crop path; any compressed image, cropped or not,
        // takes the compress path, because the second clause of the else-if adds nothing to
        // isCompressed; neither takes the original path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
            // A path already starting with "file" is kept; anything else, such as a content URI,
            // is resolved to a file path through CommonUtils.
            if (!path.startsWith("file")){
                path = CommonUtils.getFilePathFromUri(context, Uri.parse( media.getPath()));
            }

        }
        imageMessage.setPath(path);
        imageMessage.setW(media.getWidth());
        imageMessage.setH(media.getHeight());
        // The content JSON gets an empty URL together with the width and height set just above.
        String content = ImageMessage.buildUrlJson("", imageMessage.getW(), imageMessage.getH());
        imageMessage.setContent(content);
        // Seconds since the epoch, cast to int and used for both created and updated; for example
        // 1,700,000,000,500 ms becomes 1,700,000,000.
        int now = (int) (System.currentTimeMillis() / 1000);
        // The sender is the login user and the receiver is the peer; the session type below also
        // follows the peer's type.
        imageMessage.setFromId(loginUser.getPeerId());
        imageMessage.setToId(peerEntity.getPeerId());
        imageMessage.setCreated(now);
        imageMessage.setUpdated(now);
        imageMessage.setDisplayType(2);
        imageMessage.setMsgType(1);
        imageMessage.setSessionType(peerEntity.getType());
        imageMessage.setStatus(1);
        imageMessage.setLoadStatus(1);
        imageMessage.buildSessionKey(true);
        return imageMessage;
    }

}
