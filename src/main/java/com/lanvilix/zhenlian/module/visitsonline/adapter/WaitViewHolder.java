package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;

import com.lanvilix.zhenlian.base.BaseViewHolder;

/**
 * Holder of a prescription waiting for review; the adapter keeps a countdown per row.
 */
public class WaitViewHolder extends BaseViewHolder {
    public WaitViewHolder(View view) {
        super(view);
    }

    /**
     * Position of this row in the adapter that bound it, or -1 while it is not bound.
     */
    public int getBindingAdapterPosition() {
        return getAdapterPosition();
    }
}
