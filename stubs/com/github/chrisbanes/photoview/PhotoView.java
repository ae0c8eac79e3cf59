// Replacement for PhotoView (com.github.chrisbanes, not served): an image view that zooms with two fingers or a double tap and reports taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(getScaleX() > 1f ? 1f : MAX_SCALE / 1.5f);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    private void setZoom(float scale) {
        float zoom = Math.max(1f, Math.min(scale, MAX_SCALE));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
