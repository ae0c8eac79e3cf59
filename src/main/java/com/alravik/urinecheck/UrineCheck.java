/*
 * Reads a test strip from a camera frame. Run takes thirteen rough pad centres, moves them onto
 * detected pads with Adjustposition, white-balances the frame against a square around centre 12,
 * and measures colour statistics in a small square at each centre. For each of the first eleven
 * pads it builds a 22-value feature vector and asks native NewCal for a grade, while native
 * IsWater looks at the first twelve mean colours to override grade 7. Grades, feature vectors, two
 * preview bitmaps, a message and an error code are kept as instance state for the getters, so Run
 * must be called before they mean anything. GetJSONOResult turns a grade array into a fixed JSON
 * report, and the static helpers lay out pad positions between two rotated rectangles, threshold
 * an image with native CalT, and load or save app-private properties.
 */
package com.alravik.urinecheck;

import android.content.Context;
import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.android.Utils;
import org.opencv.imgproc.Imgproc;
import org.opencv.core.Core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrineCheck {
	static{
		// Loads the native library when the class is first initialised; the native methods
		// declared below are resolved against loaded libraries, so this has to happen before any
		// of them is called.
		try{
			System.loadLibrary("UrineCheck");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * One grade per test pad, slots 0 to 10, written by Run from NewCal (and from IsWater for slot
	 * 7) and handed out as-is by GetIndexs.
	 */
	private int[] g_Indexs=new int[11];
	private Scalar g_HSV_Blue =new Scalar(170,150,100);
	private Scalar g_HSV_Green=new Scalar(104,167.5,113);
	private Scalar g_HSV_Red  =new Scalar(0,175,160);
	private Scalar g_HSV_Yellow=new Scalar(38.5,170,170);
	private Bitmap mBitmap;
	private Bitmap mShowBitmap;
	/**
	 * Feature vectors from the last full measurement in Run, one 22-value array per test pad; Run
	 * clears the list before refilling it.
	 */
	private ArrayList<double[]> mPoints=new ArrayList<double[]>();
	/**
	 * Set by Run; null until Run has been called.
	 */
	private String g_Message=null;
	public String GetMessage(){
		return g_Message;
	}
	/**
	 * Stays -1 until Run ends: 0 OK, 1 a pad centre off the image, 2 a grade of -1, 3 too many
	 * bright squares, 4 an uneven square, 5 both 3 and 4, 6 reference square off the image, 7 any
	 * exception.
	 */
	private int errorCode=-1;
	private Context context = null;
	public UrineCheck(Context context){
		this.context = context;

	}
	public UrineCheck(){

	}
	/**
	 * Run sets this to true when IsWater reports a match; Run has no branch that sets it back to
	 * false.
	 */
	private boolean iswater=false;
	/**
	 * Needs at least 11 grades, or indexing throws ArrayIndexOutOfBoundsException. Entries are
	 * added in a fixed order that differs from array order: slots 0, 3, 9, 8, 6, 4, 2, 1, 10, 7,
	 * 5. Each entry carries the raw grade as "index" and, only when the grade matches a switch
	 * case, a "result" label; a grade such as -1 leaves "result" out. For example indexes[7]=3
	 * gives the "Proportion" entry the result "1.015".
	 */
	public JSONObject GetJSONOResult(int[] indexes) throws JSONException{
		JSONObject JSONOResult=new JSONObject();
		// Status, message and project id are constants; this method never reports a failure
		// through them.
		JSONOResult.put("status", "0");
		JSONOResult.put("message", "OK");
		JSONOResult.put("project_id", "1");
		{
			JSONArray JSONAData=new JSONArray();
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "9");
				JSONOdata.put("id", "9");
				JSONOdata.put("name", "Vitamin C");
				JSONOdata.put("cname", "抗坏血酸(维生素c)");
				JSONOdata.put("index", indexes[0]);
				switch(indexes[0]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "±(0.6)");break;
					case 2:JSONOdata.put("result", "+(1.4)");break;
					case 3:JSONOdata.put("result", "++(2.8)");break;
					case 4:JSONOdata.put("result", "+++(5.6)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "3");
				JSONOdata.put("name", "Urobilinogen");
				JSONOdata.put("cname", "尿胆原");
				JSONOdata.put("index", indexes[3]);
				switch(indexes[3]){
					case 0:JSONOdata.put("result", "正常");break;
					case 1:JSONOdata.put("result", "+(33)");break;
					case 2:JSONOdata.put("result", "++(66)");break;
					case 3:JSONOdata.put("result", "+++(≥131)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "8");
				JSONOdata.put("name", "Bilirubin");
				JSONOdata.put("cname", "胆红素");
				JSONOdata.put("index", indexes[9]);
				switch(indexes[9]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "+(8.6)");break;
					case 2:JSONOdata.put("result", "++(34)");break;
					case 3:JSONOdata.put("result", "+++(100)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "10");
				JSONOdata.put("name", "Ketonebody");
				JSONOdata.put("cname", "酮体");
				JSONOdata.put("index", indexes[8]);
				switch(indexes[8]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "±(0.5)");break;
					case 2:JSONOdata.put("result", "+(1.5)");break;
					case 3:JSONOdata.put("result", "++(4.0)");break;
					case 4:JSONOdata.put("result", "+++(≥8.0)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "6");
				JSONOdata.put("name", "Occultblood");
				JSONOdata.put("cname", "潜血");
				JSONOdata.put("index", indexes[6]);
				switch(indexes[6]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "+(25)");break;
					case 2:JSONOdata.put("result", "++(80)");break;
					case 3:JSONOdata.put("result", "+++(≥200)");break;
					// Case 4 yields the lower non-haemolysed grade and case 5 the higher one.
					case 4:JSONOdata.put("result", "+ 非溶血");break;
					case 5:JSONOdata.put("result", "++ 非溶血");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "4");
				JSONOdata.put("name", "Protein");
				JSONOdata.put("cname", "蛋白质");
				JSONOdata.put("index", indexes[4]);
				switch(indexes[4]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "±(0.15)");break;
					case 2:JSONOdata.put("result", "+(0.3)");break;
					case 3:JSONOdata.put("result", "++(1.0)");break;
					case 4:JSONOdata.put("result", "+++(≥3.0)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "2");
				JSONOdata.put("name", "Nitrite");
				JSONOdata.put("cname", "亚硝酸盐");
				JSONOdata.put("index", indexes[2]);
				switch(indexes[2]){
					case 0:JSONOdata.put("result", "阴性");break;
					case 1:JSONOdata.put("result", "阳性(+)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "1");
				JSONOdata.put("name", "Leukocyte");
				JSONOdata.put("cname", "白细胞");
				JSONOdata.put("index", indexes[1]);
				switch(indexes[1]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "±(15)");break;
					case 2:JSONOdata.put("result", "+(70)");break;
					case 3:JSONOdata.put("result", "++(125)");break;
					case 4:JSONOdata.put("result", "+++(500)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "11");
				JSONOdata.put("name", "Glucose");
				JSONOdata.put("cname", "葡萄糖");
				JSONOdata.put("index", indexes[10]);
				switch(indexes[10]){
					case 0:JSONOdata.put("result", "-(0)");break;
					case 1:JSONOdata.put("result", "±(2.8)");break;
					case 2:JSONOdata.put("result", "+(5.6)");break;
					case 3:JSONOdata.put("result", "++(14)");break;
					case 4:JSONOdata.put("result", "+++(28)");break;
					case 5:JSONOdata.put("result", "++++(≥55)");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "7");
				JSONOdata.put("name", "Proportion");
				JSONOdata.put("cname", "比重");
				JSONOdata.put("index", indexes[7]);
				switch(indexes[7]){
					case 0:JSONOdata.put("result", "1.000");break;
					case 1:JSONOdata.put("result", "1.005");break;
					case 2:JSONOdata.put("result", "1.010");break;
					case 3:JSONOdata.put("result", "1.015");break;
					case 4:JSONOdata.put("result", "1.020");break;
					case 5:JSONOdata.put("result", "1.025");break;
					case 6:JSONOdata.put("result", "1.030");break;
				}
				JSONAData.put(JSONOdata);
			}
			{
				JSONObject JSONOdata=new JSONObject();
				JSONOdata.put("id", "5");
				JSONOdata.put("name", "PH");
				JSONOdata.put("cname", "酸碱度");
				JSONOdata.put("index", indexes[5]);
				switch(indexes[5]){
					case 0:JSONOdata.put("result", "5");break;
					case 1:JSONOdata.put("result", "6");break;
					case 2:JSONOdata.put("result", "7");break;
					case 3:JSONOdata.put("result", "8");break;
					case 4:JSONOdata.put("result", "9");break;
				}
				JSONAData.put(JSONOdata);
			}
			JSONOResult.put("data", JSONAData);
		}
		return JSONOResult;
	}
	/**
	 * Measures two boxes 0.1*m_H wide and m_H/3 tall centred on point0 and point1, converts each
	 * with OpenCV code 44, and returns the absolute difference of their first-channel means. For
	 * m_H=120 each box is 12 by 40 pixels, starting 6 pixels left of and 20 pixels above its
	 * point. A box crossing the image edge makes submat throw.
	 */
	private double CalDif(Point point0, Point point1, double m_H, Mat SrcImage)  
	{
		Rect TestRect0 = new Rect();
		TestRect0.x = (int)( point0.x - 0.05 * m_H );				
		TestRect0.y = (int)( point0.y -         m_H / 6.0);
		TestRect0.width  = (int)( 0.1 * m_H );
		TestRect0.height = (int)( m_H / 3);
		Mat mTopRedRect0=new Mat(TestRect0.width, TestRect0.height, CvType.CV_8UC3);
		mTopRedRect0=SrcImage.submat(TestRect0);

		Rect TestRect1 = new Rect();
		TestRect1.x = (int)( point1.x - 0.05 * m_H );				
		TestRect1.y = (int)( point1.y - m_H / 6.0 );
		TestRect1.width  = (int)( 0.1 * m_H );
		TestRect1.height = (int)( m_H / 3);
		Mat mTopRedRect1=new Mat(TestRect1.width, TestRect1.height, CvType.CV_8UC3);
		mTopRedRect1=SrcImage.submat(TestRect1);

		Mat mTopRedRectgray0=new Mat();
		Imgproc.cvtColor(mTopRedRect0, mTopRedRectgray0, 44);
		Scalar avgvalue0=Core.mean(mTopRedRectgray0);

		Mat mTopRedRectgray1=new Mat();
		Imgproc.cvtColor(mTopRedRect1, mTopRedRectgray1, 44);
		Scalar avgvalue1=Core.mean(mTopRedRectgray1);

		double diff= Math.abs(avgvalue0.val[0] - avgvalue1.val[0]);
		return diff;	
	}
	/**
	 * Sums each channel of the converted region and divides by its pixel count, giving the
	 * per-channel mean; for a 10 by 10 rect the divisor is 100.
	 */
	private Scalar GetHSVScalar1(Mat thred,Rect rect){
		Mat result=thred.submat(rect);
		Mat hsvresult=new Mat();
		Imgproc.cvtColor(result, hsvresult, 67);
		Scalar avgscalar=Core.sumElems(hsvresult);
		int div=rect.width*rect.height;
		for(int i=0;i<avgscalar.val.length;i++){
			avgscalar.val[i]=avgscalar.val[i]/div;
		}
		return avgscalar;
	}
	/**
	 * Moves the guessed pad centres onto detected pads and returns the same array, whose Point
	 * objects are changed in place. H is halved for each pyramid level, so the size checks
	 * compare reduced-image contours against a reduced H.
	 */
	private static Point[] Adjustposition(Mat image,Point[] positions,double H){
		// Picks how often to halve the image: width over 1000 gives one level, over 2000 two, over
		// 4000 three. A 3000-pixel-wide frame is searched at quarter size, with H and every
		// position divided by 4.
		int level=0;
		if(image.width()>1000){
			level=1;
		}
		if(image.width()>2000){
			level=2;
		}
		if(image.width()>4000){
			level=3;
		}

		// The clone keeps the caller's image intact while pyrDown shrinks the copy.
		Mat temp=image.clone();
		for(int i=0;i<level;i++){
			Imgproc.pyrDown(temp, temp);
			H=H/2.0;
		}
		if(level==1){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x/2.0;
				positions[i].y=positions[i].y/2.0;
			}
		}else if(level==2){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x/4.0;
				positions[i].y=positions[i].y/4.0;
			}
		}else if(level==3){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x/8.0;
				positions[i].y=positions[i].y/8.0;
			}
		}

		// A median blur of size 5 smooths the reduced image before the centre pixel is sampled as
		// the colour to match.
		Imgproc.medianBlur(temp, temp, 5);
		Mat hierarchy=new Mat();
		List< Integer> spotList =new ArrayList< Integer>();
		List< double[]> spotadjustList =new ArrayList< double[]>();
		// Only positions 0, 4 and 7 are searched as anchors; every other position is moved
		// afterwards using the nearest found anchor's shift.
		for(int i=0;i<positions.length-1;i++){
			if(!(i==0 || i==4 || i==7)){
				continue;
			}
			Mat temp2=temp.clone();
			// Samples the blurred colour at the guessed centre in reduced coordinates; the mask
			// keeps pixels within 10 of it in every channel.
			double[] color=temp2.get((int)positions[i].y, (int)positions[i].x);
			Scalar lowerb=new Scalar(color[0]-10,color[1]-10,color[2]-10);
			Scalar upperb=new Scalar(color[0]+10,color[1]+10,color[2]+10);
			Mat bluemask=new Mat();
			Core.inRange(temp2, lowerb, upperb, bluemask);

			Size DilateSize=new Size(3,3);
			Mat dilatekernel=Imgproc.getStructuringElement(1, DilateSize);
			Mat erodekernel=Imgproc.getStructuringElement(0, DilateSize);
			{
				// Five erosions, ten dilations, then five more erosions first remove small specks
				// and then close small gaps, leaving pad-sized blobs at roughly their original
				// extent.
				for(int j=0;j<5;j++){
					Imgproc.erode(bluemask, bluemask, erodekernel);
				}
				for(int j=0;j<10;j++){
					Imgproc.dilate(bluemask, bluemask, dilatekernel);
				}
				for(int j=0;j<5;j++){
					Imgproc.erode(bluemask, bluemask, erodekernel);
				}
			}

			List<MatOfPoint> Contourscircle=new ArrayList<MatOfPoint>();
			Imgproc.findContours(bluemask, Contourscircle, hierarchy, 3, 2,new Point(0,0));

			double diff0=10000;
			MatOfPoint2f matOfPoint2f;
			Point newcenter=new Point();
			boolean findone=false;
			// Keeps the contour whose minimum-area rectangle contains the guessed centre and
			// passes the size and shape limits, preferring the smallest height/width ratio among
			// those that pass.
			for (MatOfPoint contourCir : Contourscircle){
				matOfPoint2f = new MatOfPoint2f(contourCir.toArray());
				RotatedRect rotatedRectCir = new RotatedRect();
				rotatedRectCir = Imgproc.minAreaRect(matOfPoint2f);
				double areascale = Imgproc.contourArea(contourCir)/(temp.width()*temp.height());

				//筛选中心
				boolean within;
				double height,width;
				// The rectangle's angle decides which side counts as horizontal, so width and
				// height swap at 45 degrees or more; the centre must lie within half the width
				// horizontally and a quarter of the height vertically.
				if(Math.abs(rotatedRectCir.angle)<45){
					width=rotatedRectCir.size.width;
					height=rotatedRectCir.size.height;
					if(Math.abs(positions[i].x-rotatedRectCir.center.x)<rotatedRectCir.size.width*0.5 &&
					Math.abs(positions[i].y-rotatedRectCir.center.y)<rotatedRectCir.size.height*0.25){
						within=true;
					}else{
						within=false;
					}
				}else{
					width=rotatedRectCir.size.height;
					height=rotatedRectCir.size.width;
					if(Math.abs(positions[i].x-rotatedRectCir.center.x)<rotatedRectCir.size.height*0.5 &&
					Math.abs(positions[i].y-rotatedRectCir.center.y)<rotatedRectCir.size.width*0.25){
						within=true;
					}else{
						within=false;
					}
				}
				boolean sizecondition;
				// Both sides must lie between 0.5 and 1.5 times the reduced H; with a reduced H of
				// 50 that is 25 to 75 pixels.
				if(rotatedRectCir.size.width<=H*1.5 && rotatedRectCir.size.width>=H*0.5 &&
				rotatedRectCir.size.height<=H*1.5 && rotatedRectCir.size.height>=H*0.5 ){
					sizecondition=true;
				}else{
					sizecondition=false;
				}

						// The ratio must be above 0.85 and below 1.5, and the contour must cover
						// between 1/260 and 1/13 of the reduced image; comparing with diff0, which
						// starts at 10000, keeps the lowest ratio seen so far.
						if(sizecondition && height/width< 1.5 && height/width>  0.85 && areascale < 1.0/13 && areascale>1.0/260 && within && height/width<diff0){
					diff0=height/width;
					newcenter=rotatedRectCir.center;	
					findone=true;
				}
			}
			if(findone){
				// The shift from guess to found centre is stored next to the anchor index so the
				// other positions can borrow it.
				double[] diff=new double[2];
				diff[0]=newcenter.x-positions[i].x;
				diff[1]=newcenter.y-positions[i].y;
				positions[i]=newcenter;
				spotList.add(i);
				spotadjustList.add(diff);
			}
		}
		// Each position takes the shift of the nearest found anchor divided by the index distance,
		// with ties going to the earlier anchor. With all three anchors found, position 2 is 2
		// from both 0 and 4, so it moves by half of anchor 0's shift, and position 12 moves by a
		// fifth of anchor 7's.
		if(spotList.size()>=1){
			for(int i=0;i<positions.length;i++){
				double nearest=Double.MAX_VALUE;
				int index=0;
				for(int j=0;j<spotList.size();j++){
					if( Math.abs(i-spotList.get(j))<nearest){
						nearest=Math.abs(i-spotList.get(j));
						index=j;
					}
				}
				// Distance 0 means the position is itself an anchor already moved onto its pad.
				if(nearest!=0){
					positions[i].x=positions[i].x+(1.0/nearest)*spotadjustList.get(index)[0];
					positions[i].y=positions[i].y+(1.0/nearest)*spotadjustList.get(index)[1];
				}
			}
		}

		// Scales back by the same factor used to shrink, so callers get full-resolution
		// coordinates.
		if(level==1){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x*2.0;
				positions[i].y=positions[i].y*2.0;
			}
		}else if(level==2){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x*4.0;
				positions[i].y=positions[i].y*4.0;
			}
		}else if(level==3){
			for(int i=0;i<positions.length;i++){
				positions[i].x=positions[i].x*8.0;
				positions[i].y=positions[i].y*8.0;
			}
		}
		return positions;

	}
	/**
	 * Needs at least 13 entries in Positions_ori and 11 slots in indexs; level is used as the pad
	 * size H in pixels. Returns a confidence of 100, 50, 25 or 0 and sets g_Message and errorCode;
	 * any exception is caught and reported as code 7 with return 0.
	 */
	public int Run(Mat pic,ArrayList<Point> Positions_ori,int[] indexs,int level) {// 白平衡,定位,计算
		try{
		Mat Src=pic.clone();
		//转RGB
		Mat rgbPicture=new Mat(Src.width(),Src.height(),CvType.CV_8UC3);
		{
			// All later measuring and both bitmaps use rgbPicture, converted with OpenCV code 3;
			// Src keeps the input for Adjustposition and the bounds checks.
			Imgproc.cvtColor(Src, rgbPicture, 3);
		}
//		定位
		Point[] positions =new Point[13];
		// Copies into new Point objects because Adjustposition changes them in place, so the
		// caller's list stays unchanged.
		for(int i=0;i<positions.length;i++){
			double x = Positions_ori.get(i).x;
			double y = Positions_ori.get(i).y;
			positions[i]=new Point(x, y);
			String testprint = "positions"+Integer.toString(i)+positions[i].toString();
		}
		double H=level;
		positions=Adjustposition(Src, positions, H);

		Scalar Means[]=new Scalar[13];
		Scalar MeansHSV[]=new Scalar[13];
		Scalar MeansHSL[]=new Scalar[13];
		Scalar MeansLAB[]=new Scalar[13];
		{
			// Each sampled square is a quarter of H on a side; with level 200 the squares are 50
			// by 50 pixels, centred on their positions.
			double Rectsize=H*0.25;
			String testprint = "Rectsize"+Double.toString(Rectsize);
			Rect whiterect=new Rect( (int)(positions[12].x-Rectsize*0.5), (int)(positions[12].y-Rectsize*0.5), (int)(Rectsize), (int)(Rectsize));
			testprint = "whiterect"+whiterect.toString();
			// The reference square around position 12 has to end before the right and bottom
			// edges, or Run stops with code 6.
			if( whiterect.x+whiterect.width<rgbPicture.width() && whiterect.y+whiterect.height<rgbPicture.height()){
				//白平衡
				Mat BalancedImage=WhiteBalance(rgbPicture, whiterect);
				// The copy is converted with OpenCV code 4; mBitmap gets it before circles are
				// drawn, and mShowBitmap gets it with circles of radius Rectsize at positions 0 to
				// 11. Pad samples come from BalancedImage, not this copy.
				Mat image = rgbPicture.clone();
				Imgproc.cvtColor(image, image, 4);
				mBitmap = Bitmap.createBitmap(image.width(), image.height(), Bitmap.Config.ARGB_8888);
				Utils.matToBitmap(image, mBitmap);


				for(int i=0;i<12;i++){
					Imgproc.circle(image, positions[i], (int)Rectsize, new Scalar(255,0,0), 3);
					String testprint1 = "DrawShowImage"+Integer.toString(i);
				}
				mShowBitmap = Bitmap.createBitmap(image.width(), image.height(), Bitmap.Config.ARGB_8888);
				Utils.matToBitmap(image, mShowBitmap);//从mat到bitmap

				int countor=0,countorfur=0;	
				// All 13 squares are measured on the balanced image, including 11 and the
				// reference 12, because both feed later steps.
				for(int i=0;i<13;i++){
					//测试位置是不是超出边界
					if(positions[i].x<0 || positions[i].y<0 || positions[i].x>Src.width() || positions[i].y>Src.height()){
						// Only the centre is checked against the image size; a square that still
						// crosses an edge makes submat throw and ends in code 7.
						int temp=i+1;
						g_Message = "测试块"+Integer.toString(temp)+"位置溢出";
						errorCode = 1;
						return 0;
					}
					Rect rect=new Rect((int)(positions[i].x-Rectsize*0.5), (int)(positions[i].y-Rectsize*0.5), (int)(Rectsize), (int)(Rectsize));
					testprint = "rect"+Integer.toString(i)+rect.toString();
					Mat mTopRedRect1=new Mat(rect.width, rect.height, CvType.CV_8UC3);
					mTopRedRect1=BalancedImage.submat(rect);
					Means[i]=Core.mean(mTopRedRect1);
					MatOfDouble std=new MatOfDouble();
					MatOfDouble mean=new MatOfDouble();
					// Only the first channel's standard deviation is used below.
					Core.meanStdDev(mTopRedRect1, mean, std);
					Mat hslRect=new Mat();
					Imgproc.cvtColor(mTopRedRect1, hslRect, 44);
					MeansHSL[i]=Core.mean(hslRect);
					Mat labRect=new Mat();
					Imgproc.cvtColor(mTopRedRect1, labRect, 50);
					MeansLAB[i]=Core.mean(labRect);
					Mat hsvRect=new Mat();
					Imgproc.cvtColor(mTopRedRect1, hsvRect, 66);
					MeansHSV[i]=Core.mean(hsvRect);
					// countor counts squares whose first channel after code 44 averages 245 or
					// more; countorfur counts squares whose first-channel standard deviation is
					// 12.5 or more.
					if(MeansHSL[i].val[0]>=245){
						countor++;
					}
					if(std.toArray()[0]>=12.5){
						countorfur++;
					}
					// Releases the per-pad native buffers on each pass rather than leaving them to
					// finalisation.
					mTopRedRect1.release();
					hslRect.release();
					labRect.release();
					hsvRect.release();
				}
				BalancedImage.release();
				mPoints.clear();
				boolean resultwrong=false;
				// Each vector is 11 values for pad i (three means, three after code 66, three
				// after code 44, channels 1 and 2 after code 50) followed by the same 11 for
				// reference pad 12; NewCal grades it for slot i.
				for(int i=0;i<11;i++){
					double[] temp={Means[i].val[0],Means[i].val[1],Means[i].val[2],
					MeansHSV[i].val[0],MeansHSV[i].val[1],MeansHSV[i].val[2],
					MeansHSL[i].val[0],MeansHSL[i].val[1],MeansHSL[i].val[2],
					MeansLAB[i].val[1],MeansLAB[i].val[2],
					Means[12].val[0],Means[12].val[1],Means[12].val[2],
					MeansHSV[12].val[0],MeansHSV[12].val[1],MeansHSV[12].val[2],
					MeansHSL[12].val[0],MeansHSL[12].val[1],MeansHSL[12].val[2],
					MeansLAB[12].val[1],MeansLAB[12].val[2]};
					mPoints.add(temp);
					g_Indexs[i]=NewCal(temp,i);
					String indexstring = "g_Indexs"+Integer.toString(i)+":"+Integer.toString(g_Indexs[i]);
					// A single -1 from NewCal is enough to make the final confidence 0 with code
					// 2.
					if(g_Indexs[i]==-1 ){
						resultwrong=true;
					}
				}
				
				double[] R=new double[12];
				double[] G=new double[12];
				double[] B=new double[12];
				// IsWater gets the three mean channels of pads 0 to 11, including 11, which is
				// measured but never graded.
				for(int i=0;i<12;i++){
					R[i]=Means[i].val[0];
					G[i]=Means[i].val[1];
					B[i]=Means[i].val[2];	
				}
				// A match forces grade 7 to 1; otherwise grades 0 to 2 are raised to 3, so without
				// a match grade 7 is at least 3.
				if(IsWater(R,G,B)){
					g_Indexs[7] = 1;
					iswater = true;
				}
				else{
					if(g_Indexs[7] <= 2){
						g_Indexs[7] = 3;
					}
				}
				
				// The grades are copied out before the confidence checks, so indexs is filled even
				// when the return is 0 with code 2.
				for(int i=0;i<g_Indexs.length;i++){
					indexs[i]=g_Indexs[i];
				}
				g_Message = "OK";
				errorCode = 0;
				// Later checks override earlier ones: two or more bright squares give code 3 and
				// 50, any uneven square gives 4 and 50, both give 5 and 25, and a -1 grade gives 2
				// and 0 regardless. For example, countor 3 with countorfur 0 returns 50 with code
				// 3.
				int credit = 100;
				if(countor>=2 || countorfur>=1){
					if(countor>=2){
						g_Message = "图像过曝";
						errorCode = 3;
					}
					if(countorfur>=1){
						g_Message = "定位掉沟里";
						errorCode = 4;
					}
					credit = 50;
				}
				if(countor>=2 && countorfur>=1){
					g_Message = "图像过曝且定位掉沟里";
					errorCode = 5;
					credit = 25;
				}
				if(resultwrong){
					g_Message = "index中有-1";
					errorCode = 2;
					credit = 0;
				}
				return credit;
			}else{
				g_Message = "空白快位置溢出";
				errorCode = 6;
				return 0;
			}
		}
	}catch(Exception e) {
		g_Message = "未知错误退出";
		errorCode = 7;
		return 0;
	}
	}	
	/**
	 * Builds a 24-row, single-column, two-channel float matrix filled row by row with fixed value
	 * pairs.
	 */
	private static Mat Getmat(){
		Mat mp1=new Mat(24, 1, CvType.CV_32FC2);
		mp1.put(0, 0, 515.0, 205.0);
		mp1.put(1, 0, 667.0, 345.0);
		mp1.put(2, 0, 725.0, 203.0);
		mp1.put(3, 0, 867.0, 349.0);
		mp1.put(4, 0, 923.0, 207.0);
		mp1.put(5, 0, 1065.0, 351.0);
		mp1.put(6, 0, 1117.0, 213.0);
		mp1.put(7, 0, 1257.0, 355.0);
		mp1.put(8, 0, 1305.0, 213.0);
		mp1.put(9, 0, 1451.0, 355.0);
		mp1.put(10, 0, 1509.0, 219.0);
		mp1.put(11, 0, 1645.0, 355.0);
		mp1.put(12, 0, 1701.0, 217.0);
		mp1.put(13, 0, 1837.0, 357.0);
		mp1.put(14, 0, 1883.0, 221.0);
		mp1.put(15, 0, 2023.0, 363.0);
		mp1.put(16, 0, 2079.0, 223.0);
		mp1.put(17, 0, 2215.0, 363.0);
		mp1.put(18, 0, 2267.0, 225.0);
		mp1.put(19, 0, 2409.0, 363.0);
		mp1.put(20, 0, 2457.0, 229.0);
		mp1.put(21, 0, 2597.0, 369.0);
		mp1.put(22, 0, 379.0, 213.0);
		mp1.put(23, 0, 487.0, 333.0);
		return mp1;
	}
	/**
	 * Maps each pixel of the three-channel input to one value with native CalT and records the
	 * maximum, then marks pixels at or above max*Ratio as 255 and the rest as 0. With Ratio 0.8
	 * and a maximum of 200, values from 160 up become 255.
	 */
	private static Mat PreProcess(Mat m,int t_Indexs,double Ratio){
		int PreWidth=m.width();
		int PreHeight=m.height();
		Mat BufferTest = new Mat(PreWidth,PreHeight,CvType.CV_16UC1);
		Mat BufferTestB=new Mat(PreWidth,PreHeight,CvType.CV_8UC1);
		double[] MaxTest={ Double.MIN_VALUE };
		double[] MinTest={ Double.MAX_VALUE };
		double[] Val= {0,0,0} ;
		for ( int j=0; j < PreWidth; j++)
		{
			for ( int k=0;k < PreHeight;k++)
			{
				// get and put take the row first, so k is the row index and j the column.
				m.get(k,j,Val);
				double Value_m=CalT(Val,t_Indexs);
				double[] TT={Value_m};
				BufferTest.put(k,j, TT);
				if(MinTest[ 0]> Value_m)
				{
					MinTest[ 0]=Value_m;
				}
				if(MaxTest[ 0]<Value_m)
				{
					MaxTest[ 0]=Value_m;
				}
			}
		}
		double[] Val2={0,0,0};
		for ( int j=0; j < BufferTest.width(); j++)
		{
			for(int k=0; k<BufferTest.height();k++)
			{
				BufferTest.get(k, j,Val2);
				if(Val2[0]>=MaxTest[0]*Ratio)
				{
					double[] TT={255};
					BufferTestB.put(k,j,TT);
				}
				else
				{
					double[] TT={0};
					BufferTestB.put(k,j,TT);
				}
			}
		}
		return BufferTestB;
	}
	/**
	 * Implemented in the loaded native library; on the Java side, NewCal's -1 is treated by Run as
	 * a failed pad, and IsWater's true fixes grade 7 at 1.
	 */
	private static native int Cal(double[] in,int index);
	private static native int NewCal(double[] in,int index);
	private static native boolean IsWater(double[] R,double[] G,double[] B);
	private static native double CalT(double[] in,int index);
	private static native int Add();
	
	/**
	 * Wraps the scalar in a 1 by 1 8-bit three-channel Mat, converts it with OpenCV code 71 to
	 * four channels, and returns that pixel as a Scalar.
	 */
	private Scalar converScalarHsv2Rgba(Scalar hsvColor) {
		Mat pointMatRgba = new Mat();
		Mat pointMatHsv = new Mat(1, 1, CvType.CV_8UC3, hsvColor);
		Imgproc.cvtColor(pointMatHsv, pointMatRgba, 71, 4);
		return new Scalar(pointMatRgba.get(0, 0));
	}
	/**
	 * For 90 and 270 the image is transposed, then flipped around the y or x axis, giving
	 * clockwise and counter-clockwise quarter turns; 180 flips both axes. Degree 0 returns the
	 * input Mat itself, and any other value returns an empty Mat.
	 */
	private static Mat RotateImage(Mat image,int degree){
		Mat image2=new Mat();
		if(degree==270){
			Mat matt=image.t();
			Core.flip(matt, image2, 0);
			image=image2;
		}else if(degree==180){
			Core.flip(image, image2, -1);
			image=image2;
		}else if(degree==90){
			Mat matt=image.t();
			Core.flip(matt, image2, 1);
			image=image2;
		}else if(degree!=0){
			image=image2;
		}
		return image;
	}
	/**
	 * Scales each channel so the reference square averages to grey: each gain is the mean of the
	 * three channel means divided by that channel's mean. With means 200, 180 and 160 the gains
	 * are 0.9, 1.0 and 1.125, and convertScaleAbs rounds and clamps results into 0 to 255. It
	 * works on a clone, so the input is unchanged.
	 */
	private Mat WhiteBalance(Mat bgrimage,Rect rect){
		Mat original=bgrimage.clone();
		//白平衡
		Mat whiteresult=new Mat(rect.width,rect.height,CvType.CV_8UC3);
		whiteresult=original.submat(rect);
		Scalar means =Core.mean(whiteresult);	
		double[] threshold={(means.val[0]+means.val[1]+means.val[2])/3.0/means.val[0],(means.val[0]+means.val[1]+means.val[2])/3.0/means.val[1],(means.val[0]+means.val[1]+means.val[2])/3.0/means.val[2]};
		List<Mat> mvBGR=new ArrayList<Mat>();
		Core.split(original, mvBGR);
		Core.convertScaleAbs(mvBGR.get(0),mvBGR.get(0),threshold[0],0);                
		Core.convertScaleAbs(mvBGR.get(1),mvBGR.get(1),threshold[1],0);                 
		Core.convertScaleAbs(mvBGR.get(2),mvBGR.get(2),threshold[2],0);
		//三通道图像合并
		Core.merge(mvBGR, original);
		return original;
	}
	/**
	 * Returns the live list filled by the last Run, not a copy.
	 */
	private List<double[]> getPoints(){
		return mPoints;
	}
	/**
	 * Returns the internal array, so changes made by the caller change this object's grades.
	 */
	public int[] GetIndexs(){
		return g_Indexs;
	}

	public int getErrorCode(){
		return errorCode;
	}
	public Bitmap getImage(){
		return mBitmap;
	}
	public Bitmap getPositionImage(){
		return mShowBitmap;
	}
	/**
	 * Places 12 points on the line from mOut's centre towards mBig's, with distances in units of
	 * 1/92 of that span. With judge set, they start at 8.25, 6.75, 5.25 or 10.0 for index 0 to 3
	 * and advance by 7; y is linear, while x is bent by rate, the ratio of the rectangles' long
	 * sides. With rate 0.5 and Length 8.25, x moves about 0.049 of the span against 0.090 for y.
	 */
	private static List<Point> GetPositions( RotatedRect mOut,  RotatedRect mBig, int index ,boolean judge){
		if(judge){
			double rate = Math.max(mOut.size.width,mOut.size.height)/Math.max(mBig.size.width,mBig.size.height);
			double Length = 0.0;
			switch(index){
			case 0:Length = 8.25; break;
			case 1:Length = 6.75; break;
			case 2:Length = 5.25; break;
			case 3:Length = 10.0; break;
			default: break;
			}
			List<Point> buff = new ArrayList<Point>();
			for(int i=0;i<12;i++,Length+=7.0){
				Point point = new Point();
				point.x = mOut.center.x + (mBig.center.x - mOut.center.x) * Length*(  Length*(1-rate)/92.0 + (double)rate  )/92.0;
				point.y = mOut.center.y + (mBig.center.y - mOut.center.y) * (double)Length/92.0;
				buff.add(point);
			}
			return buff;
		}
		// Without judge, 11 points walk back from 76, 78, 80 or 82 by 7 each, then one more lands
		// at that index's lastLength; an index outside 0 to 3 starts at 0 and walks into negative
		// lengths.
		double Length = 0.0;
		double lastLength = 0.0;
		switch(index){
		case 0: Length = 76.0; lastLength = 69.0; break;
		case 1: Length = 78.0; lastLength = 71.0; break;
		case 2: Length = 80.0; lastLength = 73.0; break;
		case 3: Length = 82.0; lastLength = 88.0; break;
		default: break;
		}
		List<Point> test = new ArrayList<Point>();
		for(int i=0;i<11;Length-=7.0,i++){
			Point point = new Point();
			point.x = mOut.center.x + (mBig.center.x - mOut.center.x) * Length/92.0;
			point.y = mOut.center.y + (mBig.center.y - mOut.center.y) * Length/92.0;
			test.add(point);
		}
		Point last = new Point();
		last.x = mOut.center.x + (mBig.center.x - mOut.center.x) * lastLength/92.0;
		last.y = mOut.center.y + (mBig.center.y - mOut.center.y) * lastLength/92.0;
		test.add(last);
		return test;
	}
	/**
	 * J, the gap between index and leastwhite, picks the divisor: 88, 86.5, 83.5, 82 or 80.5 for J
	 * of -3, -2, 0, 1 or 2, and 85 otherwise. For index 1 with leastwhite 1, points run from
	 * 4.75/83.5, about 0.057 of the way, to 74.75/83.5, about 0.895, and the twelfth lies at
	 * 78.75/83.5, about 0.943. An index outside 0 to 2 starts at 0 and puts the twelfth point on
	 * mOut's centre.
	 */
	private static List<Point> GetPositions_New(RotatedRect mOut, RotatedRect mBig, int index, int leastwhite){
		int J = index - leastwhite;

		double Length = 85.0;
		switch(J){
		case -3: Length = 88.0; break;
		case -2: Length = 86.5; break;
		case 0:  Length = 83.5; break;
		case 1:  Length = 82.0; break;
		case 2:  Length = 80.5; break;
		}
		List<Point> test = new ArrayList<Point>();

		double distance = 0.0;
		double testdistance = 0.0;
		if(index == 0){
			distance = 6.25;
			testdistance = 80.25;
		}else if(index == 1){
			distance = 4.75;
			testdistance = 78.75;
		}else if(index == 2){
			distance = 3.25;
			testdistance = 77.25;
		}
		for(int i=0;i<11;distance+=7.0,i++){
			Point point = new Point();
			point.x = mOut.center.x + (mBig.center.x - mOut.center.x) * distance/Length;
			point.y = mOut.center.y + (mBig.center.y - mOut.center.y) * distance/Length;
			test.add(point);
		}
		{
			Point point = new Point();
			point.x = mOut.center.x + (mBig.center.x - mOut.center.x) * testdistance/Length;
			point.y = mOut.center.y + (mBig.center.y - mOut.center.y) * testdistance/Length;
			test.add(point);
		}
		return test;
	}
	/**
	 * Reads a properties file from the app's private storage through the Context; any failure,
	 * including a missing file, prints the trace and returns null, so callers must check for null.
	 */
	private static Properties loadConfig(Context context, String file) {  
	    Properties properties = new Properties();  
	    try {  
	        FileInputStream s = context.openFileInput(file);  
	        properties.load(s);  
	        return properties;  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return null;  
	    }  
	}
	/**
	 * Writes to the app's private storage, replacing any existing file of that name; returns false
	 * instead of throwing when writing fails.
	 */
	private static boolean saveConfig(Context context, String file, Properties properties) {  
		try {  
			FileOutputStream s = context.openFileOutput(file, Context.MODE_PRIVATE);  
			properties.store(s, "");  
			return true;  
    	} catch (Exception e) {  
    		e.printStackTrace();  
    		return false;  
    	}  
	}

}
