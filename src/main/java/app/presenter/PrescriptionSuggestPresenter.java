/*
 * Serves the prescription suggestion screen: it fetches the current user's examiner record and an
 * order prescription, and confirms the prescription. Each result is passed to the
 * PrescriptionSuggestActivity view, the order together with its response code. A successful
 * confirmation moves the view on to signing.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionSuggestActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import user.UserManager;
import http.HttpCallback;
import mvp.BasePresenter2;

public class PrescriptionSuggestPresenter extends BasePresenter2<PrescriptionSuggestActivity> {
    public void loadExaminer() {
        final int userId = UserManager.getInstance().getUserInfo().getId();
        // Sends the signed-in user's id with a fixed 2; the examiner result reaches the view
        // without a null check.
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

    public void loadPrescriptionSuggest(String prescriptionId) {
        ApiClient.getInstance().loadOrderPrescription(prescriptionId, new HttpCallback<OrderPrescriptionEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionEntity result) {
            }

            @Override
            public void onHandleSuccess(OrderPrescriptionEntity result, String code) {
                getView().showOrder(result, code);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void confirmPrescriptionSuggest(String prescriptionId) {
        ApiClient.getInstance().confirmPrescription(prescriptionId, new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                // Only a successful confirmation leads to goToSign; the response body itself is
                // ignored.
                getView().goToSign();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
