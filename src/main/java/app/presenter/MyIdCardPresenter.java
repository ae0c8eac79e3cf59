/*
 * Loads two independent items for the ID card screen, the organisation's online config and a QR
 * code, each through ApiClient. Each one is handed to MyIDCardActivity only when the response
 * holds usable data. The two methods share no state, so either can be called first.
 */
package app.presenter;

import app.api.ApiClient;
import user.UserManager;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;
import http.HttpCallback;
import mvp.BasePresenter2;

public class MyIdCardPresenter extends BasePresenter2<MyIDCardActivity> {

    public void loadConsultingSet() {
        ApiClient.getInstance().loadOnlineOrgConfig(UserManager.getInstance().getOrgInfo().getId(), new HttpCallback<ConsultingSetBean>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(ConsultingSetBean data) {
                // A null config is dropped, and the view is not called.
                if (data != null ) {
                    getView().setConsultingSet(data);
                }
            }
        });
    }

    public void loadQrCode() {

        // The code is requested for the current organisation and user together, so none is
        // requested without user info.
        if (UserManager.getInstance().getUserInfo() == null) return;
        // Both ids are read from UserManager when the request is made. The organisation id comes
        // first, then the user id.
        ApiClient.getInstance().fetchOnlineQrCode(UserManager.getInstance().getOrgInfo().getId(),UserManager.getInstance().getUserInfo().getId(), new HttpCallback<QRCodeBean>(getView().getActivity()) {

            @Override
            public void onHandleSuccess(QRCodeBean data) {
                // The code is shown only when it carries a non-empty URL. A bean without one is
                // dropped silently.
                if (data != null && data.getCodeUrl() != null && data.getCodeUrl().length() > 0) {
                    getView().setQrCode(data);
                }
            }
        });
    }
}
