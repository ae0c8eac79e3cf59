/*
 * Loads the receive-address list into the address picker and deletes one address by id, updating
 * the view only when the server returns data.
 */
package shop.presenter;

import app.api.ApiClient;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.activity.AddressSelectActivity;

import http.HttpCallback;

import mvp.BasePresenter2;

import java.util.List;

public class AddressSelectPresenter extends BasePresenter2<AddressSelectActivity> {

    public void loadAddresses() {
        BodyParameterLoadAddress parameter = new BodyParameterLoadAddress();
        parameter.isDefault = null;

        ApiClient.getInstance().listReceiveAddresses(parameter, new HttpCallback<List<ReceiveAddressBean>>(getView()) {
            @Override
            public void onHandleSuccess(List<ReceiveAddressBean> data) {
                // A null or empty list leaves the view's current addresses as they are.
                if (data != null && !data.isEmpty()) {
                    getView().setAddresses(data);
                }
            }
        });
    }

    public void deleteAddress(long id, final int position) {
        ApiClient.getInstance().deleteReceiveAddress(id, new HttpCallback<String>(getView()) {
            @Override
            public void onHandleSuccess(String data) {
                if (data != null && !data.isEmpty()) {
                    getView().showMessage("删除成功！");
                    // position is fixed when deleteAddress is called, so it must still match the
                    // row when the reply arrives. An empty reply shows nothing and removes
                    // nothing.
                    getView().removeAt(position);
                }
            }
        });
    }

}
