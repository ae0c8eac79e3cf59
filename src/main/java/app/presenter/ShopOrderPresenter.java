/*
 * Loads shop orders for one status tab, page by page, into the OpenPrescriptionFragment view, and
 * resets the view's loading state through reset when each request ends.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import app.prescription.ui.OpenPrescriptionFragment;
import http.HttpCallback;
import mvp.BasePresenter2;

public class ShopOrderPresenter extends BasePresenter2<OpenPrescriptionFragment> {
    private int pageIndex = 1;

    public void loadOrders(int orderStatusType, final boolean isRefresh) {
        BodyParameterOrderList params = new BodyParameterOrderList();
        // Tabs 1 to 4 become order statuses 0 to 3; for example, tab 4 sends 3, and other tab
        // values set no status here.
        if (orderStatusType == 1) {
            params.orderStatus = 0;
        }else if (orderStatusType == 2) {
            params.orderStatus = 1;
        } else if (orderStatusType == 3) {
            params.orderStatus = 2;
        } else if (orderStatusType == 4) {
            params.orderStatus = 3;
        }
        // Load-more requests the next page, and only a successful request advances or resets
        // it.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listShopOrders(page, params, new HttpCallback<OrderResultBean>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean result) {
                // With pageIndex at 5, a load-more that fails leaves 5, so the next attempt again
                // asks for page 6.
                pageIndex = page;
                getView().setOrders(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().reset();
            }
        });
    }
}
