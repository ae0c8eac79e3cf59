/*
 * Lists store orders by state, 20 per page, and handles delete, cancel and confirm-receipt. The
 * list page counter moves only on a successful load. Delete and cancel remove a row from the view
 * by position. Confirm-receipt only posts an event code and leaves the view untouched.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderList;

import app.api.ApiClient;
import app.util3.CommonUtils;
import http.HttpCallback;
import alraria.ui.StoreOrderListFragment;
import mvp.BasePresenter2;

public class OrderListPresenter extends BasePresenter2<StoreOrderListFragment> {

    /**
     * Last loaded order page, 20 per page.
     */
    private int pageNo = 1;

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, final int position) {
        // position is the row index captured when the request is made, and it is passed back
        // unchanged to removeOrder.
        ApiClient.getInstance().deleteStoreOrder(orderId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    getView().removeOrder(position);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId, final int position) {
        // A successful cancel removes the row the same way a delete does.
        ApiClient.getInstance().cancelStoreOrder(orderId, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    getView().removeOrder(position);
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(String orderNo, final int position) {
        // orderNo is sent as the id of the order to confirm.
        ApiClient.getInstance().confirmOrderById(orderNo, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    // 694 reloads the lists that show a received order (all and completed).
                    CommonUtils.postEventCode(694);
                }
            }
        });
    }

    /**
     * 我的订单服务
     */
    public void loadOrders(int type, final boolean isFirst) {
        ReqBodyOrderList request = new ReqBodyOrderList();
        // Types 1 to 4 each map to one state filter. Any other type, for example 0, leaves
        // compositiveState at the value the new request object starts with.
        if (type == 1) {//待付款
            request.compositiveState = "UN_PAY";
        } else if (type == 2) {//待发货
            request.compositiveState = "UN_SEND";
        } else if (type == 3) {//待收货
            request.compositiveState = "SEND";
        } else if (type == 4) {//待评价
            request.compositiveState = "UN_COMMENT";
        }

        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
        }

        // From counter 1, a load-more asks for page 2, and a refresh asks for page 1.
        ApiClient.getInstance().listStoreOrders(targetPageNo, 20, request, new HttpCallback<AlraRiaOrderListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(AlraRiaOrderListResultBean target) {
                // The counter moves only once the requested page succeeds.
                pageNo = targetPageNo;
                getView().onOrderListLoaded(target, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork runs the base handling first and then resets the view's refresh
                // state.
                getView().resetRefreshState();
            }
        });
    }
}
