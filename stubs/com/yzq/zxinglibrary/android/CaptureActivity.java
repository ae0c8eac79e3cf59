// Replacement for the yzq zxing scanner library (not served): shows the camera preview, decodes QR and bar codes from its frames and returns the text as "codedContent".
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final int MSG_DECODE = 1;

    /**
     * No format hints are set, so every format the reader knows is tried and the config's
     * decodeBarCode is ignored; the library picks the formats from that setting.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private ZxingConfig config;
    private SurfaceView surfaceView;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_DECODE) {
                return;
            }
            Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            if (result != null) {
                inactivityTimer.onActivity();
                beepManager.playBeepSoundAndVibrate();
                Intent data = new Intent();
                data.putExtra("codedContent", result.getText());
                setResult(RESULT_OK, data);
                finish();
            } else {
                cameraManager.requestPreviewFrame(this, MSG_DECODE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        // Only the bare preview is shown; the library's screen also draws the scan frame and
        // offers the flashlight and album that the config switches.
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication(), config);
        beepManager.updatePrefs();
        inactivityTimer.onResume();
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onPause() {
        handler.removeMessages(MSG_DECODE);
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        surfaceView.getHolder().removeCallback(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(handler, MSG_DECODE);
        } catch (IOException e) {
            // without a camera nothing can be scanned
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private Result decode(byte[] data, int width, int height) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource(data, width, height))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
