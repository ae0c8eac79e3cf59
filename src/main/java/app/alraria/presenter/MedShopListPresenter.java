package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedShopResultBean;

import app.api.ApiClient;
import http.HttpCallback;
import alraria.ui.AttentionShopFragment;
import mvp.BasePresenter2;

public class MedShopListPresenter extends BasePresenter2<AttentionShopFragment> {

    /**
     * Last loaded page of followed shops, 10 per page.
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
            // The counter advances only once this page arrives, so a failed load-more is retried
            // with the same page.
            targetPageNo = pageNo + 1;
        }

        ApiClient.getInstance().listMedShops(targetPageNo, 10, new HttpCallback<MedShopResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedShopResultBean result) {
                // The counter follows the page that arrived; a refresh resets it only once page 1
                // succeeds.
                pageNo = targetPageNo;
                getView().showShops(result, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }
}
