package melnerix.sdk;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import org.opencv.android.JavaCameraView;

/**
 * 试纸扫描用的相机视图：在 JavaCameraView 上加曝光补偿，并公开 releaseCamera。
 * 曝光补偿最大值为 0 表示相机不支持曝光补偿。
 */
public class AlvorioCameraView extends JavaCameraView {

    public AlvorioCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxExposureCompensation() {
        if (mCamera == null) {
            return 0;
        }
        return mCamera.getParameters().getMaxExposureCompensation();
    }

    public void setExposureCompensation(int value) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        params.setExposureCompensation(value);
        mCamera.setParameters(params);
    }

    @Override
    public void releaseCamera() {
        super.releaseCamera();
    }
}
