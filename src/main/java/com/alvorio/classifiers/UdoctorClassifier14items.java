/*
 * Measures colour statistics of one small square taken from a camera frame and packs them into a
 * 100-float feature vector. getResultOf14items is the entry point: it crops a square around the
 * 16th point of the given list, then refreshValue and caculatGrayValue fill the per-channel arrays
 * from that crop, and setAtts copies those arrays into atts14items100. The crop mat, the histogram
 * scratch mat and all stat arrays are instance fields shared between these steps, so setAtts must
 * run after both statistic methods. getResultJson separately turns 14 result indices into a
 * fixed-layout JSON reply.
 */
package com.alvorio.classifiers;

import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Core.MinMaxLocResult;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.opencv.core.Core;

import java.util.ArrayList;
import java.util.Arrays;

public class UdoctorClassifier14items
{
	/**
	 * Each stat array holds one value per channel in channel order (index 0, 1, 2), overwritten by
	 * every refreshValue call and read only by setAtts.
	 */
	private double[] rgb = new double[3];
	private double[] hsv = new double[3];
	private double[] lab = new double[3];
	private double[] rgbStddev = new double[3];
	private double[] hsvStddev = new double[3];
	private double[] labStddev = new double[3];
	private double[] rgbHist = new double[3];
	private double[] hsvHist = new double[3];
	private double[] labHist = new double[3];
	private double[] rgbMax = new double[3];
	private double[] hsvMax = new double[3];
	private double[] labMax = new double[3];
	private double[] rgbMin = new double[3];
	private double[] hsvMin = new double[3];
	private double[] labMin = new double[3];
	/**
	 * The gray arrays have three slots, but only index 0 is ever read or written, since the gray
	 * image has a single channel.
	 */
	private double[] grayValue = new double[3];
	private double[] grayStddevValue = new double[3];
	private double[] grayHistValue = new double[3];
	private double[] grayMaxValue = new double[3];
	private double[] grayMinValue = new double[3];

	/**
	 * 255 bins over the range 0 to 255 give each bin a width of 1, so a bin's row index equals the
	 * pixel value it counts.
	 */
	private int histSizeNum = 255;

	/**
	 * Holds two 50-value blocks: 45 colour values per block at n*45 and 5 gray values per block at
	 * 90+n*5, so 2*45 + 2*5 fills all 100 slots.
	 */
	public float[] atts14items100 = new float[100];
	
	/**
	 * 用于检测颜色的结果
	 */
    private int mResultIndex;
	
	private Rect roi;
 
	
    private Point       mBlockPoint;
    private Rect		mRightWhiteBlockRoi;
    private Rect		mBlockRoi;
    private Point		mWhiteBlockPoint;
    
    private Scalar              mWhiteBlockRgbValue;
    private Scalar              mWhiteBlockHsvValue;
    private Scalar              mWhiteBlockLabValue;
    private MinMaxLocResult		listResult;
    
    private Scalar              mRedColor  = new Scalar(255,0,0);
    private Scalar              mGreenColor = new Scalar(0,255,0);
    private Scalar              mBlueColor = new Scalar(0,0,255);
    
    private MatOfDouble         mRgbMatValue = new MatOfDouble();
    private MatOfDouble			mLabMatValue = new MatOfDouble();
    private MatOfDouble			mHsvMatValue = new MatOfDouble();
    private MatOfDouble         mRgbStddevMatValue = new MatOfDouble(); 
    private MatOfDouble			mLabStddevMatValue = new MatOfDouble();
    private MatOfDouble			mHsvStddevMatValue = new MatOfDouble();
    
    private MatOfDouble			mGrayMatValue = new MatOfDouble();
    private MatOfDouble			mGrayMatStddevValue = new MatOfDouble();
    
    private Mat                 mInnerRgbMat= new Mat();
    private Mat                 mInnerLabMat= new Mat();
    private Mat                 mInnerHsvMat= new Mat();
    
