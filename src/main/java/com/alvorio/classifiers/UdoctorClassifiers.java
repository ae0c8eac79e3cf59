/*
 * Extracts colour statistics from three image regions (left, right and white) and turns them into
 * a class index. For each region refreshValue computes the per-channel mean, standard deviation,
 * most frequent histogram bin, maximum and minimum in RGB, HSV and Lab. setAtts then copies those
 * 45 numbers into that region's block of atts, and caculatGrayValue adds the same five statistics
 * for each region's grayscale image. setAtts50 builds left-minus-right difference vectors, of
 * which atts54 is returned by getAttsValues. Every intermediate value lives in instance fields
 * that each call overwrites, so getAttsValues reflects only the latest
 * getIndexOfOvulationClassifier call and holds zeros before the first one.
 */
package com.alvorio.classifiers;

import com.alvorio.ImageLocation;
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

public class UdoctorClassifiers {

	/**
	 * Scratch result of the latest minMaxLoc call; each use reads it before the next call replaces
	 * it.
	 */
	private MinMaxLocResult listResult;

	
	private Rect mRightWhiteBlockRoi;
	private Point mWhiteBlockPoint;
	private Point mBlockPoint;
	private Rect mBlockRoi;
	
	private Scalar mRgbValue;
	private Scalar mHsvValue;
	private Scalar mLabValue;
	private Scalar mLeftRgbValue;
	private Scalar mLeftHsvValue;
	private Scalar mLeftLabValue;
	private Scalar mWhiteBlockRgbValue;
	private Scalar mWhiteBlockHsvValue;
	private Scalar mWhiteBlockLabValue;

	/**
	 * Statistics of the region currently in mInnerRgbMat, one slot per channel; refreshValue
	 * overwrites all fifteen arrays, so setAtts must copy them before the next region is measured.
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
	 * Grayscale statistics per region, written by caculatGrayValue; only element 0 is ever set
	 * because the gray image has a single channel.
	 */
	private double[] leftGrayValue = new double[3];
	private double[] rightGrayValue = new double[3];
	private double[] whiteGrayValue = new double[3];
	
	
	private double[] leftGrayStddevValue = new double[3];
	private double[] rightGrayStddevValue = new double[3];
	private double[] whiteGrayStddevValue = new double[3];
	

	private double[] leftGrayHistValue = new double[3];
	private double[] rightGrayHistValue = new double[3];
	private double[] whiteGrayHistValue = new double[3];
	
	
	private double[] leftGrayMaxValue = new double[3];
	private double[] rightGrayMaxValue = new double[3];
	private double[] whiteGrayMaxValue = new double[3];
	
	
	private double[] leftGrayMinValue = new double[3];
	private double[] rightGrayMinValue = new double[3];
	private double[] whiteGrayMinValue = new double[3];
	
	
	/**
	 * Feature table: left region at 0-44, right at 45-89, white at 90-134, each block ordered as
	 * means, stddevs, histogram peaks, maxima and minima, with RGB, HSV and Lab triplets inside
	 * each group.
	 */
	private float[] atts = new float[150];

	/**
	 * Left-minus-right differences: entries 0-44 pair the first two atts blocks, 45-49 the five
	 * gray statistics, then the left gray stddev at 50 and the left RGB stddevs at 51-53.
	 */
	private float[] atts54 = new float[54];
	/**
	 * Holds the same first 50 entries as atts54, without the trailing four.
	 */
	private float[] atts50 = new float[50];
	
	private Rect roi;

	private Scalar mRedColor = new Scalar(255, 0, 0);
	private Scalar mGreenColor = new Scalar(0, 255, 0);
	private Scalar mBlueColor = new Scalar(0, 0, 255);

	private Mat mLeftLabMat = new Mat();
	private Mat mLeftHsvMat = new Mat();

	private Mat mRightHsvMat = new Mat();
	private Mat mRightLabMat = new Mat();

	private Mat mWhiteLabMat = new Mat();
	private Mat mWhiteHsvMat = new Mat();

	private Mat mInnerRgbMat = new Mat();
	private Mat mInnerLabMat = new Mat();
	private Mat mInnerHsvMat = new Mat();
	private Mat mGrayMat = new Mat();
	/**
	 * Left empty, so calcHist counts every pixel.
	 */
	private Mat maskMat = new Mat();

