/*
 * Connects a LocalHolder to its inflated layout. The constructor looks up each required view by id
 * and stores it in the holder's public fields. It installs debounced click listeners on the six
 * clickable views: now, plan, time, start address, end address and advertisement. Each listener
 * forwards to the holder's onViewClicked(View), which switches on the view id. unbind clears the
 * twelve view fields and detaches the six listeners, and it may run only once per binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class LocalHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets this to null to mark the binding as cleared.
     */
    private LocalHolder target;

    /**
     * Each clickable view is kept here so unbind can detach its listener after the holder's field
     * is nulled.
     */
    private View viewTvNow;

    private View viewTvPlan;

    private View viewTvTime;

    private View viewTvStartAddress;

    private View viewTvEndAddress;

    private View viewAdvertisement;

    @UiThread
    public LocalHolder_ViewBinding(final LocalHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout. The quoted description identifies the field
        // and handler in the error.
        view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
        target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
        viewTvNow = view;
        // The debounced listener ignores clicks that follow another in quick succession, so a
        // double tap does not open two searches or two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view goes to this single handler, and the holder dispatches on
                // the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onViewClicked'");
        target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        viewTvPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These divider views are bound as plain View. No cast is needed because they are only
        // shown or hidden.
        target.stateLine = Utils.findRequiredView(source, R.id.state_line, "field 'stateLine'");
        target.nowLine = Utils.findRequiredView(source, R.id.now_line, "field 'nowLine'");
        target.planLine = Utils.findRequiredView(source, R.id.plan_line, "field 'planLine'");
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The time line is bound for the holder but gets no click listener.
        target.timeLine = Utils.findRequiredView(source, R.id.time_line, "field 'timeLine'");
        view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onViewClicked'");
        target.tvStartAddress = Utils.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        viewTvStartAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The start-address container is bound without a listener. Taps are handled on its text
        // label instead.
        target.startAddress = Utils.findRequiredView(source, R.id.start_address, "field 'startAddress'");
        view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onViewClicked'");
        target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        viewTvEndAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The advertisement label is bound both as a field and as a click source for the shared
        // handler.
        view = Utils.findRequiredView(source, R.id.advertisement, "field 'tvAdverisement' and method 'onViewClicked'");
        target.tvAdverisement = Utils.castView(view, R.id.advertisement, "field 'tvAdverisement'", TextView.class);
        viewAdvertisement = view;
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
        LocalHolder target = this.target;
        // A second call throws IllegalStateException, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's fields leaves them unusable. Holder code that runs after unbind
        // would hit null views.
        target.tvNow = null;
        target.tvPlan = null;
        target.stateLine = null;
        target.nowLine = null;
        target.planLine = null;
        target.ivTime = null;
        target.tvTime = null;
        target.timeLine = null;
        target.tvStartAddress = null;
        target.startAddress = null;
        target.tvEndAddress = null;
        target.tvAdverisement = null;

        // Detaching the listeners drops their references to the holder, and the view references
        // are then cleared too.
        viewTvNow.setOnClickListener(null);
        viewTvNow = null;
        viewTvPlan.setOnClickListener(null);
        viewTvPlan = null;
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewTvStartAddress.setOnClickListener(null);
        viewTvStartAddress = null;
        viewTvEndAddress.setOnClickListener(null);
        viewTvEndAddress = null;
        viewAdvertisement.setOnClickListener(null);
        viewAdvertisement = null;
    }
}
