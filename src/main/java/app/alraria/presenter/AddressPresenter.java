/*
 * Requests the receive-address list for AddressListFragment and passes it to onAddressListLoaded.
 * In the end-of-request hook it then fills in the page's requestData address and stops the refresh
 * indicator.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;

import java.util.List;

import alraria.ui.AddressListFragment;
import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;

// 收货地址Presenter
public class AddressPresenter extends BasePresenter2<AddressListFragment> {

    /**
     * 加载收货地址列表；请求结束后显示页面带入的资质地址（列表适配器此时已建好）
     */
    public void loadData() {
        ApiClient.getInstance().listReceiveAddresses(new BodyParameterLoadAddress(), new HttpCallback<List<ReceiveAddressBean>>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> list) {
                getView().onAddressListLoaded(list);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Called from the end hook rather than from onHandleSuccess, so its timing is tied
                // to the request finishing, not to a list having arrived.
                getView().fillAddress(getView().requestData);
                getView().finishRefresh();
            }
        });
    }
}
