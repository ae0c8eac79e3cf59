/*
 * Pages through the user's browsing footprint for BrowsingHistoryFragment, ten items per request,
 * and clears it on demand. loadData either restarts at page 1 or asks for the page after pageNo,
 * hands each result to showSearchResult with the refresh flag, and stops the fragment's refresh
 * indicator when the request ends. clearHistory deletes the footprint records and, once the server
 * confirms, reloads from page 1.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;

import alraria.ui.BrowsingHistoryFragment;
import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import util.ToastUtils;

// 浏览记录Presenter
public class BrowsingPresenter extends BasePresenter2<BrowsingHistoryFragment> {

    /**
     * 用户行为类型：1收藏商品 2关注店铺 3浏览足迹
     */
    private static final int OPERATE_FOOTPRINT = 3;

    /**
     * Last page received; it advances only on success, so a failed load-more retries the same
     * page.
     */
    private int pageNo = 1;

    public void loadData(final boolean refresh) {
        ReqBodyActionList request = new ReqBodyActionList();
        request.operateType = OPERATE_FOOTPRINT;
        // Example: with pageNo 2, load-more requests page 3, while refresh requests page 1.
        final int targetPageNo = refresh ? 1 : pageNo + 1;
        ApiClient.getInstance().listActionMedicines(targetPageNo, 10, request, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean result) {
                pageNo = targetPageNo;
                getView().showSearchResult(result, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().finishRefresh();
            }
        });
    }

    /**
     * 清除浏览历史，成功后重新加载第一页
     */
    public void clearHistory() {
        ApiClient.getInstance().clearUserActions(OPERATE_FOOTPRINT, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                // Only the exact reply "true" counts as success; any other reply leaves the list
                // untouched and shows no message.
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "清除成功！");
                    loadData(true);
                }
            }
        });
    }
}
