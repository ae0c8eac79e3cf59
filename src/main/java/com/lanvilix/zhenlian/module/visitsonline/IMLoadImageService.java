/*
 * Uploads a chat image to object storage on a background worker and reports the outcome over
 * EventBus. onHandleIntent reads an ImageMessage from the intent and picks ".gif" or ".jpg" as the
 * extension. uploadImage then builds the storage key and public URL and hands the file path to
 * OssUploader. On success the message gets the built URL and IMAGE_UPLOAD_SUCCESS is posted;
 * otherwise IMAGE_UPLOAD_FAILD is posted.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import user.UserManager;

import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.utils.FileUtil;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.application.SampleApplication;

import app.util3.OssUploader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

public class IMLoadImageService extends IntentService {

    private static Logger logger = Logger.getLogger(com.lanvilix.zhenlian.module.visitsonline.IMLoadImageService.class);
    private String cachedUrl = null;

    public IMLoadImageService() {
        // The name given to IntentService labels its worker thread.
        super("LoadImageService");
    }

    public static Logger getLogger() {
        return logger;
    }

    private void uploadImage(final ImageMessage image, String extension) {

        // The key is the bucket prefix, /im/, the user id, -im-, the current time in OssUploader's
        // date format, then the extension. For user 42 that gives "<bucket>/im/42-im-<time>.jpg".
        StringBuffer ossKey = new StringBuffer();
        ossKey.append("sample-bucket");
        ossKey.append("/im/");
        ossKey.append(UserManager.getInstance().getUserInfo().getId());
        ossKey.append("-im-");
        ossKey.append(OssUploader.getInstance(getBaseContext()).getDateFormat().format(new Date(System.currentTimeMillis())));
        ossKey.append(extension);

        // The public URL is built before the upload but assigned to the message only on success.
        StringBuffer url = new StringBuffer();
        url.append("https://");
        url.append("sample-bucket");
        url.append(".");
        url.append("oss-cn-beijing.aliyuncs.com");
        url.append("/");
        url.append(ossKey);
        Log.e("oss", "url:" + url.toString());
        OssUploader.getInstance(SampleApplication.getIntance()).upload(image.getPath(), ossKey.toString(), new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                image.setUrl(url.toString());
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_SUCCESS, image));
            }

            @Override
            public void onFailure(String result) {
                logger.i("upload image faild,cause by result is empty/null");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_FAILD, image));
            }
        });
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ImageMessage image = (ImageMessage) intent
                .getSerializableExtra("com.zhangwuji.im.upload.image.intent");

        // A null image or null path throws inside this try. The catch only logs, so no failure
        // event is posted in that case.
        try {
            File file = new File(image.getPath());
            String extension = null;
            if (file.exists()) {
                String fileName = FileUtil.getExtensionName(image.getPath());
                extension = fileName.toLowerCase();
                // Only a lowercased ".gif" extension keeps its type. Any other extension, and any
                // file that does not exist, is uploaded as ".jpg".
                if (extension.equals(".gif")) {
                    uploadImage(image, ".gif");
                } else {
                    uploadImage(image, ".jpg");
                }
            } else {
                uploadImage(image, ".jpg");
            }
        } catch (Exception e) {
            logger.e(e.getMessage());
        }
    }

    public IMLoadImageService(String name) {
        super(name);
    }
}
