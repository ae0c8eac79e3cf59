/*
 * Draws a rounded grey track across the full width, a coloured part over it in proportion to
 * progress out of MAX, and the text centred on top. Each setter clamps or cleans its value and
 * calls invalidate, so the next onDraw uses the new value.
 */
package com.lanvilix.zhenlian.module.working.widget.lprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin progress line with a label in its centre, e.g. the days done of the seven-day sign-in task.
 */
public class LineCentreProView extends View {
    private static final int MAX = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int progressColor = Color.parseColor("#FF9800");
    private String text = "";

    public LineCentreProView(Context context) {
        this(context, null);
    }

    public LineCentreProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the label follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX; e.g. 10 becomes 7 and -1 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw can measure and draw it without a check.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float centerY = getHeight() / 2f;
        // The bar is a quarter of the view height but at least 4 px; e.g. height 40 gives 10 and
        // height 12 gives 4. The corner radius is half of that, so both ends are round.
        float lineHeight = Math.max(4f, getHeight() / 4f);
        RectF line = new RectF(0, centerY - lineHeight / 2, width, centerY + lineHeight / 2);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
        // E.g. width 350 and progress 3 give a right edge of 150; progress 0 gives an empty
        // rectangle.
        line.right = width * progress / MAX;
        paint.setColor(progressColor);
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
        paint.setColor(Color.DKGRAY);
        float textWidth = paint.measureText(text);
        // Subtracting half of descent + ascent (ascent is negative) puts the middle of the glyphs
        // on centerY, not the baseline.
        canvas.drawText(text, (width - textWidth) / 2, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
