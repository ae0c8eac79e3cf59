/*
 * Loads the pending-check prescription list for the current user page by page and hands each page
 * to the PrescriptionVerifyFragment view, stopping its refresh indicator when the network call
 * ends.
 */
package app.presenter;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import app.prescription.ui.PrescriptionVerifyFragment;
import user.UserManager;
import http.HttpCallback;
import mvp.BasePresenter2;

import java.util.List;

public class PendingPrescriptionPresenter extends BasePresenter2<PrescriptionVerifyFragment> {
    public int pageSize = 10;
    private int pageIndex = 1;

    public void loadCheckingPrescriptions(final boolean isRefresh) {
        BaseReqBody requestBody = new BaseReqBody(true);
        // Status 4 selects the prescriptions to list, and the signed-in user's id filters them, so
        // getUserInfo must already hold a user.
        requestBody.prescriptionStatus = 4;
        requestBody.userId = UserManager.getInstance().getUserInfo().getId();
        // The page advances only once a load succeeds.
        final int requestPage = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listPrescriptionChecks(requestPage, pageSize, requestBody, new HttpCallback<OrderPrescriptionCheckingEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionCheckingEntity response) {
                // With pageIndex at 2, a load-more asks for page 3 and stores 3 only here; a
                // successful refresh stores 1.
                PendingPrescriptionPresenter.this.pageIndex = requestPage;
                List<OrderPrescriptionEntity> result = response.getList();
                getView().setPrescriptions(result, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
