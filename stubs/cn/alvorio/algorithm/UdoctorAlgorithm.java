// Stand-in for the native urine test algorithm (cn.alvorio.algorithm), which cannot run here: it reads nothing and reports that it is not available.
package cn.alvorio.algorithm;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.ArrayList;

public class UdoctorAlgorithm {

    /** The error code of every run: the algorithm is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    public enum Udoctor11AlgorithmType {
        LiuWei11
    }

    public enum Udoctor14AlgorithmType {
        MachineLearning14
    }

    /** Leaves the items as they are: nothing is read. */
    public void resultOfMat(Mat img, Object paperType, Udoctor11AlgorithmType type11, Udoctor14AlgorithmType type14,
                            ArrayList<Point> position, int paperHeight, int[] items) {
    }

    public int get11ItemsConfidence() {
        return 0;
    }

    public JSONObject get11ItemsJsonResult(int[] items) {
        return new JSONObject();
    }

    /** Null: no picture of the located pads. */
    public Bitmap getPositionMat() {
        return null;
    }

    public int getErrorCode() {
        return ERROR_NOT_AVAILABLE;
    }

    public int getIndexOfOvulation(Mat left, Mat right, Mat whiteBalance, Object paperType) {
        return 0;
    }

    public float[] getOVAndHCGAttsValues() {
        return new float[54];
    }
}
