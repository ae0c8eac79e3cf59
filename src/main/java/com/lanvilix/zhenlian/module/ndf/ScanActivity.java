/*
 * Runs the camera screen that scans a urine test strip, lets the strip develop during a countdown,
 * then passes each rotated camera frame to a ControlStrategy analyzer and uploads the readings it
 * reports. The intent action chooses the strip type and both timer lengths. The first timer counts
 * down the wait on screen. When it finishes, or when start is pressed, the camera is shown and a
 * second timer begins, and that timer's expiry offers to end the scan. ControlStrategy calls back
 * through ImageAnalyzer with hints, exposure steps or a finished result. A result stops the second
 * timer and the camera, wraps the readings with token, check value, time and type, and posts them
 * through ApiClient2.
 */
package com.lanvilix.zhenlian.module.ndf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.alvorio.ControlStrategy;
import com.alvorio.ImageLocation.PaperType;
import com.alvorio.UrineCheck;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;

import app.api.ApiClient2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtils;

import melnerix.sdk.CodeUtils;
import melnerix.sdk.NDFUtils;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;

/**
 * Acts as the OpenCV frame listener that feeds ControlStrategy, the ImageAnalyzer that receives
 * its hints and results, and the orientation listener that warns when the phone is not level.
 */
public class ScanActivity extends BaseActivity implements CameraBridgeViewBase.CvCameraViewListener2, ControlStrategy.ImageAnalyzer, SensorEventListener {
    /**
     * Used in this class as the log tag for outgoing payloads.
     */
    public static String resultKey = "result";
    public static String triggerTimeKey = "triggerAtTime";

    /**
     * 用于保存最后一帧的图片
     */
    private boolean frameCaptured = false;

    /**
     * 相机摄像头ID
     */
    private int cameraIndex = 99;
    /**
     * 是否按下了按钮
     */
    private boolean keyPressed = false;
    /**
     * UI
     */
    private TextView exposureTextView;
    private TextView messageTextView;
    private TextView timeTextView;
    private JavaCameraView cameraView;
    private ImageView scanImage;
    private TextView descTextView;
    private Button startButton, restartButton;
    private ImageView backImage;
    private Animation animation;

    /**
     * 检测视图布局
     */
    private Rect detectRect;
    /**
     * Static and set in onCreate, so the screen size and display are read from the most recently
     * created scan screen.
     */
    public static WindowManager windowManager;
    private SensorManager sensorManager;
    private boolean sensorRegistered;
    /**
     * Time of the last orientation reading that was acted on, used to handle at most one reading
     * per 1.5 s.
     */
    public long lastSensorTime = 0;
    public static int screenWidth, screenHeight;
    private LinearLayout scanLayout, timeLayout;

    /**
     * 扫描类型，及其参数
     */
    public static Activity currentActivity;
    private PaperType paperType;
    /**
     * Passed to ControlStrategy.analysis with every frame.
     */
    public UrineCheck urineCheck;
    /**
     * The intent action string, parsed as an int wherever the type is needed, so a non-numeric
     * action throws NumberFormatException in onCreate.
     */
    public String type;
    /**
     * Built only once, by initDetectLayout; a non-null value stops later camera restarts from
     * laying the overlay out again.
     */
    public Rect topRect;
    public Rect bottomRect;

    /**
     * 图像处理策略
     */
    private ControlStrategy controlStrategy;
    private ArrayList<Rect> rects;
    private ArrayList<Point> points;

    /**
     * 保存矩阵
     */
    private Mat rgbaFrame;
    /**
     * Holds the frame rotated upright; it is allocated lazily and then reused on every frame.
     */
    private Mat rotatedFrame;
    private Mat scaledMat;
    private Mat outputMat;
    /**
     * Snapshot of the latest rotated frame, refreshed while frameCaptured is false.
     */
    private Mat frameCopy;


    private Scalar blackScalar;

