/*
 * Connects a ConfirmCallHolder to its inflated layout. The constructor looks up the labels, icons,
 * the two type rows and the call button by id and stores them in the holder's public fields. It
 * attaches debounced listeners that send every click to the holder's onViewClicked(View). The
 * holder then switches on the clicked view's id. unbind clears the holder's view fields and
 * detaches the three listeners, and it may run once per binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConfirmCallHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. A null here means unbind has already run.
     */
    private ConfirmCallHolder target;

    /**
     * Row view kept so its listener can be detached in unbind after the holder's field is cleared.
     */
    private View viewRlPrivate;

    private View viewRlFast;

    private View viewBtnCall;

    @UiThread
    public ConfirmCallHolder_ViewBinding(final ConfirmCallHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout. The quoted text names
        // the field in the error.
        target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
        target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
        target.tvPrivateMoney = Utils.findRequiredViewAsType(source, R.id.tv_private_money, "field 'tvPrivateMoney'", TextView.class);
        // This view is both stored in the holder field and used as the click source, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.rl_private, "field 'rlPrivate' and method 'onViewClicked'");
        target.rlPrivate = Utils.castView(view, R.id.rl_private, "field 'rlPrivate'", AutoRelativeLayout.class);
        viewRlPrivate = view;
        // The debounced listener ignores clicks that follow another in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views go to this same handler. It tells them apart by id,
                // which is why each view must keep its layout id.
                target.onViewClicked(p0);
            }
        });
        target.tvFast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tvFast'", TextView.class);
        target.ivFast = Utils.findRequiredViewAsType(source, R.id.iv_fast, "field 'ivFast'", ImageView.class);
        target.tvFastMoney = Utils.findRequiredViewAsType(source, R.id.tv_fast_money, "field 'tvFastMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_fast, "field 'rlFast' and method 'onViewClicked'");
        target.rlFast = Utils.castView(view, R.id.rl_fast, "field 'rlFast'", AutoRelativeLayout.class);
        viewRlFast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The call button is also kept as a holder field, unlike views that only receive clicks.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
        viewBtnCall = view;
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
        ConfirmCallHolder target = this.target;
        // Calling unbind twice throws, so callers must track whether the binding has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before touching any views, so a failure below still leaves the binding
        // marked as cleared.
        this.target = null;

        target.tvPrivate = null;
        target.ivPrivate = null;
        target.tvPrivateMoney = null;
        target.rlPrivate = null;
        target.tvFast = null;
        target.ivFast = null;
        target.tvFastMoney = null;
        target.rlFast = null;
        target.btnCall = null;

        // Detaching the listeners drops their references to the holder.
        viewRlPrivate.setOnClickListener(null);
        viewRlPrivate = null;
        viewRlFast.setOnClickListener(null);
        viewRlFast = null;
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
    }
}
