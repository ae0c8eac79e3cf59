/*
 * Shows the sharing-rules screen and, when the invite button is pressed, asks for a set of runtime
 * permissions through PermissionHelper before opening the UMeng share panel. The click goes to
 * requestSharePermission. The panel is opened from the EasyPermissions grant callback
 * onPermissionsGranted, so nothing is shared until that callback runs. Share outcomes arrive at
 * the shareListener field, which logs successes and errors and shows a toast only for a QZone
 * success.
 */
package com.lanvilix.zhenlian.user.share;

import android.Manifest;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import logger.Logger2;

import app.util3.PermissionHelper;
import util.ToastUtils;

public class ShareRuleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code sent with the permission request so the result callbacks can be matched to it;
     * onPermissionsGranted below does not check it.
     */
    public static final int SHARE_PERMISSION_REQUEST_CODE = 0x20;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;

    @Override
    public int getView() {
        return R.layout.activity_share_rule;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.share_rules));
    }

    @OnClick(R.id.btn_invite_friends)
    public void onViewClicked() {
        requestSharePermission();
    }

    public void requestSharePermission() {
        // The whole array goes into one request, and the share panel is not opened here but only
        // from the grant callback.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS};
        PermissionHelper.requestPermissions(this, SHARE_PERMISSION_REQUEST_CODE, "请允许分享给朋友", this, perms);
    }

    /**
     * Kept in a field so the same listener is attached to every ShareAction this screen opens;
     * onStart and onCancel deliberately do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger2.d("share susscess!");
            // Only a QZone success gets a toast, so a success on the other offered platform is
            // just logged.
            if (platform == SHARE_MEDIA.QZONE) {
                ToastUtils.showShortTextToast(ShareRuleActivity.this, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger2.d(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Offers exactly two targets, QZone and WeChat Moments, with fixed text; since requestCode
        // and the granted list are not inspected, any grant callback reaching this activity opens
        // the panel.
        new ShareAction(this)
                .withText("悦途出行，携手同行")
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }
}
