/*
 * Shows a paged, pull-to-refresh list of prescription orders awaiting review, with a countdown on
 * each row to its review deadline. bindUI wires the SmartRefreshLayout, the RecyclerView and the
 * adapter. initData and the EventBus handler start a refresh through refreshIfIdle. The refresh
 * and load-more listeners each disable the other gesture and pass the request to the presenter's
 * loadOrders. renderOrders takes a page of results plus a server end time, fills in the
 * countdowns, updates the adapter, and re-enables or ends paging. refreshIfIdle reads
 * refreshLayout, which is set in bindUI, so it needs bindUI to have run first.
 */
package app.prescription.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionDetailsActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.WaitExamineAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionCheckingEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;

import java.util.List;

import presenter.PrescriptionVerifyPresenter;

import app.util3.CommonUtils;
import app.util3.DateUtils;

import mvp.BaseFragment2;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PrescriptionVerifyFragment3 extends BaseFragment2<PrescriptionVerifyPresenter> {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderList;
    private WaitExamineAdapter adapter;

    public static PrescriptionVerifyFragment3 newInstance(int function) {
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        PrescriptionVerifyFragment3 examineFragment = new PrescriptionVerifyFragment3();
        examineFragment.setArguments(bundle);
        return examineFragment;
    }

    /**
     * Returns early while isRefreshing() is true, so repeated events don't start a second autoRefresh() on top of one
     * already running.
     */
    private void refreshIfIdle() {
        if (refreshLayout.isRefreshing()) return;
        refreshLayout.autoRefresh();
    }

    /**
     * autoRefresh fires the onRefresh listener set in bindUI, so the first page loads through the
     * same requestOrders(true) path as a manual pull.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //接单列表显示及事件
        refreshIfIdle();
    }

    /**
     * Ends both the refresh and load-more animations after a 1 ms delay, and returns quietly if
     * bindUI has not yet set refreshLayout.
     */
    public void resetRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void renderOrders(OrderPrescriptionCheckingEntity prescriptionEntity, String endTime, boolean isRefresh) {
        List<OrderPrescriptionEntity> prescriptions = prescriptionEntity.getList();
        // endTime is the one reference instant for every row in this page, and each row's elapsed
        // time runs from its grasp time up to it.
        long endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime();
        for (OrderPrescriptionEntity entity : prescriptions) {
            long date = DateUtils.parseDate(entity.getGraspTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long countdown = endDate - date;
            // Example: a 30-minute limit gives 1,800,000 ms, and a row grasped 10 minutes before
            // endTime has an elapsed time of 600,000, which leaves 1,200,000 ms. An elapsed time
            // exactly equal to the limit is not a timeout and gives a countdown of 0.
            long timeoutMills = entity.getExaminerTimeount() * 60 * 1000;
            if (countdown > timeoutMills) {
                entity.setCountdown(0L);
                entity.setTimeOut(true);
            } else {
                entity.setCountdown(timeoutMills - countdown);
                entity.setTimeOut(false);
            }
        }
        int size = prescriptions.size();
        if (isRefresh) {
            if (size != 0) {
                adapter.getData().clear();
                // A page shorter than pageSize means there is nothing more to fetch, so load-more
                // stays off; a full page turns it back on after onRefresh turned it off.
                if (size < getPresenter().pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Clears any no-more-data state left by an earlier short load-more page.
                refreshLayout.setNoMoreData(false);
                adapter.setEndTime(endTime);
                adapter.setNewData(prescriptions);
            } else {
                // An empty refresh clears the old rows, and setEnableLoadMore keeps the false set in onRefresh.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
        } else {
            // Pairs with setEnableRefresh(false) in onLoadMore and is undone whether or not rows arrived.
            refreshLayout.setEnableRefresh(true);
            if (size != 0) {
                adapter.setEndTime(endTime);
                adapter.addData(prescriptions);
                // A short or empty page ends paging with finishLoadMoreWithNoMoreData().
                if (size < getPresenter().pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // For a full page this only ends the load-more animation and leaves paging open.
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        orderList = rootView.findViewById(R.id.rv_order);
        adapter = new WaitExamineAdapter(activity, R.layout.item_wait_examine_order);
        orderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        orderList.addItemDecoration(new ColorDividerDecoration(0, 4,
                CommonUtils.getColorById(activity, R.color.base_F8F8F8)));
        orderList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the
                // OrderPrescriptionEntity rows supplied by renderOrders; the null check skips an
                // empty slot.
                OrderPrescriptionEntity entity = (OrderPrescriptionEntity) adapter.getData().get(position);
                if (entity != null) {
                    PrescriptionDetailsActivity.launch(activity, entity.getInstitutionId());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Load-more stays off for the whole refresh, and only renderOrders turns it back
                // on, when a full page comes back.
                layout.setEnableLoadMore(false);
                requestOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Refresh stays off while a page is being appended, so a pull can't clear the list
                // partway through; renderOrders turns it back on.
                layout.setEnableRefresh(false);
                requestOrders(false);
            }
        });

    }

    @Override
    public PrescriptionVerifyPresenter createPresenter() {
        return new PrescriptionVerifyPresenter();
    }

    //请求订单列表
    public void requestOrders(boolean isRefresh) {
        getPresenter().loadOrders(isRefresh);
    }


    /**
     * 通知
     */
    @Subscribe
    public void onEventMainThread(EventCenter messageEvent) {
        // Both handled event codes run the same guarded refresh, and any other code is ignored.
        if (messageEvent.getEventCode() == 719) {
            Log.e("onEventMainThread", "EventBus 通知 待审核列表 刷新");
            refreshIfIdle();
        } else if (messageEvent.getEventCode() == 720) {
            Log.e("onEventMainThread", "EventBus 通知 接单后 刷新审核列表");
            //接单后刷新 待审列表
            refreshIfIdle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
