/*
 * Shows one patient's header and a paged list of that patient's records, filtered by creator, time
 * range and department. The pull-to-refresh layout drives loadRecords: refresh reloads page 1, and
 * load more appends the next page. The filter popup is filled with departments and doctors. Event
 * 516 carries the chosen filters and starts a new refresh, and event 541 removes the last tapped
 * row. Tapping a row opens its detail screen unless the record is blocked for non-admins.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.prescription2.FilterPopup;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.info.ParseDoctorsList;
import com.lanvilix.zhenlian.module.patients.info.ParseRecordList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.patients.widget.AdapterRecord;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MedicalRecord extends BaseActivity{
    @BindView(R.id.headicon)
    public ImageView ivHeadicon;
    @BindView(R.id.name)
    public TextView tvName;
    @BindView(R.id.age)
    public TextView tvAge;
    @BindView(R.id.time)
    public TextView tvTime;
    @BindView(R.id.record)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * This is the last page loaded, counted from 1. A refresh loads page 1, and load more
     * advances this once its page has been received.
     */
    private int pageIndex;

    /**
     * The adapter is built over the same records list, and loadRecords hands that list back
     * through setNewData.
     */
    private AdapterRecord adapter;
    private List<RecordInfo> records = new ArrayList<>();
    public FilterPopup filterPopup;
    @BindView(R.id.shaixuan)
    public TextView shaixuan;

    /**
     * The row last tapped, kept so event 541 knows which row to remove. It is reset to -1 after
     * removal.
     */
    public int selectedPosition = -1;
    public int patientId;
    /**
     * These four filter values start as null, so the first load is unfiltered. Only event 516 sets
     * them.
     */
    private String startTime;
    private String endTime;
    private String department;
    private String creatorId;

    @Override
    public int getView() {
        return R.layout.activity_medicalrecord;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Stops both the refresh and load-more indicators after 1 ms whatever the outcome. It returns
     * early when the layout field is null.
     */
    private void resetRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Description 获取科室数据
     */
    private void loadDepartments(String typeCode) {

        // Parses the JSON reply into the popup's department list. It depends on filterPopup having
        // been created before reloadAll calls this.
        AreaLoader.loadByTypeCode(typeCode, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String jsonData) {
                List<TypeInfo> typeInfos = JsonUtils.parseList(jsonData, TypeInfo.class);
                filterPopup.setDeptTypes(typeInfos);
            }
        });

    }

    private void loadDoctors() {
        // Uses the signed-in user's organization id and a page size of 99999. reloadAll sets
        // pageIndex to 1 just before this, so page 1 is requested.
        long hospId = UserManager.getInstance().getUserInfo().getOrgId();
        ApiClient.getInstance().listUsers(pageIndex, 99999, hospId,new HttpCallback<ParseDoctorsList>(mActivity) {
            @Override
            public void onHandleSuccess(ParseDoctorsList result) {
                filterPopup.setDoctors(result.getList());
            }
        });
    }

    /**
     * Fills the filter popup's choices and resets pageIndex to 1.
     */
    private void reloadAll() {
        pageIndex = 1;
        loadDepartments("prescription_keshi");
        loadDoctors();
    }


    private void showFilterPopup() {
        // The popup is anchored to the parent of the filter label.
        filterPopup.showPopupWindow((View) shaixuan.getParent());
    }
    @Override
    public void init() {
        Intent it = getIntent();
        // The launch intent must carry a parcelable "patientinfo", because its id scopes every
        // record request.
        PatientsInfo patientInfo = getIntent().getParcelableExtra("patientinfo");
        patientId = patientInfo.getId();
        // Picks the male avatar only when the sex equals the male string resource, and the female
        // avatar for anything else.
        if (getString(R.string.uran_male).equals(patientInfo.getSex())) {
            ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
        }

        tvName.setText(patientInfo.getUserName());
        tvAge.setText(CommonUtils.formatAgeYears(patientInfo.getBirthday()));
        String registerTime = patientInfo.getRegisterTime();
        // A value of 10 characters or fewer shows as "未知". A longer one such as "2020-03-04
        // 08:00:00" shows as "2020-03-04".
        if (TextUtils.isEmpty(registerTime) || registerTime.length() <= 10) {
            registerTime = "未知";
        } else {
            registerTime = registerTime.substring(0, 10);
        }
        tvTime.setText(registerTime);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterRecord(R.layout.item_record, records);
        CommonUtils.setEmptyHotelView(mContext,adapter);


recyclerView.addItemDecoration(new ColorDividerDecoration(LinearLayoutManager.VERTICAL,8, CommonUtils.getColorById(mActivity,R.color.gray_bg_t)));


        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded before the check below, so it is updated even when the
                // tap opens nothing.
                selectedPosition = position;

                RecordInfo recordInfo = records.get(position);
                // For a non-admin user, a record whose identification and status are both 0 does
                // not open.
                if (recordInfo.getIdentification() == 0 && recordInfo.getStatus() == 0 && !UserManager.getInstance().isAdmin()) {
                    return;
                }
                Intent intent = new Intent(mActivity, MedicalRecordDetail.class);
                intent.putExtra("recordinfo", recordInfo);
                startActivity(intent);

            }
        });
        refresh.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Fires onRefresh, which runs loadRecords(true) for page 1.
        refresh.autoRefresh();

        // Created after the refresh starts. The record load never reads it, and reloadAll fills
        // it.
        filterPopup = new FilterPopup(mContext);
        reloadAll();
    }

    public void loadRecords(final boolean refresh) {
        BodyParameterRecordList params = new BodyParameterRecordList(patientId, creatorId, startTime, endTime, department);
        // Load more requests the page after pageIndex and advances pageIndex only on success,
        // so a failed page is requested again on the next try.
        final int page = refresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().listInstitutionPatientPage(page, params,
                new HttpCallback<ParseRecordList>(mActivity) {
                    @Override
                    public void onHandleSuccess(ParseRecordList data) {
                        if (data != null && data.getList() != null) {
                            // A refresh replaces the list outright and re-enables load more.
                            if (refresh) {
                                pageIndex = 1;
                                records.clear();
                                records.addAll(data.getList());

                                // 重置没有跟多状态 true，否则再次【滚动到底部，上滑加载数据】失效；
                                MedicalRecord.this.refresh.setNoMoreData(false);
                            } else {
                                // Once the page has arrived, pageIndex records it.
                                pageIndex = page;
                                // When the rows held already reach the server's total, this page
                                // is not appended and loading is marked finished. For example,
                                // with a total of 25 and 20 rows held, the page is appended, and
                                // the next load more then ends.
                                if (records.size() >= data.getTotal()) {
                                    adapter.loadMoreEnd();
                                    MedicalRecord.this.refresh.setNoMoreData(true);
                                    MedicalRecord.this.refresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    records.addAll(data.getList());
                                }
                            }

                            // The list is re-attached and redrawn after both the refresh and the
                            // append paths.
                            adapter.setNewData(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty reply clears the list on refresh; on load more it only
                            // ends loading.
                            if (!refresh) {
                                adapter.loadMoreEnd();
                                MedicalRecord.this.refresh.setNoMoreData(true);
                                MedicalRecord.this.refresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            records.clear();
                            adapter.notifyDataSetChanged();
                            ToastUtils.showLongTextToast(MedicalRecord.this.mContext, "没有查询到相关信息！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        // Clears the spinners whether the request succeeded or not.
                        super.onEndNetwork();
                        resetRefresh();
                    }
                });
    }

    @OnClick({R.id.shaixuan,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shaixuan:
                showFilterPopup();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The event codes are compared as plain numbers. Other codes are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (null != center) {
            if (center.getEventCode() == 516) {
                // The event data is assumed to be a ReqBodyHistoryPrescriptionState, whose fields
                // become the next query's filters.
                ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) center.getData();

                startTime = data.startTime;
                endTime = data.endTime;
                department = data.keshi;
                creatorId = data.createUserId;
                // Triggers a page-1 refresh so the list is rebuilt with the new filters.
                refresh.autoRefresh();
            } else if (center.getEventCode() == 541) {
                // Removes the adapter row the user last tapped.
                adapter.remove(selectedPosition);
                selectedPosition = -1;
            }

        }

    }
}
