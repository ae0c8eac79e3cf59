/*
 * Takes the four share callbacks for the meeting detail screen and holds the activity it was
 * created for; every callback body is empty, so share results have no effect.
 */
package com.lanvilix.zhenlian.module.study.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MeetingShareListener implements UMShareListener {
    public final MeetingDetailActivity activity;

    public MeetingShareListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable e) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
