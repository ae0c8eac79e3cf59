package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import alraria.ui.FreeGoodsFragment;

/**
 * 0元购商品界面Presenter
 */
public class ZeroPurchasePresenter extends BasePresenter2<FreeGoodsFragment> {

    /**
     * The last loaded page; 1 after a refresh, bumped once a next page arrives, so a
     * failed next-page call leaves it where it was.
     */
    private int pageIndex = 1;

    /**
     * 获取待发货数量并交给界面显示
     */
    public void loadShippingCount() {
        ApiClient.getInstance().getUndeliveredCount(new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String count) {
                getView().setShippingCount(count);
            }
        });
    }

    /**
     * 加载商品
     *
     * @param refresh true 为刷新，false 为加载下一页
     */
    public void loadList(final boolean refresh) {
        if (refresh) {
            loadShippingCount();
        }
        ReqBodyMedListActivi medList = new ReqBodyMedListActivi();
        medList.atype = "ZERO_PURCHASE";
        medList.excludZeroActivity = null;
        // Refresh asks for page 1 without touching pageIndex; a next-page call asks for the page
        // after it, so pages run 2, 3, 4 after a refresh. Page size is fixed at 10.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listActivityMedicines(page, 10, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                // Updated only once the page arrives, so a failed request keeps the old page
                // number and is asked for again.
                pageIndex = page;
                ZeroPurchasePresenter.this.getView().showGoods(medListResultBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure, so the refresh indicator always stops.
                ZeroPurchasePresenter.this.getView().finishRefreshing();
            }
        });
    }
}
