/*
 * Connects RechargeMoneyActivity's annotated fields to views in the inflated layout and sends
 * clicks on the six amount views, both channel rows and the pay button to onViewClicked. The
 * constructor finds each view by id and casts it to the field's type, and it keeps a reference to
 * each clickable view so unbind can detach its listener. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks until the main thread has processed the
 * previous one. unbind nulls the activity's fields and the stored views and clears target, and a
 * second call throws IllegalStateException.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

public class RechargeMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses its null state to detect a
     * repeated call.
     */
    private RechargeMoneyActivity target;

    /**
     * These references exist only so unbind can remove the listeners set in the constructor.
     */
    private View viewOneClick;
    private View viewTwoClick;
    private View viewThreeClick;
    private View viewFourClick;
    private View viewFiveClick;
    private View viewSixClick;
    private View aliLayoutClick;
    private View weixinLayoutClick;
    private View payButtonClick;

    @UiThread
    public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
        // Views are searched from the window's decor view, so the activity's layout must already
        // be set, otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvMoneyBalance = Utils.findRequiredViewAsType(source, R.id.tv_money_balance, "field 'mTvMoneyBalance'", TextView.class);
        View view;
        // The view is found once and used twice: it is cast into the field and it also receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
        target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
        viewOneClick = view;
        // The clicked view is passed through so onViewClicked can switch on its id to tell the six
        // amounts apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
        target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        viewTwoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
        target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
        viewThreeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_four, "field 'mTvFour' and method 'onViewClicked'");
        target.mTvFour = Utils.castView(view, R.id.tv_four, "field 'mTvFour'", TextView.class);
        viewFourClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_five, "field 'mTvFive' and method 'onViewClicked'");
        target.mTvFive = Utils.castView(view, R.id.tv_five, "field 'mTvFive'", TextView.class);
        viewFiveClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_six, "field 'mTvSix' and method 'onViewClicked'");
        target.mTvSix = Utils.castView(view, R.id.tv_six, "field 'mTvSix'", TextView.class);
        viewSixClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The icon itself gets no listener; taps are taken by the enclosing row bound next.
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
        target.mRlAli = Utils.castView(view, R.id.rl_ali, "field 'mRlAli'", AutoRelativeLayout.class);
        aliLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // As with Alipay, the WeChat icon only changes its image, and the row around it handles
        // the tap.
        target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'mRlWeixin' and method 'onViewClicked'");
        target.mRlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'mRlWeixin'", AutoRelativeLayout.class);
        weixinLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pay button is cast to TextView, matching the field type declared in the activity.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
        payButtonClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rule view is bound last, with no click binding here, because its clickable span is
        // set up by the activity itself.
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.recharge_rule, "field 'tvRule'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after this.target is set to
        // null.
        RechargeMoneyActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes any later unbind throw instead of clearing twice.
        this.target = null;

        target.mToolBar = null;
        target.mTvMoneyBalance = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
        target.mIvAli = null;
        target.mRlAli = null;
        target.mIvWeixin = null;
        target.mRlWeixin = null;
        target.mBtnPay = null;
        target.tvRule = null;

        // Removing each listener drops the listener's reference to the activity along with the
        // stored view.
        viewOneClick.setOnClickListener(null);
        viewOneClick = null;
        viewTwoClick.setOnClickListener(null);
        viewTwoClick = null;
        viewThreeClick.setOnClickListener(null);
        viewThreeClick = null;
        viewFourClick.setOnClickListener(null);
        viewFourClick = null;
        viewFiveClick.setOnClickListener(null);
        viewFiveClick = null;
        viewSixClick.setOnClickListener(null);
        viewSixClick = null;
        aliLayoutClick.setOnClickListener(null);
        aliLayoutClick = null;
        weixinLayoutClick.setOnClickListener(null);
        weixinLayoutClick = null;
        payButtonClick.setOnClickListener(null);
        payButtonClick = null;
    }
}
