/*
 * Shows one patient's urinalysis results in a pull-to-refresh list, taken from one of two sources
 * chosen by the "usePlatform" intent extra. init reads the patient and the mode, builds the
 * matching adapter over one of two backing lists, and wires refresh and load-more to loadData. It
 * then calls autoRefresh, so the first load also goes through the refresh listener. The list
 * source posts a token-signed, paged request through ApiClient2, while the platform source asks
 * ApiClient for the patient's results. Tapping a row forwards the incoming intent, plus the record
 * id and mode, to NdfDetailActivity.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.ApiClient;
import app.api.ApiClient2;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import melnerix.sdk.CodeUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.NJListBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjList;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.apache.http.Header;
import org.json.JSONObject;

import user.UserManager;

import widget.ColorDividerDecoration;

public class NdfListActivity extends BaseActivity {

    /**
     * The four bound views are assigned by NdfListActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Holds whichever adapter init built, so calls such as notifyDataSetChanged reach the mode in
     * use.
     */
    public BaseAdapter adapter;
    public PatientsInfo patientInfo;
    /**
     * 1-based page number sent to the list endpoint; only loadListData moves it.
     */
    public int page = 1;
    /**
     * Each adapter keeps a reference to its list, so the lists are changed in place with clear and
     * addAll and are never replaced.
     */
    public List<NJListBean.DataBean> listItems = new ArrayList<NJListBean.DataBean>();
    public List<NJDetailBean.DataBean> detailItems = new ArrayList<NJDetailBean.DataBean>();
    public String medicineId;
    /**
     * The initializer is overwritten in init, where a missing extra gives false.
     */
    public boolean usePlatform = true;

    @Override
    public int getView() {
        return R.layout.activity_ndf_list;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Ends both the refresh and the load-more animation; the argument is a delay in milliseconds.
     * The null check covers calls after unbind has set refresh to null.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void init() {
        // getUserName is called straight away, so a missing "patientinfo" extra throws here.
        patientInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
        usePlatform = getIntent().getBooleanExtra("usePlatform",false);
        mTvTitle.setText("尿常规14项:" + patientInfo.getUserName());
        // The adapter must exist before the steps below, which hand it to the empty view and the
        // RecyclerView.
        if (usePlatform){
            initDetailAdapter();
        }else {
            initListAdapter();
        }

        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1
                , 1, CommonUtils.getColorById(mContext, R.color.default_line_color)));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both listeners are set before initMedicineAndRefresh, because its autoRefresh fires
        // onRefresh, which runs loadData(true).
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        initMedicineAndRefresh();
    }

    /**
     * Sends refresh and load-more to the loader for the current mode; true restarts from the first
     * page.
     */
    private void loadData(boolean refreshState) {
        if(usePlatform){
            loadDetailData(refreshState);
        }else {
            loadListData(refreshState);
        }
    }

    private void loadListData(final boolean refreshState) {
        // With an empty static token from NdfSelectActivity, nothing is requested and page keeps
        // its value.
        if (TextUtils.isEmpty(NdfSelectActivity.userToken)) {
            return;
        }
        // The page moves before the request is sent. For example, a load-more from page 3 asks for
        // page=4, and onFinish sets it back to 3 unless items were appended.
        if (refreshState) {
            page = 1;
        } else {
            page = page + 1;
        }
        // atime is in seconds, and check is derived from that same atime and the token, so both go
        // in one request.
        long atime = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
        params.put("type",2);
        ApiClient2.post(mContext, ApiClient2.getListPath + "?page=" + page,
                params, new JsonHttpResponseHandler() {
                    // Set only when a load-more appends items; onFinish reads it to decide whether
                    // the page advance stands.
                    private boolean loaded = false;

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A refresh has already set page to 1, so only a failed or empty load-more
                        // is rolled back.
                        if (!refreshState && !loaded) {
                            page = page - 1;
                        }
                        resetRefreshState();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            NJListBean njListBean = JSON.parseObject(response.toString(), NJListBean.class);
                            // An absent or empty data list leaves the shown items as they were,
                            // even on refresh.
                            if (null != njListBean && null != njListBean.getData() && njListBean.getData().size() > 0) {
                                if (refreshState) {
                                    page = 1;
                                    listItems.clear();
                                    listItems.addAll(njListBean.getData());
                                    // Re-enables load-more, which an earlier no-more-data state
                                    // may have switched off.
                                    refresh.setNoMoreData(false);
                                } else {
                                    listItems.addAll(njListBean.getData());
                                    loaded = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed, and onFinish still resets the refresh
                            // state.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * The request carries the patient id and the signed-in user's id but no page number; page is
     * only reset to 1 here.
     */
    private void loadDetailData(final boolean refreshState) {
        ApiClient.getInstance().listUrinalysisResults(new ReqBodyNjList
                (patientInfo.getId(), UserManager.getInstance().getUserInfo().getId()), new HttpCallback<List<NJDetailBean.DataBean>>(NdfListActivity.this.mActivity) {
            @Override
            public void onEndNetwork() {
                // resetRefreshState is run from the callback's end-of-network hook.
                super.onEndNetwork();
                resetRefreshState();
            }

            @Override
            public void onHandleSuccess(final List<NJDetailBean.DataBean> data) {
                // An absent or empty result leaves detailItems unchanged.
                if (data != null && !data.isEmpty()) {

                    if (refreshState) {
                        page = 1;
                        detailItems.clear();
                        detailItems.addAll(data);
                        refresh.setNoMoreData(false);
                    } else {
                        detailItems.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                refresh.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void saveRecordDetail(int recordId) {
        long atime = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", atime);
        params.put("check", CodeUtils.getCheck(atime, NdfSelectActivity.userToken));
        params.put("record_id", recordId);
        ApiClient2.post(mContext, ApiClient2.getDetailsPath,
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            NJDetailBean njDetailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                            if (null != njDetailBean && null != njDetailBean.getData() && njDetailBean.getData().getDetail_data().size() > 0) {
                                PatientsInfo patientsInfo = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
                                njDetailBean.getData().setPatientUserId(patientsInfo.getId());
                                ApiClient.getInstance().insertUrinalysisResult(njDetailBean.getData(), new HttpCallback<String>(NdfListActivity.this.mActivity) {
                                    @Override
                                    public void onHandleSuccess(String data) {

                                    }
                                });


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initMedicineAndRefresh() {
        medicineId = getIntent().getStringExtra("MedicineId");
        // autoRefresh starts the first load through the OnRefreshListener set in init, and not
        // through a direct loadData call.
        refresh.autoRefresh();
    }

    private void initListAdapter(){
        this.adapter = new BaseAdapter<NJListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, listItems) {


            @Override
            public void convert(BaseViewHolder helper, final NJListBean.DataBean item) {
                helper.setText(R.id.tv_name, "" + item.getFalsename());
                TextView textView = helper.getView(R.id.iv_avatar);
                if ("0".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "√");
                    textView.setBackgroundResource(R.drawable.radio_green);
                    helper.setTextColor(R.id.tv_name, CommonUtils.getColorById(mContext, R.color.color_green));
                } else if ("1".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "!");
                    textView.setBackgroundResource(R.drawable.red_point_select);
                    helper.setTextColor(R.id.tv_name, CommonUtils.getColorById(mContext, R.color.light_red));
                } else if ("2".equals(item.getRecord_status())) {
                    helper.setText(R.id.iv_avatar, "未知");
                    textView.setBackgroundResource(R.drawable.radio_light);
                    helper.setTextColor(R.id.tv_name, CommonUtils.getColorById(mContext, R.color.text_color_777));
                }
                // addtime is a string of seconds and is multiplied by 1000 to get milliseconds;
                // for example, "60" becomes 60000. A non-numeric value throws
                // NumberFormatException.
                helper.setText(R.id.tv_time, CommonUtils.formatTime("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getAddtime()) * 1000));
                // Registering ll_item_root as a child click target is what lets the listener below
                // fire for the row.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final NJListBean.DataBean item = (NJListBean.DataBean) NdfListActivity.this.adapter.getItem(position);
                // The listener reuses the activity's own intent, so "patientinfo" and the other
                // incoming extras also reach NdfDetailActivity.
                Intent i = getIntent();
                i.putExtra("usePlatform",usePlatform);
                i.putExtra("record_Id", item.getRecord_id());
                if (view.getId() == R.id.ll_item_root) {
                    i.setClass(mActivity, NdfDetailActivity.class);
                    startActivity(i);
                }
            }
        });
    }
    private void initDetailAdapter(){
        this.adapter = new BaseAdapter<NJDetailBean.DataBean, BaseViewHolder>(R.layout.item_ndf_list, detailItems) {


            // A blank exception record marks the row as normal with a green check and fixed text.
            // Otherwise the row shows a red "!" and the exception text itself.
            @Override
            public void convert(BaseViewHolder helper, final NJDetailBean.DataBean item) {
                TextView textView = helper.getView(R.id.iv_avatar);
                if (TextUtils.isEmpty(item.getExceptionRecord())) {
                    helper.setText(R.id.iv_avatar, "√");
                    textView.setBackgroundResource(R.drawable.radio_green);
                    helper.setTextColor(R.id.tv_name, CommonUtils.getColorById(mContext, R.color.color_green));
                    helper.setText(R.id.tv_name, "正常");
                } else  {
                    helper.setText(R.id.iv_avatar, "!");
                    textView.setBackgroundResource(R.drawable.red_point_select);
                    helper.setTextColor(R.id.tv_name, CommonUtils.getColorById(mContext, R.color.light_red));
                    helper.setText(R.id.tv_name, item.getExceptionRecord());
                }
                // createTime is shown exactly as the server returned it.
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read straight from detailItems, the same list the adapter was built
                // over, so the position matches.
                final NJDetailBean.DataBean item = detailItems.get(position);
                Intent i = getIntent();
                i.putExtra("usePlatform",usePlatform);
                // This mode sends record_Id as a String and also passes the whole item, so
                // NdfDetailActivity receives both.
                i.putExtra("record_Id", String.valueOf(item.getRecord_id()));
                i.putExtra("NJDetailBean.DataBean",item);
                if (view.getId() == R.id.ll_item_root) {
                    i.setClass(mActivity, NdfDetailActivity.class);
                    startActivity(i);

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name here matches the one in onResume, so the analytics start and end calls
        // pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsNjResultList");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsNjResultList");
    }


}
