/*
 * Draws a fixed guide overlay: a red stroked rectangle and two concentric white circles, all
 * placed from the display size read once at construction rather than from the view's own bounds.
 * The constructors chain into the three-argument one, which measures the display before building
 * the paint and geometry. onDraw only reuses those precomputed values, so the shapes keep their
 * place and size if the view is later resized.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class RectOnCamera extends View {
    private final static String TAG = "CameraSurfaceView";
    private Paint paint;
    private Point center;
    private RectF rect;
    private int radius;
    private int screenWidth;
    private int screenHeight;



    private AutoFocusListener autoFocusListener;

    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initDrawing, because the rectangle, centre and radius are all computed
        // from screenWidth and screenHeight.
        initScreenSize(context);
        initDrawing(context);
    }

    private void initScreenSize(Context context) {
        WindowManager window = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initDrawing(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);

        // The rectangle is inset 15% from each side and 25% from top and bottom; for a 1080x1920
        // display it spans 162..918 horizontally and 480..1440 vertically.
        int rectLeft = (int)(screenWidth*0.15);
        int rectRight = screenWidth-(int)(screenWidth*0.15);
        int rectTop = (int)(screenHeight*0.25);
        int rectBottom = screenHeight-(int)(screenHeight*0.25);
        rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

        // For the same 1080x1920 display the centre is (540, 960) and the outer radius 108 pixels.
        center = new Point(screenWidth / 2, screenHeight / 2);

        radius = (int)(screenWidth*0.1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One paint serves every shape, so the colour is set again on each draw; otherwise the
        // rectangle would take the white left over from the circles of the previous frame.
        paint.setColor(Color.RED);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(center.x, center.y, radius, paint);
        // The inner ring is 20 pixels smaller than the outer one, 88 pixels in the 1080-wide
        // example.
        canvas.drawCircle(center.x, center.y, radius - 20, paint);
    }

    public void setIAutoFocus(AutoFocusListener iAutoFocus) {
        this.autoFocusListener = iAutoFocus;
    }


    public interface AutoFocusListener {
        public abstract void onAutoFocus();
    }
}
