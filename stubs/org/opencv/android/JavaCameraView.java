// Stand-in for OpenCV's Android camera view (org.opencv.android, not in the served desktop jar); no camera runs here.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;

public class JavaCameraView extends CameraBridgeViewBase {

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: without a camera there is no exposure range. */
    public int getMaxExposureCompensation() {
        return 0;
    }

    public void setExposureCompensation(int value) {
    }

    public void releaseCamera() {
        disableView();
    }
}
