/*
 * Lists the medicines of one prescription type for the clinic chosen in OpenPerscriptionBean, a
 * page at a time, with pull-to-refresh, load-more and a keyword filter. Add, minus or a tap on a
 * row changes that MedicineInfo's open count, mirrors it into OpenPerscriptionBean's per-type map
 * and count store, then posts event 508. When a page arrives, any medicine already opened is
 * replaced by the stored instance, so the count survives reloads and one object is shared by this
 * list and the prescription. Create the fragment with newInstance so readArguments finds the type.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.CommonUtils;
import base.BaseFragment;
import http.HttpCallback;
import qdx.indexbarlayout.IndexLayout;
import util.ToastUtils;

/**
 * 开处方时一种处方类型（typeMedicine）的药品列表：分页加载、按名称搜索；加减数量记入
 * OpenPerscriptionBean 的已开药品（以 medicinalId 为键），再发 508 让 FragmentPrescription 重算合计。
 */
public class FragmentPrescriptionMedicine extends BaseFragment {
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.indexlayout)
    public IndexLayout ilIndex;

    /**
     * Key for every OpenPerscriptionBean read and write and the type filter sent with each
     * request; it is an empty string when the fragment has no arguments.
     */
    public String medicineType;
    /**
     * Null means no name filter; only onViewClick sets or clears it.
     */
    private String keyword;
    /**
     * One-based page index: a refresh sets it to 1 and a load-more raises it by one before the
     * request is sent.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is cleared only when a refresh succeeds, so the old
     * rows stay visible until new data arrives.
     */
    private List<MedicineInfo> medicines = new ArrayList<>();
    private PrescriptionMedicineAdapter adapter;

    public static FragmentPrescriptionMedicine newInstance(String typeMedicine) {
        FragmentPrescriptionMedicine fragment = new FragmentPrescriptionMedicine();
        Bundle args = new Bundle();
        args.putString("typeMedicine", typeMedicine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_medicine;
    }

    @Override
    public void readArguments() {
        medicineType = getArguments() != null ? getArguments().getString("typeMedicine") : "";
    }

    @Override
    public void initView() {
        adapter = new PrescriptionMedicineAdapter(R.layout.item_prescription_medicine, medicines);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem can return null for a position outside the data, so the tap is ignored
                // in that case.
                MedicineInfo item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // A tap anywhere on the row counts the same as the add button.
                if (view.getId() == R.id.add || view.getId() == R.id.ll_item_root) {
                    changeCount(item, 1);
                } else if (view.getId() == R.id.minus) {
                    changeCount(item, -1);
                }
                // Only the tapped row is redrawn, since changeCount mutated the item object in
                // place and the list itself did not change.
                adapter.notifyItemChanged(position);
            }
        });
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicines(false);
            }
        });
    }

    @Override
    public void initData() {
        loadMedicines(true);
    }

    public void onViewClick(View view) {
        // Search takes the trimmed text and reset clears both the keyword and the box; any other
        // id still reloads with the current keyword. Every case restarts at page 1.
        if (view.getId() == R.id.tv_search) {
            keyword = et_search.getText().toString().trim();
        } else if (view.getId() == R.id.tv_reset) {
            keyword = null;
            et_search.setText("");
        }
        loadMedicines(true);
    }

    /**
     * 库存为 0 时不能再加；减到 0 时从已开药品中移除。
     */
    private void changeCount(MedicineInfo item, int step) {
        // The new count is computed before any check, and a count at or below zero takes the
        // removal branch. Example: count 1 and minus gives 0, which is removed; count 0 and minus
        // gives -1, which also goes through removal and still posts the event.
        double num = item.getAppOpenNum() + step;
        // Only a stock of zero or less blocks an add; a minus is never blocked.
        if (step > 0 && item.getStock() <= 0) {
            ToastUtils.showShortTextToast(context, "库存不足！");
            return;
        }
        if (num <= 0) {
            item.setAppOpenNum(0);
            // The medicine is dropped from both the map and the count store, keeping the two keyed
            // by the same medicinalId set.
            OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).remove(item.getMedicinalId());
            OpenPerscriptionBean.getInstance().removeOpenMedicineNum(medicineType, item.getMedicinalId());
        } else {
            item.setAppOpenNum(num);
            // The add time is stamped only when the medicine is not yet in the store, so later
            // increments keep the first time.
            if (OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, item.getMedicinalId()) == null) {
                item.setAddtime(System.currentTimeMillis());
            }
            // The same key is put on every change, so the entry is replaced rather than
            // duplicated.
            OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).put(item.getMedicinalId(), item);
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(medicineType, item.getMedicinalId(), num);
        }
        CommonUtils.postEventCode(508);
    }

    private void loadMedicines(final boolean isRefresh) {
        // Example: while showing page 3, a load-more requests page 4 and a refresh requests page
        // 1.
        page = isRefresh ? 1 : page + 1;
        BodyParameterMedicineList body = new BodyParameterMedicineList(
                String.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId()), medicineType, keyword);
        ApiClient.getInstance().listMedicines(page, body, new HttpCallback<ParseMedicineList>(activity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                if (isRefresh) {
                    medicines.clear();
                }
                if (data != null && data.getList() != null) {
                    // 已开的药品显示已开的数量
                    for (MedicineInfo info : data.getList()) {
                        // An opened instance replaces the server copy so the row shows the count
                        // already chosen, and later changes act on the same object.
                        MedicineInfo opened = OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, info.getMedicinalId());
                        medicines.add(opened != null ? opened : info);
                    }
                }
                adapter.notifyDataSetChanged();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Load-more stays enabled while fewer rows are held than the server total.
                // Example: total 45 with pages of 20 gives 20 and then 40, so it stays on, and 45
                // turns it off. Null data turns it off.
                refresh.setEnableLoadMore(data != null && medicines.size() < data.getTotal());
            }

            @Override
            public void onEndNetwork() {
                // Both indicators are also stopped in this callback, not only on success.
                super.onEndNetwork();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }
}
