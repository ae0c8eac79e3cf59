/*
 * Shows a two-column grid of goods for a section picked by the "function" argument, with an
 * optional banner above it. bindUI finds the views, hides the banner, and attaches BannerLoader
 * and the grid adapter. initData then titles the page from function and requests page one from
 * AlraRiaCategoryPresenter. showGoods, finishRefreshing and updateBanner are entry points for
 * results and are not called within this class; updateBanner pulls its lists from the presenter.
 * Both refresh gestures go through loadGoods.
 */
package alraria.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.alraria.presenter.AlraRiaCategoryPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;
import mvp.BaseFragment2;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class HotSellFragment extends BaseFragment2<AlraRiaCategoryPresenter> implements View.OnClickListener {


    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public CardView bannerCard;
    public BGABanner banner;
    public LinearLayout backView;
    public TextView titleView;
    public BaseAdapter adapter;
    public List<MedGoodsInfo> goods = new ArrayList<>();
    public BannerLoader bannerLoader;
    /**
     * Stays 0 until initData reads it, so loadGoods must not run before initData. Values 1 and 2
     * set a title; other values keep the layout's title.
     */
    public int function;


    /**
     * Starting playback is refused unless the fragment is both resumed and visible; stopping is
     * always allowed. Both do nothing when banner is null.
     */
    private void toggleBannerPlay(boolean play) {
        if (play && (!isResumed() || !isVisible())) {
            return;
        }
        if (banner != null) {
            if (play) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    /**
     * A GridLayoutManager with span 2 puts two goods per row.
     */
    private void initAdapter() {
        AlraRiaGridAdapter alraRiaAdapter = new AlraRiaGridAdapter(goods);
        adapter = alraRiaAdapter;
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        if (function == 1) {
            titleView.setText("控销专区");
        } else if (function == 2) {
            titleView.setText("精选推荐");
        }
        loadGoods(true);
    }

    public void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * Merges a page the same way as a list refresh does: replace on refresh, and append while
     * goods holds fewer than total items. The size check runs before appending, so the page that
     * reaches the total is kept and paging ends on the next request. An empty load-more page only
     * marks no more data, and an empty refresh clears the list with a toast.
     */
    public void showGoods(MedListResultBean medListResultBean, boolean isRefresh) {
        if (null != medListResultBean && medListResultBean.getList() != null && medListResultBean.getList().size() > 0) {
            if (isRefresh) {
                goods.clear();
                goods.addAll(medListResultBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                if (goods.size() >= medListResultBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goods.addAll(medListResultBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (isRefresh) {
            goods.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Runs after every branch, so the placeholder follows the merged list. For example, an
        // empty refresh clears goods and shows it.
        if (goods.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        bannerCard = (CardView) rootView.findViewById(R.id.cv_banner);
        banner = (BGABanner) rootView.findViewById(R.id.banner);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        backView = (LinearLayout) rootView.findViewById(R.id.back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // Both the banner and its card start hidden; updateBanner reveals them once adverts exist.
        banner.setVisibility(View.GONE);
        bannerCard.setVisibility(View.GONE);
        bannerLoader = new BannerLoader();
        banner.setAdapter(bannerLoader);
        banner.setDelegate(bannerLoader.getClickListener());
        initAdapter();
    }

    @Override
    public AlraRiaCategoryPresenter createPresenter() {
        return new AlraRiaCategoryPresenter();
    }

    public void loadGoods(boolean isRefresh) {
        getPresenter().loadGoods(function, isRefresh);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }


    /**
     * Top adverts take priority and are shown without autoplay. Otherwise banner adverts are
     * shown, and they autoplay only when there are two or more, so a single slide stays still.
     * When both lists are empty, the banner is hidden and given an empty list. Both lists must be
     * non-null, since isEmpty is called on each.
     */
    public void updateBanner() {
        List<Object> topList = getPresenter().getTopAdverts();
        List<Object> models = getPresenter().getBannerAdverts();
        if (!topList.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            bannerCard.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(false);
            banner.setData(topList, null);
        } else {
            if (models.isEmpty()) {
                banner.setVisibility(View.GONE);
                bannerCard.setVisibility(View.GONE);
                banner.setAutoPlayAble(false);
                banner.setData(new ArrayList(), null);
            } else {
                banner.setVisibility(View.VISIBLE);
                bannerCard.setVisibility(View.VISIBLE);
                banner.setAutoPlayAble(models.size() != 1);
                banner.setData(models, null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            eventCenter.getEventCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                loadGoods(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                loadGoods(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);

        backView.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    /**
     * Supplies the banner with page images and a tap handler. bindUI registers the same instance
     * as both adapter and delegate.
     */
    public class BannerLoader implements BGABanner.Adapter<ImageView, Object> {
        public BGABanner.Delegate clickListener = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Taps are dropped when CommonUtils.isFastClick() reports true. Only TadvertsBean
                // models are passed to handleAdvertClick, and any other model is ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (model instanceof AdvertResultBean.TadvertsBean) {
                    //广告
                    AdvertResultBean.TadvertsBean tadvertsBean = (AdvertResultBean.TadvertsBean) model;
                    CommonUtils.handleAdvertClick(tadvertsBean);
                }
            }
        };

        public BGABanner.Delegate getClickListener() {
            return clickListener;
        }

        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            if (model == null) {
                CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, "model.getThumb()");
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean tadvertsBean = (AdvertResultBean.TadvertsBean) model;
                if (TextUtils.isEmpty(tadvertsBean.getPicUrl())) {
                    CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    // picUrl may hold several comma-separated entries, and only the first is
                    // loaded: "a.jpg,b.jpg" loads a.jpg. Models of any other type leave the view
                    // untouched.
                    String[] picList = tadvertsBean.getPicUrl().split(",");
                    CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, picList[0]);
                }
            }
        }
    }


}
