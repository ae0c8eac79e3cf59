/*
 * Drives test-strip analysis frame by frame. analysis runs ImageLocation on each camera frame and
 * checks the returned brightness and status code. It then steps exposure compensation, reports an
 * error, or routes the frame to 11-item, 14-item or ovulation/pregnancy analysis. Errors, exposure
 * steps and the timeout are posted through an Android Handler, while results go straight to the
 * ImageAnalyzer callbacks. start must run before analysis or analysisTest, because it creates the
 * shared Mats, point list and Scalar; stop releases them and cancels the 60-second timeout.
 */
package com.alvorio;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Handler;
import android.os.Message;

import cn.alvorio.algorithm.UdoctorAlgorithm;
import cn.alvorio.algorithm.UdoctorAlgorithm.Udoctor11AlgorithmType;
import cn.alvorio.algorithm.UdoctorAlgorithm.Udoctor14AlgorithmType;

import com.alvorio.ImageLocation.PaperType;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.android.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
* <p>Title: ControlStrategy</p>
* <p>Description: 控制定位算法，进行图像检测的相关控制
 */
public class ControlStrategy {
	private final String TAG="opencv";
	private ImageLocation imageLocation;
	private int mMaxExposureCompensation=0;//默认支持曝光补偿为0，即不支持曝光补偿
	private int mCurrentExposureCompensation=0;
	private ImageAnalyzer mAnalyzer;
	private Mat mtestMat; 
	private Mat rawMat;
	private final int EXPOSURE_NOT_SUPPORT=0;
	private final int FOUNDED=0;
	private final int OV_NOT_FOUNDED=100;
	private final int PIC_CLEAR=99;
	/**
	 * The average white-balance brightness must lie strictly between these two bounds to be
	 * analyzed; below the lower bound exposure is stepped up, and at or above the upper bound it
	 * is stepped down.
	 */
	private final int RGBMINVALUE=120;
	private final int RGBMAXVALUE=250;
	private Mat resultMat;
	private Mat roiMat;
	private ArrayList<Point> positionPoint;
	private Scalar value;
	private double mRgbValue=0;
	private Bitmap mShowBitmap;
	
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Handler mHandler;
	public final int TIME_OUT=0;
	public final int TIME_NORMAL=1;
	/**
	 * Set to TIME_OUT by the timer message; after that, 11-item results are delivered without the
	 * confidence check.
	 */
	private int mStatus=TIME_NORMAL;
	private final int HANDLER_MSG_CODE_TIMER=0;
	private final int HANDLER_MSG_CODE_EXPOSURE=1;
	private final int HANDLER_MSG_CODE_ERROR=2;
	private final int DELAYS=60*1000;
	/**
	 * mCounter counts frames without a usable location before exposure is reset, nCounter counts
	 * found frames before brightness is checked, and fCounter counts the high-score 14-item frames
	 * collected.
	 */
	private final int MCOUNTER_NUM=50;
	private final int NCOUNTER_NUM=5;
	private final int FCOUNTER_NUM=5;
	private int fCounter=0;
	private int mCounter=0;
	private int nCounter=0;//当前满足曝光补偿条件的第几次
	
	public long startTime,startTime0;
	
	private UdoctorAlgorithm mUdoctorAlgorithm;
    
    private int CONFIDENCE_HIGH=90;
    private int CONFIDENCE_MINDDLE=50;
    private int CONFIDENCE_LOW=25;
    private int CONFIDENCE_ZERO=0;
    private int mCondfidence=0;
    
    private ImageLocation.PaperType mPaperType=ImageLocation.PaperType.Type_Unknown;
    
    private List<List<float[]>> hsvLabResultArray;
    
    private int mIndexOV=0;
    private int mIndexOVzero=0;
    private int mIndexOVone=0;
    private int mIndexOVtwo=0;
    private int mIndexOVthree=0;
    private int mIndexOVfour=0;
    private int mIndexOVfive=0;
    private int mIndexOVsix=0;
    private int mIndexOVseven=0;
    private int mIndexOVeight=0;
    
