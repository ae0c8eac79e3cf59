/*
 * Lists prescriptions that are being checked, in a pull-to-refresh, load-more list paged by
 * PendingPrescriptionPresenter. bindUI wires the list, adapter and refresh callbacks. initData and
 * EventBus event code 721 both start an automatic refresh through refreshData. Refresh and
 * load-more call loadPrescriptions with true and false, and each disables the other gesture.
 * setPrescriptions applies the returned page, measured against the presenter's pageSize, and
 * re-enables the gestures. Tapping a row copies its fields into a PatientEntity and opens
 * PrescriptionSignActivity.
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
import com.lanvilix.zhenlian.module.visitsonline.PrescriptionSignActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.OrderCompletedAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;

import java.util.List;

import mvp.BaseFragment2;
import app.presenter.PendingPrescriptionPresenter;
import app.util3.CommonUtils;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import org.greenrobot.eventbus.Subscribe;

public class PrescriptionVerifyFragment extends BaseFragment2<PendingPrescriptionPresenter> {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderList;
    private OrderCompletedAdapter adapter;

    public static PrescriptionVerifyFragment newInstance(int function) {
        PrescriptionVerifyFragment fragment = new PrescriptionVerifyFragment();//实例化fragment
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing while a refresh is running, so a repeated event does not start a second one;
     * otherwise autoRefresh runs the refresh animation and fires the refresh listener.
     */
    private void refreshData() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_verify;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Ends running refresh and load-more animations after 1 ms; the null check covers calls made
     * before bindUI has run.
     */
    public void stopRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * prescriptions must not be null, since size() is called on it directly.
     */
    public void setPrescriptions(List<OrderPrescriptionEntity> prescriptions, boolean refresh) {
        int size = prescriptions.size();
        if (refresh) {
            // An empty first page clears the rows; load-more stays off, because the refresh
            // listener turned it off.
            if (size == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.getData().clear();
                // A first page shorter than pageSize means no further pages, e.g. with pageSize
                // 10, 7 rows keep load-more off and 10 rows turn it on.
                if (size < getPresenter().pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Clears a no-more-data state left by an earlier last page.
                refreshLayout.setNoMoreData(false);
                adapter.setNewData(prescriptions);
            }
        } else {
            // Turns refresh back on, because onLoadMore turned it off.
            refreshLayout.setEnableRefresh(true);
            if (size == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // A short page, e.g. 4 rows with pageSize 10, is appended and marks the end; a
                // full page is appended and leaves load-more open.
                if (size < getPresenter().pageSize) {
                    adapter.addData(prescriptions);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setEnableRefresh(true);
                    adapter.addData(prescriptions);
                }
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        refreshLayout = rootView.findViewById(R.id.refresh);
        orderList = rootView.findViewById(R.id.rv_order);
        adapter = new OrderCompletedAdapter(R.layout.item_order_completed, null);

        CommonUtils.setEmptyHotelView(activity, adapter);

        orderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        orderList.addItemDecoration(new ColorDividerDecoration(0, 4, CommonUtils.getColorById(activity, R.color.base_F8F8F8)));
        orderList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more stays off during a refresh; setPrescriptions turns it back on only
                // when a non-empty first page fills pageSize.
                refreshLayout.setEnableLoadMore(false);
                loadPrescriptions(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refresh stays off during load-more until setPrescriptions turns it back on.
                refreshLayout.setEnableRefresh(false);
                loadPrescriptions(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderPrescriptionEntity prescriptionEntity = (OrderPrescriptionEntity) adapter.getData().get(position);

                if (prescriptionEntity != null) {
                    // Builds the patient for the sign screen from the tapped row's illness,
                    // medicine type, price, user, institution and signature fields.
                    PatientEntity patientInfo = new PatientEntity();
                    patientInfo.setIllnessReason(prescriptionEntity.getIllnessReason());
                    patientInfo.setIllnessResult(prescriptionEntity.getIllnessResult());
                    patientInfo.setMedicineType(prescriptionEntity.getMedicineType());
                    patientInfo.setTotalPrice(prescriptionEntity.getTotalPrice());
                    patientInfo.setUserInfo(prescriptionEntity.getUserInfo());
                    patientInfo.setInstitutionId(prescriptionEntity.getInstitutionId());
                    patientInfo.setSignImg(prescriptionEntity.getSignImg());
                    patientInfo.setWhere(1);
                    PrescriptionSignActivity.launch(activity, patientInfo);
                }
            }
        });
    }

    @Override
    public PendingPrescriptionPresenter createPresenter() {
        return new PendingPrescriptionPresenter();
    }

    public void loadPrescriptions(boolean refresh) {
        getPresenter().loadCheckingPrescriptions(refresh);
    }

    /**
     * Reacts only to event code 721 by refreshing the list; all other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 721) {
            Log.e("onEventMainThread", "EventBus 通知 完成列表刷新");
            refreshData();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
