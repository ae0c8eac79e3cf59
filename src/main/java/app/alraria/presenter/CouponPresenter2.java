/*
 * Drives the coupon-claim center for CouponListFragment. loadCoupons pages through the coupons ten
 * at a time, and receiveCoupon claims one and broadcasts event 692. The request body carries the
 * user id and the tab as function, with the source stored in useSection.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import alraria.ui.CouponListFragment;
import app.api.ApiClient;
import app.util3.CommonUtils;
import http.HttpCallback;
import mvp.BasePresenter2;
import user.UserManager;
import util.ToastUtils;

// 领券中心Presenter
public class CouponPresenter2 extends BasePresenter2<CouponListFragment> {

    /**
     * Last page loaded; it advances only on success, so a failed load-more retries the same page.
     */
    private int pageNo = 1;

    /**
     * source: 来源（页面入参 function），function: 页签（0全部 1商家券 2平台券）
     */
    public void loadCoupons(int source, int function, final boolean isFirstPage) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), function);
        // source goes only into useSection, while function is used both in the body and as the
        // first argument of the API call.
        bodyParameterLoadCoupon.useSection = source;
        // Example: a first-page load asks for page 1; otherwise, with pageNo 4, it asks for page
        // 5.
        final int targetPageNo = isFirstPage ? 1 : pageNo + 1;
        ApiClient.getInstance().loadCoupons(function, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultAllBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultAllBean result) {
                pageNo = targetPageNo;
                getView().onCouponsLoaded(result, isFirstPage);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefresh();
            }
        });
    }

    /**
     * 领取优惠券，成功后通知列表刷新（事件692）
     */
    public void receiveCoupon(long couponId) {
        ApiClient.getInstance().receiveCoupon(couponId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                // The presenter does not reload the list itself; only event 692 signals the
                // change, and any reply other than "true" is silent.
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "领取成功！");
                    CommonUtils.postEvent(new EventCenter<>(692));
                }
            }
        });
    }
}
