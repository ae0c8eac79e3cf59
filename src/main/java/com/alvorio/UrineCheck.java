/*
 * Sends up to sixteen image points to a native routine and reads back six float values per point,
 * reusing the same matrices on every call. GetHsvLabVals packs the coordinates into a 2×16 int
 * matrix and passes it with the frame to UrnChkInterface. It then splits the 16×6 float output
 * into one array per kept point.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;

import java.util.ArrayList;
import java.util.List;

public class UrineCheck {
    private static final int ITEM_SIZE = 16;
    private static final int COL_SIZE = 6;  //hsv, l*a*b*

    private UrnChkInterface urnChkInterface;
    private Mat posMat;
    private Mat chk14HsvLabVs;
    private Mat chk14Results;
    private int [] xys = null;


    public UrineCheck(){
        urnChkInterface = new UrnChkInterface();
        posMat = new Mat();
        posMat.create (2, ITEM_SIZE, CvType.CV_32SC1);
        chk14HsvLabVs = new Mat();
        chk14HsvLabVs.create (ITEM_SIZE, COL_SIZE, CvType.CV_32FC1);
        chk14HsvLabVs.setTo(new Scalar(0));
        chk14Results = new Mat();
        chk14Results.create (2, COL_SIZE, CvType.CV_32FC1);
        chk14Results.setTo(new Scalar(0));

        xys = new int[ITEM_SIZE * 2];
    }

    public List<float[]> GetHsvLabVals(List<Point> mv, Mat uframe){
        List<float[]> levels = new ArrayList<float[]>();
        int vmSize = mv.size();
        for (int ii = 0; ii < vmSize; ++ii){
            Point pp = mv.get(ii);
            // Xs fill slots 0–15 and ys slots 16–31, so mv must be non-empty and hold at most
            // ITEM_SIZE points.
            xys[ii] = (int) pp.x;
            xys[ii+ITEM_SIZE] = (int) pp.y;
        }

        //图像坐标
        Point pp = mv.get(vmSize - 1);
        int vmSz = vmSize;
        // A trailing (0,0) point is still sent but gets no output row; five points ending at the
        // origin yield four arrays.
        if (pp.x == 0 && pp.y == 0){
            vmSz = vmSize - 1; //不传入该点
        }

        posMat.put(0, 0, xys);
        urnChkInterface.GetHsvLabVals(posMat.nativeObj, uframe.nativeObj, chk14HsvLabVs.nativeObj);

        float[] labvls = new float[chk14HsvLabVs.rows() * chk14HsvLabVs.cols()];
        chk14HsvLabVs.get(0, 0, labvls);
        float[][] hsvlabval = new float[ITEM_SIZE][COL_SIZE];  //存放hsv，Lab值
        // Equals COL_SIZE, so row 2 reads labvls[12] to labvls[17].
        final int iwt = chk14Results.cols();
        for(int row = 0; row < vmSz; ++row){
            for (int ii = 0; ii < iwt; ++ii){
                hsvlabval[row][ii] = labvls[row * iwt + ii];
            }
            levels.add(hsvlabval[row]);
        }

        return levels;
    }
}
