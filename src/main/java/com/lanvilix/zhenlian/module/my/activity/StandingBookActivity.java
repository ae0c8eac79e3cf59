/*
 * Shows a paged list of ledger entries for one medicine, with pull-to-refresh and load-more. The
 * id comes from the launching intent, and initData starts an automatic refresh. Each gesture calls
 * requestBills, which fetches a page from ApiClient and refills or extends the shared list that
 * BillAdapter renders. Each request's onEndNetwork ends the refresh or load-more animation,
 * whether or not the reply was used.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.BillAdapter;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class StandingBookActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Last page loaded; load-more advances it once a page is appended, a refresh resets it to 1
     * only after a non-empty reply.
     */
    public int pageNum = 1;
    /**
     * Backing list owned by BillAdapter; it is changed in place and then the adapter is notified,
     * never replaced.
     */
    public List<TledgerInfoRootBean.ListBean> list = new ArrayList<>();
    public String medicineId;
    public BillAdapter adapter;

    @Override
    public int getView() {
        return R.layout.activity_bill;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("台账");
        adapter = new BillAdapter(R.layout.item_bill, list);
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Both listeners are attached before initData, so the automatic refresh it starts reaches
        // requestBills(true).
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestBills(true);
                Log.e("llllllll", "OnRefreshListener onRefresh");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestBills(false);
                Log.e("llllllll", "OnRefreshListener onLoadMore");

            }
        });
        initData();
    }

    /**
     * Static entry point that lets a caller holding the activity stop both loading animations.
     */
    public static void resetRefreshFor(StandingBookActivity activity) {
        activity.resetRefresh();
    }

    /**
     * Null check covers a network reply that ends after the view bindings were cleared. The
     * argument 1 is the delay in milliseconds before each animation closes.
     */
    private void resetRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void initData() {
        medicineId = getIntent().getStringExtra("MedicineId");
        // autoRefresh plays the pull animation and fires the refresh listener, so the first page
        // loads through the same path as a manual pull.
        refresh.autoRefresh();

    }

    public void requestBills(boolean isRefresh) {
        BaseReqBody bodyReqBody = new BaseReqBody(true);
        bodyReqBody.medicineId = medicineId;
        // A refresh always asks for page 1; load-more asks for the next page and advances pageNum
        // only once that page is appended.
        int page = isRefresh ? 1 : pageNum + 1;
        ApiClient.getInstance().listLedgers(page, bodyReqBody, new HttpCallback<TledgerInfoRootBean>(mActivity) {
            @Override
            public void onHandleSuccess(TledgerInfoRootBean bean) {

                // An empty or missing page leaves the list and pageNum untouched, and onEndNetwork
                // still stops the spinner.
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    return;
                }
                if (isRefresh) {
                    pageNum = 1;
                    list.clear();
                    list.addAll(bean.getList());
                    // Clears any earlier no-more-data state so load-more works again after a
                    // refresh.
                    refresh.setNoMoreData(false);
                } else {
                    // Example: total 25, 20 rows held after page 1. Page 2 brings 5, and 20 < 25,
                    // so they are appended and pageNum becomes 2. The next load-more asks for page
                    // 3, finds 25 >= 25, and marks the end without adding that page.
                    if (list.size() >= bean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        list.addAll(bean.getList());
                        pageNum = page;
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure, so the animation never stays open.
                resetRefresh();
            }
        });

    }

}
