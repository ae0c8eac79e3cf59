/*
 * Binds CashWithdrawalsActivity's view fields to the views in its layout by id and wires the
 * submit button to onViewClicked, in Butterknife's binding pattern. The constructor looks each
 * view up in the given source, which defaults to the window's decor view. unbind reverses the work
 * by nulling the fields and removing the click listener.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class CashWithdrawalsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private CashWithdrawalsActivity target;

    /**
     * Kept apart from the activity's field so unbind can still remove the listener after
     * mAuditConfirm is nulled.
     */
    private View auditConfirmView;

    @UiThread
    public CashWithdrawalsActivity_ViewBinding(CashWithdrawalsActivity target) {
        // Uses the decor view as the root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashWithdrawalsActivity_ViewBinding(final CashWithdrawalsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has the wrong type; the quoted description only goes into that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mSpCard = Utils.findRequiredViewAsType(source, R.id.sp_card, "field 'mSpCard'", Spinner.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'mTvWithdrawal'", TextView.class);
        target.mCashRule = Utils.findRequiredViewAsType(source, R.id.cash_rule, "field 'mCashRule'", TextView.class);
        // Looked up once and then cast, because the same view serves both the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.audit_confirm, "field 'mAuditConfirm' and method 'onViewClicked'");
        target.mAuditConfirm = Utils.castView(view, R.id.audit_confirm, "field 'mAuditConfirm'", Button.class);
        auditConfirmView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashWithdrawalsActivity target = this.target;
        // A second unbind throws instead of failing on already nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolBar = null;
        target.mEtMoney = null;
        target.mSpCard = null;
        target.mTvBalance = null;
        target.mTvWithdrawal = null;
        target.mCashRule = null;
        target.mAuditConfirm = null;

        // Removing the listener drops its reference to the activity.
        auditConfirmView.setOnClickListener(null);
        auditConfirmView = null;
    }
}
