/*
 * Scans codes from the camera preview on a background thread and writes each result into the
 * number input, which also accepts typed or gallery-picked codes. onResume builds a CameraManager;
 * once the surface exists, initCamera opens the camera and creates CaptureActivityHandler. That
 * handler starts DecodeThread, whose DecodeHandler receives preview frames, decodes them with a
 * ZXing MultiFormatReader and posts either a result or a retry back to the main-thread handler.
 * Results flow through onScanSuccess, setCodeText and onCodeScanned, which posts an event with the
 * code. The gallery path uses onActivityResult with ImageScanTask. onPause stops the decode thread
 * before closing the camera.
 */
package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.applog.tracker.Tracker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.scanhelper.CaptureViewfinderView;

import com.yzq.zxinglibrary.decode.DecodeFormatManager;
import scanner.callback.ViewfinderResultPointCallback;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import com.yzq.zxinglibrary.android.BeepManager;
import com.yzq.zxinglibrary.android.FinishListener;
import com.yzq.zxinglibrary.android.InactivityTimer;
import com.yzq.zxinglibrary.camera.CameraManager;
import imagescan.ImageScanCallback;
import imagescan.ImageScanTask;
import imagescan.ImageUriUtils;
import logging.LogConfig;
import base.BaseFragment;
import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * Fragment that scans codes with the camera on a background thread and puts
 * the scanned text into the number input.
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.frament_capture;
    }

    static {
        // Runs once when the class is loaded, so logging is enabled before any fragment instance
        // exists.
        LogConfig.setEnabled(true);
    }


    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    /**
     * Created in initCamera and set to null in both onResume and onPause; the decode thread reads
     * it through getCaptureHandler, so it can be null at any moment while a frame is being
     * decoded.
     */
    private CaptureActivityHandler captureHandler;
    private CaptureViewfinderView viewfinderView;
    /**
     * Tracks whether the preview surface is alive; surfaceCreated sets it, surfaceDestroyed clears
     * it, and onResume uses it to choose between opening the camera at once and waiting for the
     * surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepController;

    public ZxingConfig config;
    private AppCompatImageView backButton;
    private EditText numberInput;// 展示扫描到的字符串
    private SurfaceView surfaceView;
    private AppCompatImageView flashLightIcon;
    private TextView flashLightText;
    private LinearLayoutCompat flashLightLayout;
    private LinearLayoutCompat bottomLayout;
    private LinearLayoutCompat albumLayout;
    private SurfaceHolder surfaceHolder;
    /**
     * Replaced in initData by the "codeLenth" argument; both the text watcher and setCodeText
     * treat it as the exact length at which a code is submitted.
     */
    public int codeLength = 1100;

    /**
     * The scanner options are serialized into the arguments rather than kept in a field, so
     * initScanner can read them back after the fragment is recreated.
     */
    public static CaptureFragment newInstance(int function, int codeLength) {
        CaptureFragment captureFragment = new CaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putInt("codeLenth", codeLength);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowAlbum(true);//是否显示相册
        config.setShowFlashLight(true);//是否显示闪光灯
        config.setPlayBeep(true); //是否播放提示音
        config.setShake(true);
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.main_color);
        config.setScanLineColor(R.color.main_color);
        config.setFullScreenScan(true);//是否全屏扫描
        bundle.putSerializable("zxingConfig", config);
        captureFragment.setArguments(bundle);
        return captureFragment;
    }

    @Override
    public void initData() {
        // Must run before the watcher is attached, because afterTextChanged compares against this
        // value.
        codeLength = getArguments().getInt("codeLenth", 110);
        initScanner();
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Equal length submits the text. Longer text is cut down by setCodeText, and its
                // setText call re-enters this watcher at exactly codeLength. For example, with
                // codeLength 11, pasting 13 characters truncates the text to 11 characters, which
                // then submits.
                if (s.length() == codeLength) {
                    String code = s.toString();
                    onCodeScanned(code);
                } else if (s.length() > codeLength) {
                    setCodeText(s.toString());
                }
            }
        });
    }

    /**
     * Config must be resolved before initViews, because initViews and the views it configures read
     * config immediately.
     */
    private void initScanner() {
        try {
            config = (ZxingConfig) getArguments().getSerializable("zxingConfig");
        } catch (Exception e) {
            e.toString();
        }
        // A missing or unreadable argument falls back to default options, so later code never sees
        // a null config.
        if (config == null) {
            config = new ZxingConfig();
        }
        initViews();

        hasSurface = false;

        inactivityTimer = new InactivityTimer(activity);
        beepController = new BeepManager(activity);
        beepController.setPlayBeep(config.isPlayBeep());
        beepController.setVibrate(config.isShake());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Called from the decode thread to post results; a null return means scanning has been stopped
     * and the result is dropped.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public CaptureViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Static accessors let the anonymous image-scan callback and the nested handler reach the host
     * context and the result path.
     */
    public static Context getHostContext(CaptureFragment fragment) {
        return fragment.context;
    }

    public static void handleScanResult(CaptureFragment fragment, int resultCode, Intent data) {
        fragment.handleCodeResult(resultCode, data);
    }

    /**
     * Called from surfaceCreated or onResume. It returns early when the camera is already open, so
     * repeated surface callbacks do not reopen the driver.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Only one handler is created per camera opening. Building it starts the decode thread
            // and the first frame request.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // Both I/O failures and runtime failures while opening the camera end in the same
            // dialog; its OK and cancel actions both hand off to a FinishListener for the host
            // activity.
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("扫一扫");
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(activity));
        builder.setOnCancelListener(new FinishListener(activity));
        builder.show();
    }

    /**
     * Used for both camera results and gallery-image results. It beeps or vibrates as configured,
     * resets the inactivity timer, and ignores empty text.
     */
    public void onScanSuccess(Result result) {
        beepController.playBeepSoundAndVibrate();
        inactivityTimer.onActivity();
        String code = result.getText();
        if (!TextUtils.isEmpty(code)) {
            // setText here also fires the text watcher, so a code of exactly codeLength characters
            // reaches onCodeScanned from the watcher as well as from the next line.
            setCodeText(code);
            onCodeScanned(code);
        }
    }

    /**
     * Keeps at most codeLength characters. For example, "ABCDEFGHIJKLM" with codeLength 11 becomes
     * "ABCDEFGHIJK". The caret is then moved to the end of whatever was kept.
     */
    private void setCodeText(String code) {
        if (code.length() > codeLength) {
            code = code.subSequence(0, codeLength).toString();
        }
        numberInput.setText(code);
        numberInput.setSelection(code.length());
    }

    public void onCodeScanned(String code) {
        if (!TextUtils.isEmpty(code)) {
            // Returns early when CommonUtils.isRapidRepeat(2000L) reports true, so a call that
            // follows too soon after another posts nothing.
            if (CommonUtils.isRapidRepeat(2000L)) {
                return;
            }
            CommonUtils.postEvent(new EventCenter<String>(674, code));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the gallery pick started in onClick; other requests and
        // cancelled picks are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            final String imgPath = ImageUriUtils.getImagePath(context, data.getData());
            ImageScanTask task = new ImageScanTask(imgPath, new ImageScanCallback() {
                @Override
                public void onSuccess(Result result) {
                    onScanSuccess(result);
                }

                @Override
                public void onFailure() {
                    Toast.makeText(getHostContext(CaptureFragment.this), R.string.scan_failed_tip, Toast.LENGTH_SHORT).show();
                }
            });
            // run() is invoked directly, so the image scan and its callback execute on this thread
            // before onActivityResult returns.
            task.run();
        }
    }

    private void handleCodeResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Reads the "codedContent" extra; the nested handler routes its message 7 here with
            // the Intent as payload.
            String code = intent.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(code)) {
                setCodeText(code);
                onCodeScanned(code);
                ToastUtils.showLongTextToast(context, code);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.flashLightLayout) {

        } else if (id == R.id.albumLayout) {
            Intent innerIntent = new Intent();
            innerIntent.setAction(Intent.ACTION_PICK);
            innerIntent.setType("image/*");
            // Opens an image picker whose result comes back through onActivityResult with request
            // code 10.
            startActivityForResult(innerIntent, 10);
        } else if (id == R.id.backIv) {
            activity.finish();
        }
    }

    private void initViews() {
        numberInput = rootView.findViewById(R.id.et_num);
        surfaceView = rootView.findViewById(R.id.preview_view);
        surfaceView.setOnClickListener(this);
        viewfinderView = rootView.findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);

        backButton = rootView.findViewById(R.id.backIv);
        backButton.setOnClickListener(this);

        flashLightIcon = rootView.findViewById(R.id.flashLightIv);
        flashLightText = rootView.findViewById(R.id.flashLightTv);
        flashLightLayout = rootView.findViewById(R.id.flashLightLayout);
        flashLightLayout.setOnClickListener(this);

        albumLayout = rootView.findViewById(R.id.albumLayout);
        albumLayout.setOnClickListener(this);

        bottomLayout = rootView.findViewById(R.id.bottomLayout);

        setVisible(bottomLayout, config.isShowbottomLayout());
        setVisible(flashLightLayout, config.isShowFlashLight());
        setVisible(albumLayout, config.isShowAlbum());

        // The hardware check runs after the config-based visibility, so on devices with a flash
        // the layout is shown even when the config hid it.
        if (hasFlashFeature(activity.getPackageManager())) {
            flashLightLayout.setVisibility(View.VISIBLE);
        } else {
            flashLightLayout.setVisibility(View.GONE);
        }
    }

    private void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the system feature list for the camera-flash feature, treating a null manager, list or
     * entry as no flash.
     */
    public static boolean hasFlashFeature(PackageManager pm) {
        if (pm != null) {
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // The decode thread is stopped and the handler dropped before the camera driver closes, so
        // no frame request reaches a closed camera.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();

        beepController.close();
        cameraManager.closeDriver();
        // The callback was added in onResume only when no surface existed, so it is removed only
        // in that same case.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        viewfinderView.release();
        super.onDestroy();
    }

    /**
     * Receives the handler's message code. Code 8 shows the open icon with the close-flash text;
     * any other value shows the closed icon with the open-flash text.
     */
    public void updateFlashIcon(int fv) {
        if (fv == 8) {
            flashLightIcon.setImageResource(R.drawable.ic_open);
            flashLightText.setText(R.string.close_flash);
        } else {
            flashLightIcon.setImageResource(R.drawable.ic_close);
            flashLightText.setText(R.string.open_flash);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh CameraManager is built on every resume, because onPause closed the previous
        // driver.
        cameraManager = new CameraManager(activity.getApplication(), config);

        viewfinderView.setCameraManager(cameraManager);
        // Cleared so that initCamera builds a new handler and decode thread for this camera.
        captureHandler = null;
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepController.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    /**
     * Main-thread side of the scan loop. It drives frame requests to the decode thread and routes
     * decode outcomes back to the fragment.
     */
    public static class CaptureActivityHandler extends Handler {

        private final String TAG = CaptureActivityHandler.class.getSimpleName();

        private CaptureFragment fragment;
        private DecodeThread decodeThread;
        /**
         * PREVIEW means a frame request is outstanding, SUCCESS means restartPreviewAndDecode may
         * request the next frame, and DONE means scanning has been stopped.
         */
        private State state;
        private CameraManager cameraManager;

        public enum State {
            PREVIEW, SUCCESS, DONE
        }

        public CaptureActivityHandler(CaptureFragment fragment, CameraManager cameraManager) {
            this.fragment = fragment;
            decodeThread = new DecodeThread(fragment, new ViewfinderResultPointCallback(
                    fragment.getViewfinderView()));
            decodeThread.start();
            // Starting in SUCCESS lets restartPreviewAndDecode below issue the first frame
            // request.
            state = State.SUCCESS;

            this.cameraManager = cameraManager;

            // Start ourselves capturing previews and decoding.
            cameraManager.startPreview();
            restartPreviewAndDecode();
        }

        public void quitSynchronously() {
            // Sends message 5 so DecodeHandler quits its looper, then waits at most 500 ms for the
            // thread to end. Removing pending 3 and 2 messages afterwards keeps a late result or
            // retry from calling the fragment or requesting frames after pause.
            state = State.DONE;
            cameraManager.stopPreview();
            Message quit = Message.obtain(decodeThread.getHandler(), 5);
            quit.sendToTarget();
            try {

                decodeThread.join(500L);
            } catch (InterruptedException e) {

            }

            // Be absolutely sure we don't send any queued up messages
            removeMessages(3);
            removeMessages(2);
        }


        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                // A decoded Result arrives as the payload. After reporting it, the loop keeps
                // scanning, because restartPreviewAndDecode requests the next frame.
                case 3:
                    state = State.SUCCESS;
                    fragment.onScanSuccess((Result) (message.obj));
                    restartPreviewAndDecode();
                    break;
                case 7:
                    CaptureFragment.handleScanResult(fragment, Activity.RESULT_OK, (Intent) message.obj);
                    break;
                // The decoder found nothing in the frame, so another frame is requested straight
                // away; together with case 3 this keeps the camera decoding continuously.
                case 2:
                    state = State.PREVIEW;
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);

                    break;
                case 6:
                    restartPreviewAndDecode();
                    break;
                // Both codes pass message.what itself to updateFlashIcon, which tells them apart.
                case 8:
                    fragment.updateFlashIcon(message.what);
                    break;
                case 9:
                    fragment.updateFlashIcon(message.what);
                    break;
            }
        }


        /**
         * Requests a frame only from SUCCESS, so at most one frame request is pending at a time.
         * The camera manager delivers the frame to the decode handler as message 1.
         */
        public void restartPreviewAndDecode() {
            if (state == State.SUCCESS) {
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                fragment.refreshViewfinder();
            }
        }

    }


    /**
     * Owns a looper thread for decoding. The hints are built in the constructor from the
     * fragment's config, so config must already be set when the handler is created.
     */
    public static final class DecodeThread extends Thread {

        private final CaptureFragment fragment;
        private final Hashtable<DecodeHintType, Object> decodeHints;
        private Handler handler;
        /**
         * Counted down once in run after the handler exists, letting other threads wait for it
         * safely.
         */
        private final CountDownLatch handlerReadyLatch;

        public DecodeThread(CaptureFragment fragment, ResultPointCallback resultPointCallback) {
            this.fragment = fragment;
            handlerReadyLatch = new CountDownLatch(1);

            decodeHints = new Hashtable<DecodeHintType, Object>();

            Vector decodeFormats = new Vector<>();
            // Barcode formats are added only when the config enables them; matrix and extra
            // formats are always included.
            if (fragment.config.isDecodeBarCode()) {
                decodeFormats.addAll(DecodeFormatManager.BAR_CODE_FORMATS);
            }
            decodeFormats.addAll(DecodeFormatManager.MATRIX_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.EXTRA_CODE_FORMATS);
            decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            decodeHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            // ZXing reports candidate points through this callback, which forwards them to the
            // viewfinder view.
            decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

        }

        /**
         * Blocks the caller until run has created the handler. If the wait is interrupted, it
         * returns whatever the field holds, possibly null.
         */
        public Handler getHandler() {
            try {
                handlerReadyLatch.await();
            } catch (InterruptedException ie) {
            }
            return handler;
        }

        @Override
        public void run() {
            // Creating the handler after Looper.prepare binds it to this thread, so every decode
            // runs off the main thread.
            Looper.prepare();
            handler = new DecodeHandler(fragment, decodeHints);
            handlerReadyLatch.countDown();
            Looper.loop();
        }

    }

    /**
     * Runs on the decode thread. It handles message 1 (frame bytes, width in arg1, height in arg2)
     * and message 5 (quit).
     */
    public static final class DecodeHandler extends Handler {

        private final String TAG = DecodeHandler.class.getSimpleName();
        private final CaptureFragment fragment;
        private final MultiFormatReader reader;
        /**
         * Cleared by the quit message, so frames still queued afterwards are ignored.
         */
        private boolean running = true;

        public DecodeHandler(CaptureFragment fragment, Map<DecodeHintType, Object> hints) {
            reader = new MultiFormatReader();
            reader.setHints(hints);
            this.fragment = fragment;
        }

        /**
         * Rotates only the first width*height bytes, the luminance plane, by 90 degrees clockwise,
         * and leaves the rest of the same-sized array zero. With width 4 and height 2, pixel (x=3,
         * y=1) moves to index 3*2+2-1-1 = 6. The dimensions then swap to width 2 and height 4.
         */
        private void decode(byte[] data, int width, int height) {
            byte[] rotatedData = new byte[data.length];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int tmp = width; // Here we are swapping
            width = height;
            height = tmp;

            // The camera manager may return null, in which case no decode is attempted and a retry
            // is posted.
            PlanarYUVLuminanceSource source = fragment.getCameraManager().buildLuminanceSource(
                    rotatedData, width, height);
            Result rawResult = null;
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                } finally {
                    // Reset after every attempt, successful or not, so the reader's state never
                    // carries over between frames.
                    reader.reset();
                }
            }

            // Read fresh for each frame, because onPause may have cleared it while this decode was
            // running.
            Handler handler = fragment.getCaptureHandler();
            if (rawResult != null) {

                if (handler != null) {
                    // Message 3 carries the Result to CaptureActivityHandler on the main thread.
                    Message message = Message.obtain(handler, 3,
                            rawResult);
                    message.sendToTarget();
                }

            } else {


                if (handler != null) {
                    // Message 2 asks the main-thread handler to request another frame.
                    Message message = Message.obtain(handler, 2);
                    message.sendToTarget();
                }
            }
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            switch (message.what) {
                case 1:

                    decode((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case 5:
                    running = false;
                    // Quitting the looper ends run and lets the join in quitSynchronously return.
                    Looper.myLooper().quit();
                    break;
            }
        }

    }

}
