/*
 * Fetches tracking for an order in two requests. loadLogisticsInfo lists the shipments for the
 * order number, shows the first, and passes its carrier code and tracking number to
 * loadLogisticsDetail. loadLogisticsDetail parses the track list and shows it reversed.
 */
package shop.presenter;

import android.text.TextUtils;

import app.api.ApiClient;

import util.JsonUtils;

import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterLogisticsInfo;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;

import http.HttpCallback;

import mvp.BasePresenter2;

import java.util.Collections;
import java.util.List;

public class LogisticsPresenter extends BasePresenter2<LogisticsInfoActivity> {

    public void loadLogisticsInfo(String orderNo) {
        ApiClient.getInstance().listLogistics(new BodyParameterLogisticsInfo(orderNo), new HttpCallback<List<LogsiticsInfoBean>>(getView()) {
            @Override
            public void onHandleSuccess(List<LogsiticsInfoBean> data) {
                if (data != null && data.size() > 0) {
                    // Only the first shipment is shown and tracked; any others in the list are
                    // ignored.
                    LogsiticsInfoBean bean = data.get(0);
                    getView().showExpressInfo(bean);

                    // getPhoneticTranscription supplies the value passed as expressCode, the first
                    // argument of getLogistics.
                    loadLogisticsDetail(bean.getPhoneticTranscription(), bean.getExpressNum());
                }
            }
        });
    }

    public void loadLogisticsDetail(String expressCode, String expressNum) {
        ApiClient.getInstance().getLogistics(expressCode, expressNum, new HttpCallback<String>(getView()) {
            @Override
            public void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    List<LogisticsDeatilBean> datas = JsonUtils.parseList(data, LogisticsDeatilBean.class);
                    if (datas != null && datas.size() > 0) {
                        // Reverses the parsed list in place, so the server's order is shown back
                        // to front. An empty or null parse result leaves the view untouched.
                        Collections.reverse(datas);
                        getView().showTracks(datas);
                    }
                }
            }
        });
    }

}
