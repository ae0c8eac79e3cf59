/*
 * Lists the current user's coupons in a vertical RecyclerView. init creates the empty coupons
 * list, starts the coupon request through initView, and then builds the adapter and the list. The
 * request's success callback appends the returned coupons and refreshes the adapter.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.CouponAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import user.UserManager;
import http.HttpCallback;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.coupons_recycle)
    public RecyclerView recycle;
    private ApiClient walletService;
    private List<CouponInfo> coupons;
    private CouponAdapter couponAdapter;

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_coupons;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.my_coupons));
        walletService = ApiClient.getInstance();
        // Must exist before initView, because the request's callback adds to it.
        coupons = new ArrayList<>();
        // couponAdapter is assigned only after this returns, so the success callback depends on
        // running after init finishes.
        initView();
        couponAdapter = new CouponAdapter(R.layout.coupons_recycle_item, coupons);
        CommonUtils.setEmptyHotelView(this, couponAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        recycle.addItemDecoration(new ColorDividerDecoration(
                0, 20, CommonUtils.getColorById(this, R.color.white)));
        recycle.setAdapter(couponAdapter);
    }
    public void initView(){
        // The user id comes from the cached user info in UserManager.
        walletService.listCouponInfos(UserManager.getInstance().getUserInfo().getUserId(),new HttpCallback<List<CouponInfo>>(this) {
            @Override
            public void onHandleSuccess(List<CouponInfo> data) {
                // Appends rather than replaces, so every call of initView adds its results to
                // those already in the list.
                coupons.addAll(data);
                couponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
            }
        });
    }
}
