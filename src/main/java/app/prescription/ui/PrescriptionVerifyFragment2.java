/*
 * Lists claimable prescription orders with pull-to-refresh and paging. PrescriptionCheckPresenter
 * runs the loads and claims, and results come back through onDataLoaded, restoreRefreshState and
 * removeItem. Only one load runs at a time: starting a refresh turns off load-more, starting
 * load-more turns off refresh, and the later callbacks turn them back on. Each order's remaining
 * time is worked out once per load from the server's clock and stored on the entity. Tapping the
 * button records the row's position and asks the presenter to claim that order.
 */
package app.prescription.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.presenter.PrescriptionCheckPresenter;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import mvp.BaseFragment2;
import widget.ColorDividerDecoration;

/**
 * 抢单列表：可接的处方订单，每单按服务端时间倒计时，超时失效；点“接单”抢单，成功后移除该行。
 * 事件 722 刷新列表。
 */
public class PrescriptionVerifyFragment2 extends BaseFragment2<PrescriptionCheckPresenter> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderList;
    private PrescriptionAdapter adapter;
    /**
     * 最近一次点“接单”的行，抢单成功后移除；点之前为 -1
     */
    private int handlePosition = -1;

    public static PrescriptionVerifyFragment2 newInstance(int function) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        PrescriptionVerifyFragment2 fragment = new PrescriptionVerifyFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public PrescriptionCheckPresenter createPresenter() {
        return new PrescriptionCheckPresenter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        orderList = rootView.findViewById(R.id.rv_order);
        // Starts with no data; the first setNewData supplies the list.
        adapter = new PrescriptionAdapter(activity, R.layout.item_prescription_order, null);
        CommonUtils.setEmptyHotelView(activity, adapter);
        orderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        orderList.addItemDecoration(new ColorDividerDecoration(0, 4,
                CommonUtils.getColorById(activity, R.color.base_F8F8F8)));
        orderList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_handle) {
                    handlePosition = position;
                    // The position is recorded before the request so that removeItem knows which
                    // row to drop when the result arrives. A second tap before then overwrites it.
                    getPresenter().checkPrescription((OrderPrescriptionEntity) adapter.getData().get(position));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Load-more is off during a refresh, so a next-page request cannot overlap the
                // page-1 reset. onDataLoaded turns it back on only if the page was full.
                layout.setEnableLoadMore(false);
                getPresenter().loadCheckingPrescriptions(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Refresh is off during load-more. onDataLoaded and restoreRefreshState turn it
                // back on.
                layout.setEnableRefresh(false);
                getPresenter().loadCheckingPrescriptions(false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshIfIdle();
    }

    /**
     * Does nothing while a refresh is already running, so an event that arrives mid-load does not
     * start a second refresh.
     */
    private void refreshIfIdle() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * systemTime 为服务端时间，倒计时不受手机时钟影响
     */
    public void onDataLoaded(List<OrderPrescriptionEntity> list, String systemTime, boolean isRefresh) {
        // The server time and each creation time are parsed the same way, so the difference
        // between them does not depend on the phone's clock.
        long now = DateUtils.parseDate(systemTime, "yyyy-MM-dd HH:mm:ss").getTime();
        for (OrderPrescriptionEntity entity : list) {
            long created = DateUtils.parseDate(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long elapsed = now - created;
            // The timeout is in minutes and the long factors convert it to milliseconds. Example:
            // a 15-minute timeout is 900000 ms. An order created 10 minutes before server time
            // gets a countdown of 300000; one created 20 minutes before gets 0 and is marked timed
            // out.
            long timeout = entity.getReceiveOrderTimeount() * 60L * 1000L;
            // When elapsed equals the timeout exactly, the order is not timed out and its
            // countdown is 0.
            if (elapsed > timeout) {
                entity.setCountdown(0L);
                entity.setTimeOut(true);
            } else {
                entity.setCountdown(timeout - elapsed);
                entity.setTimeOut(false);
            }
        }
        int size = list.size();
        if (isRefresh) {
            // A first page shorter than pageSize means everything fits on one page, so load-more
            // stays off; e.g. pageSize 10 with 7 rows.
            refreshLayout.setEnableLoadMore(size >= getPresenter().pageSize);
            // Clears any no-more-data state left over from earlier paging.
            refreshLayout.setNoMoreData(false);
            adapter.setNewData(list);
        } else {
            refreshLayout.setEnableRefresh(true);
            adapter.addData(list);
            // Only a short page marks the end. A full final page leaves load-more on, so the next
            // attempt may return an empty page.
            if (size < getPresenter().pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Ends both spinners after 1 ms and turns refresh back on after load-more turned it off.
     * Returns early if the views are not bound yet.
     */
    public void restoreRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * 抢单结果：成功时移除点过的那一行
     */
    public void removeItem(boolean isSuccess) {
        // The result is ignored if no row was tapped or the position is beyond the current list,
        // e.g. after a refresh shortened it. On failure, handlePosition is kept.
        if (isSuccess && handlePosition >= 0 && handlePosition < adapter.getData().size()) {
            adapter.remove(handlePosition);
            handlePosition = -1;
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Only code 722 triggers a reload; all other bus events are ignored.
        if (event != null && event.getEventCode() == 722) {
            Log.e("onEventMainThread", "EventBus 通知 抢单列表 刷新");
            refreshIfIdle();
        }
    }
}
