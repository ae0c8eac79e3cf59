/*
 * Lists prescription orders that can be taken, each with a receive deadline, in a paged
 * pull-to-refresh list. Loads follow the same path as the completed-order list: EventBus code 722,
 * first display, a pull or a scroll to the end all reach the presenter's loadData(isRefresh), and
 * fillData and endRefreshList take the results back. fillData first turns each order's creation
 * time and timeout into an absolute countdown end, then applies the page with the same page-size
 * rules. Tapping a row's child view remembers its position and asks the presenter to take the
 * order, and receivingOrder removes that row on success.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.present.PrescriptionPresent;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mvp.BaseFragment2;

import org.greenrobot.eventbus.Subscribe;

public class ReceivingOrderFragment extends BaseFragment2<PrescriptionPresent> {
    private RecyclerView rvOrder;
    private PrescriptionAdapter prescriptionAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    List<String> list = new ArrayList<>();

    @Override
    public PrescriptionPresent createPresenter() {
        return new PrescriptionPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only code 722 is handled, and it starts an animated refresh unless one is already running.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        switch (event.getEventCode()) {
            case 722:
                Log.e("onEventMainThread", "EventBus 通知 " + "抢单列表 刷新");
                refreshData();
                break;
        }
    }

    /**
     * The row whose child was tapped last, or -1 before any tap. receivingOrder removes this
     * index, so the list must not change between the tap and the result.
     */
    private int adapterPosition = -1;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        smartRefreshLayout = rootView.findViewById(R.id.refresh);
        rvOrder = rootView.findViewById(R.id.rv_order);
        prescriptionAdapter = new PrescriptionAdapter(activity, R.layout.item_prescription_order, null);
        APPUtil.onBindEmptyView(activity, prescriptionAdapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvOrder.addItemDecoration(new DeflateItemDecoration(0, 4, APPUtil.getColor(activity, R.color.base_F8F8F8)));
        rvOrder.setAdapter(prescriptionAdapter);
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the request so receivingOrder can find the row when
                // the result arrives.
                adapterPosition = position;
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                getPresenter().getOrder(orderPrescriptionEntity);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is disabled while refreshing; fillData re-enables it only for a full
                // page.
                refreshLayout.setEnableLoadMore(false);
                refreshData(true);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setEnableRefresh(false);
                refreshData(false);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();

    }


    /**
     * autoRefresh shows the spinner and runs the onRefresh listener, which loads the first page;
     * the isRefreshing check avoids starting a second refresh.
     */
    private void refreshData() {
        if (smartRefreshLayout.isRefreshing()) {
            return;
        }
        smartRefreshLayout.autoRefresh();
    }


    public void fillData(List<OrderPrescriptionEntity> list, String systemTime, boolean isRefresh) {

        /*计算倒计时*/
        Date currentTime = DateUtil.string2Date(systemTime, "yyyy-MM-dd HH:mm:ss");
        long currentDateTime = currentTime.getTime();
        for (OrderPrescriptionEntity pr :
                list) {
            Date apileTime = DateUtil.string2Date(pr.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            // Elapsed time is measured against systemTime, and the timeout is converted from
            // minutes to milliseconds.
            long apllyLongDatetime = currentDateTime - apileTime.getTime();
            long timeOutLongDatetime = pr.getReceiveOrderTimeount() * 60 * 1000;
            // Example: a timeout of 30 gives 1,800,000 ms, and an order created 10 minutes before
            // systemTime has 600,000 ms elapsed, so its countdown is the device's current millis
            // plus 1,200,000, an absolute end time on the device clock. Once the timeout has
            // passed the countdown is 0; exactly at the timeout it equals the device's current
            // millis.
            if (apllyLongDatetime > timeOutLongDatetime) {
                pr.setCountdown(0L);
            } else {
                pr.setCountdown((timeOutLongDatetime - apllyLongDatetime) + System.currentTimeMillis());
            }
        }
        int size = list.size();
        // The countdown loop runs before this check, so for an empty page it simply does nothing;
        // on refresh the list is then cleared as in the completed-order fragment.
        if (size == 0) {
            // Refresh is turned back on in both empty cases, while load-more stays off after an
            // empty refresh.
            smartRefreshLayout.setEnableRefresh(true);
            if (isRefresh) {
                prescriptionAdapter.getData().clear();
                prescriptionAdapter.notifyDataSetChanged();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (isRefresh) {
            prescriptionAdapter.getData().clear();
            // With numSize 10, a 7-row page disables load-more and a 10-row page enables it.
            if (size < getPresenter().numSize) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
            // The adapter gets the same reference time as the rows before they are shown.
            prescriptionAdapter.setSystemTime(systemTime);
            prescriptionAdapter.setNewData(list);
        } else {
            // A short load-more page is the last one; it is still shown.
            smartRefreshLayout.setEnableRefresh(true);
            prescriptionAdapter.setSystemTime(systemTime);
            prescriptionAdapter.addData(list);
            if (size < getPresenter().numSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The null check covers a call made before bindUI; both finishes are called because the caller
     * doesn't say which action was running.
     */
    public void endRefreshList() {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh(1);
        smartRefreshLayout.finishLoadMore(1);
    }

    protected void refreshData(boolean isRefresh) {
        getPresenter().loadData(isRefresh);
    }

    /**
     * 抢单成功后移除对应条目
     */
    public void receivingOrder(boolean isSuccess) {
        // Only a success removes the row, and adapterPosition is the index saved by the last child
        // click.
        if (prescriptionAdapter != null) {
            if(isSuccess) {
                prescriptionAdapter.remove(adapterPosition);
            }
        }
    }


    /**
     * Builds the fragment with type stored under the "function" argument key.
     */
    public static ReceivingOrderFragment getInstance(int type) {
        ReceivingOrderFragment verifyFragment = new ReceivingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", type);
        verifyFragment.setArguments(bundle);
        return verifyFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }
}
