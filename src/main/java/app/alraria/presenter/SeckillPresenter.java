/*
 * Loads seckill goods and seckill activities for SeckillFragment. Activities are sorted by their
 * begin and end times into ongoing and upcoming id lists. Goods are then loaded for each id in the
 * chosen list, and the results are collected in a map keyed by activity id. Once enough activities
 * have answered, the goods are flattened into one list for the view. These lists, the map and the
 * single page counter are shared by all three loaders.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.ActiviResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyActivi;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedListActivi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.util3.DateUtils;
import http.HttpCallback;
import alraria.ui.SeckillFragment;
import mvp.BasePresenter2;

// 秒杀Presenter类
public class SeckillPresenter extends BasePresenter2<SeckillFragment> {

    /**
     * One counter is shared by seckill goods, activities and activity goods, so a loaded next page
     * in any of them advances it for all.
     */
    private int pageNo = 1;

    public void loadSeckillGoods(final boolean isFirst) {
        //提交数据
        ReqBodyMedList bodymedlist = new ReqBodyMedList();
        // Boolean.TRUE asks listStoreMedicines for seckill goods only.
        bodymedlist.seckill = Boolean.TRUE;
        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
        }

        ApiClient.getInstance().listStoreMedicines(targetPageNo, bodymedlist, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean medListResultBean) {
                // The shared counter moves here. A later activity load-more also starts from this
                // value.
                pageNo = targetPageNo;
                getView().applyPageResult(medListResultBean, isFirst);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();
            }
        });
    }

    // 进行中的活动
    public List<Long> ongoingActivityIds = new ArrayList<>();
    // 未开始的活动
    public List<Long> upcomingActivityIds = new ArrayList<>();
    /**
     * Filled by loadActivityGoods and cleared on each activity reload. Both id lists are public,
     * so the view can read them too.
     */
    public Map<Long, List<MedGoodsInfo>> goodsByActivityId = new HashMap<>();

    /**
     * Ongoing activities are shown; goods of upcoming activities are shown only when nothing is ongoing.
     */
    private void showActivityGoods() {
        List<MedGoodsInfo> list = new ArrayList<>();
        // With ongoing [5] and upcoming [7, 8], only the goods of activity 5 are shown. With no
        // ongoing activity, the goods of 7 and 8 are shown in that order.
        List<Long> shownIds = ongoingActivityIds.isEmpty() ? upcomingActivityIds : ongoingActivityIds;
        for (Long id : shownIds) { // 加入正在进行中的活动的商品
            // Activities whose goods have not arrived yet are skipped, not failed on.
            if (goodsByActivityId.get(id) != null) {
                list.addAll(goodsByActivityId.get(id));
            }
        }
        getView().updateGoodsList(list);
    }

    // 加载秒杀活动
    public void loadSeckillActivities(final boolean isFirst) {
        ReqBodyActivi reqBodyActivi = new ReqBodyActivi();
        reqBodyActivi.atype = "SECKILL";
        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
        }
        // The page number comes from the counter shared with the goods loaders.
        ApiClient.getInstance().listActivities(targetPageNo, reqBodyActivi, new HttpCallback<ActiviResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(ActiviResultBean result) {
                pageNo = targetPageNo;
                // Both activity lists are rebuilt on every reload.
                ongoingActivityIds.clear();
                upcomingActivityIds.clear();
                goodsByActivityId.clear();
                if (result != null) {
                    for (MedGoodsActivityInfo info : result.getList()) {
                        // Dates are parsed as "yyyy-MM-dd HH:mm:ss" into milliseconds for
                        // comparison with the clock.
                        long begin = DateUtils.parseDate(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long end = DateUtils.parseDate(info.getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                        //将未开始的秒杀活动和进行中的秒杀活动区分开
                        if (System.currentTimeMillis() < begin) {
                            upcomingActivityIds.add(info.getId());
                        } else if (System.currentTimeMillis() >= begin && System.currentTimeMillis() < end) {
                            ongoingActivityIds.add(info.getId());
                        }
                    }
                    // Goods requests are sent for ongoing activities first. Upcoming ones are
                    // fetched only when nothing is ongoing.
                    for (Long activityId : ongoingActivityIds) {
                        // One request per ongoing activity; every call requests the same page.
                        loadActivityGoods(activityId, isFirst);
                    }
                    if (ongoingActivityIds.isEmpty() && !upcomingActivityIds.isEmpty()) {
                        for (Long activityId : upcomingActivityIds) {
                            loadActivityGoods(activityId, isFirst);
                        }
                    }
                    // With no activities in either list, no goods request is sent. An empty list
                    // is shown at once so the view is still updated.
                    if (ongoingActivityIds.isEmpty() && upcomingActivityIds.isEmpty()) {
                        showActivityGoods();
                    }
                } else {
                    // After the clears above, a null result also shows an empty list.
                    showActivityGoods();
                }


            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefreshState();

            }
        });
    }

    // 加载活动商品
    public void loadActivityGoods(final long activityId, final boolean isFirst) {
        ReqBodyMedListActivi request = new ReqBodyMedListActivi();
        request.atype = "SECKILL";
        request.isActive = null; // 商品过期或下架也行
        request.activityId = activityId;
        final int targetPageNo;
        if (isFirst) {
            targetPageNo = 1;
        } else {
            targetPageNo = pageNo + 1;
        }

        // Each activity's goods come 50 per page.
        ApiClient.getInstance().listActivityMedicines(targetPageNo, 50, request, new HttpCallback<MedListResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedListResultBean result) {
                pageNo = targetPageNo;
                // A later answer for the same activity replaces its goods rather than adding to
                // them.
                goodsByActivityId.put(activityId, result.getList());
                // The map size is compared with both list sizes. With three ongoing activities and
                // none upcoming, the goods are shown when the third answer arrives.
                if (goodsByActivityId.size() == ongoingActivityIds.size() || goodsByActivityId.size() == upcomingActivityIds.size()) {
                    showActivityGoods();
                }
            }
        });
    }
}
