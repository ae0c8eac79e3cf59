// Stand-in for OpenCV's Android camera view (org.opencv.android, not in the served desktop jar); no camera runs here.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {

    protected CvCameraViewListener2 listener;
    protected int cameraIndex;
    protected boolean enabled;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    /** No camera is opened here, so no frame is ever delivered. */
    public void enableView() {
        enabled = true;
    }

    public void disableView() {
        enabled = false;
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }
}
