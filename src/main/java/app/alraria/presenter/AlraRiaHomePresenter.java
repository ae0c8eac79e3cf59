/*
 * Backs the chain-store home fragment. A refresh through loadGoods fans out into adverts, shop
 * status, coupons, seckill activities, zero-purchase goods and the store cart, then loads the
 * first page of the main goods list. Each request reports to the view on its own, so results can
 * arrive in any order. Seckill loading runs in two stages: loadSeckillActivities sorts activities
 * into running and upcoming id lists by their dates, then loadSeckillGoods fetches goods for each
 * running activity into goodsByActivity, and publishGoodsList flattens them once enough replies
 * are in. Paging uses pageIndex, shared by several lists, plus a separate coupon counter.
 */
package app.alraria.presenter;

import android.os.Handler;

import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import app.util.PrefsHelper;
import alraria.ui.AlraRiaHomeFragment;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 连锁铺界面Presenter, 处理连锁铺界面业务
 */
public class AlraRiaHomePresenter extends BasePresenter2<AlraRiaHomeFragment> {

    /**
     * One counter is shared by goods, seckill activities and seckill goods, so a
     * next-page call in any of them advances the page the others will ask for next.
     */
    private int pageIndex = 1;
    //优惠券页码
    private int couponPageIndex = 1;
    //秒杀进行中的活动ID
    public List<Long> seckillIds = new ArrayList<>();
    //秒杀即将开始的活动ID
    public List<Long> upcomingIds = new ArrayList<>();
    //所有活动的商品
    public Map<Long, List<MedGoodsInfo>> goodsByActivity = new HashMap<>();

    /**
     * Follows the same clear-and-refill rule as the category screen: a type-2 group fills
     * topAdverts and a type-4 group fills bannerAdverts.
     */
    public List<Object> topAdverts = new ArrayList<>();
    public List<Object> bannerAdverts = new ArrayList<>();

