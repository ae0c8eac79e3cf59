/*
 * Loads prescriptions awaiting check page by page for the PrescriptionVerifyFragment2 view. It
 * also submits the check for a single prescription and tells the view whether to remove it. The
 * list callback works through the overload that also receives the response code, which is passed
 * on to the view with the page.
 */
package app.presenter;

import android.util.Log;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import app.prescription.ui.PrescriptionVerifyFragment2;
import user.UserManager;
import http.HttpCallback;
import mvp.BasePresenter2;

import java.util.List;

public class PrescriptionCheckPresenter extends BasePresenter2<PrescriptionVerifyFragment2> {
    private int pageIndex = 1;
    public int pageSize = 10;

    public void checkPrescription(OrderPrescriptionEntity entity) {
        ApiClient.getInstance().checkPrescription(entity.getId(), new HttpCallback<String>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(String result) {
                // Only the exact string "true" counts as success; any other text makes the view
                // call removeItem(false).
                if (result.equals("true")) {
                    getView().removeItem(true);
                } else {
                    getView().removeItem(false);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    public void loadCheckingPrescriptions(final boolean isRefresh) {
        BaseReqBody requestBody = new BaseReqBody(true);
        requestBody.prescriptionStatus = 1;
        Log.e("userId", UserManager.getInstance().getUserInfo().getId() + "");
        // Unlike load-more, a refresh resets pageIndex to 1 at once, before the request returns.
        // With pageIndex at 3, a refresh asks for page 1, while a load-more asks for 4 and stores
        // it only on success.
        final int page = isRefresh ? (pageIndex = 1) : pageIndex + 1;
        ApiClient.getInstance().listPrescriptionChecks(page, pageSize, requestBody, new HttpCallback<OrderPrescriptionCheckingEntity>(this.getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionCheckingEntity response) {
            }

            @Override
            public void onHandleSuccess(OrderPrescriptionCheckingEntity response, String code) {
                pageIndex = page;
                List<OrderPrescriptionEntity> result = response.getList();
                getView().onDataLoaded(result, code, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().restoreRefreshState();
            }
        });
    }
}
