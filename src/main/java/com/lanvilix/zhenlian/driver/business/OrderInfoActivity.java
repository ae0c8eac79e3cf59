/*
 * Screen for one order. newIntent builds the launching intent with the order under EXTRA_ORDER.
 * The base activity inflates activity_order_info and gets no toolbar. init reads nothing from the
 * intent.
 */
package com.lanvilix.zhenlian.driver.business;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

/**
 * 订单详情页面，订单由 newIntent 传入
 */
public class OrderInfoActivity extends BaseActivity {
    public static final String EXTRA_ORDER = "order";

    public static Intent newIntent(Context context, OrderInfo order) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        // This putExtra overload compiles only if OrderInfo is Serializable or Parcelable. The
        // receiver must read the order back with the same EXTRA_ORDER key.
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    public int getView() {
        return R.layout.activity_order_info;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
