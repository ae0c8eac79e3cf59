/*
 * Shows one page-by-page medicine inventory list, with filter, sort and keyword controls, and
 * sends single-row and batch edits of price, stock and location number to the server. initView
 * reads the homeTabIndex argument to pick the option array, typeName and adapter, then loads the
 * first page and the supplier list. Filter and search handlers only change the shared fields
 * keyword, typeName, category, status, sortField and sortOrder and then call
 * refresh.autoRefresh(); the refresh listener runs loadMedicines(true), which copies those fields
 * into the request. Batch edits arrive as EventBus events that read the adapter's selection map.
 * Single-row edits depend on selectedPosition, which a row click sets before the edit is applied.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.adapter.BaseMultiSelectAdapter;
import com.lanvilix.zhenlian.module.my.adapter.InventoryListAdapter;
import com.lanvilix.zhenlian.module.my.adapter.InventoryWesternListAdapter;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodySupplier;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyUpdatePrice;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddMedicineActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.activity.MedicineStandLibActivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUpdateStock;

import app.api.ApiClient;

import app.popup.LocationNumberDialog;
import app.popup.RetailPricePopup;
import app.popup.StockChangeDialog;

import app.popup2.BatchPriceDialog;
import app.popup2.ChangeRatioDialog;
import app.popup2.OptionSelectPopup;
import app.popup2.SupplierSelectPopup;

import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import base.BaseFragment;
import http.HttpCallback;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 库存管理-药库品种
 */
public class DrugStoreFragment extends BaseFragment implements OptionSelectPopup.OptionSelectListener, SupplierSelectPopup.SupplierSelectListener{

