/*
 * ImageScanTask calls exactly one of these per run, never with a null Result.
 */
package imagescan;

import com.google.zxing.Result;

/**
 * Answer of an ImageScanTask: the decoded code, or a failure.
 */
public interface ImageScanCallback {

    void onSuccess(Result result);

    void onFailure();
}