    private Mat 				mGrayMat = new Mat();
    /**
     * Left empty, so calcHist counts every pixel of the image rather than a masked subset.
     */
    private Mat 				maskMat = new Mat();
    private MatOfInt			histSize = new MatOfInt(histSizeNum);
    private MatOfFloat			histRange = new MatOfFloat(0f, histSizeNum);
    /**
     * Each MatOfInt selects one channel index for calcHist; the gray histogram reuses
     * channelMat[0].
     */
    private MatOfInt			channelMat[] = {new MatOfInt(0), new MatOfInt(1), new MatOfInt(2)};
    private MatOfInt			channelGrayMat[] = {new MatOfInt(0)};
    /**
     * Scratch output shared by every calcHist call; each result is read with minMaxLoc before the
     * next call overwrites it.
     */
    private Mat                 histMat = new Mat();
    
    private MatOfDouble         mRgbHistMatValue = new MatOfDouble();
    private MatOfDouble			mLabHistMatValue = new MatOfDouble();
    private MatOfDouble			mHsvHistMatValue = new MatOfDouble();
    
    
    /**
     * Converts the current crop to one channel with cvtColor code 7, then records its mean,
     * standard deviation, most frequent value, maximum and minimum at index 0 of the gray arrays.
     */
    private void caculatGrayValue()
    {
    	Imgproc.cvtColor(mInnerRgbMat, mGrayMat, 7);
		
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, grayValue);
		mGrayMatStddevValue.get(0, 0, grayStddevValue);
		// The histogram comes out as a 255x1 column, so the row of its largest count is the most
		// frequent pixel value; if most gray pixels are 120, row 120 holds the peak and maxLoc.y
		// is 120.
		Imgproc.calcHist(Arrays.asList(mGrayMat), channelMat[0], maskMat, histMat, histSize, histRange);
		listResult = Core.minMaxLoc(histMat);
		grayHistValue[0] = listResult.maxLoc.y;

