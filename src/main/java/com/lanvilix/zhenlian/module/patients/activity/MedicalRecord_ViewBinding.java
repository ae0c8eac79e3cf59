/*
 * Wires a MedicalRecord activity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's fields, and attaches click listeners that send both the shaixuan
 * and back views to the single onViewClicked method, which tells them apart by view id. The
 * binding keeps its own references to the clicked views so that unbind can detach their listeners
 * later. Construction must happen after the activity's content view is set, and unbind may be
 * called only once.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * 绑定 MedicalRecord 的 @BindView 视图和 @OnClick 点击（按注解写成，与 ButterKnife 生成的相同）
 */
public class MedicalRecord_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MedicalRecord target;
    private View viewshaixuan;
    private View viewback;

    @UiThread
    public MedicalRecord_ViewBinding(MedicalRecord target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalRecord_ViewBinding(final MedicalRecord target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, and the error
        // names the field, so a layout change fails at bind time instead of later.
        target.ivHeadicon = Utils.findRequiredViewAsType(source, R.id.headicon, "field 'ivHeadicon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // shaixuan is both a field and a click target, so its view is looked up once and reused
        // for both the cast and the listener.
        view = Utils.findRequiredView(source, R.id.shaixuan, "field 'shaixuan' and method 'onViewClicked'");
        target.shaixuan = Utils.castView(view, R.id.shaixuan, "field 'shaixuan'", TextView.class);
        viewshaixuan = view;
        // The debouncing listener drops taps that arrive in rapid succession, so one tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back is only a click target, so it gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewback = view;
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
        MedicalRecord target = this.target;
        // Clearing target before anything else makes any later call fail here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeadicon = null;
        target.tvName = null;
        target.tvAge = null;
        target.tvTime = null;
        target.recyclerView = null;
        target.refresh = null;
        target.shaixuan = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        viewshaixuan.setOnClickListener(null);
        viewshaixuan = null;
        viewback.setOnClickListener(null);
        viewback = null;
    }
}
