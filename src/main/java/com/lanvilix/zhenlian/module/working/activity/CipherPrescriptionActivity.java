/*
 * Shows a paged list of prescription entries in a pull-to-refresh RecyclerView and lets the user
 * filter it by tab, department, manufacturer or supplier, type and keyword. Choosing a tab sets
 * listType, and loadCipherList uses that value to pick one of four list endpoints. Every filter
 * change updates a field and then calls refresh.autoRefresh, whose refresh listener reloads page
 * 1. onLoadCipherList then writes the results into the prescriptions list, which the adapter also
 * displays. A row click stores selectedPosition, and the share popup, the edit result and event
 * 542 all use it later to update that row. init must run initView before setupList, because
 * setupList uses the popups that initView creates.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.CipherPrescriAdapter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.PlatformManufacturerInfo;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescriptionSupplier;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.popup.CircleStatePopup;
import app.popup.KeshiSelectPopup;
import app.popup2.OptionSelectPopup;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Neither mActivity nor mContext is declared here, so both come from BaseActivity; every request
 * callback and popup in this class is built on them.
 */
public class CipherPrescriptionActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Built in setupList over the same prescriptions instance, so changes made by onLoadCipherList
     * show up after notifyDataSetChanged without handing the adapter a new list.
     */
    public CipherPrescriAdapter adapter;
    /**
     * This is the last page loaded. A first load asks for page 1; each load-more asks for
     * pageIndex + 1. For example, after pages 1 and 2 the next load-more asks for page 3.
     */
    public int pageIndex = 1;
    /**
     * Backing list shared with the adapter. Its indices are adapter positions, so selectedPosition
     * indexes straight into it.
     */
    public List<CipherBean.ListBean> prescriptions = new ArrayList<>();
    public CircleStatePopup sharePopup;
    public OptionSelectPopup tabPopup;
    @BindView(R.id.tv_tab)
    public TextView tv_tab;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Null or empty means no keyword filter. search sets it from the search box and resetSearch
     * sets it back to null.
     */
    public String keyword = null;
    /**
     * Department filter. The department popup fills it through event 528, and resetKeshi clears it
     * to null.
     */
    public String keshiName = null;
    /**
     * Sent as the groups parameter only for type tabs (listType 100). applyTab sets it to the
     * tab's name, and event 504 clears it before that.
     */
    public String groupName = null;

    /**
     * Display name of the current tab. loadCipherList compares it to decide the colPlatShare flag.
     */
    public String tabName = "";
    /**
     * Index into tabs, not a tab id. applyTab turns it into listType via the tab's id.
     */
    public int tabIndex = 0;
    /**
     * Read from the launching intent; -1 when absent. The value 1 selects the two-tab
     * manufacturer-shared mode. The adapter also receives it as its selected position.
     */
    public int function = -1;
    /**
     * Read from the intent and sent as a filter. The shared-list branches send it only when it is
     * not empty.
     */
    public String medicineType = "";
    public List<TypeInfo> tabs = new ArrayList<>();

    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.tv_select_org)
    public TextView tv_select_org;
    @BindView(R.id.tv_select_type)
    public TextView tv_select_type;
    public KeshiSelectPopup keshiPopup;

    public OptionSelectPopup orgPopup;

    /**
     * Picks the list endpoint. It is 0 for favourites, 100 for any type tab, 1000 for the supplier
     * tab, and otherwise the tab id sent to the status endpoint. For example, the tab with id 4
     * goes to listCipherPrescriptionsByStatus with listType 4.
     */
    public int listType = 0;
    /**
     * Stays -1 until a row child is clicked. Sharing, the edit result and event 542 assume it is a
     * valid index by then.
     */
    public int selectedPosition = -1;
    /**
     * Null when the intent passes the "all" label, so no manufacturer name filter is sent.
     */
    private String manufacturer = null;

    /**
     * Appended to by loadManufacturers. It is the source of the org popup whenever listType is not
     * 1000.
     */
    public List<PlatformManufacturerInfo> manufacturerList = new ArrayList<>();
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Manufacturer filter for the status endpoint. It is set by the org popup or by applyTab's
     * preselection and cleared to null by resetOrg.
     */
    private Long manufacturerOrgId;
    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_cipher_prescri;
    }

    @Override
    public void init() {
        // initView creates tabPopup, keshiPopup and orgPopup. setupList, which runs next, calls
        // replaceOptions and getItems on them.
        initView();
        setupList();
        bindListeners();
        CommonUtils.reportDevice("200600800", mActivity);
    }

    public void initView() {
        mTvTitle.setText("协定处方");
        tv_select_org.setVisibility(View.INVISIBLE);

        if (tabPopup == null) tabPopup = new OptionSelectPopup(mContext);
        if (keshiPopup == null) keshiPopup = new KeshiSelectPopup(mContext);
        if (orgPopup == null) {
            orgPopup = new OptionSelectPopup(mContext);
            // The listener reads supplierList or manufacturerList by listType. This matches the
            // list that onViewClicked loaded into orgPopup for that same listType.
            orgPopup.setOnOptionSelectListener(new OptionSelectPopup.OptionSelectListener() {
                @Override
                public void onOptionSelected(int position) {
                    supplierIndex = position;
                    // A type belongs to one supplier, so picking another organisation clears the
                    // type filter.
                    resetType();
                    String name;
                    if(listType == 1000){
                        name = supplierList.get(position).toString();
                        // The supplier id is parsed to a Long. An id that is not numeric would
                        // throw here.
                        supplierOrgId = Long.valueOf(supplierList.get(position).getId());
                    }else{
                        name = manufacturerList.get(position).toString();
                        manufacturerOrgId = manufacturerList.get(position).getManufacturerOrgId();
                    }
                    tv_select_org.setText(name);
                    // Reloads page 1 with the new organisation filter.
                    refresh.autoRefresh();
                }
            });
        }
        refresh.setEnableAutoLoadMore(true);
    }

    public void setupList() {
        Intent intent = getIntent();
        medicineType = intent.getStringExtra("medicineType");
        function = intent.getIntExtra("function", -1);
        String mf = getIntent().getStringExtra("manufacturer");
        // The "all" label is mapped to null, so loadCipherList sends no manufacturer name.
        manufacturer = "全部".equals(mf) ? null : mf;

        // In manufacturer mode only two fixed tabs exist. tabIndex 1 picks the second one, and
        // applyTab forces listType 2 whatever the tab id is.
        if (function == 1) {
            tv_title_left.setVisibility(View.GONE);
            tabs.add(new TypeInfo("收藏的厂商共享处方", 0));
            tabs.add(new TypeInfo("厂商共享处方", 1));
            tabPopup.replaceOptions(tabs);
            tabIndex = 1;
            applyTab();
        } else {
            tv_title_left.setText("添加处方");
            // tabIndex 3 is the fourth entry of initTabs, which has id 2, so the screen opens with
            // listType 2. applyTab runs before loadManufacturers answers, so no manufacturer is
            // preselected at that point. The three loads that follow append tabs asynchronously,
            // so the order of the tabs after the fifth depends on which response arrives first.
            initTabs();
            tabPopup.replaceOptions(tabs);
            tabIndex = 3;
            applyTab();
            loadManufacturers();
            loadSupplierTabs();
            loadTabTypes();
        }

        adapter = new CipherPrescriAdapter(R.layout.item_history_cipher, prescriptions);
        // The adapter's selected position receives function, not a row. The tv_detil branch below
        // reads it back, and any value of 0 or more sends the row back to the caller.
        adapter.setSelectedPosition(function);
        adapter.setMode(listType);
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CipherBean.ListBean bean = CipherPrescriptionActivity.this.adapter.getItem(position);
                // Recorded before the switch so that later callbacks can find this row: the share
                // popup, the 9597 result and event 542.
                selectedPosition = position;
                Intent intent = new Intent();
                intent.putExtra("CipherListBean", bean);
                intent.putExtra("type", listType);

                switch (view.getId()) {
                    case R.id.ll_item_root:
                        intent.setClass(mActivity, PrescripDetilAcitivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_detil:
                        // In picker mode (function 0 or more), tapping detail returns the row and
                        // listType to the caller. With function -1 it opens the detail screen
                        // instead.
                        if (CipherPrescriptionActivity.this.adapter.getSelectedPosition() >= 0) {
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            intent.setClass(mActivity, PrescripDetilAcitivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_function:
                        // Editing starts for result 9597, and onActivityResult copies the edited
                        // fields back into this row. The cast assumes keshiPopup.getItems returns
                        // an ArrayList of Parcelables.
                        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) keshiPopup.getItems());
                        intent.setClass(mActivity, AddPrescripAcitivity.class);
                        startActivityForResult(intent, 9597);
                        break;
                    case R.id.tv_share:
                        // A pshare of 1 means shared. The unshare request is sent, and the row and
                        // toast are updated right away rather than in the request callback.
                        if (bean.getPshare() == 1) {
                            cancelShare(bean.getId());
                            bean.setPshare(0);
                            CipherPrescriptionActivity.this.adapter.getData().set(position, bean);
                            CipherPrescriptionActivity.this.adapter.notifyItemChanged(position);
                            ToastUtils.showShortTextToast(mContext, "取消共享成功！");
                        } else {
                            // Sharing waits for the popup choice, and sharePrescription then acts
                            // on selectedPosition.
                            sharePopup.showPopupWindow();
                        }
                        break;
                    case R.id.ll_shoucang:
                        String cpresId = bean.getCpresId();
                        // An empty cpresId means the row is not collected. Collecting stores the
                        // new id from the server response, and cancelling sends the existing
                        // cpresId and then blanks it locally.
                        if (TextUtils.isEmpty(cpresId)) {
                            collectPrescription(position, bean.getId());
                        } else {
                            cancelCollect(cpresId);
                            bean.setCpresId("");
                            CipherPrescriptionActivity.this.adapter.getData().set(position, bean);
                            CipherPrescriptionActivity.this.adapter.notifyItemChanged(position);
                            ToastUtils.showShortTextToast(mContext, "取消收藏成功！");
                        }
                        break;
                    case R.id.iv_del:
                        CommonUtils.buildTitledDialog(mActivity, "删除", "确认删除这条处方嘛？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void
                                    onClick(@NonNull MaterialDialog
                                                          dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            // position is the value captured when the row was
                                            // tapped. It is used after the user confirms the
                                            // dialog.
                                            deletePrescription(position);
                                        }
                                    }
                                }).show();
                        break;
                }
            }

        });
        // Starts the first load of page 1 through the refresh listener.
        refresh.autoRefresh();
        // Fills the department popup asynchronously. Until then keshiPopup.getItems may hold
        // nothing, and that is what gets passed to the add and edit screens.
        loadDepartments("department");
        // Runs on every call of setupList and appends two options to shareOptions each time, so it
        // is meant to run once.
        initSharePopup();
    }


    public void bindListeners() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press starts one search.
                // Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down or autoRefresh reloads from page 1 and replaces the list.
                loadCipherList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and appends it.
                loadCipherList(false);
            }
        });
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_add_prescrip) {
                    openAddPrescription();
                }
                return false;
            }
        });
    }

    /**
     * The page asked for is 1 on a first load and pageIndex + 1 otherwise. pageIndex only advances
     * in onLoadCipherList on success, so a failed load-more asks for the same page again. Every
     * branch calls resetRefresh in onEndNetwork so the spinners stop.
     */
    public void loadCipherList(boolean isFirst) {
        if (listType == 0) {
            // The department, keyword and the logged-in user's org id make up the base query for
            // the favourites, type and status lists.
            ReqBodyCipherPrescription param = new ReqBodyCipherPrescription(keshiName, keyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) param.medicineType = medicineType;
            ApiClient.getInstance().listCipherPrescriptions(isFirst ? 1 : pageIndex + 1, param, new HttpCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean bean) {
                    // every entry of the favourites list is already collected under its own id
                    for (int i = 0; i < bean.getList().size(); i++) {
                        CipherBean.ListBean item = bean.getList().get(i);
                        item.setCpresId(item.getId());
                    }
                    onLoadCipherList(bean, isFirst);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        } else if (listType == 100) {
            ReqBodyCipherPrescription param = new ReqBodyCipherPrescription(keshiName, keyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) param.medicineType = medicineType;
            if (!TextUtils.isEmpty(groupName)) param.groups = groupName;
            // Sorting is cleared to null for type lists.
            param.sortColumn = null;
            param.sortModel = null;
            ApiClient.getInstance().listCipherPrescriptionsByType(isFirst ? 1 : pageIndex + 1, listType, param, new HttpCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean bean) {
                    onLoadCipherList(bean, isFirst);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        } else if (listType == 1000) {
            // The supplier list filters only by keyword, supplier org id, type id and
            // medicineType. supplierOrgId and typeId stay null until they are chosen or
            // preselected.
            ReqBodyCipherPrescriptionSupplier param = new ReqBodyCipherPrescriptionSupplier(keyword);
            param.orgId = supplierOrgId;
            param.typeId = typeId;
            param.medicineType = medicineType;
            ApiClient.getInstance().listSupplierCipherPrescriptions(isFirst ? 1 : pageIndex + 1, param, new HttpCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean bean) {
                    onLoadCipherList(bean, isFirst);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        }else {
            ReqBodyCipherPrescription param = new ReqBodyCipherPrescription(keshiName, keyword, UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(medicineType)) param.medicineType = medicineType;

            // The favourites flag is sent only in manufacturer mode when the first tab ("collected
            // manufacturer shares") is active.
            if(function == 1 && "收藏的厂商共享处方".equals(tabName))
                param.colPlatShare = 1;
            // Both manufacturer filters go with every status request and may be null, which means
            // no filter.
            param.manufacturerOrgId = manufacturerOrgId;
            param.manufacturer = manufacturer;
            ApiClient.getInstance().listCipherPrescriptionsByStatus(isFirst ? 1 : pageIndex + 1, listType, param, new HttpCallback<CipherBean>(mActivity) {
                @Override
                public void onHandleSuccess(CipherBean bean) {
                    onLoadCipherList(bean, isFirst);
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefresh();
                }
            });
        }
    }

    /**
     * Example with a total of 25 and 10 rows per page: page 1 leaves 10 rows, load-more makes 20,
     * and the next makes 25, which is at least 25 and ends paging. A first load resets pageIndex,
     * empties the list and turns load-more on again after an earlier end.
     */
    private void onLoadCipherList(CipherBean bean, boolean isFirst) {
        if (isFirst) {
            pageIndex = 1;
            prescriptions.clear();
            refresh.setNoMoreData(false);
        } else {
            pageIndex++;
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            // Empty or null pages add nothing, but pageIndex has already advanced.
            prescriptions.addAll(bean.getList());
        }
        // A null bean also ends paging.
        if (prescriptions.size() == 0 || bean == null || prescriptions.size() >= bean.getTotal()) {
            // This also ends paging when the list is empty after the load.
            adapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        // Redraws the whole list, because a first load can replace every row.
        adapter.notifyDataSetChanged();
    }

    private void resetRefresh() {
        if (refresh == null) {
            return;
        }
        // Each finish call is given a one-millisecond delay. Both spinners are finished, because
        // the same callback serves refresh and load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void deletePrescription(int position) {
        // The row is removed only when the server answers the exact string "true". Otherwise
        // nothing changes and no message is shown.
        ApiClient.getInstance().deleteCipher(adapter.getItem(position).getId(), new HttpCallback<String>(mActivity) {

            @Override
            public void onHandleSuccess(String res) {
                if ("true".equals(res)) {
                    adapter.removeItem(position);
                    ToastUtils.showLongTextToast(mContext, "删除成功！");
                }
            }
        });
    }

    private void collectPrescription(int position, String cipherId) {
        ApiClient.getInstance().collectCipher(cipherId, new HttpCallback<String>(mActivity) {

            @Override
            public void onHandleSuccess(String bean) {
                // The response is used as the new cpresId. An empty response leaves the row as not
                // collected.
                if (!TextUtils.isEmpty(bean)) {
                    CipherBean.ListBean product = CipherPrescriptionActivity.this.adapter.getData().get(position);
                    product.setCpresId(bean);
                    CipherPrescriptionActivity.this.adapter.getData().set(position, product);
                    CipherPrescriptionActivity.this.adapter.notifyItemChanged(position);
                    ToastUtils.showShortTextToast(mContext, "收藏成功！");
                }
            }

        });
    }

    private void cancelCollect(String id) {
        // Sends the collected record id. The response is ignored, because the caller has already
        // changed the row.
        ApiClient.getInstance().listInstitutionPrescriptionsUnmapped(id, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    public void search() {
        CommonUtils.hideKeyboard(mActivity);
        // An empty box gives an empty string rather than null, which the status-list branches
        // ignore for medicineType only. The keyword is passed as it is.
        keyword = et_search.getText().toString();
        resetPageIndex();
        refresh.autoRefresh();
    }

    /**
     * Clears all filters and reloads once at the end, so only one request runs.
     */
    private void resetFilters() {
        resetSearch();
        resetKeshi();
        resetOrg();
        resetType();
        resetPageIndex();
        refresh.autoRefresh();
    }

    private void resetKeshi() {
        keshiName = null;
        tv_keshi.setText("选择科室");
        if (keshiPopup != null) {
            // -1 clears the highlighted department in the popup.
            keshiPopup.selectPosition(-1);
        }
    }

    private void resetOrg() {
        tv_select_org.setText("");
        manufacturerOrgId = null;
        // Both organisation ids are cleared, because applyTab and reset do not know which kind is
        // active.
        supplierOrgId = null;
        if (orgPopup != null) {
            orgPopup.setSelectedValue("");
        }
    }

    private void resetSearch() {
        et_search.setText("");
        keyword = null;
    }

    private void resetPageIndex() {
        pageIndex = 1;
    }

    private void resetType() {
        tv_select_type.setText("");
        typeId = null;
        if (typePopup != null) {
            typePopup.setSelectedValue("");
        }
    }

    /**
     * The department, organisation and type filters are cleared first so that filters from the
     * previous tab are not sent with the new one.
     */
    private void applyTab() {
        resetKeshi();
        resetOrg();
        resetType();

        tabName = tabs.get(tabIndex).getOptionName();

        tv_tab.setText(tabName);

        if (function == 1) {
            // this mode always queries the manufacturer-shared list
            listType = 2;
        } else {
            tv_select_org.setVisibility(View.INVISIBLE);
            listType = tabs.get(tabIndex).getId();
            tv_keshi.setVisibility(View.VISIBLE);
            tv_select_type.setVisibility(View.GONE);
            // All type tabs share listType 100 and differ only by name, which is sent as groups.
            if (listType == 100) {
                groupName = tabName;
            } else if (listType == 1000) {
                tv_keshi.setVisibility(View.GONE);
                tv_select_org.setVisibility(View.VISIBLE);
                tv_select_org.setHint("请选择供应商");
                // The first supplier is preselected and its org id is sent. The type selector
                // appears only when suppliers exist.
                if(!supplierList.isEmpty()){
                    tv_select_type.setVisibility(View.VISIBLE);
                    supplierIndex = 0;
                    tv_select_org.setText(supplierList.get(supplierIndex).toString());
                    supplierOrgId = Long.valueOf(supplierList.get(supplierIndex).getId());
                }
            } else if (listType == 2) {
                // supplierIndex also holds the manufacturer index here. Nothing is preselected if
                // manufacturers have not loaded yet.
                if(!manufacturerList.isEmpty()){
                    supplierIndex = 0;
                    tv_select_org.setText(manufacturerList.get(supplierIndex).toString());
                    manufacturerOrgId = manufacturerList.get(supplierIndex).getManufacturerOrgId();
                }
                tv_select_org.setHint("请选择厂商");
                tv_select_org.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadSupplierTabs() {
        // Adds the supplier tab only when the response holds entries, and replaces supplierList
        // with that response.
        ApiClient.getInstance().listPlatformManufacturerInfos(new HttpCallback<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> bean) {
                if (bean != null && !bean.isEmpty()) {
                    supplierList = bean;
                    tabs.add(new TypeInfo("供应商处方", 1000));
                    tabPopup.replaceOptions(tabs);
                }
            }
        });
    }

    private void initTabs() {
        // Clears first so that tabs holds exactly these five before any asynchronous additions.
        // Each id becomes listType when the tab is chosen.
        tabs.clear();
        tabs.add(new TypeInfo("我的创建", 4));
        tabs.add(new TypeInfo("我的收藏", 0));
        tabs.add(new TypeInfo("平台共享方", 1));
        tabs.add(new TypeInfo("厂商共享方", 2));
        tabs.add(new TypeInfo("诊所共享方", 3));
    }

    private void loadDepartments(String label) {
        AreaLoader.loadByTypeCode(label, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                // The response JSON is parsed into department options for the popup.
                keshiPopup.setItems(JsonUtils.parseList(json, TypeInfo.class));
            }
        });
    }

    private void loadTabTypes() {
        ApiClient.getInstance().listAllTypes(new HttpCallback<List<TypeInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<TypeInfo> bean) {
                if (bean != null && !bean.isEmpty()) {
                    for (TypeInfo item : bean) {
                        // Only types with isShow equal to 1 become tabs, and each one gets id 100.
                        if (item.getIsShow() == 1) {
                            tabs.add(new TypeInfo(item.getOptionName(), 100));
                        }
                    }
                    tabPopup.replaceOptions(tabs);
                }
            }
        });
    }

    private void loadManufacturers() {
        ApiClient.getInstance().listManufacturerInfos(new HttpCallback<List<PlatformManufacturerInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PlatformManufacturerInfo> bean) {
                if (bean != null && !bean.isEmpty()) {
                    // Appends rather than replaces, so a second call would duplicate entries.
                    manufacturerList.addAll(bean);
                }
            }
        });
    }

    private void openAddPrescription() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("keshiList", (ArrayList<? extends Parcelable>) keshiPopup.getItems());
        intent.setClass(mActivity, AddPrescripAcitivity.class);
        // Started without a result code, so onActivityResult does nothing here and the list is not
        // refreshed afterwards.
        startActivity(intent);
    }

    private List<String> shareOptions = new ArrayList<>();

    private void initSharePopup() {
        shareOptions.add("共享到平台");
        shareOptions.add("共享到本诊所");
        sharePopup = new CircleStatePopup(mContext);
        sharePopup.setItems(shareOptions);
        sharePopup.setStateListener(new CircleStatePopup.OnStateSelectListener() {
            @Override
            public void onStateSelected(int position, String state) {
                // Option 0 shares to the platform and every other option to the clinic.
                if (position == 0) {
                    sharePrescription(0);
                } else {
                    sharePrescription(1);
                }
            }
        });
    }

    private void sharePrescription(int type) {
        // Acts on the row whose share button opened the popup. The row is marked shared and the
        // toast is shown without waiting for the request's answer.
        CipherBean.ListBean item = adapter.getItem(selectedPosition);
        if (type == 0) {
            sharePlatform(item.getId());
        } else {
            shareHospital(item.getId());
        }
        item.setPshare(1);
        CipherPrescriptionActivity.this.adapter.getData().set(selectedPosition, item);
        CipherPrescriptionActivity.this.adapter.notifyItemChanged(selectedPosition);
        ToastUtils.showShortTextToast(mContext, "共享成功！");
    }

    private void sharePlatform(String id) {
        ApiClient.getInstance().shareRecipe(id, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {//0是共享到平台，1共享到本诊所
            }
        });
    }

    private void shareHospital(String id) {
        ApiClient.getInstance().shareHospital(id, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {//1共享到本诊所
            }
        });
    }

    private void cancelShare(String id) {
        ApiClient.getInstance().unshareRecipe(id, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 528) {
                TypeInfo option = (TypeInfo) eventCenter.getData();
                keshiName = option.getOptionName();
                tv_keshi.setText(keshiName);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 504) {
                resetPageIndex();
                tabIndex = eventCenter.getEventPosition();
                groupName = null;
                applyTab();
                // The adapter mode follows the new listType before reloading, so rows are drawn
                // for the new list kind.
                adapter.setMode(listType);
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 542) {
                if (adapter != null && selectedPosition >= 0){
                    // The incoming cpresId is copied onto the row that was opened last.
                    CipherBean.ListBean bean = (CipherBean.ListBean) eventCenter.getData();
                    CipherBean.ListBean openedRow = prescriptions.get(selectedPosition);
                    openedRow.setCpresId(bean.getCpresId());
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 9597 is the code used by the edit action on a row. With data, the edited fields are
            // copied onto the row at selectedPosition. Without data, the whole list reloads.
            if (requestCode == 9597) {
                if (data != null) {
                    ReaBodyAddPrescrip pre = (ReaBodyAddPrescrip) data.getParcelableExtra("ReaBodyAddPrescrip");
                    CipherBean.ListBean item = prescriptions.get(selectedPosition);
                    item.setKeshi(pre.tmedicinalRecipe.keshi);
                    item.setPname(pre.tmedicinalRecipe.pname);
                    item.setPshare(pre.tmedicinalRecipe.pshare);
                    item.setTreatment(pre.tmedicinalRecipe.treatment);
                    item.setEffect(pre.tmedicinalRecipe.effect);
                    item.setMemo(pre.tmedicinalRecipe.memo);
                    item.setUseDay(pre.tmedicinalRecipe.useDay);
                    adapter.getData().set(selectedPosition, item);
                    adapter.notifyItemChanged(selectedPosition);
                } else {
                    refresh.autoRefresh();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "CipherPrescription");
        // Hides the keyboard each time the screen comes back, for example after returning from the
        // detail or add screens.
        CommonUtils.hideKeyboardFromWindow(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "CipherPrescription");
    }

    /**
     * The index of the chosen supplier, which showTypePopup uses to find its types. applyTab also
     * writes the manufacturer index here.
     */
    public int supplierIndex;
    /**
     * Replaced by loadSupplierTabs. The org popup and showTypePopup read it when listType is 1000.
     */
    public List<PlatformManufacturerInfo> supplierList = new ArrayList<>();
    public OptionSelectPopup typePopup;
    private Long supplierOrgId;
    /**
     * The type filter for the supplier list. It is null until a type is chosen, and resetType sets
     * it back to null.
     */
    private Integer typeId;
    private void showTypePopup() {
        // There are no types to show without suppliers, so a toast appears instead of the popup.
        if (supplierList.isEmpty()){
            ToastUtils.showLongTextToast(mActivity, "没有更多数据");
            return;
        }
        List<PlatformManufacturerInfo.TypeListBean> typeList = supplierList.get(supplierIndex).getTypeList();
        if (typeList.isEmpty()){
            ToastUtils.showLongTextToast(mActivity, "没有更多数据");
            return;
        }
        // The listener is created once. The options are replaced on every show so they match the
        // current supplier.
        if(typePopup == null){
            typePopup = new OptionSelectPopup(mContext);
            typePopup.setOnOptionSelectListener(new OptionSelectPopup.OptionSelectListener() {
                @Override
                public void onOptionSelected(int position) {
                    // This reads the popup's own options, which are the typeList passed in the
                    // last replaceOptions.
                    PlatformManufacturerInfo.TypeListBean type = (PlatformManufacturerInfo.TypeListBean) typePopup.getOptions().get(position);
                    String typeName = type.toString();
                    typeId = type.getId();
                    tv_select_type.setText(typeName);
                    refresh.autoRefresh();
                }
            });
        }
        typePopup.replaceOptions(typeList);
        typePopup.showPopupWindow((View) tv_select_org.getParent());
    }

    @OnClick({R.id.tv_search, R.id.tv_reset, R.id.tv_tab, R.id.tv_keshi, R.id.tv_title_left,R.id.tv_select_org,R.id.tv_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                resetFilters();
                break;
            case R.id.tv_tab:
                // Highlights the current tab in the popup before showing it.
                tabPopup.setSelectedValue(tv_tab.getText().toString());
                tabPopup.showPopupWindow((View) tv_tab.getParent());
                break;
            case R.id.tv_keshi:
                keshiPopup.showPopupWindow((View) tv_keshi.getParent());
                break;
            case R.id.tv_title_left:
                openAddPrescription();
                break;
            case R.id.tv_select_org:
                // The org popup is loaded with the list that the selection listener reads for this
                // listType, so the positions match.
                if (listType == 1000) {
                    if(supplierList.isEmpty()){
                        ToastUtils.showLongTextToast(mActivity, "没有更多数据");
                        return;
                    }
                    orgPopup.replaceOptions(supplierList);
                    orgPopup.showPopupWindow((View) tv_select_org.getParent());
                } else {
                    if(manufacturerList.isEmpty()){
                        ToastUtils.showLongTextToast(mActivity, "没有更多数据");
                        return;
                    }
                    orgPopup.replaceOptions(manufacturerList);
                    orgPopup.showPopupWindow((View) tv_select_org.getParent());
                }
                break;
            case R.id.tv_select_type:
                showTypePopup();
                break;
        }
    }
}