	/**
	 * 255 bins over the range 0 to 255 make each bin one intensity unit wide, so the row index of
	 * the histogram peak is the most frequent pixel value; a peak at row 180 means 180 occurs most
	 * often.
	 */
	private int histSizeNum = 255;

	private MatOfInt histSize = new MatOfInt(histSizeNum);
	private MatOfFloat histRange = new MatOfFloat(0f, 255f);
	/**
	 * Channel selectors for calcHist; entry i picks channel i of the single image passed in.
	 */
	private MatOfInt[] channelMat = { (new MatOfInt(0)), (new MatOfInt(1)),
			(new MatOfInt(2)) };
	
	private MatOfInt[] channelGrayMat = { (new MatOfInt(0)) };
	private Mat histMat = new Mat();

	
	/**
	 * Last class index, also returned directly by the classifier.
	 */
	private int mResultIndex;
	/**
	 * Output buffers for meanStdDev, reused on every call; get(0, 0, array) copies their
	 * per-channel values into the double arrays.
	 */
	private MatOfDouble mRgbMatValue = new MatOfDouble();
	private MatOfDouble mLabMatValue = new MatOfDouble();
	private MatOfDouble mHsvMatValue = new MatOfDouble();
	private MatOfDouble mGrayMatValue = new MatOfDouble();
	
	private MatOfDouble mRgbStddevMatValue = new MatOfDouble();
	private MatOfDouble mLabStddevMatValue = new MatOfDouble();
	private MatOfDouble mHsvStddevMatValue = new MatOfDouble();
	private MatOfDouble mGrayMatStddevValue = new MatOfDouble();
	
	private MatOfDouble mRgbHistMatValue = new MatOfDouble();
	private MatOfDouble mLabHistMatValue = new MatOfDouble();
	private MatOfDouble mHsvHistMatValue = new MatOfDouble();

