/*
 * Shows the fare text and a ride-type label while waiting for a reply; its cancel button posts
 * CancelEvent(false).
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import base.BaseHolder;

import order.CancelEvent;

import app.util3.CommonUtils;

public class WaitReplyHolder extends BaseHolder {
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;

    /**
     * The only constructor always overwrites this initializer, so bindData never sees the value 2
     * from here.
     */
    private int type = 2; // 2:专车，其他:快车

    private String money;

    public WaitReplyHolder(int type, String money) {
        this.type = type;
        this.money = money;
    }

    @Override
    public void bindData() {
        // The money text is shown exactly as passed in, without going through a currency format.
        tvMoney.setText(money);
        // Only 2 picks the first label; any other value, such as 1 or 0, picks the second.
        tvType.setText(type == 2 ? "顺风专车" : "顺风快车");
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_wait_reply, parent, false);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // Posts the same CancelEvent(false) as WaitArriveHolder, so one subscriber handles
        // cancels from both holders.
        CommonUtils.postEvent(new CancelEvent(false));
    }
}
