/*
 * Fetches tracking entries for one shipment by carrier and tracking number. It parses the JSON
 * text into a list, reverses the list, and hands it to ExpressageDetailFragment. The view's
 * refresh state is reset in onEndNetwork.
 */
package app.alraria.presenter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import util.JsonUtils;
import http.HttpCallback;
import alraria.ui.ExpressageDetailFragment;
import mvp.BasePresenter2;

public class LogisticsPresenter extends BasePresenter2<ExpressageDetailFragment> {

    public void loadLogistics(boolean refresh, String express, String expressNum) {
        // refresh is not sent to the server. It is only forwarded to the view with the loaded
        // entries.
        ApiClient.getInstance().getLogistics(express, expressNum, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }

            @Override
            public void onHandleSuccess(String s) {
                // A null or empty answer skips parsing, and the view receives nothing.
                if (!TextUtils.isEmpty(s)) {
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JsonUtils.parseList(s, LogisticsDeatilBean.class);
                    if (logisticsDeatilBeans != null && logisticsDeatilBeans.size() > 0) {
                        // The list is reversed in place. Entries parsed as [a, b, c] reach the
                        // view as [c, b, a].
                        Collections.reverse(logisticsDeatilBeans);
                    }
                    // An empty or unparsable list is not delivered, so the view keeps what it
                    // showed before.
                    if (logisticsDeatilBeans != null && !logisticsDeatilBeans.isEmpty()) {
                        getView().onLogisticsLoaded(logisticsDeatilBeans, refresh);
                    }
                }
            }
        });
    }
}
