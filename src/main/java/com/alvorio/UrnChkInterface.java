/*
 * Java side of the native strip-locating library. The library is loaded once, when the class is
 * first used, and each method calls straight into it. A failed load is only printed, so later
 * calls to any native method then throw UnsatisfiedLinkError instead of returning values.
 */
package com.alvorio;

/**
 * JNI bridge to the native strip locator (libUrnChk). Image arguments are native Mat handles
 * (Mat.nativeObj); output Mats are filled in place.
 */
public class UrnChkInterface {

    static {
        try {
            System.loadLibrary("UrnChk");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public UrnChkInterface() {
    }

    // 定位试纸：参数和结果都在 Arguments 里（ROI、试纸类型、各 Mat 句柄、白平衡均值）
    public native void GetPosition(Arguments arguments);

    // 各检测点的 HSV 和 L*a*b* 值
    public native void GetHsvLabVals(long posMat, long frameMat, long hsvLabMat);

    public native double GetDefinition();

    public native int GetPaperColor();

    public native int GetPaperHeight();

    public native int GetPaperType();

    public native int GetScore();

    // 试纸结果是否为阴性
    public native boolean IsNegative();

    public native void GetLeftImg(long mat);

    public native void GetRightImg(long mat);

    public native void GetWbImg(long mat);

    public native void GetPaperImg(long mat);
}
