/*
 * Lists the goods the user has browsed, paging them through the presenter. initData and
 * pull-to-refresh request a fresh first page, the load-more gesture requests the next one, and
 * showSearchResult merges each returned page into the goods list. That list is shared with the
 * adapter created in bindUI, before bindEvent wires the refresh listeners. The count label tracks
 * the server's total, and the clean button asks the presenter to clear the history only when the
 * list is not already empty.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alraria.presenter.BrowsingPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 浏览记录页面
 */
public class BrowsingHistoryFragment extends BaseFragment2<BrowsingPresenter> implements View.OnClickListener {

    public RecyclerView goodsRecycler;
    public TextView totalText;
    public SmartRefreshLayout refreshLayout;

    /**
     * Built in initAdapter over the goods list, so changes to goods show after
     * notifyDataSetChanged.
     */
    public BaseAdapter goodsAdapter;
    /**
     * 浏览记录列表
     */
    public List<MedGoodsInfo> goods = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with a refresh, so the first page replaces whatever goods holds.
        loadHistory(true);
    }

    public void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // Ends both loading states, passing 1 as the delay argument to each.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        goodsRecycler = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        totalText = rootView.findViewById(R.id.tv_num);
        // The adapter is created here, so bindEvent and any later result find it set.
        initAdapter();
    }

    @Override
    public BrowsingPresenter createPresenter() {
        return new BrowsingPresenter();
    }

    public void loadHistory(boolean refresh) {
        // true asks the presenter for a first page, false for the next one.
        getPresenter().loadData(refresh);
    }

    /**
     * 填充列表数据
     *
     * @param result 查询结果
     */
    public void showSearchResult(MedListResultBean result, boolean refresh) {
        // A null or empty page on refresh clears the whole list and shows 0 with a toast; while
        // loading more it ends paging.
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            // Shows the server's total count of all records, not the size of this page.
            totalText.setText(result.getTotal() + "");
            if (refresh) {
                goods.clear();
                goods.addAll(result.getList());
                // A refresh turns paging back on after an earlier end-of-data may have switched it
                // off.
                refreshLayout.setNoMoreData(false);
            } else {
                // The check uses the size before this page is appended: with a total of 25 and 20
                // loaded, a page of 5 is added to reach 25; the next page then finds 25 >= 25 and
                // ends paging without adding it.
                if (goods.size() >= result.getTotal()) {//没有更多数据
                    goodsAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goods.addAll(result.getList());
                }
            }
            // Runs for both the refresh and the append branches, and also after the end-of-data
            // branch, where nothing was added.
            goodsAdapter.notifyDataSetChanged();
        } else if (!refresh) {
            goodsAdapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            totalText.setText("0");
            goods.clear();
            goodsAdapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }
    }

    @Override
    public void onClick(View viewId) {
        Tracker.onClick(viewId);
        switch (viewId.getId()) {
            case R.id.tv_clean_history:
                // An empty list only gets a toast, so the presenter is asked to clear only when
                // something is listed.
                if (goods.isEmpty()) {
                    ToastUtils.showLongTextToast(activity, "没有浏览历史需要清除！");
                    return;
                }
                getPresenter().clearHistory();
                break;
            case R.id.back:
                activity.finish();
                break;
        }
    }

    private void initAdapter() {
        goodsAdapter = new AlraRiaAdapter(goods);
        goodsRecycler.setAdapter(goodsAdapter);
        //设置空布局
        CommonUtils.setEmptyHotelView(activity, goodsAdapter);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_browsing_history;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadHistory(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadHistory(false);
            }
        });
        // Lets the next page load as the list nears its end instead of waiting for a drag.
        refreshLayout.setEnableAutoLoadMore(true);

        // Back and the clean button both route to onClick, which switches on the view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
