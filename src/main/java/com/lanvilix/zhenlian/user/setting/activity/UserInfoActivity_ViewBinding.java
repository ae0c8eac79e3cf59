/*
 * Binds UserInfoActivity's annotated fields to views looked up by id, and attaches click listeners
 * to the two certification rows that forward to onViewClicked. Every lookup is required, so a
 * missing or wrong-typed view fails at bind time rather than later on use. unbind reverses the
 * work by nulling the activity's fields and detaching the listeners, and it may be called only
 * once.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;
    /**
     * The row views are kept here so that unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View carCertView;
    private View nameCertView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The one-argument form searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameCert = Utils.findRequiredViewAsType(source, R.id.tv_name_cert, "field 'tvNameCert'", TextView.class);
        // rl_car_cert is both a field and a click target, so it is found once as a plain View and
        // then cast. The same instance receives the listener.
        View view = Utils.findRequiredView(source, R.id.rl_car_cert, "field 'rlCarCert' and method 'onViewClicked'");
        target.rlCarCert = Utils.castView(view, R.id.rl_car_cert, "field 'rlCarCert'", AutoRelativeLayout.class);
        carCertView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDriverCert = Utils.findRequiredViewAsType(source, R.id.tv_driver_cert, "field 'tvDriverCert'", TextView.class);
        target.driverLine = Utils.findRequiredView(source, R.id.driver_regist_line, "field 'driverLine'");
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // rl_name_cert has no field in the activity. It is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.rl_name_cert, "method 'onViewClicked'");
        nameCertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.tvVip = null;
        target.tvName = null;
        target.tvNameCert = null;
        target.rlCarCert = null;
        target.tvDriverCert = null;
        target.driverLine = null;
        target.tvPhone = null;

        // Removing the listeners releases the anonymous classes that still reference the activity.
        carCertView.setOnClickListener(null);
        carCertView = null;
        nameCertView.setOnClickListener(null);
        nameCertView = null;
    }
}
