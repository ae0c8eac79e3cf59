/*
 * Receives the share SDK's start, result, error and cancel callbacks and ignores each one, keeping
 * the LiveStudyActivity it was constructed with.
 */
package com.lanvilix.zhenlian.module.study.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
    public final LiveStudyActivity activity;

    public ShareListener(LiveStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
