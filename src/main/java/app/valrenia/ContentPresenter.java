/*
 * Drives a paged content list for BrimeDexHomeFragment. load is the entry point: with no stored
 * account it first posts the encoded session token, stores the reply as the account, then
 * refreshes. A refresh fetches user info, posts a browse log and loads categories, whose reply
 * then requests content for class "0". Replies from the list and change endpoints both go through
 * applyContentData, which merges them into listItems and drives the view's refresh and load-more
 * states. listItems and pageNo are shared across these asynchronous callbacks.
 */
package app.valrenia;

import app.config.AppConfig;
import android.text.TextUtils;

import app.api.ApiClient;
import app.config2.UserSession;
import app.brimedex.home.BrimeDexHomeFragment;
import mvp.BasePresenter2;
import app.util3.ByteEncoder;
import util.JsonUtils;
import util.ToastUtils;

import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.valrenia.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.valrenia.bean.ContentDataBean;
import com.lanvilix.zhenlian.module.valrenia.bean.UserDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentPresenter extends BasePresenter2<BrimeDexHomeFragment> {

    /**
     * Returned by reference through getListItems; every mutation here is followed by a view notify
     * call.
     */
    private List<ContentDataBean.ListBean> listItems = new ArrayList<>();
    /**
     * Page last requested; loadContentList sets it to 1 on refresh and increments it otherwise,
     * before the request is sent.
     */
    private int pageNo = 1;

    private void applyContentData(ContentDataBean data, boolean isRefresh) {
        getView().updateRecommendVisibility();

        // An empty or missing page ends both loading indicators and shows a toast; on refresh the
        // stale list is also cleared so old items don't remain.
        if (data == null || data.getList().isEmpty()) {
            if (isRefresh) {
                listItems.clear();
                getView().notifyContentChanged();
            }
            getView().finishLoadMore();
            getView().finishRefresh();
            ToastUtils.showShortTextToast(getView().getActivity(), "没有查询到相关信息！");
            return;
        }

        // A refresh replaces the list with the first page and turns pull-to-refresh off; loading
        // only ends here if that page already reaches the total.
        if (isRefresh) {
            listItems.clear();
            listItems.addAll(data.getList());
            getView().setRefreshEnabled(false);
            getView().notifyContentChanged();

            if (listItems.size() >= data.getTotal()) {
                getView().finishLoadMore();
                getView().finishRefresh();
            }

        } else {
            int currentSize = listItems.size();
            // The page is added while the list is short of the total; once it holds the total,
            // loading stops.
            if (currentSize < data.getTotal()) {
                listItems.addAll(data.getList());
                // Example: 10 items held, total 25, a 10-item page arrives: range 10 to 19 is
                // notified and size 20 keeps loading open; the next 5 items notify 20 to 24 and
                // size 25 ends it.
                getView().notifyContentRangeChanged(currentSize, listItems.size() - 1);
            }
            if (listItems.size() >= data.getTotal()) {
                getView().finishLoadMore();
                getView().finishRefresh();
            }
        }
    }

    /**
     * The three requests are sent without waiting on each other; only loadClassList leads on to
     * the content list.
     */
    private void refresh(int id, boolean isRefresh) {
        loadUserInfo();
        uploadBrowseLog();
        loadClassList(id, isRefresh);
    }

    public List<ContentDataBean.ListBean> getListItems() {
        return listItems;
    }

    //获取所有分类
    public void loadClassList(int id, boolean isRefresh) {
        // On success the category list, if non-empty, goes to the view, and content for class "0"
        // is loaded either way, so an empty category reply still shows content.
        ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/content/classList", null, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    List<ClassDataBean> classDataBeans = JsonUtils.parseList(s, ClassDataBean.class);
                    getView().setClassList(classDataBeans);
                }
                loadContentList("0", isRefresh);
            }
        });
    }

    public void loadContentList(String classType, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classType", classType);
        // A refresh restarts at page 1; a load-more asks for the next 10-item page, e.g. page 3
        // after page 2.
        pageNo = isRefresh ? 1 : pageNo + 1;
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "10");

        ApiClient.getInstance().postJson(AppConfig.shareTestUrl + "/sdk/content/list", params, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ContentDataBean contentDataBean = JsonUtils.fromJson(s, ContentDataBean.class);
                    applyContentData(contentDataBean, isRefresh);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }
        });
    }

    /**
     * A non-empty stored account skips the token step and goes straight to refresh.
     */
    public void load(int id, boolean isRefresh) {
        if (!UserSession.getInstance().getAccount().isEmpty()) {
            refresh(id, isRefresh);
        } else {
            fetchToken(id, isRefresh);
        }
    }

    public void loadUserInfo() {
        ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/mine/info", null, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    UserDataBean userDataBean = JsonUtils.fromJson(s, UserDataBean.class);
                    UserSession.getInstance().setUserData(userDataBean);
                    getView().updateWalletInfo();
                }
            }
        });
    }

    /**
     * Sends no parameters and leaves pageNo alone; its reply replaces or extends listItems exactly
     * as a list page would.
     */
    public void changeContent(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();

        ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/content/change", params, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ContentDataBean contentDataBean = JsonUtils.fromJson(s, ContentDataBean.class);
                    applyContentData(contentDataBean, isRefresh);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }
        });
    }

    public void fetchToken(int id, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        // The session token's bytes are encoded with ByteEncoder and sent under the key "mobile".
        params.put("mobile", ByteEncoder.encode(UserSession.getInstance().getToken().getBytes()));

        ApiClient.getInstance().postJson(AppConfig.shareTestUrl + "/sdk/token", params, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String account) {
                // The reply body is stored as the account before refresh runs, so later load calls
                // skip this request.
                UserSession.getInstance().setAccount(account);
                refresh(id, isRefresh);
            }
        });
    }

    public void uploadBrowseLog() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "zlsdk");

        ApiClient.getInstance().postJson(AppConfig.shareTestUrl + "/sdk/content/browseLog", params, new BaseObserverMK<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                //浏览记录上传不需要处理结果
                TextUtils.isEmpty(s);
            }
        });
    }

}
