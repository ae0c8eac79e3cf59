/*
 * Lists stock-in record lines page by page and lets the user narrow them by keyword and by the
 * filter popup. Search, reset, popup confirm and bus events with certain codes all end in
 * refresh.autoRefresh(), which calls loadRecords(true). Scrolling to the end calls
 * loadRecords(false) for the next page. The query fields below are shared state: every request is
 * built from their current values, and search and reset overwrite them before refreshing. Create
 * instances through newInstance, since initView reads the arguments.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryDetailRootBean;

import app.api.ApiClient;
import app.popup.SupplierFilterPopup2;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import base.BaseFragment;
import http.HttpCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 入库详情list
 */
public class StockHistoryDetailFragment extends BaseFragment implements SupplierFilterPopup2.SupplierFilterListener {

    /**
     * The adapter's backing list; loadRecords clears it on refresh and appends to it on load-more.
     */
    public List<RecordMedicineInfo> records = new ArrayList<>();
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.et_search)
    public EditText et_search;
    public SupplierFilterPopup2 filterPopup;

    //post 查询条件
    public String keyword = null;
    public String startTime = null;
    public String endTime = null;
    /**
     * Comma-separated status codes sent as searchStatus; clearFilterFields restores this default,
     * and popup status -1 maps to it.
     */
    public String statusFilter = "-1,1,3";
    /**
     * Copied from the popup's orderSource and sent as supplierOrgId; reset sets it back to null.
     */
    public Integer orderSource = null;

    public int pageNum = 1;
    public int function;

    public StockHistoryDetailFragment() {
    }

    /**
     * Stores function in the arguments, where initView reads it; getArguments() is null for an
     * instance made with the bare constructor, so initView would throw.
     */
    public static StockHistoryDetailFragment newInstance(int function) {

        StockHistoryDetailFragment fragment = new StockHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_stok_history_detail;
    }

    @Override
    public void initView() {
        function = getArguments().getInt("function", 0);
        adapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_med_detail, records) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_data, item.getWarehousingTime());
                helper.setText(R.id.tv_name, item.getFullName());
                String weightUnit = item.getWeightUnit();

                // Picks one of three spec formats by type name. For "中药颗粒袋装" the text is the
                // formatted equivalent, the weight unit ("g" if empty), "*", unitNo plus unit,
                // then "/" and packUnit. "中西成药" and "输液" show spec as given. Any other type shows
                // unitNo+unit+"/"+packUnit; for example, unitNo 10, unit "g" and packUnit "bag"
                // give "10g/bag".
                final String format = "中药颗粒袋装".equals(item.getTypeName()) ?
                        MoneyFormatter.format(item.getEquivalent())
                                + (TextUtils.isEmpty(weightUnit) ? "g" : weightUnit) + "*" + item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit()
                        : ("中西成药".equals(item.getTypeName())
                        || "输液".equals(item.getTypeName()) ? item.getSpec() :
                        item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit());

                helper.setText(R.id.tv_unit, format);
                helper.setText(R.id.tv_num, item.getStockCount() + item.getStockUnit());
                helper.setText(R.id.tv_price, CommonUtils.formatNumber(item.getTotalPrice()) + "元");

            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        et_search.setOnKeyListener(new View.OnKeyListener() {  //搜索键盘监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter arrives as a down and an up event; acting only on ACTION_UP runs one
                // search per press. Returning false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
//加载刷新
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
        refresh.setEnableAutoLoadMore(true);


        // 筛选的dialog
        showFilterPopup(new ArrayList<SupplierBean>());

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // The request starts before the permission check, so it is made even when the
        // no-permission view is shown.
        loadRecords(true);
        addPlaceholderView();
        CommonUtils.reportDevice("201002100", activity);
    }


    @Override
    public void initListener() {

    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            // Only these two event codes trigger a reload; autoRefresh runs the refresh listener,
            // which loads from page 1.
            if (eventCenter.getEventCode() == 514 || eventCenter.getEventCode() == 533) {
                refresh.autoRefresh();
            }
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_shaixuan:

                // The popup is anchored at tv_shaixuan's parent; filterPopup exists once initView
                // has run.
                filterPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
        }
    }

    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState reqBody) {
        // A null body stands for a cleared filter and resets the query fields. Otherwise popup
        // status -1, 0, 1 and 2 map to "-1,1,3", "-1", "1" and "3"; any other status keeps the
        // previous statusFilter. The keyword is kept either way.
        if (reqBody == null) {
            clearFilterFields();
        } else {
            startTime = reqBody.startTime;
            endTime = reqBody.endTime;
            orderSource = reqBody.orderSource;
            if (reqBody.status == -1) {
                statusFilter = "-1,1,3";
            } else if (reqBody.status == 0) {
                statusFilter = "-1";
            } else if (reqBody.status == 1) {
                statusFilter = "1";
            } else if (reqBody.status == 2) {
                statusFilter = "3";
            }
        }
        refresh.autoRefresh();
    }

    private void clearFilterFields() {
        startTime = null;
        endTime = null;
        orderSource = null;
        statusFilter = "-1,1,3";
    }

    public void addPlaceholderView() {
        List<String> permissions = UserManager.getInstance().getPermissions();
        // Without the library_history permission, a no-permission view is added on top of the
        // fragment's root; getView() must be a ViewGroup for the cast.
        if (!permissions.contains("library_history")) {
            View view = CommonUtils.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(view);
        }
    }

    private void showFilterPopup(List<SupplierBean> data) {
        // Creates the popup only once and registers this fragment as its listener, so onConfirm
        // receives the popup's result.
        if (filterPopup == null) {
            filterPopup = new SupplierFilterPopup2(context, 2);
            filterPopup.setListener(this);
        }
    }

    private void resetSearch() {

        //清空搜索框
        et_search.setText("");//重置查询条件
        // Set to null here, whereas search with an empty box sends an empty string.
        keyword = null;
        resetFilters();
        refresh.autoRefresh();
    }


    /**
     * 重置筛选条件
     */
    private void resetFilters() {
        // Clears both the query fields and, through its resetFilters, the popup's own state.
        clearFilterFields();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    public void loadRecords(boolean isRefresh) {

        ReqBodyStockHistoryList reqBody = new ReqBodyStockHistoryList(keyword, startTime, endTime);
        reqBody.searchStatus = statusFilter;
        reqBody.supplierOrgId = orderSource;
        // pageNum goes up only once the next page arrives. Refresh always asks for page 1.
        ApiClient.getInstance().listStockHistoryDetails(isRefresh ? 1 : pageNum + 1, reqBody, new HttpCallback<StockHistoryDetailRootBean>(activity) {

            @Override
            public void onHandleSuccess(StockHistoryDetailRootBean bean) {
                if (isRefresh) {
                    pageNum = 1;
                    records.clear();
                    // Re-enables load-more in case an earlier reply had ended it.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    records.addAll(bean.getList());
                } else {
                    ToastUtils.showLongTextToast(getFragmentContext(StockHistoryDetailFragment.this), "没有查询到相关信息！");
                }
                // Load-more stops when the list is empty, the body is null, or the list already
                // holds the total count.
                if (records.size() == 0 || bean == null || records.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both indicators after each request; finishRefreshing skips this if unbind
                // has already nulled refresh.
                onRequestEnd(StockHistoryDetailFragment.this);
            }
        });
    }

    private Context getFragmentContext(StockHistoryDetailFragment stockHistoryDetailFragment) {
        return stockHistoryDetailFragment.context;
    }


    private void onRequestEnd(StockHistoryDetailFragment stockHistoryDetailFragment) {
        finishRefreshing();
    }

    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 点击搜索按钮
     */
    public void search() {
        CommonUtils.hideKeyboard(activity);
        // Takes the keyword and then clears the popup filters, so a search never combines with an
        // earlier filter selection.
        keyword = et_search.getText().toString();
        resetFilters();
        refresh.autoRefresh();
    }


}
