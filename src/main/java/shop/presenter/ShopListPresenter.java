/*
 * Pages the product list into the shop home fragment and reloads the cart to show its item count.
 * loadCart replaces the shared ShopingCar contents with the server's cart and broadcasts event
 * 602, as the goods detail refresh does.
 */
package shop.presenter;

import app.api.ApiClient;

import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopList;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import http.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter2;

import shop.fragment.ShopHomeFragment;

public class ShopListPresenter extends BasePresenter2<ShopHomeFragment> {
    /**
     * Pages start at 1; loading more asks for the next page and advances once it arrives.
     */
    private int pageIndex = 1;

    public void loadShopList(final boolean refresh) {
        // Example: after a refresh pageIndex is 1, and two load-mores request 2 and 3; if 3 fails,
        // the next load-more asks for 3 again.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listProducts(page, new BodyParameterShopList(), new HttpCallback<ShopRootBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ShopRootBean data) {
                // The index moves only on success, so a failed request keeps the old index.
                pageIndex = page;
                getView().showShopList(data, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // resetRefresh is tied to the end hook after super rather than to onHandleSuccess,
                // so it does not depend on data arriving.
                getView().resetRefresh();
            }
        });
    }

    public void loadCart() {
        ApiClient.getInstance().getShopCart(new HttpCallback<ShopCarBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ShopCarBean data) {
                //显示购物车数量
                if (data != null && data.getTorderDetails() != null){
                    // The count is the number of order-detail rows, not the sum of their
                    // quantities.
                    getView().showCartCount(data.getTorderDetails().size());
                    // Clearing first means items removed on the server disappear; each row is then
                    // re-added keyed by its id.
                    ShopingCar.getInstance().getShopList().clear();
                    //保存购物车数据
                    ShopingCar.getInstance().setShopCarBean(data);
                    for (int i = 0; i < data.getTorderDetails().size(); i++) {
                        ShopCarBean.TorderDetailsBean torderDetailsBean = data.getTorderDetails().get(i);
                        ShopingCar.getInstance().addGoods(torderDetailsBean.getId(),torderDetailsBean);
                    }
                    // 发送刷新购物车列表
                    EventBus.getDefault().post(new EventCenter<>(602));
                }
            }
        });
    }

}
