/*
 * Shows a paged, filterable list of retail shops and lets the user add shops, buy more shop seats,
 * open a shop's reports and enable or disable a shop. Filters come from the search text, a status
 * popup and an area picker. Each filter change writes to the query fields and then triggers the
 * refresh layout, whose refresh and load-more listeners both go through loadRetailShopList, which
 * reads those fields at request time. The remaining seat count decides whether the add button
 * opens the add screen or offers a purchase. The purchase flow tracks its outcome through two pay
 * flags that are updated by the pay popup, EventBus events and onResume.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.AddClinicActivity;
import com.lanvilix.zhenlian.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.zhenlian.module.working.bean.AreaBean;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.zhenlian.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerArea2Layout;

import app.api.ApiClient;

import app.popup.DosagePickerDialog;
import app.popup.SubBranchPayPopup;
import app.popup.TypeSelectPopup2;

import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;

/**
 * 零售药店列表
 */
public class RetailShopListFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores its int.
     */
    private final static String FUNCTION = "function";

    //查询参数
    public String queryParam = null;
    /**
     * Null stands for the "全部" option, because showShaixuanPoup turns the option id 0 into null.
     */
    public Integer status = null;
    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Set together with areaLevel from the area picker's confirm callback and cleared by
     * resetFilters.
     */
    public Integer areaId = null;
    public Integer areaLevel = null;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    /**
     * Number of the last page loaded successfully; load-more asks for the page after it.
     */
    public int pageIndex = 1;
    /**
     * Backing list shared with the adapter; the list callbacks and the text watcher change it in
     * place and then notify the adapter.
     */
    public List<RetailShopResultBean.ListBean> list = new ArrayList<>();
    @BindView(R.id.tv_address)
    public TextView tv_address;
    private BottomSheetDialog addressDialog;
    private WheelPickerArea2Layout addressLayout;
    /**
     * Picker positions from the last confirm; addressItem is null when no child row was chosen.
     */
    public Integer addressGroup;
    public Integer addressItem;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    public TypeSelectPopup2 shaixuanPoup;
    private List<TypeInfo> shaixuanTypeInfos = new ArrayList<>();
    /**
     * Row last tapped on a child button; updateOrgStatus reads it later from the confirm dialog
     * callback.
     */
    public RetailShopResultBean.ListBean selectShop;
    /**
     * Area tree shown by the address picker, with the "全部" entries added by loadRetailShopAddress;
     * it stays empty until that request returns data, and showAddressDialog refuses to open while
     * it is empty.
     */
    public List<RetailShopAreaResultBean> rooms = new ArrayList<>();
    /**
     * Set once a payment starts and cleared when a pay result arrives; onResume uses it together
     * with paySuccess to report a payment that ended without a result event.
     */
    private boolean waitingPay;
    private boolean paySuccess;

    public SubBranchPayPopup subBranchPayPopup;
    public OrgVersionResultBean orgVersion;
    /**
     * Null until loadRetailShopParent succeeds; the add button waits for it.
     */
    public Integer surplusSeatCount = null;
    /**
     * One-shot flag set before opening the add-clinic screen, so the next onResume reloads the
     * seat count once.
     */
    public boolean isRefresh = false;

    /**
     * 当前地区列表
     */
    public List<AreaBean> areaList = new ArrayList<>();

    /**
     * Builds the fragment with its int argument stored in the arguments bundle.
     */
    public static RetailShopListFragment newInstance(int function) {
        RetailShopListFragment fragment = new RetailShopListFragment();
        Bundle args = new Bundle();
        args.putInt(FUNCTION, function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        //状态筛选
        shaixuanTypeInfos.add(new TypeInfo("全部", 0));
        shaixuanTypeInfos.add(new TypeInfo("已绑定", 3));
        shaixuanTypeInfos.add(new TypeInfo("待绑定", 2));
        shaixuanTypeInfos.add(new TypeInfo("待激活", 1));
        shaixuanTypeInfos.add(new TypeInfo("已停用", 4));

        // Both requests run in parallel; the address picker and the add button each check whether
        // their data has arrived before using it.
        loadRetailShopAddress();
        loadRetailShopParent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initListener() {
        initSearchListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_shop_list;
    }

    @Override
    public void initView() {
        setupViews();
    }

    @OnClick({R.id.tv_reset, R.id.tv_address, R.id.tv_shaixuan, R.id.tv_search, R.id.ll_add_pro_service})
    public void onViewClicked(View view) {
        // For the add button, the seat count picks the outcome: null shows a wait toast, 0 offers
        // a purchase, and any other value (for example 2) opens the add screen with that count in
        // the bundle.
        switch (view.getId()) {
            //重置
            case R.id.tv_reset:
                resetFilters();
                break;
            //选择地址
            case R.id.tv_address:
                showAddressDialog(rooms);
                break;
            //状态筛选
            case R.id.tv_shaixuan:
                showShaixuanPoup();
                break;
            //搜索
            case R.id.tv_search:
                searchRetailShop();
                break;
            //添加店
            case R.id.ll_add_pro_service:
                // Checked first, so the unboxing in the next comparison never meets null.
                if (surplusSeatCount == null) {
                    ToastUtils.showShortTextToast(context, "请稍等...");
                } else if (surplusSeatCount == 0) {
                    CommonUtils.showDialog(context, "温馨提示",
                            "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new DosagePickerDialog.DosageListener() {
                                @Override
                                public void onDosageSelected(String data) {
                                    startPurchase();
                                }
                            });
                } else {
                    // Makes onResume reload the seat count after the add screen closes, since
                    // adding a shop may use a seat.
                    isRefresh = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("surplusSeatCount", surplusSeatCount);
                    openActivity(AddClinicActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 重置筛选条件
     */
    private void resetFilters() {
        et_search.setText("");
        queryParam = null;
        status = null;
        areaLevel = null;
        areaId = null;
        tv_address.setText("全部");
        tv_shaixuan.setText("全部");
        // Reloads page 1 with all filters cleared; autoRefresh ends in loadRetailShopList(true)
        // through the refresh listener.
        refresh.autoRefresh();
    }

    public void setupViews() {
        // The adapter must exist before the empty view is attached and the adapter is bound to the
        // list.
        createAdapter();
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchRetailShop();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRetailShopList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadRetailShopList(false);
            }
        });
        // Lets load-more start on its own when the user scrolls to the end of the list.
        refresh.setEnableAutoLoadMore(true);
        // Starts the first page load through the refresh listener.
        refresh.autoRefresh();
    }


    /**
     * 创建Adapter
     */
    public void createAdapter() {
        // Binds each shop row to its name, contact, address, status label and two action buttons.
        adapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_retail_shop, list) {
            @Override
            public void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                // Falls back to the temporary user name when the organisation name is empty.
                helper.setText(R.id.tv_org_name, TextUtils.isEmpty(item.getOrgName()) ? item.getTempUserName() : item.getOrgName());
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // Joins the region and the street address with a comma: "A" and "B" give "A,B",
                // and an empty region with "B" gives ",B".
                StringBuffer address = new StringBuffer();
                if (!TextUtils.isEmpty(item.getRegionName())) {
                    address.append(item.getRegionName());
                }
                if (!TextUtils.isEmpty(item.getOrgAddress())) {
                    address.append(",");
                    address.append(item.getOrgAddress());
                }
                helper.setText(R.id.tv_address, address.toString());
                // Reset on every bind because rows are recycled, and a row that last showed "启用"
                // would otherwise keep that label.
                helper.setText(R.id.tv_block_up, "停用");

                String status = "";
                TextView tv_state = helper.getView(R.id.tv_state);
                // Yellow is the default; statuses 3 and 4 replace it, and any value outside 1 to 4
                // keeps yellow with an empty label.
                tv_state.setBackgroundResource(R.drawable.shape_yellow_state);
                if (item.getStatus() == 1) {
                    status = "待激活";
                } else if (item.getStatus() == 2) {
                    status = "待绑定";
                } else if (item.getStatus() == 3) {
                    tv_state.setBackgroundResource(R.drawable.shape_main_color_state);
                    status = "已绑定";
                } else if (item.getStatus() == 4) {
                    tv_state.setBackgroundResource(R.drawable.shape_red_state);
                    status = "已停用";
                    helper.setText(R.id.tv_block_up, "启用");
                }
                // Statuses 3 and up get the main colour on both buttons and lower statuses get
                // grey, matching the click handler, which only acts from status 3.
                if (item.getStatus() >= 3) {
                    helper.setTextColor(R.id.tv_block_up, CommonUtils.getColorById(context, R.color.main_color));
                    helper.setTextColor(R.id.tv_statement, CommonUtils.getColorById(context, R.color.main_color));
                } else {
                    helper.setTextColor(R.id.tv_block_up, CommonUtils.getColorById(context, R.color.text_color_999));
                    helper.setTextColor(R.id.tv_statement, CommonUtils.getColorById(context, R.color.text_color_999));
                }
                tv_state.setText(status);
                helper.addOnClickListener(R.id.tv_statement);
                helper.addOnClickListener(R.id.tv_block_up);
            }
        };
        // Routes taps on the report and enable/disable buttons that convert registers.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                // Ignores rapid repeated taps so that only one dialog or screen opens.
                if (CommonUtils.isFastClick()) return;
                // Kept in a field because the confirm dialogs call updateOrgStatus later, and it
                // reads this shop.
                selectShop = list.get(i);
                int viewId = view.getId();
                if (viewId == R.id.tv_statement) {
                    if (selectShop.getStatus() >= 3) {
                        //对账报表
                        ClinicReportFormsActivity.launch(activity, selectShop);
                    } else {
                        ToastUtils.showShortTextToast(context, "暂不可查看！");
                    }
                } else if (viewId == R.id.tv_block_up) {
                    if (selectShop.getStatus() < 3) {
                        ToastUtils.showShortTextToast(context, "等待用户绑定！");
                    } else if (selectShop.getStatus() == 4) {
                        CommonUtils.showDialog(context, "温馨提示",
                                String.format("确认要启用【%s】?", selectShop.getOrgName()), "确定", "取消", new DosagePickerDialog.DosageListener() {
                                    @Override
                                    public void onDosageSelected(String data) {
                                        updateOrgStatus(1);
                                    }
                                });
                    } else {
                        CommonUtils.showDialog(context, "温馨提示",
                                String.format("确认要停用【%s】?", selectShop.getOrgName()), "确定", "取消", new DosagePickerDialog.DosageListener() {
                                    @Override
                                    public void onDosageSelected(String data) {
                                        updateOrgStatus(0);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 获取地区列表
     */
    public void loadRetailShopAddress() {
        // Loads the area tree with shop counts and prepares it for the two-level picker.
        ApiClient.getInstance().listRetailShopAreas(new HttpCallback<List<RetailShopAreaResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<RetailShopAreaResultBean> listBeans) {
                // An empty or null response leaves the previous rooms list unchanged.
                if (null != listBeans && !listBeans.isEmpty()) {
                    int parentSize = 0;
                    for (RetailShopAreaResultBean item : listBeans) {
                        // Added before the "其他" check, so that group's count still goes into the
                        // overall total.
                        parentSize += item.getCount();
                        // The "其他" group gets no added "全部" child.
                        if ("其他".equals(item.getName())) continue;
                        int childrenSize = 0;
                        // A group's "全部" count is the sum of its children, not the group's own
                        // count.
                        for (RetailShopAreaResultBean bean : item.getAreaTreeList()) {
                            childrenSize += bean.getCount();
                        }
                        // Inserted at index 0 with the group's area id and level, so that picking
                        // it filters by the whole group.
                        RetailShopAreaResultBean all = new RetailShopAreaResultBean("全部", childrenSize);
                        all.setAreaId(item.getAreaId());
                        all.setAreaLevel(item.getAreaLevel());
                        item.getAreaTreeList().add(0, all);
                    }
                    // Top "全部" entry whose count is the sum of the group counts; for groups
                    // counting 5 and 3, it shows 8.
                    listBeans.add(0, new RetailShopAreaResultBean("全部", parentSize));
                    rooms.clear();
                    rooms.addAll(listBeans);
                }
            }
        });
    }


    /**
     * 获取剩余分店数
     */
    public void loadRetailShopParent() {
        // Reads the remaining seat count; a null body leaves the previous value.
        ApiClient.getInstance().queryParentClinicList(new HttpCallback<RetailShopParentResultBean>(activity) {
            @Override
            public void onHandleSuccess(RetailShopParentResultBean bean) {
                if (null != bean) {
                    surplusSeatCount = bean.getSurplusSeatCount();
                }
            }
        });
    }

    /**
     * 查询列表
     */
    public void loadRetailShopList(final boolean isRefresh) {
        // Snapshot of the filter fields at call time; changing a field later does not affect a
        // request already sent.
        BodyParameterRetailShopList bodyParameterRetailShop = new BodyParameterRetailShopList();
        bodyParameterRetailShop.queryParam = queryParam;
        bodyParameterRetailShop.status = status;
        bodyParameterRetailShop.areaId = areaId;
        bodyParameterRetailShop.areaLevel = areaLevel;
        // On refresh the request always asks for page 1 and pageIndex is only reset in the success
        // callback; a load-more asks for the next page and advances pageIndex only once it arrives,
        // so a failed load-more asks for it again. Page size is fixed at 15.
        ApiClient.getInstance().searchRetailShops(isRefresh ? 1 : pageIndex + 1,
                15, bodyParameterRetailShop, new HttpCallback<RetailShopResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(RetailShopResultBean bean) {
                        if (isRefresh) {
                            pageIndex = 1;
                            list.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageIndex++;
                        }
                        // With a server total of 32, the list holds 15 after page 1, 30 after page
                        // 2 and 32 after page 3, and at that point the next check ends paging.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            list.addAll(bean.getList());
                        }
                        // Paging stops when the list is empty or already holds at least the server
                        // total. A null body is treated as having no more data.
                        if (list.size() == 0 || bean == null || list.size() >= bean.getTotal()) {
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
     * 显示地址选择框
     */
    private void showAddressDialog(List<RetailShopAreaResultBean> listBeans) {
        if (listBeans.size() <= 0) {
            ToastUtils.showShortTextToast(context, "请稍等");
            return;
        }
        // The picker and the dialog are built once and reused; only the data is set again on each
        // show.
        if (addressLayout == null) {
            addressLayout = new WheelPickerArea2Layout(context);
            addressLayout.setTitle("请选择地区");
            addressLayout.setWheelPickerClickListener(new WheelPickerArea2Layout.OnAreaPickerListener() {

                @Override
                public void onConfirm(String data, Integer groupPosition, Integer childPosition, Integer position) {
                    //展示地址信息
                    addressGroup = groupPosition;
                    addressItem = childPosition;
                    if (addressDialog != null) {
                        addressDialog.dismiss();
                    }
                    tv_address.setText(data);
                    RetailShopAreaResultBean bean = rooms.get(addressGroup);
                    areaLevel = bean.getAreaLevel();
                    areaId = bean.getAreaId();
                    if (addressItem != null) {
                        RetailShopAreaResultBean itemBean = bean.getAreaTreeList().get(addressItem);
                        areaLevel = itemBean.getAreaLevel();
                        areaId = itemBean.getAreaId();
                    }
                    // Reloads page 1 with the new area filter.
                    refresh.autoRefresh();
                }

                @Override
                public void onCancel() {
                    // addressDialog is already set here, because it is created before the dialog
                    // is shown.
                    addressDialog.dismiss();
                }
            });
        }
        if (addressDialog == null) {
            addressDialog = new BottomSheetDialog(context);
            addressDialog.setContentView(addressLayout);
        }
        addressLayout.setData(listBeans);
        addressDialog.show();
    }

    /**
     * 显示筛选窗口
     */
    private void showShaixuanPoup() {
        // The popup and its listener are created once; the options, title and current selection
        // are set again before each show.
        if (shaixuanPoup == null) {
            shaixuanPoup = new TypeSelectPopup2(context, 3);
            shaixuanPoup.setListener(new TypeSelectPopup2.TypeSelectListener() {
                @Override
                public void onSelect(int TypeId, TypeInfo typeInfo) {
                    tv_shaixuan.setText(typeInfo.getOptionName());
                    status = typeInfo.getId();
                    // Option "全部" (id 0) sends no status filter.
                    if (status == 0) {
                        status = null;
                    }
                    refresh.autoRefresh();
                }
            });
        }
        CommonUtils.hideKeyboard(activity);
        shaixuanPoup.setData(shaixuanTypeInfos);
        shaixuanPoup.setTitle("请选择状态");
        // Passes the label currently shown, so the popup can mark the current choice.
        shaixuanPoup.setSelectedName(tv_shaixuan.getText().toString());
        shaixuanPoup.showPopupWindow();
    }


    //更新状态
    private void updateOrgStatus(final int statusInt) {
        // Sends the new status for the tapped shop; 1 enables and 0 stops it, and on success the
        // list reloads from page 1.
        ApiClient.getInstance().updateOrgStatus(selectShop.getOrgId(), statusInt, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String bean) {
                ToastUtils.showShortTextToast(context, statusInt == 1 ? "启用成功！" : "停用成功！");
                refresh.autoRefresh();
            }
        });
    }

    public void searchRetailShop() {
        CommonUtils.hideKeyboard(activity);
        // Uses the raw text, whereas the text watcher trims it.
        queryParam = et_search.getText().toString();
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the reload so the seat count reloads only once per return from the add
        // screen.
        if (isRefresh) {
            isRefresh = false;
            loadRetailShopParent();
        }
        // A payment that started but has had no result event by the time the fragment resumes is
        // reported as failed.
        if (!paySuccess && waitingPay) {
            ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }

    private void startPurchase() {
        // The version list is fetched only while orgVersion is unset; later calls reuse the cached
        // entry.
        if (null == orgVersion) {
            final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
            loadingDialog.show();
            ApiClient.getInstance().listOrgVersions(new HttpCallback<List<OrgVersionResultBean>>((Activity) context) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Dismissed in onEndNetwork so the loading dialog closes whether the request
                    // succeeds or not.
                    loadingDialog.dismiss();
                }

                @Override
                public void onHandleSuccess(List<OrgVersionResultBean> listResult) {
                    // Needs at least four entries and takes the one at index 3; with fewer
                    // entries, no popup is shown.
                    if (listResult != null && listResult.size() >= 4) {
                        orgVersion = listResult.get(3);
                        showSubBranchPayPopup();
                    } else {
                        ToastUtils.showShortTextToast(context, "版本获取异常！");
                    }
                }
            });
        } else {
            showSubBranchPayPopup();
        }
    }

    public void showSubBranchPayPopup() {
        // Built once with orgVersion as it was at first use, then shown again on later calls.
        if (subBranchPayPopup == null) {
            subBranchPayPopup = new SubBranchPayPopup(context, orgVersion);
            subBranchPayPopup.setListener(new SubBranchPayPopup.OnPayStartListener() {
                @Override
                public void onPayStart() {
                    // Marks a payment as pending with no result yet, which arms the checks in
                    // onResume and onPayEvent.
                    paySuccess = false;
                    waitingPay = true;
                }
            });
        }
        subBranchPayPopup.showPopupWindow();
    }

    /**
     * eventbus 注册监听函数
     *
     * @param event 参数
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events are handled only while the fragment is visible to the user.
        if (null != event && isVisibleToUser) {
            if (event.getEventCode() == 642) {//分店购买成功
                ToastUtils.showShortTextToast(context, "购买成功！可继续添加诊所");
                if (subBranchPayPopup != null) {
                    subBranchPayPopup.dismiss();
                }
                // Reloads the seat count so the add button sees the new seats.
                loadRetailShopParent();
            } else if (event.getEventCode() == 702) {
                // Event code 702 starts the same purchase flow as the add button does when no
                // seats are left.
                startPurchase();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // Set on any result, so onResume no longer reports a failure.
        paySuccess = true;
        // Only acts while a payment is pending, and clears the flag first so a repeated event is
        // ignored.
        if (waitingPay) {
            waitingPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShortTextToast(context, "支付成功！");
                if (subBranchPayPopup != null) {
                    subBranchPayPopup.dismiss();
                }
                loadRetailShopParent();
            } else {
                ToastUtils.showShortTextToast(context, "支付失败请重试！");
            }
        }
    }

    private void initSearchListeners() {

        // This replaces the key listener set in setupViews, since a view keeps only one
        // OnKeyListener.
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchRetailShop();
                }

                return false;
            }
        });

        // Each edit reloads page 1 with the trimmed search text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores changes made while the field is not focused, such as text set from code.
                if (!et_search.hasFocus()) {
                    return;
                }
                queryParam = et_search.getText().toString().trim();
                // An empty query clears the rows at once, before the reload comes back.
                if (TextUtils.isEmpty(queryParam)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                loadRetailShopList(true);
            }
        });

    }

    /**
     * Stops both indicators after a list request; returns early when the layout is not bound.
     */
    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds for the SmartRefreshLayout finish calls.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 加载所有地区数据
     */
    private void loadAreaData() {
        // Loads all areas as JSON, parses them into AreaBean objects and replaces the contents of
        // areaList.
        AreaLoader.loadAllArea(activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<AreaBean> areas = JsonUtils.parseList(json, AreaBean.class);
                areaList.clear();
                areaList.addAll(areas);
            }
        });
    }

}