    private int mOV_NUM=3;
    
    private int[] mIdexsOVArray=new int[mOV_NUM];
    
    /**
     * Holds one row of 54 attribute values per ovulation/pregnancy sample, three rows in all,
     * filled by analysisOVImageWeb.
     */
    private float[][] atts3_54=new float[mOV_NUM][54];
    
    private int ovcounter=0;
    
	public ControlStrategy(){
		initTimer();
		mUdoctorAlgorithm = new UdoctorAlgorithm();
		imageLocation = new ImageLocation();
		hsvLabResultArray = new ArrayList<>();
	}

	
	/**
	 * Returns the annotated frame from LocationProc, which also refreshes value (r, g, b, code)
	 * and positionPoint and copies the rotated ROI into roiMat.
	 */
	public Mat analysis(Mat srcFrame,Rect rect,PaperType paper_type,UrineCheck urineCheckRef){
		resultMat = imageLocation.LocationProc(srcFrame,rect,true,paper_type,value,positionPoint,roiMat);
		Message msg = new Message();
		double[] valDoubles = value.val;
		int Valcode = (int)valDoubles[3];
		// nCounter only advances on found frames and is post-incremented before the comparison
		// with 5, so the check first passes on the seventh found frame since stop. Found frames
		// before that fall through to the last else branch, because Valcode > 0 is false for them.
		if (FOUNDED == Valcode && nCounter++>NCOUNTER_NUM) {
			// Brightness is the mean of the three channels; for example, (130, 140, 150) gives
			// 140, which is inside the window.
			mRgbValue=(valDoubles[0]+valDoubles[1]+valDoubles[2])/3;
			String ttt="rgbValue: "+mRgbValue;
			if (nCounter==1) {
				startTime0=System.currentTimeMillis();  //程序开始时间
			}
			if (mRgbValue < RGBMAXVALUE && mRgbValue > RGBMINVALUE) {//满足条件做相应操作
				
				/*** interface */
				if(PaperType.Type_11i==imageLocation.GetPaperType()||PaperType.Type_14i==imageLocation.GetPaperType()){
					analysisImage(srcFrame, roiMat, positionPoint,imageLocation.GetPaperHeight(), imageLocation.GetPaperType(), imageLocation.GetScore(),urineCheckRef);

				}else{
					/*** web interface */
					//如果清晰度足够的话，去计算
					if (imageLocation.GetDefinition()<=OV_NOT_FOUNDED) {
						// Other strip types are analyzed only when GetDefinition() is at most 100;
						// higher values report PIC_CLEAR (99) as the error code instead.
						analysisOVImageWeb(imageLocation.GetLeftImg(), imageLocation.GetRightImg(), imageLocation.GetWbImg(), imageLocation.GetPaperType(),srcFrame,rect);
					} else {
						msg.what=HANDLER_MSG_CODE_ERROR;
		                msg.arg2=PIC_CLEAR;
		                mHandler.sendMessage(msg);
					}
				}
			}else{
				if(mRgbValue<RGBMINVALUE){
					//RGB value<120
					if((mMaxExposureCompensation!=EXPOSURE_NOT_SUPPORT)&&(mCurrentExposureCompensation<mMaxExposureCompensation)){
						// Too dark: exposure goes up one step per frame, only while compensation
						// is supported and the maximum is not yet reached. With a maximum of 2,
						// for example, steps 1 and then 2 are sent.
						msg=new Message();
						msg.what=HANDLER_MSG_CODE_EXPOSURE;
                        msg.arg1=++mCurrentExposureCompensation;
                        mHandler.sendMessage(msg);
					}
				}else if(mRgbValue>=RGBMAXVALUE){
					//RGB value>=250
					if((mMaxExposureCompensation!=EXPOSURE_NOT_SUPPORT)&&(mCurrentExposureCompensation>-mMaxExposureCompensation)){
						// Too bright: exposure goes down one step at a time, no lower than minus
						// the maximum.
						msg=new Message();
						msg.what=HANDLER_MSG_CODE_EXPOSURE;
                        msg.arg1=--mCurrentExposureCompensation;
                        mHandler.sendMessage(msg);
					}
				}
			}			
		}else if(Valcode>0){
			msg=new Message();
			msg.what=HANDLER_MSG_CODE_ERROR;
            msg.arg2=(int) valDoubles[3];
            mHandler.sendMessage(msg);
		}else{
			// Negative codes, and found frames still in the warm-up count, land here. With
			// exposure support, after more than 50 of them a non-zero compensation is reset to 0
			// and the counter restarts.
			if(mMaxExposureCompensation!=EXPOSURE_NOT_SUPPORT){
				if(MCOUNTER_NUM<++mCounter){
					if(mCurrentExposureCompensation!=0){
						mCurrentExposureCompensation=0;
						msg=new Message();
						msg.what=HANDLER_MSG_CODE_EXPOSURE;
                        msg.arg1=mCurrentExposureCompensation;
                        mHandler.sendMessage(msg);
                        mCounter=0;
					}
				}
			}			
		}
		return resultMat;
	}
    
	
	/**
	 * Runs the 11-item algorithm on the ROI, reads its confidence and JSON result, and posts any
	 * non-zero algorithm error code. Before the timeout a result is delivered only at confidence
	 * 90 or more, so weaker frames are dropped; after the timeout every result is delivered.
	 */
	private void analysisImage11Items(Mat img,PaperType paperType,ArrayList<Point> position,int paperHeight, UrineCheck urineCheckRef){
		int[] items = new int[11];
		mUdoctorAlgorithm.resultOfMat(img, paperType, Udoctor11AlgorithmType.LiuWei11, Udoctor14AlgorithmType.MachineLearning14, position, paperHeight, items);
		mCondfidence=mUdoctorAlgorithm.get11ItemsConfidence();
		JSONObject ret = mUdoctorAlgorithm.get11ItemsJsonResult(items);
		mShowBitmap = mUdoctorAlgorithm.getPositionMat();
		
		/*** 报警 */
		Message msg=new Message();			        
        msg.what=HANDLER_MSG_CODE_ERROR;	        
        msg.arg2=mUdoctorAlgorithm.getErrorCode();
        if(msg.arg2!=0){
        	mHandler.sendMessage(msg);
        }
        
        if(TIME_NORMAL==mStatus){
        	if(mCondfidence>=CONFIDENCE_HIGH){
        		mAnalyzer.resultOfBitmapAndJson(mShowBitmap, roiMat, ret, mStatus);
        	}
        }else if(mStatus==TIME_OUT){
        	mAnalyzer.resultOfBitmapAndJson(mShowBitmap, roiMat, ret, mStatus);
        }
	}
	
	
	
