/*
 * Runs a self-sustaining redraw loop. Each onDraw derives the square from the view size, paints
 * the shade, corners, scan line and queued points, then schedules a redraw of the square 20 ms
 * later. Points arrive through addPossibleResultPoint under a lock shared with onDraw;
 * drawViewfinder starts or restarts the loop and release ends it.
 */
package com.lanvilix.zhenlian.utils.scanhelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the scan screen: darkens everything outside a centred square, draws the square's
 * corners and a moving scan line, and marks the points the decoder reports.
 */
public class CaptureViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private CameraManager cameraManager;
    private ZxingConfig config;
    /**
     * -1 lies above any square, so the first draw puts the line at the square's top.
     */
    private int scanLineTop = -1;
    private boolean released;

    public CaptureViewfinderView(Context context) {
        super(context);
    }

    public CaptureViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * A centred square three fifths of the shorter side: 1080 x 1920 gives size 648 and Rect(216,
     * 636, 864, 1284).
     */
    private Rect frameRect() {
        int size = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When released, or before layout, nothing is drawn and no next frame is posted, so the
        // loop stays stopped until the view is invalidated again.
        if (released || getWidth() == 0) {
            return;
        }
        Rect frame = frameRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // These bands start one pixel past right and bottom, leaving that column and that row
        // unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // For the 648 square, corner is 64 and thick is max(4, 10) = 10; each corner is one
        // horizontal bar and one vertical bar.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The scan line moves down the square and starts over at the top.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        } else {
            // The step is one hundredth of the height, at least 2: 6 px for 648, so one pass takes
            // about 107 frames, roughly 2 s.
            scanLineTop += Math.max(2, frame.height() / 100);
        }
        // Inset by thick so the line runs between the corner bars; it is thick / 2 + 1 tall, which
        // is 6 px here.
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2 + 1, paint);

        paint.setColor(Color.YELLOW);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6f, paint);
            }
            // Clearing after drawing shows each point for one frame only.
            possibleResultPoints.clear();
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        released = false;
        // Clearing released first lets the invalidate restart a stopped loop.
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // Only the latest points are kept.
            if (possibleResultPoints.size() > 20) {
                // Drops the oldest point, so at most 20 wait between draws.
                possibleResultPoints.remove(0);
            }
        }
    }

    /**
     * Stops the animation, when the scan screen goes away.
     */
    public void release() {
        released = true;
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
    }
}
