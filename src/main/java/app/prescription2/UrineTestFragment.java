/*
 * Shows the organisation's patients in a paged list that can be searched. PatientsCache holds
 * every loaded patient, while patients holds only what the adapter shows. loadPatients replaces
 * the cache on refresh and saves that page to preferences, or appends to the cache on load-more.
 * Either way it then calls showPatients, which rebuilds the visible list from the cache and the
 * search text. At start, initData shows the saved page at once and then refreshes from the server.
 * Bus events update one row in place or reload page 1.
 */
package app.prescription2;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.patients.info.ParsePatientsList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.widget.PatientsAdapter;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.PatientsCache;
import base.BaseFragment;
import http.HttpCallback;
import app.util.PrefsHelper;
import util.JsonUtils;

/**
 * 首页尿检页：机构的患者列表。点患者进患者详情（尿检入口在详情里），可搜索、新增患者。
 * 第一页缓存在 "ParsePatientsList"，退出登录时 HomeActivity 清掉它。
 */
public class UrineTestFragment extends BaseFragment {

    public EditText et_search;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refresh;

    /**
     * Built over patients, so it always renders the filtered list, not the whole cache.
     */
    public PatientsAdapter patientsAdapter;
    /**
     * The adapter's own list. showPatients clears and refills it in place, so it must not be given
     * a new instance.
     */
    public List<PatientsInfo> patients = new ArrayList<>();
    /**
     * Last page loaded. It advances only when a load-more returns rows.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_urine_test;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        et_search = getView().findViewById(R.id.et_search);
        recyclerView = getView().findViewById(R.id.recyclerView);
        refresh = getView().findViewById(R.id.refresh);
        getView().findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;
                startActivity(new Intent(activity, AddPatient.class));
            }
        });

        patientsAdapter = new PatientsAdapter(R.layout.item_patients, patients);
        CommonUtils.setEmptyHotelView(context, patientsAdapter);
        patientsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                Intent intent = new Intent(activity, PatientsDetail.class);
                // position indexes the filtered list, so with a search active it still opens the
                // patient shown in that row.
                intent.putExtra("patientinfo", patients.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(patientsAdapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPatients(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPatients(false);
            }
        });
        // 在已加载的患者里搜索，清空关键字时显示全部
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit, against the cache only; no request is made.
                showPatients();
            }
        });
    }

    @Override
    public void initData() {
        // The saved JSON lets the list appear before the network answers. If there is no saved
        // JSON, or it parses to null, only the refresh fills the list.
        String json = PrefsHelper.getInstance(context).getString("ParsePatientsList", null);
        if (json != null) {
            ParsePatientsList cached = JsonUtils.fromJson(json, ParsePatientsList.class);
            if (cached != null && cached.getList() != null) {
                PatientsCache.setPatients(cached.getList());
                showPatients();
            }
        }
        refreshData();
    }

    /**
     * 切到本页时刷新第一页
     */
    public void refreshData() {
        // 视图建好之前不加载，initData 会加载第一页
        if (patientsAdapter == null) {
            return;
        }
        loadPatients(true);
    }

    private void loadPatients(final boolean isRefresh) {
        // Refresh requests page 1 and load-more requests page + 1. page changes only on success,
        // so a failed load-more retries the same number.
        ApiClient.getInstance().listPatients(isRefresh ? 1 : page + 1, new HttpCallback<ParsePatientsList>(activity) {
            @Override
            public void onHandleSuccess(ParsePatientsList result) {
                // A null result or a null list is treated as an empty page.
                List<PatientsInfo> list = result == null || result.getList() == null ? new ArrayList<>() : result.getList();
                if (isRefresh) {
                    page = 1;
                    PatientsCache.setPatients(list);
                    // Saves only the refreshed first page, so the stored copy never holds later
                    // pages.
                    PrefsHelper.getInstance(context).put("ParsePatientsList", JsonUtils.toJson(result));
                    // Clears a no-more-data state from earlier paging, so load-more works again.
                    refresh.setNoMoreData(false);
                } else {
                    // An empty load-more page ends paging and leaves page unchanged.
                    if (list.isEmpty()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        page++;
                        // Builds a new list from the cached patients plus the new page, then
                        // stores it back. The list returned by getPatients is never changed
                        // directly.
                        List<PatientsInfo> all = new ArrayList<>(PatientsCache.getPatients());
                        all.addAll(list);
                        PatientsCache.setPatients(all);
                    }
                }
                showPatients();
            }

            @Override
            public void onEndNetwork() {
                // Stops whichever spinner is running, after success or failure.
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * 有关键字时按 PatientsCache 的规则筛选
     */
    private void showPatients() {
        // The keyword is trimmed, so text made only of spaces shows the full list.
        String keyWords = et_search.getText().toString().trim();
        patients.clear();
        if (TextUtils.isEmpty(keyWords)) {
            patients.addAll(PatientsCache.getPatients());
        } else {
            patients.addAll(PatientsCache.searchPatients(keyWords, PatientsCache.getPatients()));
        }
        patientsAdapter.notifyDataSetChanged();
    }

    /**
     * 730 患者资料已修改，678 患者已删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) return;
        if (eventCenter.getEventCode() == 730) {
            // Finds the edited patient by id in the visible list, then replaces and redraws only
            // that row; the loop stops at the first match.
            PatientsInfo patient = (PatientsInfo) eventCenter.getData();
            for (int i = 0; i < patients.size(); i++) {
                if (patients.get(i).getId() == patient.getId()) {
                    patients.set(i, patient);
                    patientsAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (eventCenter.getEventCode() == 678) {
            // A deletion reloads page 1, which also resets paging and the stored first page.
            refreshData();
        }
    }
}
