/*
 * Centered popup that shows a QR image with a caption. showQrCode stores the URL, loads it into
 * the image view and sets the caption. The save control writes a snapshot of the image view to a
 * file. The save and close controls share one click handler keyed on view id, and the popup stays
 * open after saving.
 */
package app.prescription;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

import image.ImageLoader;
import app.util3.ScreenshotUtils;
import util.ToastUtils;

public class PublicWxQrPopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private TextView tipView;
    private TextView saveView;
    private ImageView qrImageView, closeView;
    private String qrUrl;

    public PublicWxQrPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        setupState();
        initViews();
    }

    private void setupState() {
    }

    private void initViews() {
        tipView = findViewById(R.id.tv_text_tip);
        qrImageView = findViewById(R.id.iv_rq_code);
        saveView = findViewById(R.id.tv_tip_text_save);
        closeView = findViewById(R.id.tv_close);
        saveView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public interface ActionListener {
        void onAction();
    }

    public ActionListener listener;

    private void saveQrImage(String imageUrl, String fileName) {
        // A null or empty URL means showQrCode has not supplied one yet, so nothing is saved and
        // no message appears.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The snapshot comes from the image view itself rather than the URL, so it holds whatever
        // the view currently shows.
        Bitmap bitmap = ScreenshotUtils.captureView(qrImageView);
        if (bitmap == null) {
            return;
        }
        // The name is wx_public_rq_code_ plus the millisecond count passed from onClick.
        File file = ScreenshotUtils.saveBitmap(context, bitmap, "wx_public_rq_code_" + fileName);
        // A non-null file alone counts as success here, and the popup is left open afterwards.
        if (file != null) {
            ToastUtils.showLongTextToast(context, "名片公众号二维码保存成功！请打开微信扫码!");
        }
    }

    public void showQrCode(String qrUrl, String str) {
        this.qrUrl = qrUrl;
        ImageLoader.load(qrImageView, qrUrl);
        tipView.setText(str);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wx_rq_code);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Returning null here and in the dismiss override gives the popup no animation in either
        // direction.
        return null;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_tip_text_save:
                saveQrImage(qrUrl, System.currentTimeMillis() + "");
                break;
        }
    }
}
