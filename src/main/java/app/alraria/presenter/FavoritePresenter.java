/*
 * Lists the goods the user has favorited, 10 per page, and removes favorites. After a removal
 * succeeds, the list reloads from page 1. The page counter moves only when a requested page
 * arrives.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActionList;

import java.util.List;

import app.api.ApiClient;
import util.ToastUtils;
import http.HttpCallback;
import alraria.ui.CollectGoodsFragment;
import mvp.BasePresenter2;

public class FavoritePresenter extends BasePresenter2<CollectGoodsFragment> {

    /**
     * Last loaded page of favorite goods, 10 per page.
     */
    private int pageNo = 1;

    /**
     * 商品收藏列表
     */
    public void loadFavorites(final boolean isFirst) {

        ReqBodyActionList request = new ReqBodyActionList();
        // Code 1 matches the first argument cancelFavorite gives saveItems, so the listing and the
        // removal use the same code.
        request.operateType = 1;

        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
        }

        // From counter 2, a load-more asks for page 3, and a refresh asks for page 1.
        ApiClient.getInstance().listActionMedicines(targetPageNo, 10, request,
                new HttpCallback<MedListResultBean>(getView().getActivity()) {
                    @Override
                    public void onHandleSuccess(MedListResultBean result) {
                        // The counter follows the page that arrived, so a failed load-more is
                        // retried with the same page.
                        pageNo = targetPageNo;
                        // isFirst is handed on so the view can tell a refreshed first page from an
                        // appended one.
                        getView().showGoods(result, isFirst);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        getView().stopRefreshing();
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void cancelFavorite(List<Object> pushIdList) {
        ApiClient.getInstance().saveItems(1, pushIdList, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    // The reload starts before the toast is shown and finishes asynchronously. The
                    // view therefore shows the shortened list only when that page arrives.
                    loadFavorites(true);
                    ToastUtils.showShortTextToast(getView().getActivity(), "取消收藏成功！");
                }
            }
        });
    }
}