    /**
     * 定时器
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Second timer: it times the best window for scanning once the camera is shown, and on expiry
     * it asks whether to keep scanning.
     */
    public CountDownTimer countDownTimerUtil;
    /**
     * First timer: it counts down the waiting time before scanning and shows the seconds left in
     * timeTextView.
     */
    public CountDownTimer countDownTimer;
    /**
     * Length of the waiting countdown; onCreate sets it from the strip type, and the restart
     * button changes it.
     */
    private long timeoutMillis = 60000; // 默认为60秒
    /**
     * Length of the best-scan window timed by countDownTimerUtil: 60 s for types 1, 2 and 6, and
     * 120 s for types 3 and 4.
     */
    private long initialTimeoutMillis = 60000;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate, because requestWindowFeature
        // has to run before the content is added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Stored statically so that dialogs, toasts and runOnUiThread calls inside callbacks and
        // HTTP handlers can reach this screen.
        currentActivity = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // 获取UI组件
        exposureTextView = findViewById(R.id.exposureTextView);
        messageTextView = findViewById(R.id.MessageTextView);
        timeTextView = findViewById(R.id.timeTextView);
        descTextView=findViewById(R.id.scan_desctext);
        scanImage = findViewById(R.id.scan_img_left);
        scanLayout = findViewById(R.id.scan_layout);
        timeLayout = findViewById(R.id.scan_tiemlayout);
        timeLayout.setPivotY((float)(screenHeight*0.2));
        // 初始时将滑动条和滑快设置为不可见
        scanImage.setVisibility(View.INVISIBLE);

        // 获取启动时传递的扫描类型
        type = getIntent().getAction();

        // 根据扫描类型设置扫描时长，默认为60秒
        switch (Integer.parseInt(type)) {
            // Types 1, 2 and 6 wait 60 s before scanning. Any value not listed leaves paperType
            // null and keeps both timers at 60 s.
            case 1:
                timeoutMillis = initialTimeoutMillis = 60000;
                paperType = PaperType.Type_11i;
                break;
            case 2:
                timeoutMillis = initialTimeoutMillis = 60000;
                paperType = PaperType.Type_14i;
                break;
            // Type 3 waits 10 minutes in practice. With timeoutMillis still at 60000, the current
            // epoch time is far larger, so the else branch runs, and now minus 60000 is well over
            // two minutes, which gives 1000 * 60 * 10 = 600000 ms.
            case 3:
                initialTimeoutMillis = 60000 * 2;
                paperType = PaperType.Type_Ovulation_Green;
                descTextView.setText("试纸从尿液中取出10分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                // 计算剩余等待时间
                if (timeoutMillis > System.currentTimeMillis()) {
                    timeoutMillis = timeoutMillis - System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - timeoutMillis < 1000 * 60 * 2) {
                        timeoutMillis = 0;
                    } else {
                        timeoutMillis = 1000 * 60 * 10;
                    }
                }
                break;
            // Type 4 waits a fixed 5 minutes (300000 ms) and allows a 2-minute scan window.
            case 4:
                initialTimeoutMillis = 60000 * 2;
                timeoutMillis = 60000 * 5;
                paperType = PaperType.Type_Early_Pregnancy;
                descTextView.setText("试纸从尿液中取出5分钟后开始扫描，根据实际操作占用的时间，可随时扫描");
                break;
            case 6:
                timeoutMillis = initialTimeoutMillis = 60000;
                paperType = PaperType.Type_Mau;
                break;
        }

        // 初始化图像处理组件
        cameraView = (JavaCameraView) findViewById(R.id.opencvCameraView);
        // The preview stays hidden until the waiting countdown ends or start is pressed; enabling
        // it here still starts the camera and fires onCameraViewStarted.
        cameraView.setVisibility(View.INVISIBLE);
        cameraView.setCvCameraViewListener(this);
        cameraView.setCameraIndex(cameraIndex);
        cameraView.setKeepScreenOn(true);
        cameraView.enableView();

