/*
 * Shows a paged, searchable list of stock-in history records and lets the user open, revoke or
 * complete a record. The keyword, date range, order source and status filters live in fields.
 * Search, reset, the filter popup's onConfirm and EventBus events change these fields and then
 * call refresh.autoRefresh(), whose refresh listener runs loadList(true). loadList sends the
 * filters with a page number and merges the response into stockList, which the adapter shares, so
 * notifying the adapter is enough to redraw. Row buttons open the detail screen, revoke a stocked
 * record through the server, or fetch the record's medicines and post them as an event for
 * stock-in.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.StockHistoryAdapter;
import com.lanvilix.zhenlian.module.working.bean.PutInStockInfo;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.zhenlian.module.working.bean.StockHistoryRootBean;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseFragment;
import http.HttpCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.popup.SupplierFilterPopup2;

import user.UserManager;

import app.util3.CommonUtils;
import util.ToastUtils;

import widget.ColorDividerDecoration;

public class StockHistoryFragment extends BaseFragment implements SupplierFilterPopup2.SupplierFilterListener {


    @Override
    public boolean useEventBus() {
        return true;
    }

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;


    /**
     * setSupplierList creates this during initView, so it is non-null by the time tv_shaixuan can
     * be clicked; it reports the chosen filters back through onConfirm.
     */
    public SupplierFilterPopup2 filterPopup;

    /**
     * Number of the last page loaded. Load-more requests pageIndex + 1 and stores it once that
     * page arrives; a successful refresh sets it back to 1.
     */
    public int pageIndex = 1;
    public StockHistoryAdapter adapter;
    /**
     * The same instance is handed to the adapter in initView, and loadList clears and appends to
     * it, so it must not be reassigned.
     */
    public List<StockHistoryRootBean.ListBean> stockList = new ArrayList<>();

    /**
     * Set only by doSearch and cleared by resetFilters, so typing alone does not change the query.
     */
    public String keyword = null;
    public String startTime = null;
    public String endTime = null;
    /**
     * Comma-separated status values sent with the request; the default covers all three values
     * that onConfirm can choose from.
     */
    public String searchStatus = "-1,1,3";
    public Integer orderSource = null;

    /**
     * Mode read from the "function" argument and passed to the adapter; 0 when the argument is
     * absent.
     */
    public int function = 0;

    /**
     * Clears the filter fields and the popup's own selections, but does not reload. Callers reload
     * after it with refresh.autoRefresh().
     */
    private void resetAndReload() {
        clearSearchParams();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    /**
     * Restores the filter defaults without touching keyword or the search box.
     */
    private void clearSearchParams() {
        startTime = null;
        endTime = null;
        orderSource = null;
        searchStatus = "-1,1,3";
    }

    /**
     * Ends both the refresh and load-more animations, each with a 1 ms delay, because either one
     * may be running. The null check covers callbacks that arrive after unbind has set refresh to
     * null.
     */
    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * This is the only place the "function" argument is set, and initView reads it through
     * getArguments(), so the fragment should be built here.
     */
    public static StockHistoryFragment newInstance(int type) {
        StockHistoryFragment fragment = new StockHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stok_history;
    }

    @Override
    public void initView() {
        // Needs the bundle from newInstance, because getArguments() returns null on a fragment
        // created without one.
        function = getArguments().getInt("function", 0);
        adapter=new StockHistoryAdapter(R.layout.item_stock_history_states, stockList);
        adapter.setMode(function);

        CommonUtils.setEmptyHotelView(context,adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);

        // Dispatches row clicks on the child view id. The row is put into the intent before the
        // switch, though only the detail branch sends it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockHistoryRootBean.ListBean item = StockHistoryFragment.this.adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("StockHistoryListBean",item);
                switch (view.getId()){
                    case R.id.ll_root:
                    case R.id.tv_caozuo:
                        intent.setClass(StockHistoryFragment.this.activity,StockHistoryDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_cexiao:
                        // Only stockStatus 1 can be revoked and only -1 can be stocked in. Each
                        // asks for confirmation first, and any other status does nothing.
                        if(item.getStockStatus()==1){
                            CommonUtils.buildTitledDialog(StockHistoryFragment.this.getContext(), "提示", "你确定撤销入库嘛？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        cancelStockIn(item.getId(), position);
                                    }
                                }
                            }).show();
                        }else if(item.getStockStatus()==-1){
                            CommonUtils.buildTitledDialog(StockHistoryFragment.this.getContext(), "提示", "你确定去入库？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        loadDetailAndStockIn(item, position);
                                    }
                                }
                            }).show();
                        }
                        break;

                }
            }
        });
        // 按回车搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //响应Enter
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                return false;
            }
        });
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

        // Creates the filter popup up front with an empty supplier list, so the filter button
        // works before event 529 supplies the real list.
        setSupplierList(new ArrayList<>());
    }

    @Override
    public void initData() {
        // The first load calls loadList directly instead of autoRefresh, so no pull-down animation
        // is shown.
        loadList(true);
        addPlaceholderView();
        CommonUtils.reportDevice("201002100",activity);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState data) {
        if (data == null) {
            clearSearchParams();
        } else {
            startTime = data.startTime;
            endTime = data.endTime;
            orderSource = data.orderSource;
            if (data.status == -1) {
                searchStatus = "-1,1,3";
            } else if (data.status == 0) {
                searchStatus = "-1";
            } else if (data.status == 1) {
                searchStatus = "1";
            } else if (data.status == 2) {
                searchStatus = "3";
            }
        }
        refresh.autoRefresh();
    }

    public void addPlaceholderView() {
        // Without the "library_history" permission, a no-permission view is appended to the
        // fragment's root view. The root is cast to ViewGroup, so the layout root must be one.
        if(!UserManager.getInstance().getPermissions().contains("library_history")){
            View noPermissionView = CommonUtils.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(noPermissionView);
        }
    }

    public void loadList(boolean isRefresh) {
        // Builds the request from the filter fields at call time, so changes made after a request
        // starts apply only to the next one.
        ReqBodyStockHistoryList bodyStockList = new ReqBodyStockHistoryList(orderSource,keyword,startTime,endTime);
        bodyStockList.searchStatus = searchStatus;
        // Refresh always asks for page 1; load-more asks for the page after pageIndex, for example
        // page 3 when pageIndex is 2.
        int page = 1;
        if (!isRefresh) {
            page = pageIndex + 1;
        }
        ApiClient.getInstance().listStockHistory(page, bodyStockList, new HttpCallback<StockHistoryRootBean>(activity){
            @Override
            public void onHandleSuccess(StockHistoryRootBean stockHistoryRootBean) {
                // pageIndex and the list change only here, on success, so a failed refresh keeps
                // the old rows and a failed load-more asks for the same page next time. Refresh
                // also turns load-more back on after a previous last page switched it off.
                if(isRefresh){
                    pageIndex=1;
                    stockList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageIndex++;
                }
                if(stockHistoryRootBean!=null&&stockHistoryRootBean.getList()!=null&&stockHistoryRootBean.getList().size()>0) {
                    stockList.addAll(stockHistoryRootBean.getList());
                }else{
                    // An empty page shows this toast on load-more as well as on refresh.
                    ToastUtils.showLongTextToast(StockHistoryFragment.this.context, "没有查询到相关信息！");
                }
                // Stops load-more when the list is empty or holds the whole total. For example,
                // with a total of 25 and 20 rows loaded, a third load brings 25 ≥ 25, which stops
                // paging. A null bean also stops paging.
                if (stockList.size() == 0 || stockHistoryRootBean == null || stockList.size() >= stockHistoryRootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    /**
     * Creates the popup only on the first call and registers this fragment as its listener; later
     * calls only replace the supplier list.
     */
    private void setSupplierList(List<SupplierBean> data) {
        if (filterPopup == null) {
            filterPopup = new SupplierFilterPopup2(context);
            filterPopup.setListener(this);
        }
        filterPopup.setSuppliers(data);
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        if (eventCenter.getEventCode() == 514 || eventCenter.getEventCode() == 533) {
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 515) {
            ReqBodyHistoryPrescriptionState bean = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
            startTime = bean.startTime;
            endTime = bean.endTime;
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 529) {
            // 获取到供应商列表
            setSupplierList((List<SupplierBean>) eventCenter.getData());
        }
    }

    /**
     * 重置筛选条件、关键字，重新查询列表
     */
    private void resetFilters() {
        // Unlike doSearch, this also empties the search box and sets keyword to null before
        // clearing the filters.
        et_search.setText("");
        keyword = null;
        resetAndReload();
        refresh.autoRefresh();
    }

    @OnClick({R.id.tv_shaixuan,R.id.tv_search,R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.tv_shaixuan://筛选弹框
                // The popup is anchored to the button's parent view.
                filterPopup.showPopupWindow((View) tv_shaixuan.getParent());
                break;
        }
    }

    public void doSearch() {
        // The keyword is read only at this point, and searching also clears any date, source and
        // status filters along with the popup's selections.
        CommonUtils.hideKeyboard(activity);
        keyword = et_search.getText().toString();
        resetAndReload();
        refresh.autoRefresh();
    }
    //撤销入库
    public void cancelStockIn(String stockHistoryId, int position) {
        // On "true", the row at the clicked position is set to status 3 and redrawn instead of
        // reloading the list; any other response only shows a failure toast.
        ApiClient.getInstance().revokeWarehousing(stockHistoryId, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String res) {
                if("true".equals(res)){
                    StockHistoryRootBean.ListBean item = adapter.getItem(position);
                    item.setStockStatus(3);//更改入库历史记录入库状态
                    adapter.notifyItemChanged(position);
                    ToastUtils.showLongTextToast(StockHistoryFragment.this.context, "撤销成功！");
                }else{
                    ToastUtils.showLongTextToast(StockHistoryFragment.this.context, "撤销失败！");
                }
            }
        });
    }
    public void loadDetailAndStockIn(StockHistoryRootBean.ListBean item , int position){
        // A loading dialog covers the detail request and is dismissed in onEndNetwork.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().loadStockHistoryDetail(new ReqBodyStockHistoryDetail(item.getId()), new HttpCallback<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> recordMedicineInfoList) {
                // A null or empty medicine list does nothing beyond closing the dialog. The type
                // of the first medicine stands for the whole record.
                if (recordMedicineInfoList != null && recordMedicineInfoList.size() > 0) {
                    PutInStockInfo putInStockInfo = new PutInStockInfo();
                    putInStockInfo.typeName = recordMedicineInfoList.get(0).getTypeName();
                    putInStockInfo.supplierOrgId = item.getSupplierOrgId();
                    putInStockInfo.supplierOrgName = item.getSupplierOrgName();
                    putInStockInfo.stockHistoryId = item.getId();
                    putInStockInfo.tList = recordMedicineInfoList;
                    // Checks whether typeName appears as a substring of this fixed text. If it
                    // does, the PutInStockInfo is posted as event 551; otherwise a toast names the
                    // unsupported type.
                    if("中药颗粒瓶装，中药颗粒袋装，中药饮片，中西成药".contains(putInStockInfo.typeName)){
                        CommonUtils.postEvent(new EventCenter<>(551, putInStockInfo));
                    }else {
                        ToastUtils.showLongTextToast(StockHistoryFragment.this.context, "手机暂时不支持"+putInStockInfo.typeName+"类型的药品入库！");
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }
}
