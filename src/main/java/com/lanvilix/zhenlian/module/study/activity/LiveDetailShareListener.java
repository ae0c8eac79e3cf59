/*
 * Implements the share SDK's UMShareListener with empty callbacks for start, result, error and
 * cancel. It holds the LiveDetailActivity it was built for, but no callback reads that reference
 * or reacts to the share outcome.
 */
package com.lanvilix.zhenlian.module.study.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LiveDetailShareListener implements UMShareListener {
        public final LiveDetailActivity activity;

        public LiveDetailShareListener(LiveDetailActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
