/*
 * Loads pages of prescription checks with status 2 for the logged-in user and passes each page,
 * with the server's response time, to the fragment. pageIndex advances only on success, so a
 * failed load-more asks for the same page again. The refresh state is reset when the request ends.
 */
package presenter;

import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import app.api.ApiClient;
import app.prescription.ui.PrescriptionVerifyFragment3;
import http.HttpCallback;
import mvp.BasePresenter2;
import user.UserManager;

// 待审核处方Presenter（已抢单、待当前审方人审核）
public class PrescriptionVerifyPresenter extends BasePresenter2<PrescriptionVerifyFragment3> {
    public int pageSize = 10;
    /**
     * Last page loaded successfully; starts at 1.
     */
    private int pageIndex = 1;

    public void loadOrders(final boolean isRefresh) {
        BaseReqBody requestBody = new BaseReqBody(true);
        // 1抢单列表 2待审核 4已完成
        requestBody.prescriptionStatus = 2;
        requestBody.userId = UserManager.getInstance().getUserInfo().getId();
        // Example: after pages 1 to 3 pageIndex is 3, so a load-more asks for page 4 and a refresh
        // asks for page 1.
        final int targetPage = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listPrescriptionChecks(targetPage, pageSize, requestBody, new HttpCallback<OrderPrescriptionCheckingEntity>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(OrderPrescriptionCheckingEntity response) {
            }

            // 倒计时按服务端时间计算，所以用带应答时间的回调
            @Override
            public void onHandleSuccess(OrderPrescriptionCheckingEntity response, String dateTime) {
                pageIndex = targetPage;
                getView().renderOrders(response, dateTime, isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefresh();
            }
        });
    }
}
