/*
 * Shows seckill goods in a two-column grid whose data is loaded by SeckillPresenter: initData and
 * every pull-to-refresh call loadSeckillActivities(true). Results come back through the public
 * methods here. updateGoodsList replaces the whole list, applyPageResult replaces or appends one
 * page, and resetRefreshState closes the indicators. Both result methods clear and refill goods in
 * place rather than reassigning it, since the adapter was constructed with that list.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridSkillAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.alraria.presenter.SeckillPresenter;
import mvp.BaseFragment2;

/**
 * 秒杀专区：进行中（没有时为即将开始）的秒杀活动商品
 */
public class SeckillFragment extends BaseFragment2<SeckillPresenter> {

    public RecyclerView recyclerView;
    public View emptyView;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView;
    /**
     * Declared as the base type, though the instance is an AlraRiaGridSkillAdapter built over
     * goods.
     */
    public BaseAdapter adapter;
    public List<MedGoodsInfo> goods = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_hotsell;
    }

    @Override
    public SeckillPresenter createPresenter() {
        return new SeckillPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        emptyView = rootView.findViewById(R.id.ll_empty);
        refreshLayout = rootView.findViewById(R.id.refresh);
        titleView = rootView.findViewById(R.id.tv_title);
        // The hot-sell layout is reused, with its banner hidden and its title replaced.
        rootView.findViewById(R.id.cv_banner).setVisibility(View.GONE);
        titleView.setText("秒杀专区");
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                activity.finish();
            }
        });
        adapter = new AlraRiaGridSkillAdapter(goods);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        // 每个活动一次取回全部商品，只有下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                getPresenter().loadSeckillActivities(true);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().loadSeckillActivities(true);
    }

    public void resetRefreshState() {
        // Returns quietly when called before bindUI has assigned the layout.
        if (refreshLayout == null) {
            return;
        }
        // Both indicators are finished because the method is not told which one was running.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 各活动的商品合在一起显示
     */
    public void updateGoodsList(List<MedGoodsInfo> list) {
        // A null argument leaves the list empty, so the empty view shows.
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 分页的秒杀商品：刷新时替换，加载更多时追加，取完后不再加载
     */
    public void applyPageResult(MedListResultBean result, boolean isFirst) {
        if (isFirst) {
            goods.clear();
            // Resetting no-more-data on a first page lets later pages load again after an earlier
            // list ran out.
            refreshLayout.setNoMoreData(false);
        }
        if (result != null && result.getList() != null) {
            goods.addAll(result.getList());
        }
        // Example: with a total of 15 and 10 goods already shown, a 5-item page gives 15 >= 15 and
        // marks loading finished; a null result does the same.
        if (result == null || goods.size() >= result.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
