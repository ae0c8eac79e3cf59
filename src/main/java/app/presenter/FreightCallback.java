/*
 * Delivers the freight options fetched for the online message screen to that screen. The presenter
 * is held only so that, on success, its view can be fetched through viewOf, cast to
 * OnlineMessageActivity and given the list.
 */
package app.presenter;

import android.app.Activity;

import com.lanvilix.zhenlian.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import http.HttpCallback;

import java.util.List;

public class FreightCallback extends HttpCallback<List<PostFreightEntity>> {
    public final OnlineMessagePresenter presenter;

    public FreightCallback(OnlineMessagePresenter presenter, Activity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onHandleSuccess(List<PostFreightEntity> shippingOptions) {
        ((OnlineMessageActivity) OnlineMessagePresenter.viewOf(presenter)).setFreightList(shippingOptions);
    }
}
