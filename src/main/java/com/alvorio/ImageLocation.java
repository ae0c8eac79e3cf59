/*
 * Wraps UrnChkInterface for strip location. LocationProc copies the frame into a Mat owned here
 * and passes the Mat addresses, ROI, paper code and draw flag to GetPosition through an Arguments
 * object. It then unpacks the brightness/status values, the located points and the rotated ROI
 * into the caller's objects. The getters read the latest results, and the image getters refill
 * preallocated Mats.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import java.util.List;

public final class ImageLocation {

    private Mat srcMat=null;
    private Mat retMat=null;

    private Mat roiRotMat=null;
    private Mat XYMat=null;
    
    private Mat leftMat=null;
    private Mat rightMat=null;
    private Mat wbMat=null;
    private Mat paperMat=null;
    
    private int[] XyBuff=null;
	
	// -- begin-----------【当前要传入UrnChk的参数，和UrnChk传出的参数】----------
    private Arguments arguments=null;

	private UrnChkInterface urnChkInterface=null;

	public double GetDefinition() {
		return urnChkInterface.GetDefinition();
	}

	/**
	 * Each image getter refills the same Mat instance, so a Mat returned earlier is overwritten by
	 * the next call to that getter.
	 */
	public Mat GetLeftImg() {
		urnChkInterface.GetLeftImg(leftMat.nativeObj);
		return leftMat;
	}

	public int GetPaperColor() {
		return urnChkInterface.GetPaperColor();
	}

	public int GetPaperHeight() {
		return urnChkInterface.GetPaperHeight();
	}
	
	public Mat GetPaperImg(){
		urnChkInterface.GetPaperImg(paperMat.nativeObj);
		return paperMat;
	}
	
	
	/**
	 * Codes 0 to 6 map to the enum and any other code gives Type_Unknown; GetPaperTypeByInt is the
	 * inverse, so both must change together.
	 */
	public PaperType GetPaperType() {
		PaperType paperType=PaperType.Type_Unknown;
		switch(urnChkInterface.GetPaperType()){
		case 0:
			paperType=PaperType.Type_Unknown;
			break;
		case 1:
			paperType=PaperType.Type_11i;
			break;
		case 2:
			paperType=PaperType.Type_14i;
			break;
		case 3:
			paperType=PaperType.Type_Ovulation_Green;
			break;
		case 4:
			paperType=PaperType.Type_Ovulation_Blue;
			break;
		case 5:
			paperType=PaperType.Type_Early_Pregnancy;
			break;
		case 6:
			paperType=PaperType.Type_Mau;
			break;
		default:
			break;
		}
		return paperType;
	}

	public Mat GetRightImg() {
		urnChkInterface.GetRightImg(rightMat.nativeObj);
		return rightMat;
	}

	public int GetScore() {
		return urnChkInterface.GetScore();
	}

	public boolean IsNegative() {
		return urnChkInterface.IsNegative();
	}

	public Mat GetWbImg() {
		urnChkInterface.GetWbImg(wbMat.nativeObj);
		return wbMat;
	}

	public ImageLocation() {
		srcMat=new Mat();
		retMat=new Mat();
		roiRotMat=new Mat();
		XYMat=new Mat();
		// Row 0, column 0 holds the point count; rows 1 and 2 hold the x and y of up to 48 points.
		XYMat.create(3, 49-1, CvType.CV_32SC1);
		leftMat=new Mat();
		rightMat=new Mat();
		wbMat=new Mat();
		paperMat=new Mat();
		XyBuff=new int[(int)(XYMat.total()*XYMat.channels())];
		arguments=new Arguments();
		urnChkInterface = new UrnChkInterface();
	}

	private int GetPaperTypeByInt(PaperType paperType) {
		switch(paperType){
		case Type_11i:
			return 1;
		case Type_14i:
			return 2;
		case Type_Mau:
			return 6;
		case Type_Ovulation_Blue:
			return 4;
		case Type_Ovulation_Green:
			return 3;
		case Type_Early_Pregnancy:
			return 5;
		default:
			return 0;
		}
	}
	
	public Mat LocationProc(Mat srcImg,Rect rect,boolean blDraw, PaperType paperType,Scalar wbavg,List<Point> pos,Mat roiRotImg) {
		// Copying means the address passed to GetPosition belongs to a Mat owned here, not to the
		// caller's frame.
		srcImg.copyTo(srcMat);

		arguments.SetRoi(rect);
		arguments.SetBDraw(blDraw);
		arguments.SetPaperType(GetPaperTypeByInt(paperType));
		arguments.SetSrcMat(srcMat);
		arguments.SetRetMat(retMat);
		arguments.SetRoiRotMat(roiRotMat);
		arguments.SetXYMat(XYMat);
		
		urnChkInterface.GetPosition(arguments);
		
		//获取wavg
		double[] ddbuff=arguments.GetWbAvgRgb();
		wbavg.val[0]=ddbuff[0];//r,g,b,code,code=0:found
		wbavg.val[1]=ddbuff[1];
		wbavg.val[2]=ddbuff[2];
		wbavg.val[3]=ddbuff[3];

		XYMat.get(0, 0, XyBuff);
		
		int x=XyBuff[0];//点数
		int xcols=XYMat.cols();
		pos.clear();
		
		int xx=0;
		int yy=0;
		// Points are read column by column: with 48 columns, point i has its x at index 48 + i and
		// its y at 96 + i, so point 0 is read from 48 and 96.
		for(int i=0;i<x;i++){
			 xx=XyBuff[1*xcols+i];
			 yy=XyBuff[2*xcols+i];
			 pos.add(new Point(xx,yy));  //返回点
		}
		
		/*************  返回图片    */
		if(roiRotMat.total()!=0&&!roiRotMat.empty()){
			// The color conversion runs in place and is skipped when no ROI was produced.
			Imgproc.cvtColor(roiRotMat, roiRotMat, 5);
		}
		// The caller gets its own copy of the ROI, while the returned retMat is the shared
		// internal Mat that the next call refills.
		roiRotMat.copyTo(roiRotImg);
		
		return retMat;
	}

	public static enum PaperType{
    	Type_Unknown,           //0 未定义
    	Type_11i,               //11项试纸
    	Type_14i,               //14项试纸
    	Type_Ovulation_Green,   //排卵检测试纸
    	Type_Ovulation_Blue,    //排卵检测试纸
    	Type_Early_Pregnancy,   //早早孕检测试纸 ER
        Type_Mau
    }
}
