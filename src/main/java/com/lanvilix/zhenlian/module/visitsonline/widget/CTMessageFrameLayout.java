/*
 * A plain FrameLayout subclass with only the two standard constructors, so it can be created in
 * code or inflated from XML. It adds no drawing or layout logic of its own.
 */
package com.lanvilix.zhenlian.module.visitsonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bubble of a chat message; the render views give it the bubble background and the click.
 */
public class CTMessageFrameLayout extends FrameLayout {
    public CTMessageFrameLayout(Context context) {
        super(context);
    }

    public CTMessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