	/**
	 * Converts each region to grayscale into the shared mGrayMat and records its mean, stddev,
	 * histogram peak bin, maximum and minimum in element 0 of the matching gray arrays. The three
	 * regions reuse the same scratch Mats, so each block must read its results before the next
	 * cvtColor replaces mGrayMat.
	 */
	private void caculatGrayValue(Mat left, Mat right, Mat white ){
		

		// 7 = RGB to gray conversion
		Imgproc.cvtColor(left, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, leftGrayValue);
		mGrayMatStddevValue.get(0, 0, leftGrayStddevValue);

	 	Imgproc.calcHist(Arrays.asList(mGrayMat),
				channelMat[0], maskMat, histMat, histSize, histRange);
		
		listResult = Core.minMaxLoc(histMat);
		// maxLoc.y is the row of the tallest bin in the single-column histogram, that is the modal
		// gray level.
		leftGrayHistValue[0] = (listResult.maxLoc ).y;


		// minMaxLoc on the gray image itself gives the darkest and brightest pixel values.
		listResult = Core.minMaxLoc(mGrayMat);
		leftGrayMaxValue[0] = listResult.maxVal;
		leftGrayMinValue[0] = listResult.minVal;
		
		Imgproc.cvtColor(right, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, rightGrayValue);
		mGrayMatStddevValue.get(0, 0, rightGrayStddevValue);

		Imgproc.calcHist(Arrays.asList(mGrayMat),
				channelMat[0], maskMat, histMat, histSize, histRange);
		
		listResult = Core.minMaxLoc(histMat);
		rightGrayHistValue[0] = (listResult.maxLoc ).y;

		listResult = Core.minMaxLoc(mGrayMat);
		rightGrayMaxValue[0] = listResult.maxVal;
		rightGrayMinValue[0] = listResult.minVal;
		
		Imgproc.cvtColor(white, mGrayMat, 7);
		Core.meanStdDev(mGrayMat, mGrayMatValue, mGrayMatStddevValue);
		mGrayMatValue.get(0, 0, whiteGrayValue);
		mGrayMatStddevValue.get(0, 0, whiteGrayStddevValue);

		Imgproc.calcHist(Arrays.asList(mGrayMat),
				channelMat[0], maskMat, histMat, histSize, histRange);
		
		listResult = Core.minMaxLoc(histMat);
		whiteGrayHistValue[0] = (listResult.maxLoc ).y;

		listResult = Core.minMaxLoc(mGrayMat);
		whiteGrayMaxValue[0] = listResult.maxVal;
		whiteGrayMinValue[0] = listResult.minVal;
		
	}
	
	
	/**
	 * Fills the fifteen per-channel stat arrays from mInnerRgbMat, which the caller must point at
	 * a region first. HSV and Lab are derived from that RGB image, then each colour space gets
	 * mean and stddev from one meanStdDev call, a modal value per channel from separate
	 * histograms, and extremes from its split channels.
	 */
	private void refreshValue() {
		// 67 = RGB to full-range HSV, 45 = RGB to Lab
		Imgproc.cvtColor(mInnerRgbMat, mInnerHsvMat, 67);
		Imgproc.cvtColor(mInnerRgbMat, mInnerLabMat, 45);

		Core.meanStdDev(mInnerRgbMat, mRgbMatValue, mRgbStddevMatValue);
		Core.meanStdDev(mInnerHsvMat, mHsvMatValue, mHsvStddevMatValue);
		Core.meanStdDev(mInnerLabMat, mLabMatValue, mLabStddevMatValue);

		// get copies as many values as the array holds; a three-channel image fills all three
		// slots.
		mRgbMatValue.get(0, 0, rgb);
		mHsvMatValue.get(0, 0, hsv);
		mLabMatValue.get(0, 0, lab);
		mRgbStddevMatValue.get(0, 0, rgbStddev);
		mHsvStddevMatValue.get(0, 0, hsvStddev);
		mLabStddevMatValue.get(0, 0, labStddev);

		for (int i = 0; i < 3; i++) {

			// Each pass histograms only channel i and keeps the peak row, so rgbHist[i] is the
			// most common value of that channel.
			Imgproc.calcHist(Arrays.asList(mInnerRgbMat),
					channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			rgbHist[i] = (listResult.maxLoc ).y;
		}

		for (int i = 0; i < 3; i++) {

			Imgproc.calcHist(Arrays.asList(mInnerHsvMat),
					channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			hsvHist[i] = (listResult.maxLoc ).y;

		}

		for (int i = 0; i < 3; i++) {

			Imgproc.calcHist(Arrays.asList(mInnerLabMat),
					channelMat[i], maskMat, histMat, histSize, histRange);
			listResult = Core.minMaxLoc(histMat);
			labHist[i] = (listResult.maxLoc ).y;
		}

		ArrayList<Mat> list = new ArrayList<Mat>();
		// minMaxLoc with location output works on one channel, hence the split; the same list is
		// reused for HSV and Lab below.
		Core.split(mInnerRgbMat, list);
		listResult = Core.minMaxLoc(list.get(0));
		rgbMax[0] = listResult.maxVal;
		rgbMin[0] = listResult.minVal;
		
		listResult = Core.minMaxLoc(list.get(1));
		rgbMax[1] = listResult.maxVal;
		rgbMin[1] = listResult.minVal;
		
		listResult = Core.minMaxLoc(list.get(2));
		rgbMax[2] = listResult.maxVal;
		rgbMin[2] = listResult.minVal;
		

		Core.split(mInnerHsvMat, list);
		listResult = Core.minMaxLoc(list.get(0));
		hsvMax[0] = listResult.maxVal;
		hsvMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(1));
		hsvMax[1] = listResult.maxVal;
		hsvMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(2));
		hsvMax[2] = listResult.maxVal;
		hsvMin[2] = listResult.minVal;

		Core.split(mInnerLabMat, list);
		listResult = Core.minMaxLoc(list.get(0));
		labMax[0] = listResult.maxVal;
		labMin[0] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(1));
		labMax[1] = listResult.maxVal;
		labMin[1] = listResult.minVal;
		listResult = Core.minMaxLoc(list.get(2));
		labMax[2] = listResult.maxVal;
		labMin[2] = listResult.minVal;
		
		
	}

	/**
	 * Copies the current region's 45 statistics into atts starting at index * 45; index 1 writes
	 * slots 45-89, so that region's rgbMax[0] lands at 45 + 27 = 72. The index must be 0, 1 or 2,
	 * since index 3 would reach slot 179 and overflow the 150-slot array.
	 */
	private void setAtts(int index) {
		index *= 45;
		atts[index + 0] = (float) rgb[0];
		atts[index + 1] = (float) rgb[1];
		atts[index + 2] = (float) rgb[2];
		atts[index + 3] = (float) hsv[0];
		atts[index + 4] = (float) hsv[1];
		atts[index + 5] = (float) hsv[2];
		atts[index + 6] = (float) lab[0];
		atts[index + 7] = (float) lab[1];
		atts[index + 8] = (float) lab[2];
		atts[index + 9] = (float) rgbStddev[0];
		atts[index + 10] = (float) rgbStddev[1];
		atts[index + 11] = (float) rgbStddev[2];
		atts[index + 12] = (float) hsvStddev[0];
		atts[index + 13] = (float) hsvStddev[1];
		atts[index + 14] = (float) hsvStddev[2];
		atts[index + 15] = (float) labStddev[0];
		atts[index + 16] = (float) labStddev[1];
		atts[index + 17] = (float) labStddev[2];
		atts[index + 18] = (float) rgbHist[0];
		atts[index + 19] = (float) rgbHist[1];
		atts[index + 20] = (float) rgbHist[2];
		atts[index + 21] = (float) hsvHist[0];
		atts[index + 22] = (float) hsvHist[1];
		atts[index + 23] = (float) hsvHist[2];
		atts[index + 24] = (float) labHist[0];
		atts[index + 25] = (float) labHist[1];
		atts[index + 26] = (float) labHist[2];
		atts[index + 27] = (float) rgbMax[0];
		atts[index + 28] = (float) rgbMax[1];
		atts[index + 29] = (float) rgbMax[2];
		atts[index + 30] = (float) hsvMax[0];
		atts[index + 31] = (float) hsvMax[1];
		atts[index + 32] = (float) hsvMax[2];
		atts[index + 33] = (float) labMax[0];
		atts[index + 34] = (float) labMax[1];
		atts[index + 35] = (float) labMax[2];
		atts[index + 36] = (float) rgbMin[0];
		atts[index + 37] = (float) rgbMin[1];
		atts[index + 38] = (float) rgbMin[2];
		atts[index + 39] = (float) hsvMin[0];
		atts[index + 40] = (float) hsvMin[1];
		atts[index + 41] = (float) hsvMin[2];
		atts[index + 42] = (float) labMin[0];
		atts[index + 43] = (float) labMin[1];
		atts[index + 44] = (float) labMin[2];
	}

	
	/**
	 * Builds atts50 and atts54 from atts and the gray arrays, so it must run after all three
	 * setAtts calls and caculatGrayValue. Example: a left mean red of 120 and a right mean red of
	 * 100 give atts54[0] = 20.
	 */
	private void setAtts50()
	{
		for (int i = 0; i < 45; i++) {
			atts50[i] = atts[i] - atts[45+i];
			atts54[i] = atts[i] - atts[45+i];
		}
		
		atts50[45] = (float) (leftGrayValue[0]-rightGrayValue[0]);
		atts50[46] = (float) (leftGrayStddevValue[0]-rightGrayStddevValue[0]);
		atts50[47] = (float) (leftGrayHistValue[0]-rightGrayHistValue[0]);
		atts50[48] = (float) (leftGrayMaxValue[0]-rightGrayMaxValue[0]);
		atts50[49] = (float) (leftGrayMinValue[0]-rightGrayMinValue[0]);
		

		atts54[45] = (float) (leftGrayValue[0]-rightGrayValue[0]);
		atts54[46] = (float) (leftGrayStddevValue[0]-rightGrayStddevValue[0]);
		atts54[47] = (float) (leftGrayHistValue[0]-rightGrayHistValue[0]);
		atts54[48] = (float) (leftGrayMaxValue[0]-rightGrayMaxValue[0]);
		atts54[49] = (float) (leftGrayMinValue[0]-rightGrayMinValue[0]);
		

		atts54[50] = (float)leftGrayStddevValue[0];
		// Slots 9-11 of the left block hold the left region's RGB standard deviations.
		atts54[51] = atts[9];
		atts54[52] = atts[10];
		atts54[53] = atts[11];
		
		
		String res = "atts 150 : ";
		for (int i = 0; i < 150; i++) {
			res += atts[i] + " ";
		}
		
		String res1 = "inner :" + res;
	}
	private void setGrayAtts(){
		atts[135] = (float)leftGrayValue[0];
		atts[136] = (float)leftGrayStddevValue[0];
		atts[137] = (float)leftGrayHistValue[0];
		atts[138] = (float)leftGrayMaxValue[0];
		atts[139] = (float)leftGrayMinValue[0];

		atts[140] = (float)rightGrayValue[0];
		atts[141] = (float)rightGrayStddevValue[0];
		atts[142] = (float)rightGrayHistValue[0];
		atts[143] = (float)rightGrayMaxValue[0];
		atts[144] = (float)rightGrayMinValue[0];

		atts[145] = (float)whiteGrayValue[0];
		atts[146] = (float)whiteGrayStddevValue[0];
		atts[147] = (float)whiteGrayHistValue[0];
		atts[148] = (float)whiteGrayMaxValue[0];
		atts[149] = (float)whiteGrayMinValue[0];
	}


	/**
	 * Returns the field itself, not a copy, so its contents change on the next classification
	 * call.
	 */
	public float[] getAttsValues()
	{	
		return atts54;
	}
	
	
	/*
	 * Classifies the test strip from its left, right and white regions;
	 * the result is driven by the gray standard deviation of the left region.
	 * */
	public int  getIndexOfOvulationClassifier(Mat left, Mat right,Mat white, ImageLocation.PaperType type)
	{		

		// Each region is loaded, measured and stored in turn; moving a setAtts after the next
		// refreshValue would store the wrong region's statistics. mInnerRgbMat keeps referencing
		// white after the call.
		mInnerRgbMat = left;
		refreshValue();
		
		setAtts(0);
		
		mInnerRgbMat = right;
		refreshValue();		
		setAtts(1);
	
		mInnerRgbMat = white;
		refreshValue();
		setAtts(2);
	
		// Must precede setAtts50, which reads the gray arrays filled here.
		caculatGrayValue(left, right, white);
		setAtts50();
		
		// With a left gray stddev of 3.5 and left RGB stddevs of 2, 3 and 5, the first test fails
		// on 5, the next two fail on 3.5, and the else gives 1; a stddev of 10.0 gives 2, and 15.0
		// falls through to the else and also gives 2.
		if (ImageLocation.PaperType.Type_Early_Pregnancy == type) {
			// Only the early-pregnancy branch also checks the left region's RGB stddevs, read from
			// atts[9..11] because rgbStddev now holds the white region's values.
			if(leftGrayStddevValue[0]<4.0&&atts[9]<4.0&&atts[10]<4.0&&atts[11]<4.0)
			{
				mResultIndex=0;
			}else if(leftGrayStddevValue[0]>=4&&leftGrayStddevValue[0]<=9.0)
			{
				mResultIndex=1;
			}else if(leftGrayStddevValue[0]>9.0&&leftGrayStddevValue[0]<=12.0)
			{
				mResultIndex=2;
			}else {
				// A left gray stddev above 12 gives 2; one below 4 whose left RGB stddevs are not all
				// below 4 gives 1.
				mResultIndex = leftGrayStddevValue[0]>12.0 ? 2 : 1;
				String s = "HCG mResultIndex："+mResultIndex;
			}
		} else {
			// For other paper types a left gray stddev below 4 gives 0 and any higher one gives 1.
			if(leftGrayStddevValue[0]<4.0)
			{
				mResultIndex = 0;
				String s = "leftGrayStddevValue："+leftGrayStddevValue[0];
			}else {
				mResultIndex = 1;
			}
		}

		String s = "jni result:"+mResultIndex;
		// Every branch sets 0, 1 or 2, so no other value is returned.
		return mResultIndex;
		
	}

	
}
