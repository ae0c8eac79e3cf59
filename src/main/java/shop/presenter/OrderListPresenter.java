/*
 * Loads pages of shop orders, filtered by a tab type and a keyword, into the order fragment.
 */
package shop.presenter;

import app.api.ApiClient;

import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

import http.HttpCallback;

import mvp.BasePresenter2;

import shop.fragment.ShopOrderFragment;

public class OrderListPresenter extends BasePresenter2<ShopOrderFragment> {
    /**
     * Paging matches ShopListPresenter: 1 on refresh, advanced on load more once the page arrives.
     */
    private int pageIndex = 1;

    public void loadOrders(int type, String keyword, final boolean refresh) {
        BodyParameterOrderList param = new BodyParameterOrderList();
        param.moreKeyword = keyword;
        // Tab 1 maps to status 0, 2 to 1, 3 to 2 and 4 to 4; any other type leaves orderStatus at
        // the bean's default.
        switch (type) {
            case 1:
                param.orderStatus = 0;
                break;
            case 2:
                param.orderStatus = 1;
                break;
            case 3:
                param.orderStatus = 2;
                break;
            case 4:
                param.orderStatus = 4;
                break;
        }
        // Example: after page 3 has loaded, load more asks for 4 and refresh asks for 1; pageIndex
        // changes only in onHandleSuccess.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listShopOrders(page, param, new HttpCallback<OrderResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean data) {
                pageIndex = page;
                getView().showOrders(data, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The view's refresh state is reset in the end hook, after the base class's own
                // end handling.
                getView().resetRefresh();
            }
        });
    }

}
