/*
 * Shows an order's fee breakdown, lets the user pick one of three pay rows, and reports the choice
 * through PayListener. bindData tags the rows with 2, 3 and 1, fills the fee views through
 * bindFee, and preselects the ali row by calling the row click handler directly. A row tap swaps
 * the three check icons and copies that row's tag into payType; the pay button hands payType to
 * the listener. An optional fee row is hidden when its amount sums to zero, and the balance row
 * appears only when the balance exceeds the total.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.zhy.autolayout.AutoLinearLayout;

import base.BaseHolder;

import app.util3.CommonUtils;

public class OrderPayHolder extends BaseHolder {
    @BindView(R.id.tv_sum)
    public TextView mTvSum;
    @BindView(R.id.tv_start_text)
    public TextView mTvStartText;
    @BindView(R.id.tv_start_money)
    public TextView mTvStartMoney;
    @BindView(R.id.ll_start)
    public AutoLinearLayout mLlStart;
    @BindView(R.id.tv_mileage_text)
    public TextView mTvMileageText;
    @BindView(R.id.tv_mileage_money)
    public TextView mTvMileageMoney;
    @BindView(R.id.ll_mileage)
    public AutoLinearLayout mLlMileage;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_low_money)
    public TextView mTvLowMoney;
    @BindView(R.id.ll_low)
    public AutoLinearLayout mLlLow;
    @BindView(R.id.tv_long_text)
    public TextView mTvLongText;
    @BindView(R.id.tv_long_money)
    public TextView mTvLongMoney;
    @BindView(R.id.ll_long)
    public AutoLinearLayout mLlLong;
    @BindView(R.id.tv_service_text)
    public TextView mTvServiceText;
    @BindView(R.id.tv_service_money)
    public TextView mTvServiceMoney;
    @BindView(R.id.ll_service)
    public AutoLinearLayout mLlService;
    @BindView(R.id.tv_height_text)
    public TextView mTvHeightText;
    @BindView(R.id.tv_height_money)
    public TextView mTvHeightMoney;
    @BindView(R.id.ll_height)
    public AutoLinearLayout mLlHeight;
    @BindView(R.id.tv_coupons)
    public TextView mTvCoupons;
    @BindView(R.id.ll_coupons)
    public AutoLinearLayout mLlCoupons;
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.ll_ali)
    public AutoLinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    public ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    public AutoLinearLayout mLlWeix;
    @BindView(R.id.iv_balance)
    public ImageView mIvBalance;
    @BindView(R.id.ll_balance)
    public AutoLinearLayout mLlBalance;
    @BindString(R.string.format_yuan)
    public String mYuan;
    private OrderPayInfo payInfo;
    private PayListener listener;

    /**
     * Keeps the order data and the pay callback; nothing is shown on screen until bindData runs
     * against the bound views.
     */
    public OrderPayHolder(OrderPayInfo payInfo, PayListener listener) {
        this.listener = listener;
        this.payInfo = payInfo;
    }

    /**
     * Holds the tag of the last tapped pay row: 2 for the ali row, 3 for weix, 1 for balance. It
     * is set in bindData, so it never reaches the listener as its default 0.
     */
    private int payType;

    @Override
    public void bindData() {
        // The tags go on first because onViewClicked reads view.getTag() and unboxes it to int; an
        // untagged row would yield null there.
        mLlAli.setTag(2);
        mLlWeix.setTag(3);
        mLlBalance.setTag(1);
        bindFee(payInfo);
        // Runs the row handler as if the ali row were tapped: its icon becomes select_pay, the
        // other two become un_select_pay, and payType becomes 2.
        onViewClicked(mLlAli);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.prompt_payfor, parent, false);
    }

    /**
     * Public so new fee data can be applied later. Each optional row is set to GONE or VISIBLE on
     * every call, so a repeat call never leaves an old visibility, though a hidden row keeps its
     * earlier text.
     */
    public void bindFee(OrderPayInfo info) {
        CostInfo fee = info.getCarOrderFee();
        mTvSum.setText(CommonUtils.formatString(mYuan, fee.getTotalPrice()));
        // A fixed label set in code rather than taken from the fee data.
        mTvStartText.setText("起步价(包含2公里)");
        mTvStartMoney.setText(CommonUtils.formatString(mYuan, fee.getStartPrice()));
        // The fee's timediff is multiplied by 60 before formatting, so a timediff of 15 is passed
        // as 900.
        mTvTime.setText(CommonUtils.formatDuration(fee.getTimediff() * 60));
        // Each optional row below follows one rule: when sumDecimals of its amount returns 0 the
        // whole row is hidden; otherwise it is shown with the amount formatted through mYuan. The
        // toll amount uses the ll_height row.
        if (0 == CommonUtils.sumDecimals(fee.getSlowPrice())) {
            mLlLow.setVisibility(View.GONE);
        } else {
            mLlLow.setVisibility(View.VISIBLE);
            mTvLowMoney.setText(CommonUtils.formatString(mYuan, fee.getSlowPrice()));
        }

        if (0 == CommonUtils.sumDecimals(fee.getLongPrice())) {
            mLlLong.setVisibility(View.GONE);
        } else {
            mLlLong.setVisibility(View.VISIBLE);
            // This is the only optional row whose label is set in code; the service and height
            // labels keep their inflated text.
            mTvLongText.setText("远途费");
            mTvLongMoney.setText(CommonUtils.formatString(mYuan, fee.getLongPrice()));
        }

        if (0 == CommonUtils.sumDecimals(fee.getServicePrice())) {
            mLlService.setVisibility(View.GONE);
        } else {
            mTvServiceMoney.setText(CommonUtils.formatString(mYuan, fee.getServicePrice()));
            mLlService.setVisibility(View.VISIBLE);
        }

        if (0 == CommonUtils.sumDecimals(fee.getTollPrice())) {
            mLlHeight.setVisibility(View.GONE);
        } else {
            mLlHeight.setVisibility(View.VISIBLE);
            mTvHeightMoney.setText(CommonUtils.formatString(mYuan, fee.getTollPrice()));
        }

        if (0 == CommonUtils.sumDecimals(fee.getCouponPrice())) {
            mLlCoupons.setVisibility(View.GONE);
        } else {
            mLlCoupons.setVisibility(View.VISIBLE);
            mTvCoupons.setText(CommonUtils.formatString(mYuan, fee.getCouponPrice()));
        }

        // The test is strictly greater: sums of 30 for both balance and total hide the row, while
        // 31 against 30 shows it.
        if (CommonUtils.sumDecimals(info.getBalance()) > CommonUtils.sumDecimals(fee.getTotalPrice())) {
            mLlBalance.setVisibility(View.VISIBLE);
        } else {
            mLlBalance.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument overload belongs to the pay button; it only forwards the current payType and
     * changes no views.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        listener.onPayTypeSelected(payType);
    }

    /**
     * The tapped view is matched by identity against the bound row fields, so exactly one of the
     * three icons shows select_pay after any tap.
     */
    @OnClick({R.id.ll_ali, R.id.ll_balance, R.id.ll_weix})
    public void onViewClicked(View view) {
        mIvAli.setImageResource(view == mLlAli ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeix.setImageResource(view == mLlWeix ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvBalance.setImageResource(view == mLlBalance ? R.drawable.select_pay : R.drawable.un_select_pay);
        payType = (int) view.getTag();
    }

    /**
     * Receives the tag of the chosen row, which is 1, 2 or 3 as set in bindData.
     */
    public interface PayListener {
        void onPayTypeSelected(int payType);
    }
}