    @BindView(R.id.tv_new)
    public TextView tv_new;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.tv_standard_library)
    public TextView tv_standard_library;

    @BindView(R.id.tv_type)
    public TextView tv_type;

    @BindView(R.id.tv_stock_sort)
    public TextView tv_stock_sort;

    @BindView(R.id.tv_inventory)
    public TextView tv_inventory;
    @BindView(R.id.iv_inventory)
    public ImageView iv_inventory;

    /**
     * Select-all checkbox: its listener passes the checked state to adapter.selectAll, and
     * resetFilters unchecks it.
     */
    @BindView(R.id.recordcode)
    public CheckBox recordcode;
    @BindView(R.id.et_search)
    public EditText et_search;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Built in initRecyclerView as a western or general list adapter, depending on typeName; its
     * selection map is what the batch price and stock events read.
     */
    public BaseMultiSelectAdapter adapter;

    /**
     * Number of the last page that loaded successfully, counted from 1; loadMedicines requests
     * pageIndex + 1 when loading more.
     */
    public int pageIndex = 1;
    /**
     * Passed to the adapter when it is built; loadMedicines clears it or appends to it and then
     * calls notifyDataSetChanged.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();
    /**
     * Stays null until a search runs; searchMedicines then sets it to the edit text, which may be
     * an empty string.
     */
    public String keyword = null;
    public String sortField = "full_Initials";
    public String sortOrder = "asc";

    /**
     * The dialogs below are created on first use and reused, so each later show keeps the same
     * instance.
     */
    public ChangeRatioDialog changeNumDialog = null;
    public StockChangeDialog changeStockDialog = null;

    public BatchPriceDialog stockCheckDialog = null;

    public LocationNumberDialog locationDialog = null;

    public RetailPricePopup priceDialog = null;

    /**
     * Row that the next price or location edit applies to, or -1 when no row is chosen; it is set
     * by row clicks and cleared after a successful edit or when the fragment is hidden.
     */
    public int selectedPosition = -1;

    /**
     * Filter values are copied into every list request; a null value is sent as null.
     */
    public String typeName = null;
    public String manufacturer =null;
    public String status = null;
    public String category = null;
    /**
     * Either 0 or 1 in the branches below; it chooses the option array, typeName,
     * adapter.selectMode, the device-report code and what the tv_new button opens.
     */
    public int homeTabIndex = 0;
    /**
     * A single OptionSelectPopup serves all three lists, so this records which one is open for
     * onOptionSelected.
     */
    public int popupType = 0; //0 类型， 1状态,2 库存排序

    /**
     * Replaced with Arrays.asList views of string arrays, so the lists are fixed-size once loaded.
     */
    public List<String> shaixuanOptions = new ArrayList<>();
    public List<String> typeOptions = new ArrayList<>();
    public List<String> stockSortOptions = new ArrayList<>();
    public OptionSelectPopup filterPopup;

    public SupplierSelectPopup supplierPopup;
    public TextView tvSupplier;
    /**
     * Supplier cache filled by loadSuppliers and by event 529; whether it is empty decides if the
     * standard-library entry shows for granule types.
     */
    public List<SupplierBean> suppliers = new ArrayList<>();

    /**
     * Arguments are kept in the Bundle so they outlive fragment recreation; initView reads
     * homeTabIndex back from them.
     */
    public static DrugStoreFragment newInstance(String typeName, int homeTabIndex, int tabIndex) {
        DrugStoreFragment fragment = new DrugStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName",typeName);
        bundle.putInt("homeTabIndex",homeTabIndex);
        bundle.putInt("tabIndex",tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only sets the sort fields, and the caller triggers the refresh; true maps to "desc" and
     * false to "asc", so option 0 sorts stock descending.
     */
    private void sortByStock(boolean ascending) {
        sortField = "stock";
        sortOrder = ascending ? "desc" : "asc";
    }

    /**
     * Unlike sortByStock, this also starts a refresh itself.
     */
    private void sortByInitials(boolean ascending) {
        sortField = "full_Initials";
        sortOrder = ascending ? "asc" : "desc";
        refresh.autoRefresh();
    }
    /**
     * Puts the controls back to their defaults: empty keyword, status "1" with its label at
     * typeOptions index 1, sort by initials ascending, no selection and select-all unchecked,
     * followed by one reload. typeOptions must already hold at least two entries.
     */
    private void resetFilters() {
        et_search.setText("");
        keyword = null;
        tv_type.setText(typeOptions.get(1));
        status = "1";
        resetSortAndSelection();
        recordcode.setChecked(false);
        refresh.autoRefresh();
    }

    /**
     * The selection must be cleared because its keys are adapter positions, and after a reload
     * those positions point to different medicines.
     */
    private void resetSortAndSelection() {
        clearSelection();
        sortField = "full_Initials";
        sortOrder = "asc";
    }
    private void clearSelection() {
        adapter.clearSelection();
    }

    /**
     * For any typeName containing "中药颗粒", the entry is shown only while the supplier cache is
     * empty. For example, with two cached suppliers it is GONE. For every other type it stays
     * visible. Callers run this after typeName or the suppliers change.
     */
    private void updateStandardLibVisibility() {
        if (typeName != null && typeName.contains("中药颗粒")) {
            if (suppliers.isEmpty()) {
                tv_standard_library.setVisibility(View.VISIBLE);
            } else {
                tv_standard_library.setVisibility(View.GONE);
            }
        } else {
            tv_standard_library.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One loadMedicines callback serves both pull-to-refresh and load-more, so both indicators are
     * finished here. The null check covers a call that ends when the view field is null.
     */
    private void finishRefresh() {
        if (refresh == null) return;

        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * A null bean is ignored. The medicine list reloads only when the response body is exactly
     * "true".
     */
    private void deleteSupplier(SupplierBean bean){
        if (bean!=null){
            ApiClient.getInstance().deleteItem(bean.getSupplierOrgId(),new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String s) {
                    if ("true".equals(s)) {
                        refresh.autoRefresh();
                    }
                }
            });
        }
    }

    /**
     * Asks for the current user's organisation's suppliers with orgType 2.
     */
    private void loadSuppliers() {
        ReqBodySupplier body = new ReqBodySupplier(UserManager.getInstance().getUserInfo().getOrgId());
        body.orgType = 2;
        ApiClient.getInstance().listSuppliers(body, new HttpCallback<List<SupplierBean>>(activity){
            @Override
            public void onHandleSuccess(List<SupplierBean> list) {
                // The cache is replaced, not appended to, so a null or empty result leaves it
                // empty.
                suppliers.clear();
                if (list != null && list.size() > 0){
                    suppliers.addAll(list);
                }
                // Broadcasts the raw list as event 529; this fragment also subscribes, so its own
                // handler passes the list on to supplierPopup.
                CommonUtils.postEvent(new EventCenter<List<SupplierBean>>(529,list));
                updateStandardLibVisibility();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadFilterOptions();
    }

    @Override
    public void initView() {
        // Hidden at first; tab 0 then recomputes visibility from its first type, and tab 1 leaves
        // it hidden until another update runs.
        tv_standard_library.setVisibility(View.GONE);
        homeTabIndex = getArguments().getInt("homeTabIndex");
        if (homeTabIndex == 0) {
            shaixuanOptions = Arrays.asList(context.getResources().getStringArray(R.array.chinese_med_arr));
            tv_shaixuan.setText(shaixuanOptions.get(0));
            typeName = shaixuanOptions.get(0);
            updateStandardLibVisibility();
        } else if (homeTabIndex == 1) {
            shaixuanOptions = Arrays.asList(context.getResources().getStringArray(R.array.western_med_arr));
            tv_shaixuan.setText(shaixuanOptions.get(0));
            // Tab 1 always uses this fixed typeName; its options set category instead, and
            // initRecyclerView matches this exact string to choose the western adapter.
            typeName = "中西成药";
            findViewById(R.id.ll_psd_change).setVisibility(View.GONE);

            category = null;
        }
        // typeName must be set before this call, because the adapter class is chosen from it, and
        // the adapter must exist before selectMode is set and the list loads.
        initRecyclerView();
        adapter.selectMode = homeTabIndex;
        loadMedicines(true);
        loadSuppliers();
    }

    @OnClick({R.id.tv_standard_library, R.id.iv_inventory, R.id.tv_shaixuan, R.id.tv_new, R.id.tv_search, R.id.tv_reset, R.id.tv_confirm, R.id.tv_change_stock, R.id.tv_change_num, R.id.tv_type,R.id.tv_stock_sort})
    public void onViewClicked(View view) {
        // Repeated taps within the utility's click window are ignored, so a double tap cannot open
        // two screens or popups.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                popupType = 0;
                showFilterPopup(shaixuanOptions, tv_shaixuan);
                break;
            case R.id.tv_stock_sort:
                popupType = 2;
                showFilterPopup(stockSortOptions, tv_stock_sort);
                break;
            case R.id.tv_standard_library:
                MedicineStandLibActivity.launch(activity, typeName);
                break;
            case R.id.iv_inventory:
                openActivity(EasyTakeStockActivity.class);
                break;
            case R.id.tv_new:
                // Tab 1 adds a medicine directly; other tabs open the sales screen in mode 4 and
                // wait for a result with request code 8888.
                if (homeTabIndex == 1) {
                    openActivity(AddMedicineActivity.class);
                    break;
                }
                Intent intent = new Intent(context, SellDrugsAcitivity.class);
                intent.putExtra("functional",4);
                startActivityForResult(intent, 8888);


                break;
            case R.id.tv_search:
                searchMedicines();
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_type:
                popupType = 1;
                showFilterPopup(typeOptions, tv_type);
                break;
            case R.id.tv_confirm:
                if(suppliers == null){
                    loadSuppliers();
                    return;
                }
                // tvSupplier is bound to no view, so the popup drops from the tapped confirm button.
                supplierPopup.showPopupWindow(view);
                break;
            case R.id.tv_change_num:
                // The quantity and stock dialogs open only when at least one row is selected;
                // otherwise a toast is shown.
                if (adapter.hasSelected()) {
                    showChangeNumDialog();
                } else {
                    ToastUtils.showShortTextToast(context, "请选择需要修改的药品！");
                }
                break;
            case R.id.tv_change_stock:
                if (adapter.hasSelected()) {
                    showChangeStockDialog();
                } else {
                    ToastUtils.showShortTextToast(context, "请选择需要修改都商品！");
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void initRecyclerView() {
        // Exact match on the tab 1 type name; every other type, granules included, uses the
        // general item layout.
        if ("中西成药".equals(typeName)) {
            adapter = new InventoryWesternListAdapter(R.layout.item_inventory_list_western, medicineList);
        } else {
            adapter = new InventoryListAdapter(R.layout.item_inventory_list, medicineList);
        }
        CommonUtils.setEmptyHotelView(context, adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MedicineInfo model = (MedicineInfo) DrugStoreFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_edit: {
                        AddMedicineActivity.launchForEdit(getHostActivity(DrugStoreFragment.this), model);
                        break;
                    }
                    // Remembers the row before the dialog opens, because the location callback
                    // writes back through selectedPosition.
                    case R.id.ll_number: {
                        selectedPosition = position;
                        showLocationDialog(model.getLocationNumber());
                        break;
                    }
                    // For "中西成药" rows, split status 0 shows the pack prices with label index 1,
                    // and any other split status shows unit prices with index 0. Other types keep
                    // the unit prices and pass -1. For example, an unsplit row with a pack retail
                    // price of 30 opens the dialog at 30 with label 1.
                    case R.id.ll_price: {
                        selectedPosition = position;
                        double sellPrice = model.getRetailPrice();
                        double purchasePrice = model.getPurchasePrice();
                        int index = -1;
                        if ("中西成药".equals(model.getTypeName())) {
                            if (model.getSplitStatus() == 0) {
                                sellPrice = model.getPackRetailPrice();
                                purchasePrice = model.getPackPurchasePrice();
                                index = 1;
                            } else {
                                index = 0;
                            }
                        }
                        showPriceDialog(index, sellPrice, purchasePrice);
                        break;
                    }
                    case R.id.tv_pancun: {
                        showStockCheckDialog(model);
                        break;
                    }
                }
            }
        });

        adapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers a search, so one press runs one search.
                // Returning false lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchMedicines();
                }
                return false;
            }
        });

        recordcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    adapter.selectAll(isChecked);
                } else {
                    adapter.selectAll(isChecked);
                }
            }
        });
        // Refresh and load-more differ only in the flag passed to loadMedicines.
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
        refresh.setEnableAutoLoadMore(true);

        // Each tab reports its own fixed code when its list is set up.
        if (homeTabIndex == 0) {
            CommonUtils.reportDevice("200801400", activity);
        } else if (homeTabIndex == 1) {
            CommonUtils.reportDevice("200801500",activity);
        }
    }


    @Override
    public void onOptionSelected(int position) {
        if(popupType == 0){
            tv_shaixuan.setText(shaixuanOptions.get(position));
            if(homeTabIndex == 0){
                typeName = shaixuanOptions.get(position);
                updateStandardLibVisibility();
                CommonUtils.postEvent(new EventCenter<String>(676,null,position));
            }else  if(homeTabIndex ==1){
                typeName = "中西成药";
                category = position== 0 ? null : shaixuanOptions.get(position);
            }
        }else if(popupType == 1){
            tv_type.setText(typeOptions.get(position));
            if(position == 0){
                status = null;
            }else if(position == 1){
                status = "1";
            }else if(position == 2){
                status = "0";
            }
        }else if(popupType == 2){
            tv_stock_sort.setText(stockSortOptions.get(position));
            if(position == 0){
                sortByStock(true);
            }else{
                sortByStock(false);
            }
        }
        refresh.autoRefresh();
    }

    @Override
    public void onSupplierSelected(SupplierBean data) {
        deleteSupplier(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.hideKeyboardFromWindow(activity);
    }

    public void loadFilterOptions() {
        // The default labels match the default fields: index 1 with status "1", and index 0 with
        // sortByStock(true), which sorts stock descending.
        typeOptions = Arrays.asList(context.getResources().getStringArray(R.array.med_state_arr));
        tv_type.setText(typeOptions.get(1));
        status = "1";

        stockSortOptions = Arrays.asList(context.getResources().getStringArray(R.array.med_state_stock_arr));
        tv_stock_sort.setText(stockSortOptions.get(0));
        sortByStock(true);

        // Created once, with this fragment as listener, so event 529 always has a popup to fill.
        if (supplierPopup == null) {
            supplierPopup = new SupplierSelectPopup(context);
            supplierPopup.setOnSupplierSelectListener(this);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) return;

        // 批量修改选中药品的价格
        if (event.getEventCode() == 513) {
            List<String> ids = new ArrayList<>();
            // Keys are adapter positions and values are Booleans; only entries that are true count
            // as selected rows.
            for (Map.Entry entry : (Set<Map.Entry>) adapter.getSelectMap().entrySet()) {
                if (entry != null && entry.getValue() != null && (Boolean) entry.getValue()) {
                    MedicineInfo medicine = (MedicineInfo) adapter.getItem((Integer) entry.getKey());
                    ids.add(medicine.getId());
                }
            }
            // With nothing selected, no request is sent.
            if (ids.size() < 1) {
                return;
            }
            // The event data is the item type string that updatePrice expects.
            String itemType = (String) event.getData();
            ApiClient.getInstance().updatePrice(itemType, new ReqBodyUpdatePrice(ids), new HttpCallback<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String s) {
                    refresh.autoRefresh();
                }
            });
        // 批量修改选中药品的库存
        } else if (event.getEventCode() == 530) {
            // The same new stock is applied to every selected row; beforeStock keeps each row's
            // old value for the request.
            int stock = (int) event.getData();
            List<ReqBodyUpdateStock.ReqBodyMedicineBean> medicines = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) adapter.getSelectMap().entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }

                if ((Boolean) entry.getValue()) {
                    ReqBodyUpdateStock.ReqBodyMedicineBean stockItem = new ReqBodyUpdateStock.ReqBodyMedicineBean();
                    MedicineInfo model = (MedicineInfo) adapter.getItem((Integer) entry.getKey());

                    stockItem.id = model.getId();
                    stockItem.medicineId = model.getMedicineId();
                    stockItem.beforeStock = model.getStock();
                    stockItem.fullName = model.getFullName();
                    stockItem.stock = stock;
                    medicines.add(stockItem);
                }
            }
            if (medicines.size() < 1) {
                return;
            }
            ReqBodyUpdateStock body = new ReqBodyUpdateStock(medicines);
            ApiClient.getInstance().updateStock(body, new HttpCallback<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String s) {
                    refresh.autoRefresh();
                }
            });
        // 修改当前药品的零售价或货位号
        } else if (event.getEventCode() == 535) {
            // Every subscribed instance receives 535, so only the visible fragment with a chosen
            // row acts on it.
            if (selectedPosition < 0 || !getUserVisibleHint()) {
                return;
            }
            applyEditedValue(event);
        } else if (event.getEventCode() == 514){
            refresh.autoRefresh();
        // 供应商列表已更新
        } else if (event.getEventCode() == 529) {
            // Replaces both the cache and the popup's list with the broadcast suppliers.
            suppliers.clear();
            suppliers.addAll((List<SupplierBean>) event.getData());
            supplierPopup.replaceSuppliers(suppliers);
        }
    }

    public void loadMedicines(boolean isRefreshing) {
        // Filters and sort are read at call time, so changes made after the request starts affect
        // only the next load.
        ReqBodyGetClinicMedicineList body = new ReqBodyGetClinicMedicineList(keyword, sortField, sortOrder);
        body.typeName = typeName;
        body.manufacturer = manufacturer;
        body.status = status;
        body.category = category;
        // A refresh always requests page 1 and leaves pageIndex alone until success; load-more
        // asks for the next page and advances pageIndex only on success, so a failed load-more
        // retries the same page.
        ApiClient.getInstance().listClinicMedicines(isRefreshing ? 1 : pageIndex + 1, body, new HttpCallback<ParseMedicineList>(activity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                if (isRefreshing) {
                    pageIndex = 1;
                    medicineList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageIndex++;
                }
                // An empty page shows a toast but still counts as loaded, so on load-more
                // pageIndex has already advanced.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    medicineList.addAll(data.getList());
                } else {
                    ToastUtils.showLongTextToast(getAppContext(DrugStoreFragment.this), "没有查询到相关信息！");
                }

                // Paging stops when the list is empty, the response is null, or the list holds the
                // server total. For example, a total of 45 with 45 rows loaded disables load-more.
                // A refresh clears the flag first so the new query can page again.
                if (medicineList.size() == 0 || data == null || medicineList.size() >= data.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    /**
     * Static accessors let the anonymous callbacks reach the fragment's activity and context
     * fields.
     */
    private static Activity getHostActivity(DrugStoreFragment fragment) {
        return fragment.activity;
    }
    private static Context getAppContext(DrugStoreFragment fragment) {
        return fragment.context;
    }

    //按关键字搜索药品列表
    public void searchMedicines() {
        CommonUtils.hideKeyboardFromWindow(activity);
        keyword = et_search.getText().toString();
        resetSortAndSelection();
        refresh.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing the chosen row while the fragment is hidden keeps a later edit event from
        // targeting a row in this list.
        if (!isVisibleToUser) {
            selectedPosition = -1;
        }
    }

    /**
     * Sends a one-item update for the row at selectedPosition. A positive event position means the
     * data is a Double price; otherwise it is a String location number. Both event 535 and the
     * location dialog, which uses position 0, come here, so a valid selectedPosition is required
     * before the request is built.
     */
    private void applyEditedValue(EventCenter event) {
        List<ReqBodyUpdateStock.ReqBodyMedicineBean> medicines = new ArrayList<>();
        ReqBodyUpdateStock.ReqBodyMedicineBean stockItem = new ReqBodyUpdateStock.ReqBodyMedicineBean();
        MedicineInfo model = (MedicineInfo) adapter.getItem(selectedPosition);
        stockItem.id = model.getId();

        double price = 0;
        String locationNumber = "";
        if (event.getEventPosition() > 0) {
            price = (double) event.getData();
            stockItem.retailPrice = price;
        } else {
            locationNumber = (String) event.getData();
            stockItem.locationNumber = locationNumber;
        }
        medicines.add(stockItem);
        ReqBodyUpdateStock body = new ReqBodyUpdateStock(medicines);
        // price and locationNumber are reassigned above, so the anonymous callback needs these
        // final copies.
        String finalLocationNumber = locationNumber;
        double finalPrice = price;
        ApiClient.getInstance().updateStock(body, new HttpCallback<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String s) {
                // The list may have been reloaded while the request was in progress, so the
                // position is checked against the current list before it is used.
                if (selectedPosition < 0 || selectedPosition >= medicineList.size()) {
                    return;
                }

                // A positive event position means this was a price edit; otherwise the location
                // number is updated, even when it was cleared.
                if (event.getEventPosition() > 0) {
                    medicineList.get(selectedPosition).setRetailPrice(finalPrice);
                } else {
                    medicineList.get(selectedPosition).setLocationNumber(finalLocationNumber);
                }
                adapter.notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }
        });
    }

    public void showStockCheckDialog(MedicineInfo model) {
        if (stockCheckDialog == null) {
            stockCheckDialog = new BatchPriceDialog(context);
        }
        // The dialog is reused, so the medicine is set again each time it opens.
        stockCheckDialog.setMedicine(model);
        stockCheckDialog.show();
    }

    public void showLocationDialog(String number) {
        if (locationDialog == null) {
            locationDialog = new LocationNumberDialog(context);
            // The listener is attached only when the dialog is created; it sends input as a
            // location edit (event position 0) for whichever row selectedPosition names at that
            // time.
            locationDialog.setCallback(new LocationNumberDialog.LocationInputListener() {
                @Override
                public void onInput(String number) {
                    applyEditedValue(new EventCenter(535, number, 0));
                }
            });
        }
        locationDialog.setInputText(number);
        locationDialog.show();
    }

    public void showChangeNumDialog() {
        if (changeNumDialog == null) {
            changeNumDialog = new ChangeRatioDialog(context);
        }
        changeNumDialog.show();
    }

    /**
     * showOther is the label index computed from the row's split status: -1, 0 or 1.
     */
    public void showPriceDialog(int showOther, double sellPrice, double purchasePrice) {
        if (priceDialog == null) {
            priceDialog = new RetailPricePopup(context);
        }
        priceDialog.setPrice(sellPrice);
        priceDialog.setUnitLabel(showOther);
        priceDialog.setPurchasePrice(purchasePrice);
        priceDialog.show();
    }

    public void showChangeStockDialog() {
        if (changeStockDialog == null) {
            changeStockDialog = new StockChangeDialog(context);
        }
        changeStockDialog.show();
    }

    public void showFilterPopup(List<String> list, TextView tv) {
        if(filterPopup == null){
            filterPopup = new OptionSelectPopup(context);
            filterPopup.setOnOptionSelectListener(this);
        }
        // The label currently shown is passed in as the selected value before the options are
        // swapped, and the popup is anchored at the label's parent view.
        filterPopup.setSelectedValue(tv.getText().toString());
        filterPopup.replaceOptions(list);
        filterPopup.showPopupWindow((View)tv.getParent());
    }

}
