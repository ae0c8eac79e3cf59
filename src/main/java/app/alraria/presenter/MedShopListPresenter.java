package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;

import app.api.ApiClient;
import http.HttpCallback;
import alraria.ui.AttentionShopFragment;
import mvp.BasePresenter2;

public class MedShopListPresenter extends BasePresenter2<AttentionShopFragment> {

    /**
     * Last requested page of followed shops, 10 per page.
     */
    private int pageNo = 1;

    /**
     * 已关注药店列表
     */
    public void loadMedShops(final boolean isFirst) {
        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
            // Stored before the request, so a failed load-more is not retried with the same page.
            pageNo = targetPageNo;
        }

        ApiClient.getInstance().listMedShops(targetPageNo, 10, new HttpCallback<MedShopResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedShopResultBean b) {
                // Refresh leaves the counter until page 1 succeeds.
                if (isFirst) {
                    pageNo = 1;
                }
                getView().showShops(b, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