		// Works directly on mGrayMat because it has a single channel, which minMaxLoc requires.
		listResult = Core.minMaxLoc(mGrayMat);
		grayMaxValue[0] = listResult.maxVal;
		grayMinValue[0] = listResult.minVal;
    }

    /**
     * Computes per-channel statistics of mInnerRgbMat and of its two conversions (codes 67 and
     * 45), filling the mean, stddev, histogram-peak, max and min arrays for all three spaces.
     */
    private void refreshValue() 
	{		
        // Both conversions read the same crop, so the HSV and Lab figures describe exactly the
        // pixels behind the RGB figures.
        Imgproc.cvtColor(mInnerRgbMat, mInnerHsvMat, 67);
        Imgproc.cvtColor(mInnerRgbMat, mInnerLabMat, 45);
        Core.meanStdDev(mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);        
		Core.meanStdDev(mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
		Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);

		// meanStdDev returns one value per channel, and get copies them into the 3-element arrays
		// in channel order.
		mRgbMatValue.get(0, 0, rgb);
		mHsvMatValue.get(0, 0, hsv);
		mLabMatValue.get(0, 0, lab);
		mRgbStddevMatValue.get(0, 0, rgbStddev);
		mHsvStddevMatValue.get(0, 0, hsvStddev);
		mLabStddevMatValue.get(0, 0, labStddev);
		
		
		// For each channel the histogram is rebuilt into histMat, and the row of its highest count
		// becomes that channel's peak value, as in caculatGrayValue.
		for(int i = 0; i < 3; i++) 
		{
			Imgproc.calcHist(Arrays.asList(mInnerRgbMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			rgbHist[i] = listResult.maxLoc.y;
		}
		
		for(int i = 0; i < 3; i++) 
		{
			Imgproc.calcHist(Arrays.asList(mInnerHsvMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			hsvHist[i] = listResult.maxLoc.y;
		}

		for(int i = 0; i < 3; i++) 
		{
			Imgproc.calcHist(Arrays.asList(mInnerLabMat), channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			labHist[i] = listResult.maxLoc.y;
		}
		
		// minMaxLoc only accepts single-channel input, so each image is split into planes before
		// taking per-channel extremes.
		ArrayList<Mat> matArray = new ArrayList<Mat>();
		Core.split(mInnerRgbMat, matArray);
		
		listResult = Core.minMaxLoc(matArray.get(0));
		rgbMax[0] = listResult.maxVal;
		rgbMin[0] = listResult.minVal;
		
		listResult = Core.minMaxLoc(matArray.get(1));
		rgbMax[1] = listResult.maxVal;
		rgbMin[1] = listResult.minVal;

		listResult = Core.minMaxLoc(matArray.get(2));
		rgbMax[2] = listResult.maxVal;
		rgbMin[2] = listResult.minVal;
		
		// The same list is reused for the next split; the code reads planes 0 to 2 afterwards and
		// never the list size.
		Core.split(mInnerHsvMat, matArray);		
		listResult = Core.minMaxLoc(matArray.get(0));
		hsvMax[0] = listResult.maxVal;
		hsvMin[0] = listResult.minVal;
		
		listResult = Core.minMaxLoc(matArray.get(1));
		hsvMax[1] = listResult.maxVal;
		hsvMin[1] = listResult.minVal;

		listResult = Core.minMaxLoc(matArray.get(2));
		hsvMax[2] = listResult.maxVal;
		hsvMin[2] = listResult.minVal;

		Core.split(mInnerLabMat, matArray);	
		listResult = Core.minMaxLoc(matArray.get(0));
		labMax[0] = listResult.maxVal;
		labMin[0] = listResult.minVal;
		
		listResult = Core.minMaxLoc(matArray.get(1));
		labMax[1] = listResult.maxVal;
		labMin[1] = listResult.minVal;

		listResult = Core.minMaxLoc(matArray.get(2));
		labMax[2] = listResult.maxVal;
		labMin[2] = listResult.minVal;
	}

	// 每个格子占45个颜色特征（从n*45开始），灰度特征5个（从90+n*5开始）
	private void setAtts(int n)
	{
		// n selects the block: with n = 1 the colour values go to 45..89 and the gray values to
		// 95..99, so only n = 0 or 1 stays inside the 100-slot array. Order within a colour block
		// is RGB, HSV, Lab for mean, then stddev, histogram peak, max and min.
		atts14items100[n * 45 + 0] = (float) rgb[0];
		atts14items100[n * 45 + 1] = (float) rgb[1];
		atts14items100[n * 45 + 2] = (float) rgb[2];
		atts14items100[n * 45 + 3] = (float) hsv[0];
		atts14items100[n * 45 + 4] = (float) hsv[1];
		atts14items100[n * 45 + 5] = (float) hsv[2];
		atts14items100[n * 45 + 6] = (float) lab[0];
		atts14items100[n * 45 + 7] = (float) lab[1];
		atts14items100[n * 45 + 8] = (float) lab[2];
		atts14items100[n * 45 + 9] = (float) rgbStddev[0];
		atts14items100[n * 45 + 10] = (float) rgbStddev[1];
		atts14items100[n * 45 + 11] = (float) rgbStddev[2];
		atts14items100[n * 45 + 12] = (float) hsvStddev[0];
		atts14items100[n * 45 + 13] = (float) hsvStddev[1];
		atts14items100[n * 45 + 14] = (float) hsvStddev[2];
		atts14items100[n * 45 + 15] = (float) labStddev[0];
		atts14items100[n * 45 + 16] = (float) labStddev[1];
		atts14items100[n * 45 + 17] = (float) labStddev[2];

		atts14items100[n * 45 + 18] = (float) rgbHist[0];
		atts14items100[n * 45 + 19] = (float) rgbHist[1];
		atts14items100[n * 45 + 20] = (float) rgbHist[2];
		atts14items100[n * 45 + 21] = (float) hsvHist[0];
		atts14items100[n * 45 + 22] = (float) hsvHist[1];
		atts14items100[n * 45 + 23] = (float) hsvHist[2];
		atts14items100[n * 45 + 24] = (float) labHist[0];
		atts14items100[n * 45 + 25] = (float) labHist[1];
		atts14items100[n * 45 + 26] = (float) labHist[2];

		atts14items100[n * 45 + 27] = (float) rgbMax[0];
		atts14items100[n * 45 + 28] = (float) rgbMax[1];
		atts14items100[n * 45 + 29] = (float) rgbMax[2];
		atts14items100[n * 45 + 30] = (float) hsvMax[0];
		atts14items100[n * 45 + 31] = (float) hsvMax[1];
		atts14items100[n * 45 + 32] = (float) hsvMax[2];
		atts14items100[n * 45 + 33] = (float) labMax[0];
		atts14items100[n * 45 + 34] = (float) labMax[1];
		atts14items100[n * 45 + 35] = (float) labMax[2];

		atts14items100[n * 45 + 36] = (float) rgbMin[0];
		atts14items100[n * 45 + 37] = (float) rgbMin[1];
		atts14items100[n * 45 + 38] = (float) rgbMin[2];
		atts14items100[n * 45 + 39] = (float) hsvMin[0];
		atts14items100[n * 45 + 40] = (float) hsvMin[1];
		atts14items100[n * 45 + 41] = (float) hsvMin[2];
		atts14items100[n * 45 + 42] = (float) labMin[0];
		atts14items100[n * 45 + 43] = (float) labMin[1];
		atts14items100[n * 45 + 44] = (float) labMin[2];
		
		
		// The gray block is five values: mean, stddev, histogram peak, max, min.
		atts14items100[n * 5 + 90] = (float) grayValue[0];
		atts14items100[n * 5 + 90 + 1] = (float) grayStddevValue[0];
		atts14items100[n * 5 + 90 + 2] = (float) grayHistValue[0];
		atts14items100[n * 5 + 90 + 3] = (float) grayMaxValue[0];
		atts14items100[n * 5 + 90 + 4] = (float) grayMinValue[0];
	}
       
	/**
	 * 生成14项检测结果的JSON字符串
	 * @param name 各项的结果索引
	 * @return JSON字符串
	 */
	public String getResultJson(int[] name) {

		// name must hold at least 14 entries, or indexing past its end throws; entries are paired
		// with fixed ids in the order 35, 36, 37, 34, 26, 39, 28, 27, 29, 38, 30, 24, 25, 23, so
		// name[3] is reported under id 34.
		String json_string  =  "{";
		json_string += "\"data\": [";

			json_string += "{";
			// With name[0] = 2 this entry reads {"id" : 35,"index" :2}.
			json_string += "\"id\" : " + 35 +",";
			json_string += "\"index\" :";
			json_string += name[0];
			json_string += "}";
			json_string += ",";
			
			json_string += "{";
			json_string += "\"id\" : " + 36 +",";
			json_string += "\"index\" :";
			json_string += name[1];
			json_string += "}";
			json_string += ",";
			
			json_string += "{";
			json_string += "\"id\" : " + 37 +",";
			json_string += "\"index\" :";
			json_string += name[2];
			json_string += "}";
			json_string += ",";
			
			
			json_string += "{";
			json_string += "\"id\" : " + 34 +",";
			json_string += "\"index\" :";
			json_string += name[3];
			json_string += "}";
			json_string += ",";
			
			
			json_string += "{";
			json_string += "\"id\" : " + 26 +",";
			json_string += "\"index\" :";
			json_string += name[4];
			json_string += "}";
			json_string += ",";
			
			json_string += "{";
			json_string += "\"id\" : " + 39 +",";
			json_string += "\"index\" :";
			json_string += name[5];
			json_string += "}";
			json_string += ",";
			
			json_string += "{";
			json_string += "\"id\" : " + 28 +",";
			json_string += "\"index\" :";
			json_string += name[6];
			json_string += "}";
			json_string += ",";
	        

			json_string += "{";
			json_string += "\"id\" : " + 27 +",";
			json_string += "\"index\" :";
			json_string += name[7];
			json_string += "}";
			json_string += ",";

			
			json_string += "{";
			json_string += "\"id\" : " + 29 +",";
			json_string += "\"index\" :";
			json_string += name[8];
			json_string += "}";
			json_string += ",";

			json_string += "{";
			json_string += "\"id\" : " + 38 +",";
			json_string += "\"index\" :";
			json_string += name[9];
			json_string += "}";
			json_string += ",";

			json_string += "{";
			json_string += "\"id\" : " + 30 +",";
			json_string += "\"index\" :";
			json_string += name[10];
			json_string += "}";
			json_string += ",";
	        

			json_string += "{";
			json_string += "\"id\" : " + 24 +",";
			json_string += "\"index\" :";
			json_string += name[11];
			json_string += "}";
			json_string += ",";

			json_string += "{";
			json_string += "\"id\" : " + 25 +",";
			json_string += "\"index\" :";
			json_string += name[12];
			json_string += "}";
			json_string += ",";

			json_string += "{";
			json_string += "\"id\" : " + 23 +",";
			json_string += "\"index\" :";
			json_string += name[13];
			// The last entry has no trailing comma, so the array closes with valid JSON.
			json_string += "}";


			
			json_string += "],";
			
			// score, project_id, message and status are constants and do not depend on name.
			json_string += "\"score\" : " + 80 + ",";
		    json_string += "\"project_id\" : 2" + ",";
		    
		    json_string += "\"message\" :" + " \"OK\"" + ",";
		    json_string += "\"status\" :" + 0; 
		    json_string += "}";
		
		return json_string;
		
	}

	/**
	 * 解析矩形框中的内容主要是判断颜色的
	 * @param src
	 * @param listRect
	 * @param blockSize
	 * @param resultIndex
	 */
    public void getResultOf14items(Mat src, ArrayList<Point> listRect, int blockSize, int[] resultIndex) 
	{
	  	// An empty list returns at once, leaving resultIndex and atts14items100 unchanged.
	  	if(listRect.isEmpty()) {
	  		return;
	  	}
	  	// Any non-empty list must hold at least 16 points, or get(15) throws.
	  	mWhiteBlockPoint = listRect.get(15);
	    // 以第16个点为中心，取边长为blockSize/4的正方形区域
	    mRightWhiteBlockRoi = new Rect((int)(mWhiteBlockPoint.x-blockSize/8),(int)(mWhiteBlockPoint.y-blockSize/8),blockSize/4,blockSize/4);

	   	// The square is centred on the point using integer division: blockSize 80 gives side 20
	   	// and offset 10, so a point at (200, 150) yields Rect(190, 140, 20, 20). The checks
	   	// require the square to lie strictly inside the frame; otherwise nothing is computed and
	   	// the outputs keep their previous contents.
	   	if(!src.empty() && (mRightWhiteBlockRoi.x+mRightWhiteBlockRoi.width<src.width()) && (mRightWhiteBlockRoi.y+mRightWhiteBlockRoi.height<src.height()) &&
	    		  mRightWhiteBlockRoi.x > 0 && mRightWhiteBlockRoi.y > 0)
	    {
	    	// submat is a view onto src, so the statistics below read the frame's own pixels
	    	// inside the square.
	    	mInnerRgbMat = src.submat(mRightWhiteBlockRoi);	   	
		
			// Both statistic methods must finish before setAtts, which only copies the arrays they
			// fill.
			refreshValue();// 计算均方差、颜色直方图等数据求取值
			caculatGrayValue();// 灰度值均方差、频次等信息
			// Writes block 1 (slots 45..89 and 95..99); block 0 keeps whatever it held before.
			setAtts(1);
			// The same mResultIndex is copied into all 14 entries, so resultIndex must have length
			// 14 or more.
			resultIndex[0] = mResultIndex;
			resultIndex[1] = mResultIndex;
			resultIndex[2] = mResultIndex;
			resultIndex[3] = mResultIndex;
			resultIndex[4] = mResultIndex;
			resultIndex[5] = mResultIndex;
			resultIndex[6] = mResultIndex;
			resultIndex[7] = mResultIndex;
			resultIndex[8] = mResultIndex;
			resultIndex[9] = mResultIndex;
			resultIndex[10] = mResultIndex;
			resultIndex[11] = mResultIndex;
			resultIndex[12] = mResultIndex;
			resultIndex[13] = mResultIndex;

	   	}
	 }


}
