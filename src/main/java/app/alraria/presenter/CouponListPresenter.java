package app.alraria.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import user.UserManager;
import app.api.ApiClient;
import http.HttpCallback;
import alraria.ui.CouponFragment;
import mvp.BasePresenter2;

public class CouponListPresenter extends BasePresenter2<CouponFragment> {
    /**
     * Page counter shared by every coupon type this presenter loads.
     */
    private int pageNo = 1;

    public void loadCoupons(int type, boolean refresh) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), type);
        // Refresh asks for page 1, else the next page is asked for: from 1, load-more requests
        // 2.
        int targetPageNo = refresh ? 1 : pageNo + 1;
        ApiClient.getInstance().listCoupons(type, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean result) {
                // Counter updated only on success so a failed request keeps the current paging position.
                pageNo = targetPageNo;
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
