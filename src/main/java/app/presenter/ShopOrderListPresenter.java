/*
 * Loads shop orders for one order-status tab, page by page, into the PersonalConsiliaFragment
 * view, and stops its refresh indicator when the request ends.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import app.prescription.ui.PersonalConsiliaFragment;
import http.HttpCallback;
import mvp.BasePresenter2;

public class ShopOrderListPresenter extends BasePresenter2<PersonalConsiliaFragment> {
    private int pageIndex = 1;

    public void loadOrderList(int orderStatusType, final boolean isRefresh) {
        BodyParameterOrderList params = new BodyParameterOrderList();
        // Tab values 1 to 4 map to order statuses 0 to 3, so tab 2 sends status 1; any other value
        // leaves orderStatus untouched here.
        if (orderStatusType == 1) {
            params.orderStatus = 0;
        }else if (orderStatusType == 2) {
            params.orderStatus = 1;
        } else if (orderStatusType == 3) {
            params.orderStatus = 2;
        } else if (orderStatusType == 4) {
            params.orderStatus = 3;
        }
        // The page index advances, or a refresh resets it, only on success.
        final int requestPage = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listShopOrders(requestPage, params, new HttpCallback<OrderResultBean>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean result) {
                // A successful refresh stores 1, and a successful load-more stores the page it
                // asked for.
                pageIndex = requestPage;
                getView().setOrders(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
