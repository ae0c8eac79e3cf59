/*
 * Builds its five ImageViews in the constructor and repaints all of them from starNumber whenever
 * a tap changes it. The setter is private, so tapping is the only way to change the value, and
 * getStarNumber only reads it.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars for a rating; tapping a star sets the rating to it. Starts at five.
 */
public class StarLayout extends LinearLayout {
    private static final int MAX_STARS = 5;
    private int starNumber = MAX_STARS;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_STARS; i++) {
            // This copy is needed because the lambda cannot capture the changing i. Star index 0
            // sets rating 1, and index 4 sets rating 5.
            final int number = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> setStarNumber(number));
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showStars();
    }

    public int getStarNumber() {
        return starNumber;
    }

    private void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        showStars();
    }

    /**
     * Star i is lit when i < starNumber. For example, rating 3 lights indices 0, 1 and 2 and dims
     * indices 3 and 4.
     */
    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starNumber
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
