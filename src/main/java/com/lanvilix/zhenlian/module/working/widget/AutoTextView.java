/*
 * A text view that, when useFirstAnimations is called, slides itself up into place from one own
 * height below over 500 ms; changing the text is left to the caller.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line notice that scrolls its next text in from below, like a ticker of recent withdrawals.
 */
public class AutoTextView extends AppCompatTextView {
    private static final long ANIMATION_DURATION = 500L;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the view in from below; called just before the next text is set.
     */
    public void useFirstAnimations() {
        // Moves from a y delta of 1 × its own height to 0, with x unchanged; no fill flags are
        // set, so the view rests at its normal place once the animation ends.
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ANIMATION_DURATION);
        startAnimation(in);
    }
}