        urineCheck = new UrineCheck();
        controlStrategy = new ControlStrategy();
        // Registers this activity for the analyzer callbacks (hints, exposure steps and results),
        // which must be set before any frame reaches analysis.
        controlStrategy.setImageAnalyzer(this);
        points = new ArrayList<Point>();
        rects = new ArrayList<Rect>();
        blackScalar = new Scalar(0, 0, 0, 0);

        startButton = findViewById(R.id.scan_start);
        restartButton = findViewById(R.id.scan_restart);
        backImage = findViewById(R.id.scan_left);
        startButton.setOnClickListener(clickListener);
        restartButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);

        // 启动超时检测定时器
        countDownTimerUtil = new CountDownTimer(initialTimeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Fires only if no result cancels this timer first; the alert lets the user finish the
            // screen or dismiss it and go on scanning.
            @Override
            public void onFinish() {
                showAlert("本次最佳检测时间已结束，请更换试纸重新扫描；继续扫描可能会影响检测结果的准确性");
            }
        };

        // Built with the type-specific wait and started immediately. For example, with 60000 ms
        // the first tick shows 59 or 60, because millisUntilFinished is divided by 1000 with
        // integer division.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTextView.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                startButton.setVisibility(View.INVISIBLE);
                restartButton.setVisibility(View.INVISIBLE);
                timeLayout.setVisibility(View.GONE);
                cameraView.setVisibility(View.VISIBLE);
                scanImage.setVisibility(View.VISIBLE);


                // The best-scan window starts only once the camera becomes visible, so its length
                // is counted from the start of scanning.
                countDownTimerUtil.start();
            }
        }.start();
    }

    /**
     * 回调函数
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        // Tracker.onClick reports the click first; the view id then chooses restart, start or
        // back.
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            switch (v.getId()) {
                case R.id.scan_restart:
                    // Restart hides the camera again and reruns the wait. Type 3 gets a new
                    // 10-minute timer, and every other type reruns the existing timer.
                    timeoutMillis = 60000;

                    // A new CountDownTimer is needed here because a timer's length is fixed when
                    // it is built; this one repeats the first timer's onFinish steps.
                    if (type.equals("3")) {
                        timeoutMillis = 60000*10;
                        countDownTimer.cancel();
                        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                timeTextView.setText("" + millisUntilFinished / 1000);
                            }

                            @Override
                            public void onFinish() {
                                startButton.setVisibility(View.INVISIBLE);
                                restartButton.setVisibility(View.INVISIBLE);
                                timeLayout.setVisibility(View.GONE);
                                cameraView.setVisibility(View.VISIBLE);
                                scanImage.setVisibility(View.VISIBLE);


                                countDownTimerUtil.start();
                            }
                        };
                        countDownTimer.start();
                        cameraView.setVisibility(View.INVISIBLE);
                    } else {
                        // start() reruns this timer for the length it was built with. The direct
                        // onTick call only refreshes the label to 60 at once, without waiting a
                        // second for the first tick.
                        countDownTimer.cancel();
                        countDownTimer.onTick(timeoutMillis);
                        countDownTimer.start();
                        cameraView.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Start skips the rest of the wait. It stops the countdown, shows the camera and
                // begins the best-scan window, exactly as the countdown's onFinish would.
                case R.id.scan_start:
                    countDownTimer.cancel();
                    timeLayout.setVisibility(View.GONE);
                    cameraView.setVisibility(View.VISIBLE);
                    scanImage.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    restartButton.setVisibility(View.INVISIBLE);
                    countDownTimerUtil.start();
                    break;
                // The back arrow closes the screen without uploading anything.
                case R.id.scan_left:
                    finish();
                    break;
            }
        }
    };

    /**
     * The orientation listener is unregistered only if onResume registered it successfully, and
     * the camera is released while the screen is not in front.
     */
    @Override
    public void onPause() {
        if (sensorRegistered){
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        super.onPause();
        if (cameraView != null) {
            cameraView.disableView();
            cameraView.setKeepScreenOn(false);
        }
    }

    /**
     * Shows nothing once the stored activity is finishing, so a timer that fires while the screen
     * is closing cannot attach a dialog to it.
     */
    private void showAlert(String msg) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            // Not cancelable, so the user has to choose one of the two buttons: end the scan
            // (finish) or continue scanning (dismiss).
            builder.setCancelable(false);
            builder.setMessage(msg);
            builder.setTitle("提示");
            builder.setPositiveButton("结束扫描", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Tracker.onClick(dialog, which);
                    currentActivity.finish();
                }
            });

            builder.setNegativeButton("继续扫描", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Tracker.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Cancels both timers so that neither can touch views or open the alert after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        countDownTimerUtil.cancel();
        if (cameraView != null) {
            cameraView.disableView();
            cameraView.setKeepScreenOn(false);
        }
    }

    /**
     * Turns the camera back on after onPause and listens to the first orientation sensor, if the
     * device lists one.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraView.enableView();
        cameraView.setKeepScreenOn(true);

        //注册方向传感器监听事件
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if(sensorList.size()>0){
            Sensor sensor = sensorList.get(0);
            // The registration result is stored so that onPause unregisters only what was actually
            // registered.
            sensorRegistered = sensorManager.registerListener(ScanActivity.this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    /**
     * Splits a long string into log lines of 2000 characters, up to 100 lines. For example, 4500
     * chars are logged as [0,2000) under TAG0, [2000,4000) under TAG1, and the final [4000,4500)
     * under plain TAG. Text beyond 200000 chars is not logged.
     */
    private void logLongString(String TAG, String longString) {
        int maxLogSize = 2000;//每段长度

        int startIndex = 0;//开始索引

        int endIndex = 0;//结束索引

        int i = 0;
        for (i = 0; i < 100; i++) {
            if (longString.length() <= (i + 1) * maxLogSize) {
                // 最后一段或者只有一段的情况，此时结束索引就是字符串的长度
                endIndex = longString.length();
                Log.e(TAG, longString.substring(startIndex, endIndex));
                break;
            } else {
                endIndex = (i + 1) * maxLogSize;
                Log.e(TAG + i, longString.substring(startIndex, endIndex));
                startIndex = endIndex;
            }
        }
    }


    /**
     * Posts a payload built by submit14items or submitOvAndHcg to addRecordPath. Both outcomes
     * close the screen: success returns record_id, and failure goes through failUpload.
     */
    private void uploadResult(JSONObject json) {
        if (json == null) {
            return;
        }

        Log.e("TAG lll ", json.toString());
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                failUpload(errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ToastUtils.showLongTextToast(currentActivity, "记录上传成功，前去查看结果！");
                if (response != null) {
                    if (response.optJSONObject("data") != null) {
                        Log.e("TAG lll ", "onSuccess:" + response.toString());
                        // The record id is returned to the caller as an RESULT_OK extra, but only
                        // when the response has a data object; otherwise the screen closes with no
                        // result set.
                        int record_id = response.optJSONObject("data").optInt("record_id");
                        Intent intent = new Intent();
                        intent.putExtra("record_id", record_id);
                        setResult(RESULT_OK, intent);
                    }
                }

                finish();
            }
        };

        ApiClient2.postJsonBody(currentActivity, ApiClient2.addRecordPath, json.toString(), handler);
    }

    /**
     * A failed upload shows the server's error, or "未知错误" without one, and closes the screen.
     */
    private void failUpload(JSONObject errorResponse) {
        String error = "未知错误";
        if (errorResponse != null) {
            error = errorResponse.toString();
        }
        Log.e("TAG lll ", "onFailure:" + error);
        ToastUtils.showLongTextToast(currentActivity, error);
        finish();
    }

    /**
     * Wraps the JSON result reported by resultOfBitmapAndJson in the same envelope the other
     * submissions use, with token, check, atime in seconds, type and appkey. It then posts it to
     * yunAddRecordPath, and a failed post shows the error and closes the screen.
     */
    private void submitRecord(JSONObject json) throws JSONException {
        long atime = System.currentTimeMillis() / 1000;
        JSONObject jsonPostValue = new JSONObject();
        jsonPostValue.put(ApiClient2.userTokenKey, NdfSelectActivity.userToken);
        // The check value is derived by CodeUtils from the same atime that is sent alongside it,
        // so both must come from this one timestamp.
        jsonPostValue.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
        jsonPostValue.put("atime", atime);
        jsonPostValue.put("type", Integer.parseInt(type));
        jsonPostValue.put("data", json);
        jsonPostValue.put("appkey", CodeUtils.getAppKey());
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                failUpload(errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }
        };

        ApiClient2.postJsonBody(currentActivity, ApiClient2.yunAddRecordPath, jsonPostValue.toString(), handler);
    }

    /**
     * Builds the payload for 14-item strips and hands it to uploadResult on the UI thread. JSON
     * errors are only printed, so nothing is uploaded in that case.
     */
    private void submit14items(JSONArray inDataArray, int mode) {
        JSONObject jsonPostValue = new JSONObject();
        long atime = System.currentTimeMillis() / 1000;
        try {
            jsonPostValue.put(ApiClient2.userTokenKey, NdfSelectActivity.userToken);
            jsonPostValue.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
            jsonPostValue.put("atime", atime);
            jsonPostValue.put("type", Integer.parseInt(type));
            jsonPostValue.put("isnegative", 0);
            jsonPostValue.put("appkey", CodeUtils.getAppKey());

            // The colour mode is sent under extend.color_14i only when it is positive; a mode of 0
            // or less leaves extend out.
            if (mode > 0) {
                JSONObject extend = new JSONObject();
                extend.put("color_14i", mode);
                jsonPostValue.put("extend", extend);
            }

            jsonPostValue.put("data", inDataArray);

            final JSONObject json = jsonPostValue;
            logLongString(resultKey, json.toString());

            // The upload runs on the UI thread, so the toast and finish in its handlers run there;
            // the payload is reparsed from its text into a new JSONObject first.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadResult(new JSONObject(json.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same envelope as submit14items, without extend, for ovulation and early pregnancy strips;
     * the readings come from NDFUtils.toArrayOVandPREG.
     */
    private void submitOvAndHcg(JSONArray inDataArray) {

        JSONObject jsonPostValue = new JSONObject();
        long atime = System.currentTimeMillis() / 1000;
        try {
            jsonPostValue.put(ApiClient2.userTokenKey, NdfSelectActivity.userToken);
            jsonPostValue.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
            jsonPostValue.put("atime", atime);
            jsonPostValue.put("type", Integer.parseInt(type));
            jsonPostValue.put("isnegative", 0);
            jsonPostValue.put("appkey", CodeUtils.getAppKey());
            // papertype is 1 for the ovulation strip and 0 for early pregnancy, and it is omitted
            // for any other paper type.
            if (paperType == PaperType.Type_Ovulation_Green) {
                jsonPostValue.put("papertype", 1);
            } else if (paperType == PaperType.Type_Early_Pregnancy) {
                jsonPostValue.put("papertype", 0);
            }
            jsonPostValue.put("data", inDataArray);

            final JSONObject json = jsonPostValue;
            logLongString(resultKey, json.toString());

            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadResult(new JSONObject(json.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions the on-screen overlay from the display size and then starts ControlStrategy with
     * detectRect. It is called from onCameraViewStarted after detectRect and rgbaFrame are
     * allocated there, and both must exist before this runs.
     */
    private void initDetectLayout(int width, int height) {


        int frameHeight = (int) (screenHeight * 0.15);
        int frameWidth = (int) (width * 0.9);
        int offset = 0;
        if (screenHeight > rgbaFrame.height()) {
            offset = (screenHeight - rgbaFrame.height()) / 2;
        }
        int verticalOffset = offset;
        verticalOffset += (int) (rgbaFrame.height() * 0.15);
        int left = (int) (width - width * 0.9) / 2;

        // For example, on a 1080x2340 display: frameWidth = 972, left = (1080 - 972) / 2 = 54, top
        // y = 514 and height = 351.
        topRect = new Rect(left, (int) (screenHeight * 0.22), frameWidth, frameHeight);
        // On the same 1080x2340 display, bottomRect starts at 2340 * 0.5 + 50 = 1220 and is 351
        // tall; the scan hint layout is moved to that y.
        bottomRect = new Rect(left, (int) (height * 0.5) + 50, frameWidth, (int) (height * 0.15));


        ViewGroup.LayoutParams layoutParams = scanImage.getLayoutParams();
        layoutParams.height = (int) (screenHeight * 0.35);
        scanImage.setLayoutParams(layoutParams);

        scanImage.setY(((float) (screenHeight * 0.1)));
        scanLayout.setY(bottomRect.y);

        timeLayout.setLayoutParams(layoutParams);
        timeLayout.setY(((float) (screenHeight * 0.1)));
        // The scan bar slides right by the overlay width over 2.5 s and repeats until a result
        // cancels the animation.
        animation = new TranslateAnimation(0, bottomRect.width, 0, 0);
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        scanImage.startAnimation(animation);
        animation.startNow();

        // 设置当前的检测视图宽
        controlStrategy.start(detectRect);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The home key is consumed once, then presses fall through to the default handling for 2 s
        // until the timer task clears the flag.
        if (KeyEvent.KEYCODE_HOME == keyCode && !keyPressed) {
            keyPressed = true;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    keyPressed = false;
                }
            };
            // One Timer is created and then reused for every later press; each press schedules a
            // new task that clears the flag after 2000 ms.
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(timerTask, 2000);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Builds the analysis rectangle and the frame buffers from the preview size. The overlay is
     * laid out only on the first camera start.
     */
    @Override
    public void onCameraViewStarted(int width, int height) {
        final int RECT_WIDTH = width ;
        final int RECT_HEIGHT = (int) (height * 0.15);
        // For example, a 1280x720 preview gives x = (1280 - 1152) / 2 = 64, y = 144, width 1152
        // and height 108.
        detectRect = new Rect((int) (width - RECT_WIDTH * 0.9) / 2, (int) (height * 0.2), (int) (RECT_WIDTH * 0.9), RECT_HEIGHT);

        rgbaFrame = new Mat(height, width, CvType.CV_8UC4);
        outputMat = new Mat(height, width, CvType.CV_8UC4);
        scaledMat = new Mat(detectRect.height, detectRect.width, CvType.CV_8UC4);
        frameCopy = new Mat(height, width, CvType.CV_8UC4);

        // Lets ControlStrategy limit its exposure requests to what the camera supports.
        controlStrategy.setMaxExposureCompensation(cameraView.getMaxExposureCompensation());
        // 初始化检测布局
        if (topRect == null) {
            // Later restarts of the camera skip this call because topRect is already set, so the
            // overlay and the analyzer start happen once.
            initDetectLayout(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
    }

    /**
     * Stops analysis whenever the camera preview stops, including after releaseCamera when a
     * result arrives.
     */
    @Override
    public void onCameraViewStopped() {
        controlStrategy.stop();
    }

    /**
     * Called by the analyzer to change the camera's exposure step, and it also shows a hint about
     * focus and lighting.
     */
    @Override
    public void setExposureCompensationCompensation(int step) {
        cameraView.setExposureCompensation(step);
        messageTextView.setText("请确保图像清晰，在光线适宜、浅色背景上扫描");
    }

    /**
     * Maps analyzer status codes to hints. Code 0 clears the hint, codes 2 and 3 keep the default
     * lighting hint with a leading space, and any unlisted code leaves the current message
     * unchanged.
     */
    @Override
    public void handlerMessage(int paperType, int code) {
        Log.e("ScanActivity", paperType + " error:" + code);

        String str = " 请在光线适宜、浅色背景上扫描";
        switch (code) {
            case 0:
                str = "";
                break;
            case 1:
            case 4:
                str = "请确保图像清晰";
                break;
            case 2:
            case 3:
                break;
            case 5:
                str = "请在光线适宜、浅色背景上扫描";
                break;
            case 6:
                str = "试纸条两端要完整扫描";
                break;
            case 96:
                str = "请放在白色背景上扫描";
                break;
            case 99:
                str = "请确保图像清晰";
                break;
            default:
                return;
        }
        messageTextView.setText(str);
    }

    /**
     * Ovulation or pregnancy result: it stops the scan window, the animation and the camera, then
     * uploads the converted readings.
     */
    @Override
    public void handlerOVAndhHCG(Bitmap matOfRgba, Mat result, float[][] items, int ovStatus, int hcgStatus, int urineStatus) {
        countDownTimerUtil.cancel();
        animation.cancel();
        cameraView.releaseCamera();
        Log.e(resultKey, NDFUtils.toArrayOVandPREG(items).toString());
        submitOvAndHcg(NDFUtils.toArrayOVandPREG(items));
    }


    /**
     * Called for each preview frame. It rotates the frame upright, runs analysis on it and returns
     * the analyzer's output for display.
     */
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {

        rgbaFrame = inputFrame.rgba();

        if (rotatedFrame == null) {
            rotatedFrame = new Mat();
        }
        // A transpose followed by flip code 1 (around the vertical axis) turns the frame 90
        // degrees clockwise.
        Core.transpose(rgbaFrame, rotatedFrame);
        Core.flip(rotatedFrame, rotatedFrame, 1);

        // If analysis throws, the exception is dropped and the previous outputMat is returned,
        // which is either the buffer from onCameraViewStarted or the last result.
        try {
            outputMat = controlStrategy.analysis(rotatedFrame, detectRect, paperType, urineCheck);
        } catch (Exception ex) {
            String err = "onCameraView error:" + ex.getMessage();
        }
        // As long as frameCaptured stays false, every frame overwrites frameCopy.
        if (!frameCaptured) {
            rotatedFrame.copyTo(frameCopy);
        }
        return outputMat;
    }

    /**
     * JSON result: it stops the scan and sends the result through submitRecord. On success that
     * path neither finishes the screen nor sets a result.
     */
    @Override
    public void resultOfBitmapAndJson(Bitmap bitmap, Mat mat, JSONObject result, int index) {
        countDownTimerUtil.cancel();
        animation.cancel();
        cameraView.releaseCamera();
        logLongString(resultKey + "  lll", result.toString());

        try {
            submitRecord(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 14-item result: it stops the scan and uploads the items converted by NDFUtils.toArray14,
     * together with the colour mode.
     */
    @Override
    public void handler14items(Bitmap bitmap, Mat mat, List<List<float[]>> items, int mode) {
        countDownTimerUtil.cancel();
        animation.cancel();
        cameraView.releaseCamera();
        submit14items(NDFUtils.toArray14(items), mode);


    }
    /**
     * Warns when the phone is not level, using the third orientation value (roll, in degrees) and
     * handling at most one reading every 1.5 s.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION){
            if (sensorEvent.values.length >= 3){

                long now = System.currentTimeMillis();

                if (now - lastSensorTime > 1500){
                    lastSensorTime = now;
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];

                    // The phone counts as level when roll lies in (0, 1) or (-0.9, 0); a value of
                    // exactly 0 falls in neither range, so it shows the warning.
                    boolean levelAbove = z < 1 && z > 0;
                    boolean levelBelow = z < 0 && z > -0.9;

                    if (!(levelAbove | levelBelow)){
                        messageTextView.setText("请将手机保持水平方向 ");
                    } else {
                        messageTextView.setText(" ");
                    }

                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The screen runs full screen without a title, so it supplies no toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Provides the scan layout, which holds the views onCreate looks up by id.
     */
    @Override
    public int getView() {
        return R.layout.activity_scan;
    }

    @Override
    public void init() {

    }
}
