/*
 * Fetches the current user's coupons, ten per page and filtered by status, for any screen that
 * implements CouponView. getCouponList builds the request from the logged-in user's id and the
 * status, passes each result with the refresh flag to onCouponsLoaded, and calls resetLoadState
 * when the request ends.
 */
package app.alraria.presenter;

import android.app.Activity;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import user.UserManager;

// 我的优惠券Presenter（我的-优惠券、药城-我的优惠券两个列表共用）
public class CouponPresenter extends BasePresenter2<CouponPresenter.CouponView> {

    /**
     * One counter serves every status: a load-more after switching status continues from the page
     * reached under the previous status unless a refresh comes first.
     */
    private int pageNo = 1;

    /**
     * status: 优惠券状态（页签序号 + 1），每页10条
     */
    public void getCouponList(int status, final boolean isRefresh) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // Example: with pageNo 2, a load-more requests page 3 and a refresh requests page 1;
        // pageNo changes only when the response is handled.
        final int targetPageNo = isRefresh ? 1 : pageNo + 1;
        ApiClient.getInstance().listCoupons(status, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean result) {
                pageNo = targetPageNo;
                getView().onCouponsLoaded(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetLoadState();
            }
        });
    }

    /**
     * 优惠券列表页
     */
    public interface CouponView {
        Activity getActivity();

        void onCouponsLoaded(CouponResultBean result, boolean isRefresh);

        void resetLoadState();
    }
}
