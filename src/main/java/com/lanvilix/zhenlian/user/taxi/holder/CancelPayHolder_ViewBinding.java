/*
 * Connects a CancelPayHolder to its inflated layout. The constructor looks up each required view
 * by id and stores it in the holder's public fields. It also reads the currency string into the
 * holder. It then installs debounced click listeners: the two option rows go to the holder's
 * one-argument onViewClicked and the pay button to the no-argument one. unbind undoes this by
 * clearing the view fields and detaching the three listeners, and it may run only once per
 * binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CancelPayHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets this to null, and that null is what marks the binding as
     * already cleared.
     */
    private CancelPayHolder target;

    /**
     * Kept separately so unbind can still detach the row's listener after the holder's own field
     * has been nulled.
     */
    private View viewLlAli;

    private View viewLlWeix;

    private View viewBtnPay;

    @UiThread
    public CancelPayHolder_ViewBinding(final CancelPayHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout. The quoted description names the field in
        // that error message.
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
        target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", AutoLinearLayout.class);
        viewLlAli = view;
        // A debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // burst of taps runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, so the holder can tell the rows apart by comparing it
                // with its fields.
                target.onViewClicked(p0);
            }
        });
        target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
        target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", AutoLinearLayout.class);
        viewLlWeix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'mTvFreeName'", TextView.class);
        target.mTvFreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_free_number, "field 'mTvFreeNumber'", TextView.class);
        // The pay button has no holder field. It is only looked up to attach the no-argument
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        Context context = source.getContext();
        // The only non-view binding. It fills mYuan from resources using the context of the root
        // view.
        target.mYuan = context.getResources().getString(R.string.RMB);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelPayHolder target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAli = null;
        target.mLlAli = null;
        target.mIvWeix = null;
        target.mLlWeix = null;
        target.mTvFreeName = null;
        target.mTvFreeNumber = null;

        // Removing the listeners drops the anonymous listeners' references to the holder.
        viewLlAli.setOnClickListener(null);
        viewLlAli = null;
        viewLlWeix.setOnClickListener(null);
        viewLlWeix = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