	/**
	 * Turns the located paper image into a bitmap, then collects HSV/Lab values from frames
	 * scoring at least 90. The first five such frames are stored; from the sixth on, each
	 * qualifying frame hands the stored sets to handler14items.
	 */
	public void analysisImage14ItemsWeb(Mat srcMat,Mat roiImg,PaperType paperType,ArrayList<Point> position,int paperHeight,int score, UrineCheck urineCheckRef){
		try {
			Mat paperMat = imageLocation.GetPaperImg();

			mShowBitmap=Bitmap.createBitmap(paperMat.width(), paperMat.height(),Config.ARGB_8888);
			Utils.matToBitmap(paperMat, mShowBitmap);
	    	if(score>=CONFIDENCE_HIGH){    		    //最后一次的出结果的时间
				if (fCounter==0) {
					startTime=System.currentTimeMillis();  //程序开始时间
				}
				if(fCounter++<FCOUNTER_NUM){
					List<float[]> hsvLabValus = urineCheckRef.GetHsvLabVals(position, roiImg);  //***** 算法计算结果
					hsvLabResultArray.add(hsvLabValus);
				}else{
					//*** 运行时间
					long endTime = System.currentTimeMillis();
					String msgtext ="五次算法出结果运行时间： " + (endTime - startTime) + "ms";
					String msgtext2 = "第一次定位到五次算法出结果运行时间： " + (endTime - startTime0) + "ms";
					System.out.println("程序运行时间： " + (endTime - startTime) + "ms");
					mAnalyzer.handler14items(mShowBitmap, roiImg, hsvLabResultArray,imageLocation.GetPaperColor());
				}
			}
		} catch (Exception e) {
			String errtext = "postion error:"+e.getMessage();
		}
	}
	
