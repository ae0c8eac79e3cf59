/*
 * Serves the order list fragment. It pages through prescription orders and pharmacy review orders,
 * loads express types, cancels or deletes a prescription order, and fetches one prescription's
 * details to open it. The two list loaders each keep their own page counter, advanced only in the
 * success callback, and both reset the fragment's refresh state in onEndNetwork. Cancel, delete
 * and detail show a loading indicator before the request and dismiss it in onEndNetwork.
 */
package app.presenter;

import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import app.api.ApiClient;
import app.prescription.ui.OrderListFragment;
import app.util3.AreaLoader;
import user.UserManager;
import util.ToastUtils;
import http.HttpCallback;
import mvp.BasePresenter2;

import java.util.List;

public class PrescriptionOrderPresenter extends BasePresenter2<OrderListFragment> {

    /**
     * Each list loader below keeps its own page counter, so switching between prescription and
     * review lists does not affect the other list's page number.
     */
    private int pageIndex = 1;
    private int sharmacyPageIndex = 1;
    /**
     * 加载处方订单列表
     */
    public void loadPrescriptionOrders(int type, boolean isRefresh){
        ReqBodyPrecriptionOrderList param = new ReqBodyPrecriptionOrderList(null);
        param.isConsultation = 1;
        // Tab type maps to orderStatus: 1→0, 2→1, 3→4, 4→5. Any other type leaves orderStatus
        // unset.
        if(type == 1){
            param.orderStatus = 0;
        }else if(type == 2){
            param.orderStatus = 1;
        }else if(type == 3){
            param.orderStatus = 4;
        }else if(type == 4){
            param.orderStatus = 5;
        }
        // Same paging rule as the review list. The counter is updated to the requested page
        // only after a successful request.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listPrescriptionOrders(page, param, new HttpCallback<ReceptionRootBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean data) {
                pageIndex = page;
                getView().showOrderList(data,isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after super.onEndNetwork, so the refresh spinner is cleared once the
                // request has finished.
                getView().resetRefreshState();
            }
        });

    }

    /**
     * 查询所有快递类型
     */
    public void loadPrescriptionTypes() {
        // Express types come back through AreaLoader's callback and are passed to the view
        // unchanged.
        AreaLoader.loadTypesByCode( "express",getView().getActivity(),new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> types) {
                getView().setTypeList(types);
            }
        });
    }

    /**
     * 取消处方订单
     * @param code 处方code
     */
    public void cancelOrder(String code) {
        // Paired with dismissLoading in onEndNetwork, so the indicator covers the whole request.
        getView().showLoading();
        ApiClient.getInstance().cancelPrescriptionOrder(code, new HttpCallback<String>(getView().getActivity()) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().dismissLoading();
            }

            @Override
            public void onHandleSuccess(String data) {
                // Only "true" counts as cancelled. Any other body shows a failure toast instead.
                if("true".equals(data)) {
                    getView().onCancelOrderSuccess();
                }else {
                    ToastUtils.showLongTextToast(getView().getActivity(), "取消失败，请稍后再试！");
                }
            }
        });

    }

    /**
     * 删除处方订单
     * @param code 处方code
     */
    public void deleteOrder(String code, int position) {
        // The position is captured when the request starts and handed back unchanged on success,
        // so the view removes the row at that index.
        getView().showLoading();
        ApiClient.getInstance().deletePrescriptionOrder(code, new HttpCallback<String>(getView().getActivity()) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().dismissLoading();
            }

            @Override
            public void onHandleSuccess(String data) {
                if("true".equals(data)) {
                    getView().onDeleteSuccess(position);
                }else {
                    ToastUtils.showLongTextToast(getView().getActivity(), "删除失败，请稍后再试！");
                }
            }
        });

    }

    /**
     * 加载处方代审列表
     */
    public void loadSharmacyOrders(int type, boolean isRefresh){
        ReqBodyGetSharmacyOrderList param = new ReqBodyGetSharmacyOrderList();
        // Limits the list to orders created by the current user.
        param.createUserId = UserManager.getInstance().getUserInfo().getId();
        // Tab type maps to a string status: 1→"-1", 2→"0", 3→"1", 4→"4", 5→"5". Any other type
        // leaves status unset.
        if(type == 1){
            param.status = "-1";
        }else if(type == 2){
            param.status = "0";
        }else if(type == 3){
            param.status = "1";
        }else if(type == 4){
            param.status = "4";
        }else if(type == 5){
            param.status = "5";
        }
        // Example: after pages 1 and 2 have loaded, sharmacyPageIndex is 2. If loading page 3
        // fails, it stays 2 and the next load asks for page 3 again, while a refresh asks for page
        // 1.
        final int page = isRefresh ? 1 : sharmacyPageIndex + 1;
        ApiClient.getInstance().listSharedPharmacyOrders(page, param, new HttpCallback<SharmacyOrderListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean data) {
                sharmacyPageIndex = page;
                getView().showPharmacyOrders(data,isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }
        });

    }

    /**
     * 加载处方详情，打开处方详情页面
     * @param code 处方code
     */
    public void loadReceptionDetail(String code){
        getView().showLoading();
        ApiClient.getInstance().loadReceptionById(code, new HttpCallback<ReceptionRootBean.ListBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean data) {
                // A null detail opens nothing. The loading indicator is still dismissed in
                // onEndNetwork.
                if(data != null) {
                    getView().openOrderDetail(data);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().dismissLoading();
            }
        });
    }
}
