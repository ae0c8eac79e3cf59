/*
 * Wires AddProFragment to its layout with ButterKnife. The constructor looks up ten views by id
 * and stores them in the fragment's fields, then attaches a debounced click listener to eight
 * views, each forwarding to the fragment's single onViewClicked method. The clickable views are
 * kept in fields here so unbind can later detach their listeners. unbind is meant to run once,
 * after the constructor; it clears the fragment's fields and the listeners, and a second call
 * throws.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds the views and click handlers for AddProFragment.
 */
public class AddProFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private AddProFragment target;
    /**
     * Kept only so unbind can remove its listener; the other View fields below serve the same
     * purpose.
     */
    private View backView;
    private View tvTimeView;
    private View tvNameView;
    private View ivAddTimeView;
    private View ivAddView;
    private View ivJianshaoView;
    private View ivJianshaoTimeView;
    private View saveView;

    @UiThread
    public AddProFragment_ViewBinding(final AddProFragment target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The class passed here decides the cast, so the fragment's field must be assignable from
        // TextView.
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", EditText.class);
        target.tv_time_num = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tv_time_num'", EditText.class);
        target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
        target.et_price_sale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'et_price_sale'", EditText.class);
        target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
        // All eight views share one handler that receives the clicked view, so onViewClicked must
        // tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a fast double tap on back or save is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_time and tv_name were already bound as fields above; the same View objects also get
        // click listeners here.
        view = Utils.findRequiredView(source, R.id.tv_time, "method 'onViewClicked'");
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "method 'onViewClicked'");
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_time, "method 'onViewClicked'");
        ivAddTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jianshao, "method 'onViewClicked'");
        ivJianshaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jianshao_time, "method 'onViewClicked'");
        ivJianshaoTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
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
        // Copies the field to a local so the null check and the clearing work on one reference.
        AddProFragment target = this.target;
        // Guards against a second unbind; target is nulled on the next line, so any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be garbage collected once nothing else
        // holds them.
        target.tv_name = null;
        target.et_price = null;
        target.tv_time = null;
        target.tv_num = null;
        target.tv_time_num = null;
        target.tv_price_all = null;
        target.et_price_sale = null;
        target.et_cb_care_cycle = null;
        target.tv_title = null;
        target.cb_care_cycle = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture the fragment and would otherwise keep it reachable from the views.
        backView.setOnClickListener(null);
        backView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        ivAddTimeView.setOnClickListener(null);
        ivAddTimeView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivJianshaoView.setOnClickListener(null);
        ivJianshaoView = null;
        ivJianshaoTimeView.setOnClickListener(null);
        ivJianshaoTimeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