	/**
	 * 二维图算法
	 * @param leftMat
	 * @param rightMat
	 * @param wbMat
	 * @param paperType
	 * @param srcMat
	 * @param rect
	 */
	public void analysisOVImageWeb(Mat leftMat,Mat rightMat,Mat wbMat,PaperType paperType,Mat srcMat,Rect rect){
		try {
			// The first three calls each store one attribute row and post FOUNDED (0) to
			// handlerMessage. The fourth call resets ovcounter and delivers all three rows, so a
			// result comes on every fourth call.
			if (ovcounter<mOV_NUM) {
				/** 如果小于无素分型个数*/
				
				mUdoctorAlgorithm.getIndexOfOvulation(leftMat, rightMat, wbMat,paperType);

				// clone gives this row its own copy of the algorithm's array.
				atts3_54[ovcounter]=mUdoctorAlgorithm.getOVAndHCGAttsValues().clone();
				
				ovcounter++;
					
				Message msg=new Message();			        
		        msg.what=HANDLER_MSG_CODE_ERROR;	        
		        msg.arg2=FOUNDED;
		        mHandler.sendMessage(msg);
			}else{
				ovcounter=0;
				
				// Early pregnancy maps to 0, green ovulation to 1 and Mau to 4; any other type,
				// blue ovulation included, stays at 0.
				int testPaperType = 0;
				
				if (imageLocation.GetPaperType() == PaperType.Type_Early_Pregnancy) {
					testPaperType = 0;
				} else if (imageLocation.GetPaperType() == PaperType.Type_Ovulation_Green) {
					testPaperType = 1;
				} else if (imageLocation.GetPaperType() == PaperType.Type_Mau) {
					testPaperType = 4;
				}
				
				Mat paperMat = imageLocation.GetPaperImg();
				mShowBitmap=Bitmap.createBitmap(paperMat.width(), paperMat.height(),Config.ARGB_8888);
				Utils.matToBitmap(paperMat, mShowBitmap);

				int urineType = imageLocation.IsNegative() ? 0 : 1;
				mAnalyzer.handlerOVAndhHCG(mShowBitmap, roiMat, atts3_54, testPaperType, urineType, mStatus);
			}
		} catch (Exception e) {
			String errtext = "analysisOVImage error:"+e.getMessage();
		}
	}
	
	
	/** 11items or 14items */
	public void analysisImage(Mat src,Mat roiImg,ArrayList<Point> position,int paperHeight,PaperType paperType, int score, UrineCheck urineCheckRef){
		// 11-item strips go to analysisImage11Items; every other type goes to the 14-item path,
		// which from analysis can only be Type_14i.
		if (paperType == PaperType.Type_11i) {
			analysisImage11Items(roiImg, paperType,position,paperHeight, urineCheckRef);
		} else {
			analysisImage14ItemsWeb(src, roiImg, paperType, position, paperHeight, score, urineCheckRef);
		}
	}
	
