/*
 * Binds PatientsDetail's annotated views and click handlers to a root view, and releases them
 * again. The constructor looks up each required view by id and fails, with the quoted field or
 * method description, when a view is missing or has the wrong type. Every one of the nine
 * clickable views sends its click to the single onViewClicked switch in the activity. Each
 * clickable view is kept in a private field, so that unbind can remove its listener later. unbind
 * may run once per binding.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class PatientsDetail_ViewBinding implements Unbinder {
    private PatientsDetail target;

    @UiThread
    public PatientsDetail_ViewBinding(PatientsDetail target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientsDetail_ViewBinding(final PatientsDetail target, View source) {
        this.target = target;

        View view;
        // These views are needed only as fields, so each one is looked up and cast in a single
        // step.
        target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.patientname, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'tvAddress'", TextView.class);
        target.tvBingZheng = Utils.findRequiredViewAsType(source, R.id.bingzheng, "field 'tvBingZheng'", TextView.class);
        target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
        // kaichufang and go2URAN are both fields and click targets. Each is looked up once, cast
        // for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.kaichufang, "field 'kaichufang' and method 'onViewClicked'");
        target.kaichufang = Utils.castView(view, R.id.kaichufang, "field 'kaichufang'", LinearLayout.class);
        kaichufangView = view;
        // The debouncing listener drops repeated clicks before they reach onViewClicked, which
        // then applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go2URAN, "field 'go2URAN' and method 'onViewClicked'");
        target.go2URAN = Utils.castView(view, R.id.go2URAN, "field 'go2URAN'", LinearLayout.class);
        go2URANView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, the views are only click targets, so they get no activity field and are
        // stored solely for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tags, "method 'onViewClicked'");
        llTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go2MedicalRecord, "method 'onViewClicked'");
        medicalRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
        llEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
        rlInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmView = view;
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
        PatientsDetail target = this.target;
        // A null target means unbind already ran. A second call throws instead of clearing the
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means any later call hits the check above.
        this.target = null;

        // Nulling the fields stops the activity from keeping references to its views after
        // unbinding.
        target.ivHeadicon = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvBingZheng = null;
        target.tv_tags = null;
        target.kaichufang = null;
        target.go2URAN = null;

        // The anonymous listeners capture the target. Removing them stops the views from keeping
        // the activity reachable.
        kaichufangView.setOnClickListener(null);
        kaichufangView = null;
        go2URANView.setOnClickListener(null);
        go2URANView = null;
        backView.setOnClickListener(null);
        backView = null;
        llTagsView.setOnClickListener(null);
        llTagsView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        medicalRecordView.setOnClickListener(null);
        medicalRecordView = null;
        llEditView.setOnClickListener(null);
        llEditView = null;
        rlInfoView.setOnClickListener(null);
        rlInfoView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    /**
     * These fields hold the click views only so that unbind can detach their listeners.
     */
    private View kaichufangView;
    private View go2URANView;
    private View backView;
    private View llTagsView;
    private View callPhoneView;
    private View medicalRecordView;
    private View llEditView;
    private View rlInfoView;
    private View confirmView;
}
