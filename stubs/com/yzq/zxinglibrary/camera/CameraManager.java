// Replacement for the yzq zxing scanner library (not served): opens the back camera, shows its preview and hands preview frames to a handler.
package com.yzq.zxinglibrary.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class CameraManager {

    private final Context context;
    private final ZxingConfig config;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera not available", e);
            }
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message what, with width and height and the bytes as obj. */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (handler != null) {
                        handler.obtainMessage(message, previewWidth, previewHeight, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** The whole frame as a luminance source for the decoder. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The library crops the frame to the scan rectangle, so a code outside it is not read
        // there, while here it is.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
