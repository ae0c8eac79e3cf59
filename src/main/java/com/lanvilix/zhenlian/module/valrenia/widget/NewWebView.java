/*
 * Extends WebView to report each scroll change to one listener, sorted as reaching the bottom,
 * reaching the top, or scrolling in between.
 */
package com.lanvilix.zhenlian.module.valrenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NewWebView extends WebView {
    private OnScrollChangeListener listener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //WebView的总高度
        float contentHeight = getContentHeight() * getScale();
        //WebView的现高度
        float currentHeight = getHeight() + getScrollY();
        // Multiplying the content height by the scale puts it in view pixels, and a gap under one
        // pixel to the visible bottom edge counts as bottom. Bottom is tested first, so a page no
        // taller than the view reports bottom. The listener must be set before the first scroll.
        if (Math.abs(contentHeight - currentHeight) < 1.0F) {//在底部
            listener.onReachBottom(l,t,oldl,oldt);
        } else if (getScrollY() == 0) {//在顶部
            listener.onReachTop(l,t,oldl,oldt);
        } else {
            listener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {

        void onReachBottom(int l, int t, int oldl, int oldt);

        void onReachTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l,int t,int oldl,int oldt);
    }
}
