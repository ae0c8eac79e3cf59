// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which cannot run here: every request reports an error.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance() {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onError(new OCRError("OCR service not available"));
    }

    /** Null: no licence was obtained. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError("OCR service not available"));
    }
}
