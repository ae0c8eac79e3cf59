/*
 * Binds UserAuditActivity's four fields to views by id and sends clicks on the confirm view to
 * onViewClicked. unbind clears those fields, detaches the confirm listener and throws if it is
 * called a second time.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class UserAuditActivity_ViewBinding implements Unbinder {
    private UserAuditActivity target;

    private View auditConfirmClick;

    @UiThread
    public UserAuditActivity_ViewBinding(UserAuditActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuditActivity_ViewBinding(UserAuditActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIr = Utils.findRequiredViewAsType(source, R.id.et_ir, "field 'etIr'", EditText.class);
        // The confirm view has no field in the activity and is kept only here, so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.audit_confirm, "method 'onViewClicked'");
        auditConfirmClick = view;
        // The listener is debounced, so a quick second tap on confirm is dropped while the first
        // is still being processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UserAuditActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first so a repeated unbind fails at the check above.
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.etName = null;
        target.etIr = null;

        auditConfirmClick.setOnClickListener(null);
        auditConfirmClick = null;
    }
}
