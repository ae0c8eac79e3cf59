// Stand-in for the vendor's native urine-strip algorithm (cn.alvorio.algorithm), which no registry serves.
// Ovulation / early-pregnancy strips go through the app's own com.alvorio.classifiers; the 11-item colour
// classifier has no Java version here, so it reports confidence 0 and leaves the items as they are.
package cn.alvorio.algorithm;

import android.graphics.Bitmap;

import com.alvorio.ImageLocation.PaperType;
import com.alvorio.classifiers.UdoctorClassifiers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.ArrayList;

public class UdoctorAlgorithm {

    public enum Udoctor11AlgorithmType {
        LiuWei11
    }

    public enum Udoctor14AlgorithmType {
        MachineLearning14
    }

    private final UdoctorClassifiers ovClassifier = new UdoctorClassifiers();
    private Bitmap positionBitmap;
    private int confidence;
    private int errorCode;

    public void resultOfMat(Mat img, PaperType paperType, Udoctor11AlgorithmType type11, Udoctor14AlgorithmType type14,
                            ArrayList<Point> position, int paperHeight, int[] items) {
        confidence = 0;
        errorCode = 0;
        positionBitmap = Bitmap.createBitmap(img.width(), img.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(img, positionBitmap);
    }

    public int get11ItemsConfidence() {
        return confidence;
    }

    public JSONObject get11ItemsJsonResult(int[] items) {
        JSONObject ret = new JSONObject();
        try {
            JSONArray data = new JSONArray();
            for (int index : items) {
                data.put(new JSONObject().put("index", index));
            }
            ret.put("data", data);
            ret.put("score", confidence);
            ret.put("status", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Bitmap getPositionMat() {
        return positionBitmap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getIndexOfOvulation(Mat left, Mat right, Mat white, PaperType paperType) {
        return ovClassifier.getIndexOfOvulationClassifier(left, right, white, paperType);
    }

    public float[] getOVAndHCGAttsValues() {
        return ovClassifier.getAttsValues();
    }
}
