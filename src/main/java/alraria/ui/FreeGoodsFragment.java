/*
 * Shows a paged list of goods from ZeroPurchasePresenter with pull-to-refresh. Header buttons go
 * back, open FreeRuleFragment in a container, or open the order list. bindUI looks up the views
 * and builds the adapter around the goods list, and bindEvent then attaches listeners to those
 * views, so it depends on bindUI having run. initData asks for page one. showGoods,
 * finishRefreshing and setShippingCount are entry points for results and are not called within
 * this class.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.alraria.presenter.ZeroPurchasePresenter;
import app.util3.CommonUtils;
import util.ToastUtils;
import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class FreeGoodsFragment extends BaseFragment2<ZeroPurchasePresenter> implements View.OnClickListener {


    public RecyclerView recyclerView;
    public LinearLayout backView;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView;
    public BaseAdapter adapter;
    public List<MedGoodsInfo> goods = new ArrayList<>();


    /**
     * Needs recyclerView from bindUI. The empty view is set on the adapter before it is attached,
     * so an empty list shows it at once.
     */
    private void initAdapter() {

        AlraRiaFreeAdapter alraRiaAdapter = new AlraRiaFreeAdapter(goods);
        CommonUtils.setEmptyHotelView(activity, alraRiaAdapter);
        adapter = alraRiaAdapter;
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadGoods(true);
    }

    /**
     * Stops both animations after a 1 ms delay and does nothing before refreshLayout is bound.
     */
    public void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * On a refresh with data, the list is replaced and load-more is re-enabled. On a later page,
     * items are appended only while goods holds fewer than total items. The check runs before
     * appending: with a total of 20 and pages of 10, page two is appended and reaches 20, and the
     * next request ends paging. An empty or null page ends paging on load-more, but on refresh it
     * clears the list and shows a toast.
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
        } else if (!isRefresh) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            goods.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }

    }


    /**
     * count is inserted unchanged into the label. The label view is bound in bindUI, so this must
     * run after bindUI.
     */
    public void setShippingCount(String count) {
        shippingChancesView.setText(String.format("包邮机会%s次", count));
    }


    public TextView shippingChancesView;


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_content);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        backView = (LinearLayout) rootView.findViewById(R.id.back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        shippingChancesView = (TextView) rootView.findViewById(R.id.tv_baoyoujihui);
        initAdapter();
    }

    @Override
    public ZeroPurchasePresenter createPresenter() {
        return new ZeroPurchasePresenter();
    }

    public void loadGoods(boolean isRefresh) {
        getPresenter().loadList(isRefresh);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Passes the view to Tracker.onClick first, then dispatches on the view id.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.tv_huodongguiz:
                CommonUtils.openContainer(activity, 0, FreeRuleFragment.class.getCanonicalName());
                break;
            case R.id.tv_wodedingdan:
                AlraRiaOrderMyActivity.launchOrderList(activity, 0);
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

        // These two views are found through the fragment's own findViewById rather than rootView,
        // and they share onClick with the back button.
        findViewById(R.id.tv_huodongguiz).setOnClickListener(this);
        findViewById(R.id.tv_wodedingdan).setOnClickListener(this);

        backView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_free;
    }
}