    /**
     * 获取商家入驻信息
     */
    private void loadShopStatus() {
        ApiClient.getInstance().loadStoreAptitude(new HttpCallback<ReqBodyStoreAptitudetails>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(final ReqBodyStoreAptitudetails result) {
                if (result != null) {
                    // A missing shopStatus is stored as 0. A null result leaves the stored status
                    // unchanged.
                    UserManager.getInstance().setShopStatus(result.shopStatus == null ? 0 : result.shopStatus);
                }
            }
        });
    }

    public List<Object> getTopAdverts() {
        return topAdverts;
    }

    public List<Object> getBannerAdverts() {
        return bannerAdverts;
    }

    /**
     * 加载广告
     */
    private void loadAdverts() {
        // Uses the same preference key as the category presenter for text adverts, so a text
        // dialog shown from either presenter stops the other from showing one for the rest of that
        // day.
        ApiClient.getInstance().listAdvertsBySpace("app-药优选首页",
                new HttpCallback<List<AdvertResultBean>>(getView().getActivity()) {
                    @Override
                    public void onHandleSuccess(List<AdvertResultBean> resultBeans) {

                        topAdverts.clear();
                        bannerAdverts.clear();

                        // Only the first group is used. Returning from the text branch on an
                        // already-shown day also skips showBannerData.
                        if (resultBeans != null && !resultBeans.isEmpty() && resultBeans.get(0).getTadverts() != null && !resultBeans.get(0).getTadverts().isEmpty()) {
                            AdvertResultBean resultBean = resultBeans.get(0);
                            if (resultBean.getType() == 2) {    //滚动图片广告
                                topAdverts.addAll(resultBean.getTadverts());
                            } else if (resultBean.getType() == 4) { //图片推广
                                bannerAdverts.addAll(resultBean.getTadverts());
                            } else if (resultBean.getType() == 1) { //文字广告
                                String today = DateUtils.getCurrentDate();
                                if (today.equals(PrefsHelper.getInstance(getView().getActivity()).getString(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", null))) {
                                    return;
                                } else {
                                    PrefsHelper.getInstance(getView().getActivity()).put(UserManager.getInstance().getUserInfo().getId() + "showAlraRiaTextAdDialogTime", today);
                                }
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
                        getView().showBannerData();
                    }
                });
    }

    /**
     * 加载优惠券
     */
    public void loadCoupons(final boolean refresh) {
        BodyParameterLoadCoupon parameter = new BodyParameterLoadCoupon();
        parameter.useSection = 7;
        // Coupons are requested from use section 7, 10 per page; refresh asks for page 1,
        // otherwise the coupon counter is incremented first.
        ApiClient.getInstance().loadCoupons(0, refresh ? 1 : ++couponPageIndex, 10, parameter, new HttpCallback<CouponResultAllBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(CouponResultAllBean couponResultAllBean) {
                // The coupon counter is reset only after a refreshed page arrives. A next-page
                // call has already incremented it before sending, independent of the reply.
                if (refresh) {
                    couponPageIndex = 1;
                }
                getView().showCouponList(couponResultAllBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().finishRefresh();
            }
        });
    }

    /**
     * 加载商品
     *
     * @param refresh true 为刷新，false 为加载下一页
     */
    public void loadGoods(final boolean refresh) {
        // The side loads are fired before the goods request and none waits for another.
        // loadCoupons and loadSeckillActivities are forced to their first page.
        if (refresh) {
            //加载广告
            loadAdverts();
            loadShopStatus();
            //加载优惠券
            loadCoupons(true);
            //加载秒杀活动列表
            loadSeckillActivities(true);
            //加载0元购商品
            loadFreeGoods();
            //加载购物车
            AlraRiaShopingCar.getInstance().getStoreCar(getView().getActivity());
        }
        ReqBodyMedList medList = new ReqBodyMedList();
        // Goods are ordered by the new_product column, ascending.
        medList.orderColumnList.add(new ReqBodyMedList.OrderColumnVo("new_product", "asc"));
        // Example: after a refresh and one next page, pageIndex is 2 and the next call asks for 3.
        // A seckill next-page call in between would have raised the counter first, since they
        // share it.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listStoreMedicines(page, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                // Update only when the request succeeds.
                pageIndex = page;

                AlraRiaHomePresenter.this.getView().showLiveGoods(medListResultBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                AlraRiaHomePresenter.this.getView().finishRefresh();
            }
        });
    }

    /**
     * 加载0元购商品
     */
    public void loadFreeGoods() {
        ReqBodyMedListActivi medList = new ReqBodyMedListActivi();
        medList.atype = "ZERO_PURCHASE";
        medList.excludZeroActivity = null;
        // Always page 1 with 8 items. No paging state is kept for zero-purchase goods here.
        ApiClient.getInstance().listActivityMedicines(1, 8, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                getView().showFreeGoods(medListResultBean.getList());
            }
        });
    }

    /**
     * 加载推荐商品（始终为第一页）
     *
     * @param refresh true 为刷新
     */
    public void loadRecommend(final boolean refresh) {
        ReqBodyMedList medList = new ReqBodyMedList();
        medList.recommend = true;
        // Always requests page 1. On a refresh the shared counter is also reset to 1, so a
        // following next-page call in loadGoods asks for page 2.
        ApiClient.getInstance().listStoreMedicines(1, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                if (refresh) {
                    pageIndex = 1;
                }

                AlraRiaHomePresenter.this.getView().loadLiveEmpty(medListResultBean, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                AlraRiaHomePresenter.this.getView().finishRefresh();
            }
        });
    }

    public void receiveCoupon(final long id) {
        ApiClient.getInstance().receiveCoupon(id, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "领取优惠券成功！");
                    // Posts event code 692 through CommonUtils 300 ms after the success toast, on
                    // a Handler bound to the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.postEventCode(692);
                        }
                    }, 300);
                }
            }
        });
    }

    public void noop() {

    }

    public void loadSeckillActivities(final boolean refresh) {
        ReqBodyActivi bodyActivi = new ReqBodyActivi();
        bodyActivi.atype = "SECKILL";
        // With refresh false, this increments the same counter as goods.
        ApiClient.getInstance().listActivities(refresh ? 1 : ++pageIndex, bodyActivi, new HttpCallback<ActiviResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ActiviResultBean res) {
                // Both id lists are rebuilt on every response.
                seckillIds.clear();
                upcomingIds.clear();
                goodsByActivity.clear();
                if (res != null) {
                    for (MedGoodsActivityInfo info : res.getList()) {
                        // Dates are parsed as yyyy-MM-dd HH:mm:ss. An activity starting after now
                        // is upcoming, one with start <= now < end is running, and one that has
                        // ended goes in neither list. Each comparison reads the clock again.
                        long sTime = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long eTime = DateUtils.parseDate(info.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        if (System.currentTimeMillis() < sTime) {
                            upcomingIds.add(info.getId());
                        } else if (System.currentTimeMillis() >= sTime && System.currentTimeMillis() < eTime) {
                            seckillIds.add(info.getId());
                        }
                    }
                    // Goods are requested only for running activities, one request each. With
                    // refresh false, each of these requests increments pageIndex again.
                    for (Long aid : seckillIds) {
                        loadSeckillGoods(aid, refresh);
                    }
                    // With no running activity, no goods request is made, so the view
                    // is given an empty list here.
                    if (seckillIds.isEmpty()) {
                        publishGoodsList();
                    }
                } else {
                    publishGoodsList();
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().finishRefresh();
            }
        });
    }

    public void loadSeckillGoods(final long activityId, boolean refresh) {
        ReqBodyMedListActivi medList = new ReqBodyMedListActivi();
        medList.atype = "SECKILL";
        medList.isActive = null;
        medList.activityId = activityId;
        // Five goods per activity. The page comes from the shared counter, which is incremented
        // before sending when refresh is false.
        ApiClient.getInstance().listActivityMedicines(refresh ? 1 : ++pageIndex, 5, medList, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                // Replies are stored by activity id, so a repeated reply for one activity
                // overwrites the earlier entry instead of adding one.
                goodsByActivity.put(activityId, medListResultBean.getList());

                // Publishes once the map holds as many entries as there are running activities, or
                // as many as there are upcoming ones. Example: with 2 running and 3 upcoming,
                // goods requests go out for the 2 running ones only, so the second reply brings
                // the size to 2 and publishes.
                if (goodsByActivity.size() == seckillIds.size() || goodsByActivity.size() == upcomingIds.size()) {
                    publishGoodsList();
                }
            }
        });
    }

    /**
     * Flattens goods of running activities in seckillIds order, skipping any activity with no
     * stored reply yet. Goods of upcoming activities are never included.
     */
    private void publishGoodsList() {
        List<MedGoodsInfo> seckills = new ArrayList<>();
        for (Long i : seckillIds) {
            if (goodsByActivity.get(i) != null)
                seckills.addAll(goodsByActivity.get(i));
        }
        getView().showSkillGoods(seckills);
    }

}
