package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Shows a clear icon in the right drawable slot while focused and non-empty. Touching it empties
 * the text.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private Drawable clearIcon; // controller icon to show delete text button
    private boolean showClearIcon; // whether to show clear icon currently

    /**
     * Clears the text when the right compound drawable is touched.
     * getCompoundDrawables() returns the left, top, right and bottom drawables at index 0, 1, 2 and 3.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the right slot is filled, that is, while the
        // icon is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            //have   clearIcon
            boolean drawableRightTouched = event.getX() > getWidth() - getTotalPaddingRight() //left bound on x axis
                    && event.getX() < (getWidth() - getPaddingRight());   //right bound on x axis
            // Example: width 600, total right padding 80, right padding 20. Any x between 520
            // and 580 counts.
            if (drawableRightTouched) {
                //clear text
                setText("");
            }
        }
        // The event still goes to super, so cursor and focus handling go on after clearing.
        return super.onTouchEvent(event);
    }

    /*
     *Start shake animation
     */
    public void startShake() {
        this.setAnimation(ClearEditText.createShakeAnimation(5));
    }

    /**
     * create Shake Animation
     */
    public static Animation createShakeAnimation(int counts) {
        // Moves 0 to 10 px on x. CycleInterpolator repeats that counts times in 1000 ms; with 5,
        // each shake takes about 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private void initClearIcon() {
        // A right drawable from XML wins; otherwise the default selector is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_delete_text, null);
        }
        // setCompoundDrawables draws with these bounds. Example: a 24 px icon becomes 43 px, since
        // 43.2 is truncated.
        clearIcon.setBounds(0, 0, (int) (clearIcon.getIntrinsicWidth() * 1.8), (int) (clearIcon.getIntrinsicHeight() * 1.8));
        setClearIconVisible(false);

        addTextChangedListener(this);
        // This takes the focus-listener slot. A caller setting its own focus listener would stop
        // the icon toggling.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                // onTextChanged checks this flag, so the icon only follows the text while focused.
                ClearEditText.this.showClearIcon = hasFocus;
                if (hasFocus) { //get focus, according to input determines whether to show the clear icon
                    setClearIconVisible(getText().toString().length() > 0);
                } else { //lose focus, hide the clear icon
                    setClearIconVisible(false);
                }
            }
        });
    }

    /**
     * Set whether the clear icon is visible
     */
    public void setClearIconVisible(boolean visible) {
        Drawable drawable = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
        try {
            invalidate();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set without focus, such as from code, leaves the icon hidden.
        if (showClearIcon) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
