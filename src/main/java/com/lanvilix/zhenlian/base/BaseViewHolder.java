/*
 * Holder that only hands its item view to the library holder.
 */
package com.lanvilix.zhenlian.base;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
