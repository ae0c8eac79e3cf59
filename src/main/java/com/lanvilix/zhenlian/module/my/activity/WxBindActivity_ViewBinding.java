/*
 * Assigns WxBindActivity's title, toolbar, avatar, user name, authorization label and two switch
 * fields from views found by id under a root view. unbind nulls the same fields so the activity
 * stops referencing its views.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class WxBindActivity_ViewBinding implements Unbinder {
    private WxBindActivity target;

    @UiThread
    public WxBindActivity_ViewBinding(WxBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxBindActivity_ViewBinding(WxBindActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or its view is not of
        // the given class. The field name in the message tells which binding failed.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvWxAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_wx_authorization, "field 'tvWxAuthorization'", TextView.class);
        target.switchCompatWxAuthorization = Utils.findRequiredViewAsType(source, R.id.sw_wx_authorization, "field 'switchCompatWxAuthorization'", SwitchCompat.class);
        target.switchCompatWxMsg = Utils.findRequiredViewAsType(source, R.id.sw_wx_msg, "field 'switchCompatWxMsg'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WxBindActivity target = this.target;
        // target doubles as a bound flag: non-null while bound and null after the first unbind, so
        // repeat calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvWxAuthorization = null;
        target.switchCompatWxAuthorization = null;
        target.switchCompatWxMsg = null;
    }
}
