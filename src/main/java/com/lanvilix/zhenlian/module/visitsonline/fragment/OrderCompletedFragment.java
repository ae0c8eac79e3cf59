/*
 * Shows completed prescription orders in a paged pull-to-refresh list and opens the signing screen
 * for a tapped order. Every load goes through the presenter's loadData(isRefresh), whether it
 * comes from first display, an EventBus event with code 721, a pull or a scroll to the end. The
 * page comes back through the public fillData, and endRefreshList stops the spinners. Refresh and
 * load-more switch each other off while running, and fillData switches them back on according to
 * the page size, so a refresh and a load-more don't overlap.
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
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionSignActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.OrderCompletedAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;
import com.lanvilix.zhenlian.module.visitsonline.present.OrderCompletedPrescriptionPresent;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.List;

import mvp.BaseFragment2;

import org.greenrobot.eventbus.Subscribe;

public class OrderCompletedFragment extends BaseFragment2<OrderCompletedPrescriptionPresent> {
    private RecyclerView rvOrder;
    private OrderCompletedAdapter orderCompletedAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public OrderCompletedPrescriptionPresent createPresenter() {
        return new OrderCompletedPrescriptionPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only code 721 is handled, and it starts the same animated refresh as first display; any
     * other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        switch (event.getEventCode()) {
            case 721:
                Log.e("onEventMainThread", "EventBus 通知 " + "完成列表刷新");
                refreshData();
                break;
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        smartRefreshLayout = rootView.findViewById(R.id.refresh);
        rvOrder = rootView.findViewById(R.id.rv_order);
        // Starts with a null list, so rows arrive only through fillData.
        orderCompletedAdapter = new OrderCompletedAdapter(R.layout.item_order_completed, null);
        APPUtil.onBindEmptyView(activity, orderCompletedAdapter);
        rvOrder.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvOrder.addItemDecoration(new DeflateItemDecoration(0, 4, APPUtil.getColor(activity, R.color.base_F8F8F8)));
        rvOrder.setAdapter(orderCompletedAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is disabled while a refresh is running so a page fetch can't overlap
                // the reset; fillData turns it back on only when the refreshed page is full.
                refreshLayout.setEnableLoadMore(false);
                refreshData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh is switched off during load-more for the same reason; it is re-enabled
                // when the load-more page arrives.
                refreshLayout.setEnableRefresh(false);
                refreshData(false);
            }
        });
        orderCompletedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data list directly. The order's fields are copied
                // into a new PatientEntity with where set to 1, the value for which
                // PrescriptionSignFragment skips its commission toast.
                OrderPrescriptionEntity orderPrescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);
                if (orderPrescriptionEntity != null) {
                    PatientEntity patientEntity = new PatientEntity();
                    patientEntity.setIllnessReason(orderPrescriptionEntity.getIllnessReason());
                    patientEntity.setIllnessResult(orderPrescriptionEntity.getIllnessResult());
                    patientEntity.setMedicineType(orderPrescriptionEntity.getMedicineType());
                    patientEntity.setTotalPrice(orderPrescriptionEntity.getTotalPrice());
                    patientEntity.setUserInfo(orderPrescriptionEntity.getUserInfo());
                    patientEntity.setInstitutionId(orderPrescriptionEntity.getInstitutionId());
                    patientEntity.setSignImg(orderPrescriptionEntity.getSignImg());
                    patientEntity.setWhere(1);
                    PrescriptionSignActivity.open(activity, patientEntity);
                }
            }
        });
    }

    /**
     * Passes the flag straight to the presenter; the refresh listener sends true and the load-more
     * listener sends false.
     */
    protected void refreshData(boolean isRefresh) {
        getPresenter().loadData(isRefresh);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Goes through the layout rather than the presenter, so the spinner shows and the onRefresh
     * listener runs refreshData(true). The isRefreshing check stops a second trigger, such as an
     * event arriving during the first load, from starting another refresh.
     */
    private void refreshData() {
        if (smartRefreshLayout.isRefreshing()) {
            return;
        }
        smartRefreshLayout.autoRefresh();
    }

    /**
     * A page shorter than numSize means the server has no more rows. An empty page clears the list
     * on refresh; on load-more it keeps the shown rows, ends paging and re-enables refresh.
     */
    public void fillData(List<OrderPrescriptionEntity> list, boolean isRefresh) {
        int size = list.size();
        if (size == 0) {
            if (!isRefresh) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // An empty refresh clears the rows in place, and load-more stays off as the refresh
            // listener left it.
            orderCompletedAdapter.getData().clear();
            orderCompletedAdapter.notifyDataSetChanged();
            return;
        }
        if (isRefresh) {
            orderCompletedAdapter.getData().clear();
            // Example with numSize 10: a refresh page of 7 rows disables load-more because no
            // further page can exist. A page of exactly 10 rows enables it, at the cost of one
            // more request that may come back empty.
            if (size < getPresenter().numSize) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
            orderCompletedAdapter.setNewData(list);
        } else {
            // A short load-more page is appended and then ends paging; refresh is re-enabled
            // here.
            smartRefreshLayout.setEnableRefresh(true);
            orderCompletedAdapter.addData(list);
            if (size < getPresenter().numSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The null check covers a call made before bindUI has set the layout. Both finish calls are
     * made because the caller doesn't say which action was running, and 1 is the delay passed to
     * the layout.
     */
    public void endRefreshList() {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh(1);
        smartRefreshLayout.finishLoadMore(1);
    }

    /**
     * Builds the fragment with type stored under the "function" argument key.
     */
    public static OrderCompletedFragment getInstance(int type) {
        OrderCompletedFragment verifyFragment = new OrderCompletedFragment();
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
