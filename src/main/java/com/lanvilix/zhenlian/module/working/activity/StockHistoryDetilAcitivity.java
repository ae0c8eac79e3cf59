/*
 * Shows one stock-in record: the header fields come from the Parcelable passed in the Intent, and
 * the medicine lines are fetched from ApiClient into a RecyclerView. init() runs initView first,
 * because the request needs the record id from listBean. It then builds the adapter over the
 * shared records list and calls setupRefresh, which turns off both pull gestures and starts the
 * first load with reset=true. loadRecords fills records only on a reset load with a non-empty
 * reply, then notifies the adapter. When the network call ends, it stops the SmartRefreshLayout
 * animations through endRefreshing.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import user.UserManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import widget.ColorDividerDecoration;

public class StockHistoryDetilAcitivity extends BaseActivity {

    /**
     * Set back to 1 whenever a reset load returns at least one row.
     */
    public int pageNo=1;
    public BaseAdapter adapter;

    /**
     * Backing list handed to the adapter in init(), so it is cleared and refilled in place rather
     * than replaced; a new list object would not be seen by the adapter.
     */
    public List<RecordMedicineInfo> records = new ArrayList<>();
    /**
     * Filled from the Intent in initView; its id is the only input to the detail request in
     * loadRecords.
     */
    public StockHistoryRootBean.ListBean listBean;

    /**
     * Static bridge used by the anonymous callback in loadRecords to stop the refresh and
     * load-more animations on this activity.
     */
    public static void endRefreshing(StockHistoryDetilAcitivity activity) {
        activity.finishRefreshAndLoad();
    }
    private void finishRefreshAndLoad() {
        // refresh becomes null once the view binding's unbind() has run, so a late network
        // callback must not touch it.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_jianmianjine)
    public TextView tv_jianmianjine;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_state)
    public TextView tv_state;

    @BindView(R.id.rukuren)
    public TextView rukuren;
    @BindView(R.id.tv_rukuren)
    public TextView tv_rukuren;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_stock_history_detil;
    }

    @Override
    public void init() {
        // Must come before setupRefresh(), because loadRecords reads listBean.getId() and listBean
        // is assigned only here.
        initView();
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stocked_hist, records) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_name, item.getFullName()+" \n"+item.getAppShowRKSpec());
                // An empty or null batch number shows the placeholder text instead of a blank
                // cell.
                helper.setText(R.id.tv_shengchanpih,TextUtils.isEmpty(item.getBatchNo())?"未知":item.getBatchNo());
                String effectiveTime = item.getEffectiveTime();
                // only the date part (yyyy-MM-dd) is shown
                String youxiao = !TextUtils.isEmpty(effectiveTime) && effectiveTime.length()>=10?effectiveTime.substring(0,10):"未知";
                helper.setText(R.id.tv_youxiaoqi, youxiao);

                helper.setText(R.id.tv_caigoushuliang, String.valueOf(item.getStockCount() + item.getStockUnit()));

                // The total is rounded half-up to 4 decimal places before MoneyFormatter produces
                // the display text; the yuan suffix is appended afterwards.
                String totalPriceStr =MoneyFormatter.format(CommonUtils.roundHalfUp(item.getTotalPrice(), 4));

                helper.setText(R.id.tv_total_price, totalPriceStr + "元");

                // Both branches set visibility because view holders are reused; without the else,
                // a recycled row could keep a visible validity row. Only a batch-manage flag of
                // exactly 1 shows it.
                if (UserManager.getInstance().getUserInfo().getBatchManage()==1){
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        // The empty view is attached before any data arrives, so it shows while records is still
        // empty.
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(8, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        // The first load is started here rather than by a pull gesture, because both gestures are
        // disabled inside setupRefresh.
        setupRefresh();
        refresh.setOnRefreshListener(new OnRefreshListener() {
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
    }
    private void setupRefresh() {
        // With refresh and load-more both off, the listeners registered in init() fire only if
        // something enables the gestures again; the detail is loaded once on entry.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        loadRecords(true);
    }

    private void initView() {
        mTvTitle.setText("入库详情");
        Intent intent = getIntent();
        // The caller must put the record under this key; every line below dereferences listBean
        // without a null check.
        listBean = intent.getParcelableExtra("StockHistoryListBean");
        tv_func.setText(listBean.getSupplierOrgName());
        tv_jianmianjine.setText(MoneyFormatter.format(listBean.getTotalPrice()) + "元");
        tv_yifu.setText(listBean.getId());
        tv_caozuoren.setText(listBean.getCreateUserName());
        tv_yingfujine.setText(listBean.getCreateTime());
        tv_state.setText(listBean.getStockStatusStr());

        // Only status 1 reveals the stock-user label and value; for any other status, those two
        // views keep the visibility set in the layout.
        if (listBean.getStockStatus()==1){
            rukuren.setVisibility(View.VISIBLE);
            tv_rukuren.setVisibility(View.VISIBLE);
            // Falls back to the placeholder text when the stock-user name is null or empty.
            String stockUserName ="未知";
            if (!TextUtils.isEmpty(listBean.getStockUserName())){
                stockUserName = listBean.getStockUserName();
            }
            tv_rukuren.setText(stockUserName);
        }
    }
    //加载订单数据
    public void loadRecords(final boolean reset) {
        // The request carries only the record id, so reset=true and reset=false send the same
        // request.
        ReqBodyStockHistoryDetail ReqBodyStockHistoryDetail = new ReqBodyStockHistoryDetail(listBean.getId());
        ApiClient.getInstance().loadStockHistoryDetail(ReqBodyStockHistoryDetail, new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> List) {
                // A null or empty reply leaves records and the adapter untouched, so rows already
                // shown stay on screen.
                if (List != null && List.size()>0) {
                    // A reset load replaces the whole list and clears the no-more-data flag, so
                    // load-more can run again if enabled.
                    if (reset){
                        pageNo = 1;
                        records.clear();
                        records.addAll(List);
                        refresh.setNoMoreData(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onEndNetwork() {
                // Called once the request finishes; it ends the refresh and load-more animations
                // whether or not rows were returned.
                super.onEndNetwork();
                endRefreshing(StockHistoryDetilAcitivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to pageEndAndPause in onPause so the analytics
        // start and end pair up.
        AnalyticsHelper.pageStartAndResume(mContext,"InStorageHistoryDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext,"InStorageHistoryDetail");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

}
