/*
 * Lists the user's favourited goods in check mode, so several can be selected and un-favourited in
 * one request through FavoritePresenter. bindUI looks up the views and builds the adapter over
 * goods. bindEvent then attaches the refresh, load-more and click listeners, so bindUI must run
 * first. showGoods merges each page into goods and shows the server's total count.
 * deleteSelectedGoods sends the ids of the checked goods to the presenter.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import app.util3.CommonUtils;
import app.alraria.presenter.FavoritePresenter;
import mvp.BaseFragment2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CollectGoodsFragment extends BaseFragment2<FavoritePresenter> implements
        View.OnClickListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView totalCount;
    public AlraRiaAdapter adapter;
    /**
     * Backing list for the adapter; showGoods edits it in place, and deleteSelectedGoods reads
     * each item's isAppSelected flag from it.
     */
    public List<MedGoodsInfo> goods = new ArrayList<>();

    public CollectGoodsFragment() {
    }

    /**
     * Stops with a toast and makes no presenter call when the list is empty or nothing is checked.
     * Otherwise only the checked items' ids are sent: three loaded goods with two checked send a
     * list of two ids.
     */
    private void deleteSelectedGoods(){
        if (goods.isEmpty()) {
            ToastUtils.showShortTextToast(activity, "暂无收藏商品！");
            return;
        }
        List<Object> list = new ArrayList<>();
        for (MedGoodsInfo info : goods) {
            if (info.isAppSelected()) {
                list.add(info.getId());
            }
        }
        if (list.isEmpty()) {
            ToastUtils.showShortTextToast(activity, "请选择需要取消收藏的商品！");
            return;
        }
        getPresenter().cancelFavorite(list);
    }

    private void setupList() {
        adapter = new AlraRiaAdapter(goods);
        // Puts the adapter in check mode; deleteSelectedGoods then reads each item's selection
        // through isAppSelected.
        adapter.setCheckMode(true);
        recyclerView.setAdapter(adapter);
        CommonUtils.setEmptyHotelView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    }

    @Override
    public void initData(Bundle bundle) {
        loadData(true);
    }

    @Override
    public boolean useEventBus() {
        // This fragment has no @Subscribe handler, so it does not register with EventBus.
        return false;
    }

    public void stopRefreshing() {
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void showGoods(MedListResultBean result, boolean isRefresh){
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (!isRefresh) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            goods.clear();
            adapter.notifyDataSetChanged();
            // The total counter is reset to 0 when a refresh returns an empty page.
            totalCount.setText("0");
            ToastUtils.showShortTextToast(activity, "没有查询到相关信息！");
            return;
        }
        // The counter shows the server total, not the number of rows held: with a total of 35 and
        // one 20-row page loaded, it reads "35".
        totalCount.setText(result.getTotal()+"");
        if (isRefresh) {
            goods.clear();
            goods.addAll(result.getList());
            refreshLayout.setNoMoreData(false);
        } else {
            // Checked before appending, so once goods holds the total number of rows, the fetched
            // page is dropped and loading ends.
            if (goods.size() >= result.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                goods.addAll(result.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        totalCount = rootView.findViewById(R.id.tv_num);
        // Runs after the lookups because setupList needs recyclerView assigned.
        setupList();
    }

    @Override
    public FavoritePresenter createPresenter() {
        return new FavoritePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    public void loadData(boolean isRefresh) {
        getPresenter().loadFavorites(isRefresh);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to Tracker first; ids other than back and tv_cancel reach no
        // case and do nothing more.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                this.activity.finish();
                break;
            case R.id.tv_cancel:
                deleteSelectedGoods();//删除收藏商品
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // These views are found through the fragment's own findViewById, and their clicks are
        // routed to onClick above.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }
}
