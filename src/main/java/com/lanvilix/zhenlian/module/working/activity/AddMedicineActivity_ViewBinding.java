/*
 * Connects ten views in an activity's layout to the activity's single click handler, and undoes
 * those connections later. The constructor looks up each view by id under a root view, keeps a
 * reference to it, and attaches a debouncing listener that forwards the clicked view to the
 * target. unbind must be called at most once after construction: it clears the target, detaches
 * every listener and drops every view reference.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AddMedicineActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as meaning the bindings were
     * already cleared.
     */
    private AddMedicineActivity target;

    /**
     * Each view is held in a field only so unbind can remove its listener later.
     */
    private View viewBack;

    private View viewTvData;

    private View viewTvPackUnit;

    private View viewEtLinshoujiage;

    private View viewConfirm;

    private View viewSave;

    private View viewTvPinci;

    private View viewTvUsage;

    private View viewTvJixing;

    private View viewTvJiliang;

    @UiThread
    public AddMedicineActivity_ViewBinding(AddMedicineActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMedicineActivity_ViewBinding(final AddMedicineActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error that includes this description if the layout has no view with this
        // id, so a missing id shows up at bind time rather than as a click that does nothing.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener drops a click that arrives while an earlier click is still
        // pending, so rapid repeated taps do not reach the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten views call the same target method, and it receives the clicked view so
                // it can tell them apart by id.
                target.onViewClicked(v);
            }
        });
        // The remaining views repeat the same lookup, store and listen steps, each under its own
        // id.
        view = Utils.findRequiredView(source, R.id.tv_data, "method 'onViewClicked'");
        viewTvData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pack_unit, "method 'onViewClicked'");
        viewTvPackUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_linshoujiage, "method 'onViewClicked'");
        viewEtLinshoujiage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pinci, "method 'onViewClicked'");
        viewTvPinci = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_usage, "method 'onViewClicked'");
        viewTvUsage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jixing, "method 'onViewClicked'");
        viewTvJixing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jiliang, "method 'onViewClicked'");
        viewTvJiliang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws instead of silently doing nothing, because the first call already
        // set target to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each anonymous listener captures the final target parameter, so removing it stops the
        // views from keeping the activity reachable after unbind.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTvData.setOnClickListener(null);
        viewTvData = null;
        viewTvPackUnit.setOnClickListener(null);
        viewTvPackUnit = null;
        viewEtLinshoujiage.setOnClickListener(null);
        viewEtLinshoujiage = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewTvPinci.setOnClickListener(null);
        viewTvPinci = null;
        viewTvUsage.setOnClickListener(null);
        viewTvUsage = null;
        viewTvJixing.setOnClickListener(null);
        viewTvJixing = null;
        viewTvJiliang.setOnClickListener(null);
        // After this the binding holds no references and cannot be reused, because target stays
        // null.
        viewTvJiliang = null;
    }
}
