/*
 * Backs ShopInfoFragment. It loads the shop's coupons page by page, and follows or unfollows the
 * shop. Follow and unfollow changes are announced with event code 691, carrying 1 or 0 so
 * listeners can tell them apart. Coupon failures reach the view through onCouponLoadFailed.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;
import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;
import http.HttpCallback;
import alraria.ui.ShopInfoFragment;
import mvp.BasePresenter2;

public class ShopCollectPresenter extends BasePresenter2<ShopInfoFragment> {
    private int pageNo = 1;

    public void loadCoupons(int status, boolean refresh) {
        BodyParameterLoadCoupon bodyParameterLoadCoupon = new BodyParameterLoadCoupon(UserManager.getInstance().getUserInfo().getId(), status);
        // A load-more increments the counter as the request is made. From 2 it sets the counter to
        // 3 and asks for page 3, whatever the answer turns out to be.
        int targetPageNo = refresh ? 1 : ++pageNo;
        ApiClient.getInstance().listCoupons(status, targetPageNo, 10, bodyParameterLoadCoupon, new HttpCallback<CouponResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultBean couponResultBean) {
                // A refresh leaves the counter alone until page 1 succeeds. Only then is the
                // counter reset, so a later load-more asks for page 2.
                if (refresh) {
                    pageNo = 1;
                }
                getView().onCouponResult(couponResultBean, refresh);
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                // The base error handling runs first, and then the view is told the load failed.
                super.onHandleError(error);
                // Only a failed load is reported; onEndNetwork runs before every answer.
                getView().onCouponLoadFailed();
            }
        });
    }

    public void addCollection(long objId) {
        ReqBodySetCollection bodySetCollection = new ReqBodySetCollection();
        bodySetCollection.objId = objId;
        // The same code 2 is passed to saveItems in cancelCollection.
        bodySetCollection.operateType = 2;
        ApiClient.getInstance().setCollection(bodySetCollection, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(String string) {
                // Only the exact string "true" counts as success. Any other answer, including
                // null, posts no event and leaves the view unchanged.
                if ("true".equals(string)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "关注成功！");
                    // The event is posted before the view changes. The third argument is 1 here
                    // and 0 in cancelCollection.
                    CommonUtils.postEvent(new EventCenter<>(691, null, 1));
                    getView().follow();
                }
            }
        });
    }

    public void cancelCollection(long objId) {
        List<Object> list = new ArrayList<>();
        // saveItems takes a list, so the single shop id is wrapped in one.
        list.add(objId);
        ApiClient.getInstance().saveItems(2, list, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "取消成功！");
                    // This sends the same event code as a follow, with 0 marking the unfollow.
                    CommonUtils.postEvent(new EventCenter<>(691, null, 0));
                    getView().unfollow();
                }
            }
        });
    }
}
