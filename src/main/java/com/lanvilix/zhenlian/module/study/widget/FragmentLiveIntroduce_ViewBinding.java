/*
 * Looks up six views of a FragmentLiveIntroduce by id in the source view, casts each to its
 * field's type and assigns it, and unbind later nulls the same fields. The webView field is filled
 * from the view with id wv.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class FragmentLiveIntroduce_ViewBinding implements Unbinder {

    private FragmentLiveIntroduce target;

    @UiThread
    public FragmentLiveIntroduce_ViewBinding(FragmentLiveIntroduce target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain all six views.
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_good_at = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tv_good_at'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentLiveIntroduce target = this.target;
        // A repeated unbind throws, since this.target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_good_at = null;
        target.tv_focus = null;
    }

}
