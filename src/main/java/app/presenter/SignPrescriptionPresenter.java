/*
 * Fetches the signing data for one prescription and passes it unchanged to the
 * PrescriptionSignFragment view. Despite the method name, the request only loads data, and
 * onEndNetwork adds nothing to the base handling.
 */
package app.presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import app.api.ApiClient;
import app.prescription.ui.PrescriptionSignFragment;
import http.HttpCallback;
import mvp.BasePresenter2;

public class SignPrescriptionPresenter extends BasePresenter2<PrescriptionSignFragment> {
    public void signPrescription(String prescriptionId) {
        ApiClient.getInstance().loadSignPrescription(prescriptionId, new HttpCallback<SignPrescriptionEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(SignPrescriptionEntity result) {
                getView().showPrescription(result);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
