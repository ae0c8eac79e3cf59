package app.alraria.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import user.UserManager;
import app.api.ApiClient;
import http.HttpCallback;
import alraria.ui.PromotionFragment;
import mvp.BasePresenter2;

public class MyCouponPresenter extends BasePresenter2<PromotionFragment> {
    /**
     * Last requested page; a load-more increments it before the request is sent.
     */
    private int pageNo = 1;

    public void loadCoupons(int type, final boolean isFirst) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), type);
        // Page size is 10; ++pageNo advances even if this request later fails.
        ApiClient.getInstance().listCoupons(type, isFirst ? 1 : ++pageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean b) {
                // Refresh sends page 1 directly, so the counter is reset only when that page
                // succeeds.
                if (isFirst) {
                    pageNo = 1;
                }
                getView().showCouponList(b, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
