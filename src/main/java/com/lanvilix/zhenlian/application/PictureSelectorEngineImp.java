/*
 * Gives the picture selector library its image engine and result listener when it has to rebuild
 * them itself. createEngine returns the shared ImageEngineProvider instance rather than a new
 * engine.
 */
package com.lanvilix.zhenlian.application;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import app.util3.ImageEngineProvider;

/**
 * Gives PictureSelector its image engine again after the app process was recreated. Results that
 * arrive with no screen left to take them are dropped.
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
    @Override
    public ImageEngine createEngine() {
        return ImageEngineProvider.getInstance();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // A new listener is made on each call. Both callbacks are empty, so any result or cancel
        // delivered here is discarded.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
