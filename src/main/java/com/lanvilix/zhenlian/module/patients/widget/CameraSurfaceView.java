/*
 * Shows a live camera preview on this surface and saves captured photos as JPEG files on external
 * storage. The surface callbacks drive the camera's life: creation opens the camera and attaches
 * it to the holder, a change starts the preview, and destruction stops and releases it, leaving
 * the shared camera field null. takePicture first reapplies picture size, preview size, focus and
 * a 90 degree rotation from the screen size read at construction, then captures. The picture
 * callback re-encodes the image into a timestamped file and restarts the preview, so camera calls
 * only work between surface creation and destruction.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, Camera.AutoFocusCallback {

    private static final String TAG = "CameraSurfaceView";
    private Context context;
    /**
     * Opened in surfaceCreated and set back to null in surfaceDestroyed; the public methods
     * dereference it, so they need a live surface.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Display size in pixels, read once in the constructor; takePicture passes these as the width
     * and height to setCameraParams.
     */
    private int screenWidth;
    private int screenHeight;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readScreenMetrics(context);
        setupHolder();
    }

    /**
     * Registers this view for surface lifecycle events; without addCallback the camera would never
     * be opened.
     */
    private void setupHolder() {
        //用于获取控制SurfaceView的一些属性，可以设置它的尺寸，格式，显示效果等。
        holder = getHolder();
        //添加一个SurfaceHolder.Callback回调接口
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS 用于相机预览的 Surface 类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Reads the pixel size of the default display at construction time only, so the values are not
     * refreshed later, for example after a rotation.
     */
    private void readScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outDisplayMetrics);
        screenWidth = outDisplayMetrics.widthPixels;
        screenHeight = outDisplayMetrics.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The null check keeps a repeated creation callback from opening the camera again
            // while it is still held.
            if (camera == null) {
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after creation and on every size or format change; it starts the preview with the
     * current parameters and does not use the new width and height.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //启动预览
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping and releasing frees the camera device when the surface goes away; the null lets
        // the next surfaceCreated open it again.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Returns the first listed size whose width/height equals surfaceRatio exactly, otherwise the
     * first exactly 4:3 size, otherwise null. For a 1080x1920 screen surfaceRatio is 1920/1080 ≈
     * 1.778, so a listed 1920x1080 size matches; a 1080x2160 screen gives 2.0, and without a 2:1
     * size the first 4:3 size such as 1600x1200 is taken.
     */
    private Camera.Size chooseSizeByRatio(List<Camera.Size> list, float surfaceRatio) {
        String sizeLq = "screenRatio=" + surfaceRatio;
        Camera.Size curSize = null;
        for (Camera.Size size : list) {
            float currentRatio = (float) size.width / size.height;
            if (currentRatio - surfaceRatio == 0) {
                curSize = size;
                break;
            }
        }
        if (curSize == null) { //未找到相同比例时取4:3
            for (Camera.Size size : list) {
                float currentRatio = (float) size.width / size.height;
                if (currentRatio == 4f / 3) {
                    curSize = size;
                    break;
                }
            }
        }
        return curSize;
    }

    private void setCameraParams(Camera camera, int width, int height) {
        String sizeText = "setCameraParams  width=" + width + "  height=" + height;

        Camera.Parameters params = this.camera.getParameters();
        List<Camera.Size> pictureSizeList = params.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizeList) {
            String sizeTexts = "pictureSizeList size.width=" + size.width + "  size.height=" + size.height;
        }
        // Width and height are portrait screen pixels, so height/width gives the long-over-short
        // ratio that camera sizes use.
        float viewRatio = (float) height / width;
        Camera.Size picSize = chooseSizeByRatio(pictureSizeList, viewRatio);

        // With no ratio match, the picture size the camera already has is kept.
        if (picSize == null) {
            picSize = params.getPictureSize();
        }

        String text = "picSize.width=" + picSize.width + "  picSize.height=" + picSize.height;
        params.setPictureSize(picSize.width, picSize.height);

        float picRatio = (float) picSize.height / picSize.width;
        // The view keeps the full height and takes a width matching the picture's ratio: with
        // height 1920 and a 1920x1080 picture, picRatio is 0.5625 and viewWidth is 1080.
        int viewWidth = (int) (height * picRatio);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, height);

        setLayoutParams(lp);

        List<Camera.Size> previewSizeList = params.getSupportedPreviewSizes();

        for (Camera.Size size : previewSizeList) {
            String sizeText1 = "previewSizeList size.width=" + size.width + "  size.height=" + size.height;
        }
        Camera.Size preSize = chooseSizeByRatio(previewSizeList, viewRatio);

        // The preview size changes only on a match; otherwise the camera's current preview size
        // stays.
        if (preSize != null) {
            String previewText = "preSize.width=" + preSize.width + "  preSize.height=" + preSize.height;
            params.setPreviewSize(preSize.width, preSize.height);
        }

        params.setJpegQuality(100);

        if (params.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //连续对焦
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        this.camera.cancelAutoFocus();
        //预览旋转90度
        this.camera.setDisplayOrientation(90);
        //设置相机参数
        this.camera.stopPreview();
        // The preview is stopped around setParameters so a new preview size can be applied, then
        // restarted.
        this.camera.setParameters(params);
        this.camera.startPreview();
    }

    public void startAutoFocus() {
        camera.autoFocus(this);
    }

    public void takePicture() {
        // Parameters are reapplied before each capture, which also resizes this view and restarts
        // the preview.
        setCameraParams(camera, screenWidth, screenHeight);
        camera.takePicture(null, null, pictureCallback);
    }


    //自动对焦
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            String s = "onAutoFocus success=" + success;
        }
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            BufferedOutputStream bos = null;
            try {
                // The JPEG bytes are decoded and written again below at quality 100, so the saved
                // file is a fresh encoding of the captured image.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //Environment.getExternalStorageState()判断SDCard是否存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String file = "Environment.getExternalStorageDirectory()=" + Environment.getExternalStorageDirectory();
                    //System.currentTimeMillis() 获得当前时间
                    File imageFile = new File("/sdcard/zhenlian/niaojian" + System.currentTimeMillis() + ".jpg");
                    if (!imageFile.exists()) {
                        // 如果不存在
                        imageFile.getParentFile().mkdirs();
                        imageFile.createNewFile();
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    Toast.makeText(context, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream, frees the bitmap's pixel memory and restarts the preview,
                // which the camera stops after taking a picture.
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    CameraSurfaceView.this.camera.stopPreview();
                    CameraSurfaceView.this.camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
