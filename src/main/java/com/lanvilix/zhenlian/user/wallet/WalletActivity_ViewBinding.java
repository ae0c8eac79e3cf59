/*
 * Binds WalletActivity's views. The two-argument constructor looks up each required view under a
 * root view, stores six of them in the activity's fields, and attaches a debouncing click listener
 * to seven views. Every listener passes the clicked view to target.onViewClicked. The seven
 * clickable views are also kept in this object's fields so that unbind can detach their listeners
 * later. Construct this only after the layout is inflated. unbind may run only once, because it
 * clears target first and a second call then throws IllegalStateException.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null also marks the bindings as
     * already cleared.
     */
    private WalletActivity target;

    /**
     * These clickable views are held only so unbind can remove their listeners; of them, only
     * btn_buy is also exposed as an activity field.
     */
    private View viewBuy;
    private View viewCostDetail;
    private View viewCash;
    private View viewPay;
    private View viewDiscounts;
    private View viewVip;
    private View viewBankCard;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'tvBalanceMoney'", TextView.class);
        target.tvFrazeMoney = Utils.findRequiredViewAsType(source, R.id.fraze_money, "field 'tvFrazeMoney'", TextView.class);
        target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.coupon_number, "field 'tvCouponNum'", TextView.class);
        // btn_buy is both a field and a click target, so it is found once untyped, then cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        viewBuy = view;
        // A debouncing listener drops a rapid repeat click, so a double tap reaches onViewClicked
        // once; the activity tells the buttons apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        // These views only deliver clicks and set no activity field.
        view = Utils.findRequiredView(source, R.id.ll_cost_detail, "method 'onViewClicked'");
        viewCostDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cash, "method 'onViewClicked'");
        viewCash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_discounts, "method 'onViewClicked'");
        viewDiscounts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
        viewVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bank_card, "method 'onViewClicked'");
        viewBankCard = view;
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
        // Copying target into a local before clearing this.target lets the rest of the method
        // still null the activity's fields.
        WalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvBalanceMoney = null;
        target.tvFrazeMoney = null;
        target.tvCouponNum = null;
        target.mBtnBuy = null;
        target.mTvBuy = null;

        // Removing the listeners releases the anonymous classes, which hold the activity through
        // their captured target.
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewCostDetail.setOnClickListener(null);
        viewCostDetail = null;
        viewCash.setOnClickListener(null);
        viewCash = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewDiscounts.setOnClickListener(null);
        viewDiscounts = null;
        viewVip.setOnClickListener(null);
        viewVip = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
    }
}
