/*
 * Binds ChangeOrderActivity's annotated fields and click handlers to views in its layout, and
 * releases them in unbind. The constructor looks up each required view by id and stores it in the
 * activity's fields. It attaches debouncing click listeners that send the three reason labels to
 * onViewClicked(View) and the confirm button to onViewClicked(). The clicked views are also kept
 * here, so unbind can detach their listeners after clearing the activity's fields.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class ChangeOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private ChangeOrderActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View tvOneView;
    private View tvTwoView;
    private View tvThreeView;
    private View btnConfirmView;

    @UiThread
    public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        View view;
        // A view that has both a field and a listener is looked up once, cast for the field, and
        // remembered for unbind.
        view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
        target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
        tvOneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
        target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        tvTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
        target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
        tvThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        btnConfirmView = view;
        // The confirm button goes to the no-argument onViewClicked(), which starts the fee check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        // listFilteringNull drops null entries, and the required lookups never return null, so
        // views holds the same three ImageViews as mIvOne, mIvTwo and mIvThree, in that order.
        target.views = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'views'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'views'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'views'", ImageView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeOrderActivity target = this.target;
        // A second unbind call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.mTvHint = null;
        target.mTvOne = null;
        target.mIvOne = null;
        target.mTvTwo = null;
        target.mIvTwo = null;
        target.mTvThree = null;
        target.mIvThree = null;
        target.mEtContent = null;
        target.mBtnConfirm = null;

        target.views = null;

        // Removing the listeners drops their references to the activity.
        tvOneView.setOnClickListener(null);
        tvOneView = null;
        tvTwoView.setOnClickListener(null);
        tvTwoView = null;
        tvThreeView.setOnClickListener(null);
        tvThreeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
