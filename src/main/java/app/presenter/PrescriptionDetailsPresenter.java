/*
 * Serves the prescription details screen with three requests: the current user's examiner record,
 * the prescription itself and its confirmation. Each result goes to the
 * PrescriptionDetailsActivity view. The detail call passes the response code along, and a
 * successful confirmation sends the view on to signing.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import user.UserManager;
import http.HttpCallback;
import mvp.BasePresenter2;

public class PrescriptionDetailsPresenter extends BasePresenter2<PrescriptionDetailsActivity> {
    public void loadExaminer() {
        final int userId = UserManager.getInstance().getUserInfo().getId();
        // The current user's id is sent with a fixed second argument of 2, and the examiner record
        // is forwarded without a check.
        ApiClient.getInstance().loadExaminerAuth(userId, 2, new HttpCallback<ExaminerEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(ExaminerEntity examinerResult) {
                getView().setExaminerInfo(examinerResult);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void loadPrescriptionDetail(String prescriptionId) {
        ApiClient.getInstance().loadOrderPrescription(prescriptionId, new HttpCallback<OrderPrescriptionEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionEntity result) {
            }

            @Override
            public void onHandleSuccess(OrderPrescriptionEntity result, String code) {
                getView().showPrescription(result, code);
            }
        });
    }

    public void confirmPrescription(String orderId) {
        ApiClient.getInstance().confirmPrescription(orderId, new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                // Navigation to signing happens only after the confirmation succeeds; the response
                // text is not inspected.
                getView().navigateToSign();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
