/*
 * Container that inflates its content lazily, like a ViewStub, but stays in the hierarchy. It
 * starts hidden, and the first time it is made visible it inflates the layout named by its
 * custom_layout attribute as its child. The child copies the stub's width and height and is
 * centered when it sets no gravity of its own. A listener hears once about the inflation and then
 * about every visibility change made through setVisibility, while setCustomVisibility changes
 * visibility without inflating or notifying.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvilix.zhenlian.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomViewStub extends FrameLayout {

    private final int layoutResource;

    private OnViewStubListener listener;

    private View inflatedView;

    public CustomViewStub(Context context) {
        this(context, null);
    }

    public CustomViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomViewStub(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomViewStub(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomViewStub);
        // Falls back to 0 when custom_layout is not set.
        layoutResource = arr.getResourceId(R.styleable.CustomViewStub_custom_layout, 0);
        arr.recycle();
        // Goes through the overridden setVisibility, where GONE skips inflation and the listener
        // is still null.
        setVisibility(GONE);
    }

    /**
     * 获取已加载的View
     *
     * @return View
     */
    public View getInflateView() {
        return inflatedView;
    }

    /**
     * 只改变可见性，不触发加载
     *
     * @param visibility 显现
     */
    public void setCustomVisibility(int visibility) {
        // Calls the parent directly, so nothing is inflated and the listener is not told.
        super.setVisibility(visibility);
    }

    public void setOnViewStubListener(OnViewStubListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Inflates only on the first non-GONE value; INVISIBLE counts too, so hiding with
        // INVISIBLE still builds the child.
        if (inflatedView == null && visibility != GONE) {
            // Inflating with this stub as root but without attaching yields FrameLayout params,
            // which the cast below relies on.
            inflatedView = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
            LayoutParams layoutParams = (LayoutParams) inflatedView.getLayoutParams();
            // The stub must already have layout params from its parent; the child copies its size,
            // e.g. match_parent stays match_parent.
            layoutParams.width = getLayoutParams().width;
            layoutParams.height = getLayoutParams().height;
            // -1 is FrameLayout's unset-gravity value, so only a child without layout_gravity is
            // centered.
            if (layoutParams.gravity == -1) {
                layoutParams.gravity = Gravity.CENTER;
            }
            inflatedView.setLayoutParams(layoutParams);
            addView(inflatedView);
            if (listener != null) {
                listener.onViewInflated(this, inflatedView);
            }
        }
        // Fires on every call after any inflation callback, even when the value has not changed.
        if (listener != null) {
            listener.onVisibilityChanged(this, visibility);
        }
    }

    public interface OnViewStubListener {
        void onViewInflated(CustomViewStub stub, View inflated);
        void onVisibilityChanged(CustomViewStub stub, int visibility);
    }

}
