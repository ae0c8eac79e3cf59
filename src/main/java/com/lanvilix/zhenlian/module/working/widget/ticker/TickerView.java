/*
 * A text view whose two-argument setText fades the text in from invisible over 300 ms, but only
 * when asked to animate and the text differs from what was shown.
 */
package com.lanvilix.zhenlian.module.working.widget.ticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of an amount that fades the new value in when it changes.
 */
public class TickerView extends AppCompatTextView {
    private static final long ANIMATION_DURATION = 300L;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text; with animate the new value fades in, unless it is the value already shown.
     */
    public void setText(String text, boolean animate) {
        // Compared before setText, since afterwards getText already holds the new value; a null
        // text compares as the string "null".
        boolean changed = !String.valueOf(text).contentEquals(getText());
        setText(text);
        if (animate && changed) {
            // Alpha starts at 0 so the fade begins from invisible; a new call restarts the alpha
            // animation from 0.
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
    }
}
