/*
 * Loads adverts and paged store medicine lists for one of three categories (hot-selling,
 * controlled-sale or recommended), chosen by type 0, 1 or 2, and passes the results to the
 * fragment view. loadGoods is the entry point. A refresh also fires loadAdverts, and the two
 * requests run independently, so the banner and the goods list can arrive in either order. Advert
 * results are written into the two public lists that the getters return, and those lists are
 * refilled before updateBanner is called.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import app.util.PrefsHelper;
import alraria.ui.HotSellFragment;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 分类药品界面presenter（热销、控销、推荐）
 */
public class AlraRiaCategoryPresenter extends BasePresenter2<HotSellFragment> {

    /**
     * Shared by all three categories; refresh asks for page 1, next-page calls ask for the following page and bump it on success.
     */
    private int pageIndex = 1;

    /**
     * Filled from a type-2 (scrolling image) advert group and a type-4 group fills bannerAdverts.
     * Both lists are cleared and refilled on each advert response, so callers holding the
     * references see the new contents.
     */
    public List<Object> topAdverts = new ArrayList<>();
    public List<Object> bannerAdverts = new ArrayList<>();

    public List<Object> getTopAdverts() {
        return topAdverts;
    }

    public List<Object> getBannerAdverts() {
        return bannerAdverts;
    }

    //0-热销 1-控销 2-推荐
    private void loadAdverts(int type) {
        // Types 0 and 1 map to their advert spaces. Type 2 returns before any request, so the
        // recommended tab never clears the advert lists or triggers updateBanner from here.
        String advertsType = "";
        if (type == 0) {
            advertsType = "app-药优选热销专区";
        } else if (type == 1) {
            advertsType = "app-药优选控销专区";
        } else if (type == 2) {
            return;
        }
        ApiClient.getInstance().listAdvertsBySpace(advertsType,
                new HttpCallback<List<AdvertResultBean>>(getView().getActivity()) {
                    @Override
                    public void onHandleSuccess(List<AdvertResultBean> resultBeans) {

                        // Cleared before the response is checked, so a null or empty result leaves
                        // both lists empty rather than keeping earlier adverts.
                        topAdverts.clear();
                        bannerAdverts.clear();

                        // Only the first group is examined, and only when it holds at least one
                        // advert. Its type selects at most one branch.
                        if (resultBeans != null && !resultBeans.isEmpty() && resultBeans.get(0).getTadverts() != null && !resultBeans.get(0).getTadverts().isEmpty()) {
                            AdvertResultBean resultBean = resultBeans.get(0);
                            if (resultBean.getType() == 2) {    //滚动图片广告
                                topAdverts.addAll(resultBean.getTadverts());
                            } else if (resultBean.getType() == 4) { //图片推广
                                bannerAdverts.addAll(resultBean.getTadverts());
                            } else if (resultBean.getType() == 1) { //文字广告
                                // A text advert is shown as a dialog at most once per day per
                                // user, using a preference key made of the user id plus a fixed
                                // suffix that stores the date of the last showing. If the stored
                                // value equals today, the method returns here, which also skips
                                // updateBanner. Otherwise today is stored before the dialog
                                // appears.
                                String today = DateUtils.getCurrentDate();
                                if (today.equals(PrefsHelper.getInstance(getView().getActivity()).getString(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", null))) {
                                    return;
                                } else {
                                    PrefsHelper.getInstance(getView().getActivity()).put(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", today);
                                }
                                // Only the first text advert is shown, and the positive button
                                // routes it to the shared advert click handler.
                                AdvertResultBean.TadvertsBean advert = resultBean.getTadverts().get(0);
                                CommonUtils.buildTitledDialog(getView().getActivity(), advert.getTitle(), advert.getIntroduce(),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                                if (action.equals(DialogAction.POSITIVE)) {
                                                    CommonUtils.handleAdvertClick(advert);
                                                }
                                            }
                                        }).show();
                            }
                        }
                        getView().updateBanner();
                    }
                });
    }

    /**
     * 加载商品
     *
     * @param type     0-热销 1-控销 2-推荐
     * @param refresh  true 为刷新，false 为加载下一页
     */
    public void loadGoods(final int type, final boolean refresh) {
        if (refresh) {
            loadAdverts(type);
        }
        ReqBodyMedList medList = new ReqBodyMedList();
        // Exactly one flag is set for types 0 to 2. Any other type sends a request with none of
        // them set.
        if (type == 0) {
            medList.hot = true;
        } else if (type == 1) {
            medList.controlSale = true;
        } else if (type == 2) {
            medList.recommend = true;
        }
        // Example: after pages 1 and 2 have loaded, pageIndex is 2, so a next-page call asks for
        // page 3. Switching category without refreshing continues from this shared counter.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listStoreMedicines(page, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                // Update only when the request succeeds.
                pageIndex = page;
                getView().showGoods(medListResultBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().finishRefreshing();
            }
        });
    }
}