	/**
	 * Runs location on a whole bitmap rather than a camera frame and keeps the detected type in
	 * mPaperType, so the next call passes it back to LocationProc. start must have created
	 * mtestMat, value and roiMat first.
	 */
	public Mat analysisTest(Bitmap bm,byte[] pdata){
		Utils.bitmapToMat(bm, mtestMat);
		resultMat = imageLocation.LocationProc(mtestMat,new Rect(0,0,mtestMat.width(),mtestMat.height()),true,mPaperType,value,positionPoint,roiMat);
		mPaperType=imageLocation.GetPaperType();
		double[] valDoubles = value.val;
		int Valcode = (int)valDoubles[3];
		return resultMat;
	} 
	
	
	
	/**
	 * Callbacks for the owner: handlerMessage gets the status and error codes,
	 * setExposureCompensationCompensation gets each new exposure step, and the other three receive
	 * the 11-item, 14-item and ovulation/pregnancy results.
	 */
	public interface ImageAnalyzer{
		public void handlerMessage(final int status,final int err);
		public void setExposureCompensationCompensation(final int scale);
		public void handlerOVAndhHCG(Bitmap showBitmap, Mat roiImg,float[][] OVAndHCGAttsValues,final int paperType,final int isNegative,final int status);  
		public void handler14items(final Bitmap showBitmap,final Mat roiImg,final List<List<float[]>> hsvLabResultArray,final int paperColor); //14项
		public void resultOfBitmapAndJson(final Bitmap showBitmap,final Mat resultMat,final JSONObject ret,final int status); //11项
	}
	
	public void setImageAnalyzer(ImageAnalyzer analyzer) {
		mAnalyzer=analyzer;
	}
	
	/**
	 * 0 means exposure compensation is not supported, and analysis then never posts exposure
	 * changes.
	 */
	public void setMaxExposureCompensation(int mMaxExposureCompensation) {
		this.mMaxExposureCompensation=mMaxExposureCompensation;
	}
	
	/**
	 * A fresh timer and task are scheduled on each call, so start can be called again after stop.
	 */
	public void start(Rect rect){
		resultMat=new Mat();
		positionPoint=new ArrayList<Point>();
		value=new Scalar(0,0,0,0);
		roiMat=new Mat(rect.height,rect.width,CvType.CV_8UC4);
		
		//启动超时定时器
		mTimer.cancel();
		mTimer = new Timer();
		mTimerTask = newTimerTask();
		mTimer.schedule(mTimerTask, DELAYS);
		
		mtestMat=new Mat();
		rawMat=new Mat();
	}


	public void stop(){
		nCounter=0;//重置曝光补偿条件满足次数为0
		
		if (resultMat!=null) {
			resultMat.release();	
		}
		
		if(roiMat!=null){
			roiMat.release();
		}
		
		if (	rawMat!=null) {
			rawMat.release();
		}
		
		if(mTimer != null){
			mTimer.cancel();	
		}		
	}
	/** A task that reports the timeout to mHandler. */
	private TimerTask newTimerTask(){
		return new TimerTask() {
			
			@Override
			public void run() {	
				Message msg = new Message();
				msg.what = HANDLER_MSG_CODE_TIMER;
				mHandler.sendMessage(msg);
			}
		};
	}

	private void initTimer(){
		mTimer = new Timer();
		
		mTimerTask = newTimerTask();
		
		// The no-argument Handler binds to the Looper of the thread running the constructor.
		// Messages from the Timer thread and from analysis are therefore handled there, so that
		// thread must have a Looper.
		mHandler = new Handler(){
			  @Override
			  public void handleMessage(Message msg) {   
		         switch (msg.what) {   
		         case HANDLER_MSG_CODE_TIMER:
		        	 mStatus=TIME_OUT;
		             break;   
		         case HANDLER_MSG_CODE_ERROR:
		        	 mAnalyzer.handlerMessage(mStatus,msg.arg2);
		        	 break;
		         case HANDLER_MSG_CODE_EXPOSURE:
		        	 mAnalyzer.setExposureCompensationCompensation(msg.arg1);
		        	 break;
		         default:   
		             break;   
		         }   
			}   
		};
	}
}
