/*
 * Shows the disease-screening list for a user in a vertical list that refreshes by pull-down. init
 * builds the row adapter over dataList, registers the refresh and load-more listeners, then calls
 * initData, whose autoRefresh fires the refresh listener and so sends the first request. Each
 * request posts the shared user token from NdfSelectActivity, the current time in seconds and a
 * check value made from both. A non-empty response clears and refills dataList in place, and
 * onFinish stops both refresh indicators whether the request succeeded or not.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.NJJBListBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient2;
import app.popup2.DiseaseQueryPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import melnerix.sdk.CodeUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 疾病查询
 */
public class NdfJBListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    /**
     * The adapter is built over this list, so responses clear and refill it rather than assigning
     * a new list.
     */
    public List<NJJBListBean.DataBean> dataList = new ArrayList<>();
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    public String medicineId;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_ndf_list;
    }

    @Override
    public void init() {
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        mTvTitle.setText("疾病筛查");
        tv_title_left.setText("说明");
        // Rows show the disease name in both the avatar and name views and the intro in the time
        // view; status 0, 1 and -1 each pick a label and colour, e.g. status 1 shows "有症状" in
        // light_red.
        adapter = new BaseAdapter<NJJBListBean.DataBean, BaseViewHolder>(R.layout.item_ndf_jb_list, dataList) {
            @Override
            public void convert(BaseViewHolder helper, NJJBListBean.DataBean item) {
                helper.setText(R.id.iv_avatar, item.getDisease_name());
                helper.setText(R.id.tv_name, "" + item.getDisease_name());
                helper.setText(R.id.tv_time, item.getDisease_intro());
                TextView iv_content = helper.getView(R.id.iv_content);
                if (item.getDisease_status() == 0) {
                    helper.setText(R.id.iv_content, "正常");
                    helper.setTextColor(R.id.iv_content, CommonUtils.getColorById(mContext, R.color.color_green));
                } else if (1 == item.getDisease_status()) {
                    helper.setText(R.id.iv_content, "有症状");
                    helper.setTextColor(R.id.iv_content, CommonUtils.getColorById(mContext, R.color.light_red));
                } else if (-1 == item.getDisease_status()) {
                    helper.setText(R.id.iv_content, "未知");
                    helper.setTextColor(R.id.iv_content, CommonUtils.getColorById(mContext, R.color.text_color_777));
                }
                // Registering ll_item_root as a child click target is what makes the
                // OnItemChildClickListener below fire when a row is tapped.
                helper.addOnClickListener(R.id.ll_item_root);
            }

        };
        // Every row tap, whatever its position, shows the same long toast stating how many recent
        // checks are needed before screening can run.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showLongTextToast(getActivityContext(NdfJBListActivity.this), "最近 3天 间隔 6小时 以上检测次数至少 2次以上 才能进行疾病筛查");
            }
        });
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(
                RecyclerView.VERTICAL, 1, CommonUtils.getColorById(mContext, R.color.default_line_color)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both listeners must be registered before initData, because its autoRefresh triggers
        // onRefresh to load the first list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestList(NdfJBListActivity.this, true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestList(NdfJBListActivity.this, false);
            }
        });
        initData();
        tv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to Tracker before the explanation popup opens.
                Tracker.onClick(v);
                new DiseaseQueryPopup(getHostContext(NdfJBListActivity.this)).show();
            }
        });
    }

    private void initData() {
        medicineId = getIntent().getStringExtra("MedicineId");
        refresh.autoRefresh();
    }

    /**
     * These static helpers take the activity explicitly so the anonymous listeners and callbacks
     * can reach its context and private methods.
     */
    public static Context getActivityContext(NdfJBListActivity activity) {
        return activity.mContext;
    }

    public static void requestList(NdfJBListActivity activity, boolean refresh) {
        activity.requestDiseaseList(refresh);
    }
    public static Context getHostContext(NdfJBListActivity activity) {
        return activity.mContext;
    }

    public static void finishRefresh(NdfJBListActivity activity) {
        activity.stopRefreshing();
    }
    /**
     * refresh is null once the binding has been unbound, so a network callback that arrives after
     * that returns here instead of throwing.
     */
    private void stopRefreshing() {
        if (refresh == null) {
            return;
        }
        // Both indicators are stopped because this one path ends either a pull-down refresh or a
        // load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void requestDiseaseList(boolean refresh) {
        // The time is read once in whole seconds, so the atime value sent and the value passed
        // with the token into getCheck are identical.
        long time = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", time);
        String check = CodeUtils.getCheck(time, NdfSelectActivity.userToken);
        params.put("check", check);
        // onFinish runs after either success or failure, so the indicators stop even when the
        // request fails.
        ApiClient2.post(mContext, ApiClient2.diseaseListPath, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh(NdfJBListActivity.this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // If parsing yields null, no data or an empty list, dataList is left untouched
                    // and the rows already shown stay; a parse exception is caught and printed
                    // with the same result.
                    NJJBListBean njjbListBean = JSON.parseObject(response.toString(), NJJBListBean.class);
                    if (njjbListBean != null && njjbListBean.getData() != null && njjbListBean.getData().size() > 0) {
                        dataList.clear();
                        dataList.addAll(njjbListBean.getData());
                        // Each non-empty response replaces the whole list, and marking no more
                        // data keeps the load-more footer from requesting a further page.
                        NdfJBListActivity.this.refresh.setNoMoreData(true);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so analytics records a start and an end for
        // the same page.
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsNjResultDetailCheck");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsNjResultDetailCheck");
    }
}
