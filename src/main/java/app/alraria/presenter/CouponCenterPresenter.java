/*
 * Loads the coupon list page by page for PromotionCouponFragment. It keeps one page counter, which
 * moves only after a page has loaded successfully.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import user.UserManager;
import app.api.ApiClient;
import http.HttpCallback;
import alraria.ui.PromotionCouponFragment;
import mvp.BasePresenter2;

public class CouponCenterPresenter extends BasePresenter2<PromotionCouponFragment> {
    private int pageNo = 1;

    public void loadCoupons(int type, boolean refresh) {
        // The request body carries the current user's id and the coupon type. The type is also
        // passed to listCoupons on its own.
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), type);
        // Refresh asks for page 1, else the page after the counter: from 3, load-more requests
        // 4.
        int targetPageNo = refresh ? 1 : pageNo + 1;
        ApiClient.getInstance().listCoupons(type, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean result) {
                // On success the counter follows the page that arrived. From 3, a load-more that
                // succeeds sets it to 4, and a refresh sets it to 1.
                if (refresh) {
                    pageNo = 1;
                } else {
                    pageNo = targetPageNo;
                }
                getView().showCoupons(result, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
