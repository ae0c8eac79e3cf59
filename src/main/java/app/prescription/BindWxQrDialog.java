/*
 * Shows a centered dialog holding a QR image and lets the user save it. setQrUrl stores the URL
 * and loads it into the image view. The save label snapshots the image view to a file through
 * ScreenshotUtils. The stored URL only acts as a gate: saving does nothing until setQrUrl has been
 * given a non-empty value.
 */
package app.prescription;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import java.io.File;

import dialog.BaseCenterDialog;

import image.ImageLoader;
import app.util3.ScreenshotUtils;
import util.ToastUtils;

public class BindWxQrDialog extends BaseCenterDialog {

    private Context context;
    private TextView saveView;
    private ImageView qrImageView;
    private TextView appNameView;
    private String qrUrl;

    public BindWxQrDialog(Context context, int resId, int style) {
        super(context, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        qrImageView = findViewById(R.id.iv_rq_code);
        appNameView = findViewById(R.id.tv_app_name);
        saveView = findViewById(R.id.tv_tip_text_save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The current time in milliseconds makes each file name distinct, giving rq_code_
                // followed by that millisecond count.
                saveQrImage(qrUrl, System.currentTimeMillis() + "");
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        appNameView.setText("“诊所在线”");
    }

    private void saveQrImage(String imageUrl, String fileName) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The bitmap is built from the ImageView passed in rather than from the URL, so what gets
        // saved is whatever the view holds at that moment.
        Bitmap bitmap = ScreenshotUtils.captureView(qrImageView);
        if (bitmap == null) {
            return;
        }
        File file = ScreenshotUtils.saveBitmap(context, bitmap, "rq_code_" + fileName);
        // Success needs a non-null file that exists. The toast appears at once, and the dialog
        // closes 500 ms later, so the toast outlives it.
        if (file != null && file.exists()) {
            // A no-argument Handler binds to the looper of the thread handling the click, which is
            // where the delayed dismiss then runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
            ToastUtils.showLongTextToast(context, "名片二维码保存成功！请打开微信扫码!");
        }
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
        ImageLoader.load(qrImageView, qrUrl);
    }
}
