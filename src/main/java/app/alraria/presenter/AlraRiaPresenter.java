/*
 * Loads a shop's medicine list page by page, loads the shop's details, and follows or unfollows
 * the shop for the attached MedListFragment. Each method sends one ApiClient request and answers
 * the view from its callback. The paging counter is the only state kept between calls. It changes
 * only when a page arrives, so a request that does not succeed leaves the next load-more asking
 * for the same page.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedShopInfo;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodySetCollection;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import util.ToastUtils;
import http.HttpCallback;
import alraria.ui.MedListFragment;
import mvp.BasePresenter2;

/*
 * 药店列表-无限下拉
 */
public class AlraRiaPresenter extends BasePresenter2<MedListFragment> {

    /**
     * Page of the last loaded list page; a refresh resets it to 1 only once the first page arrives.
     */
    private int pageNo = 1;

    //药店列表-无限下拉
    public void loadMedList(ReqBodyMedList bodymedlist, final boolean isFirst) {
        final int targetPageNo;
        // 首次加载取第一页，否则页码加一
        if (isFirst) {
            targetPageNo = 1;
        } else {
            // A load-more asks for the next page; the counter advances only once that page arrives,
            // so a failed request is asked for again on the next call.
            targetPageNo = pageNo + 1;
        }
        // The callback is built with the view's activity. onEndNetwork calls the base handling
        // first and then stops the view's refresh indicator.
        ApiClient.getInstance().listStoreMedicines(targetPageNo, bodymedlist, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                if (isFirst) {
                    // A successful refresh resets the counter. If the counter was at 4, it goes
                    // back to 1 and the next load-more asks for page 2.
                    pageNo = 1;
                } else {
                    pageNo = targetPageNo;
                }
                // isFirst is passed through so the view can tell a first page from a following
                // page.
                getView().showGoodsList(medListResultBean, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().stopRefreshing();
            }
        });
    }

    //药店信息-关注商店
    public void loadShopInfo(long shopId) {
        ApiClient.getInstance().loadMedShop(shopId, new HttpCallback<MedShopInfo>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedShopInfo info) {
                // A null shop answer is ignored, so the view keeps the shop details it already
                // shows.
                if (info != null) {
                    getView().setShopInfo(info);
                }
            }
        });
    }

    //收藏
    public void addCollection(long id) {
        ReqBodySetCollection bodySetCollection = new ReqBodySetCollection();
        bodySetCollection.objId = id;
        // The same code 2 is passed to saveItems in cancelCollection.
        bodySetCollection.operateType = 2;
        ApiClient.getInstance().setCollection(bodySetCollection, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(String string) {
                // Only the exact string "true" counts as success. Any other answer, including
                // null, shows no toast and leaves the follow state unchanged.
                if ("true".equals(string)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "关注成功！");
                    getView().onFollowAdded();
                }
            }
        });
    }

    public void cancelCollection(long storeId) {
        // saveItems takes a list, so the single store id is wrapped in one.
        List<Object> list = new ArrayList<>();
        list.add(storeId);
        ApiClient.getInstance().saveItems(2, list, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "取消成功！");
                    getView().onFollowCancelled();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }
}
