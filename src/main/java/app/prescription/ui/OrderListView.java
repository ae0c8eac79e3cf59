/*
 * Shows a paged, pull-to-refresh list of orders for one function code that is passed in through
 * the fragment arguments. initData reads that code and asks the presenter for a first page.
 * Pulling down or up on the refresh layout asks for a fresh page or a further page through
 * loadData. Results come back through setData, which appends into the shared items list behind the
 * adapter and decides when load-more stops. setData and bindEvent use the views that bindUI looks
 * up, so those views are null until bindUI has run.
 */
package app.prescription.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.presenter.OrderListPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;

import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 订单列表
 */
public class OrderListView extends BaseFragment2<OrderListPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * The adapter is built over this same list instance, so rows must be changed in place with
     * clear and addAll, not by assigning a new list, and the adapter then notified.
     */
    public List<OrderResultBean.ListBean> items = new ArrayList<>();

    /**
     * Function code taken from the arguments and passed unchanged to the presenter with every
     * load; it stays 0 when the argument is absent.
     */
    public int function = 0;

    /**
     * Stores the function code in the arguments Bundle, so initData can read it back even when the
     * platform recreates the fragment.
     */
    public static OrderListView newInstance(int function) {
        OrderListView fragment = new OrderListView();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the fragment to come from newInstance, because getArguments returns null when no
        // arguments Bundle was set.
        function = getArguments().getInt("function", 0);
        loadData(true);
    }

    /**
     * 结束刷新、加载
     */
    public void resetLoadState() {
        // Returns quietly when called before bindUI has found the refresh layout.
        if (null == refreshLayout) return;
        // The 1 ms delay ends the refresh and load-more animations almost at once.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void setData(OrderResultBean data, boolean isRefresh) {
        // A refresh drops the old rows and turns load-more back on, in case an earlier last page
        // had switched it off.
        if (isRefresh) {
            items.clear();
            refreshLayout.setNoMoreData(false);
        }
        // An empty or missing page shows the toast on load-more pages as well as on refresh.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            items.addAll(data.getList());
        } else {
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }

        // Stops load-more when the list is empty, the page is null, or the row count has reached
        // the total. With a total of 25, pages of 10, 10 and 5 give 25 >= 25, so it stops; a
        // refresh that returns nothing leaves 0 rows and also stops.
        if (items.size() == 0 || data == null || items.size() >= data.getTotal()) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Notified once after both branches, so the list view matches items whichever path ran.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }


    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        // The presenter gets isRefresh to tell a first page (true) from the next page (false).
        getPresenter().loadOrders(function, isRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // convert fills no fields; it only registers item_content as a child-click target, which
        // the child-click listener below needs in order to receive taps.
        adapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, items) {
            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {


                helper.addOnClickListener(R.id.item_content);
            }

        };
        // Attaches the view that the adapter shows when items is empty.
        CommonUtils.setEmptyHotelView(activity, adapter);

        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 1);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    // Opens the same screen for every row and passes no order data or position.
                    startActivity(new Intent(activity, PersonalVisitsOnlineActivity.class));
                }

            }
        });

        //下拉刷新上拉加载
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
        // Pull-up loading is on here until setData switches it off for the last page.
        refreshLayout.setEnableLoadMore(true);
    }

}
