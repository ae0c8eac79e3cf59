// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which cannot run here: the camera's local quality check, which is not loaded.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }
}
