/*
 * Rounding is applied at load time, so setCorner must be called before setImageUrl; a later change
 * affects only the next load.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Avatar of a chat message, loaded from a URL with rounded corners (setCorner, in dp).
 */
public class IMBaseImageView extends AppCompatImageView {
    /**
     * Corner radius in dp; stays 0 until setCorner is called.
     */
    private int corner;

    public IMBaseImageView(Context context) {
        super(context);
    }

    public IMBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setImageUrl(String url) {
        // An empty or null URL clears the image and starts no load.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        // Converts dp to pixels with a floor of 1: corner 4 at density 2.5 gives 10 px, and corner
        // 0 gives 1 px.
        int radius = Math.max(1, (int) (corner * getResources().getDisplayMetrics().density));
        Glide.with(getContext()).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(this);
    }
}
