/*
 * Loads the user's coupons of one type page by page for PromotionFragment. A single counter
 * records the last page that arrived.
 */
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
     * Last loaded page; a load-more asks for the page after it.
     */
    private int pageNo = 1;

    public void loadCoupons(int type, final boolean isFirst) {
        // The body is built from the current user's id and the type. The type is also sent to
        // listCoupons on its own.
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), type);
        // Page size is 10; the counter advances only once the page arrives.
        final int targetPageNo = isFirst ? 1 : pageNo + 1;
        ApiClient.getInstance().listCoupons(type, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean result) {
                // The counter takes the page that arrived. From 2, a load-more sets it to 3, and a
                // refresh sets it to 1.
                pageNo = targetPageNo;
                // isFirst lets the view tell a first page from a following one.
                getView().showCouponList(result, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
