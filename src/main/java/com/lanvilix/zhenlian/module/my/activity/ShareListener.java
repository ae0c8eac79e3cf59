/*
 * Implements the share SDK callback, keeping the invitation activity it was built with, and leaves
 * all four events (start, result, error, cancel) as empty methods, so share outcomes change
 * nothing.
 */
package com.lanvilix.zhenlian.module.my.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
    public final InvitationsToRegisterActivity activity;

    public ShareListener(InvitationsToRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

}
