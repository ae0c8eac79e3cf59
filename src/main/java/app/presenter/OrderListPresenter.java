package app.presenter;

import app.api.ApiClient;
import app.prescription.ui.OrderListView;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterOrderList;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import http.HttpCallback;
import mvp.BasePresenter2;

public class OrderListPresenter extends BasePresenter2<OrderListView> {

    /**
     * The page last loaded. A refresh asks for page 1, and any other load asks for the next
     * page.
     */
    private int pageIndex = 1;

    /**
     * 加载订单列表
     */
    public void loadOrders(int type, boolean isRefresh){
        BodyParameterOrderList orderList = new BodyParameterOrderList();
        // Tab types 1 to 4 map to order status 0 to 3. Any other type leaves orderStatus at the
        // bean's default.
        if(type == 1){
            orderList.orderStatus = 0;
        }else if(type == 2){
            orderList.orderStatus = 1;
        }else if(type == 3){
            orderList.orderStatus = 2;
        }else if(type == 4){
            orderList.orderStatus = 3;
        }
        // pageIndex advances only once the requested page has loaded, so a failed page is asked for
        // again.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listShopOrders(page, orderList, new HttpCallback<OrderResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderResultBean data) {
                // Record the page only after a successful load. After a refresh, later loads
                // continue from page 2.
                pageIndex = page;
                getView().setData(data,isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs when every request ends, so the refresh indicator stops on both success and
                // failure.
                getView().resetLoadState();
            }
        });
    }
}
