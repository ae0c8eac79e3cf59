/*
 * Shows the fee for cancelling an order and lets the user pick one of two payment options before
 * paying. bindData tags each option row with its pay-type code and writes the fee. It then runs
 * the row click handler on the first row, so an option is selected from the start. Row taps swap
 * the check icons and update selectedPayType. The pay button passes that code to the
 * PayTypeListener given to the constructor.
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
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.zhy.autolayout.AutoLinearLayout;

import base.BaseHolder;

import app.util3.CommonUtils;

/**
 * 取消订单费用支付
 */
public class CancelPayHolder extends BaseHolder {
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.ll_ali)
    public AutoLinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    public ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    public AutoLinearLayout mLlWeix;
    @BindView(R.id.tv_free_name)
    public TextView mTvFreeName;
    @BindView(R.id.tv_free_number)
    public TextView mTvFreeNumber;
    @BindString(R.string.RMB)
    public String mYuan;

    /**
     * Pay-type code of the selected row: 0 until bindData runs, then 2 or 3 as read from the row
     * tags.
     */
    private int selectedPayType;
    private OrderInfo orderInfo;
    private PayTypeListener listener;

    public CancelPayHolder(OrderInfo orderInfo, PayTypeListener listener) {
        this.listener = listener;
        this.orderInfo=orderInfo;
    }

    @Override
    public void bindData() {
        // 2: 支付宝, 3: 微信
        mLlAli.setTag(2);
        // The row click handler reads these tags back as the pay-type code. Unboxing a missing tag
        // would throw a NullPointerException.
        mLlWeix.setTag(3);
        showCancelPrice(orderInfo);
        // Calling the click handler directly selects the first row and sets selectedPayType to 2,
        // so paying without touching a row still reports a valid code.
        onViewClicked(mLlAli);
    }

    public void showCancelPrice(OrderInfo orderInfo){
        String currency=CommonUtils.getStringById(context,R.string.RMB);
        // The result is the currency string, one space, then the cancel price as the order returns
        // it.
        String fee=currency+" "+orderInfo.getCancelPrice();
        mTvFreeNumber.setText(fee);
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.cancel_order_pay, container, false);
    }


    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The listener comes from the constructor and is called without a null check.
        listener.onPayTypeSelected(selectedPayType);
    }


    @OnClick({R.id.ll_ali, R.id.ll_weix})
    public void onViewClicked(View v) {
        // Both icons are set on every tap, so exactly one row shows the selected image.
        mIvAli.setImageResource(v == mLlAli ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeix.setImageResource(v == mLlWeix ? R.drawable.select_pay : R.drawable.un_select_pay);
        selectedPayType = (Integer) v.getTag();
    }

    /**
     * Callback that receives the chosen pay-type code when the pay button is tapped.
     */
    public interface PayTypeListener {
        void onPayTypeSelected(int paytype);
    }
}
