/*
 * Builds a share link from the configured base URL plus the current user's id and organisation id,
 * and shows it as a 600 by 600 QR code with no logo.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.config.AppConfig;
import qrcode.QRCodeUtils;
import user.UserManager;

/**
 * 面对面邀请：把带邀请人信息的注册链接做成二维码，对方扫码注册
 */
public class InvitationsFaceToFaceActivity extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_invitations_face_to_face;
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is supplied; the title and back button come from views in the layout.
        return null;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("面对面邀请");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The parameters are appended with '&', so they extend a query string that the base URL
        // already carries.
        String url = AppConfig.appShareUrl + "&userId=" + UserManager.getInstance().getUserInfo().getId()
                + "&orgId=" + UserManager.getInstance().getUserInfo().getOrgId();
        Bitmap qrCode = QRCodeUtils.createQrCodeWithLogo(url, 600, 600, null);
        // If QR generation returns null, the image view keeps its layout content.
        if (qrCode != null) {
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(qrCode);
        }
    }
}
