/*
 * Collects the parameters for one strip-positioning call in plain fields: the native addresses of
 * four OpenCV Mats, an ROI split into four ints, a paper type code and a draw flag stored as 1 or
 * 0. ImageLocation fills it through the setters before each call, then reads wbAvgRgb back through
 * GetWbAvgRgb.
 */
package com.alvorio;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class Arguments {
    /**
     * Only the nativeObj addresses are kept, so each Mat passed in must stay alive and unreleased
     * while these values are used; 0 means no Mat has been set.
     */
    private long pSrcImgBuff=0;
    private long pRetImgBuff=0;

    private long pRoiRotImgBuff=0;
    private long pXYBuff=0;

    private int roiX=0;
    private int roiY=0;
    private int roiW=0;
    private int roiH=0;

    private int paperType = 0;

    private int bDraw=1;
    /**
     * Four slots, which ImageLocation copies out as r, g, b and a status code.
     */
    private double[] wbAvgRgb = new double[4];
    public Arguments()
    {
    }

    public double[] GetWbAvgRgb(){
         return wbAvgRgb;
    }

    public void SetBDraw(boolean blDraw)
    {
        if(blDraw)
        {
            bDraw=1;
        }
        else
        {
            bDraw=0;
        }
    }
    public void SetPaperType(int type)
    {
        paperType=type;
    }
    public void SetRetMat(Mat m)
    {
        pRetImgBuff=m.nativeObj;
    }
    public void SetRoi(Rect roi)
    {
        roiX=roi.x;
        roiY=roi.y;
        roiW=roi.width;
        roiH=roi.height;
    }
    public void SetRoiRotMat(Mat m)
    {
        pRoiRotImgBuff=m.nativeObj;
    }
    public void SetSrcMat(Mat m)
    {
        pSrcImgBuff=m.nativeObj;
    }
    public void SetXYMat(Mat m)
    {
        pXYBuff=m.nativeObj;
    }

    public Arguments(Mat pSrcImgBuff,
            Mat pRetImgBuff,
                     Mat pRoiRotImgBuff,
            Mat pXYBuff,
            Rect roi,
            int paperType,
            boolean bDraw) {
        super();
        this.pSrcImgBuff = pSrcImgBuff.nativeObj;
        this.pRetImgBuff = pRetImgBuff.nativeObj;

        this.pRoiRotImgBuff = pRoiRotImgBuff.nativeObj;
        this.pXYBuff = pXYBuff.nativeObj;

        this.roiX = roi.x;
        this.roiY = roi.y;
        this.roiW = roi.width;
        this.roiH = roi.height;

        this.paperType = paperType;

        SetBDraw(bDraw);
    }
}
