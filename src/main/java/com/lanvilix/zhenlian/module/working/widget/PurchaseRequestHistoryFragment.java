/*
 * Lists orders in one of five modes, chosen by the "function" argument that newInstance stores.
 * The code's own notes mark 1 as purchase orders, 2 as receiving, 3 as refunds, and 0 and 4 as
 * prescription sharing. initView picks the adapter, row actions and visible filter controls for
 * the mode. Both SmartRefreshLayout listeners call loadOrders, which sends the request to the
 * per-mode loader. Every loader shares pageNum and the filter fields, which the search box, tabs,
 * filter popups and EventBus events set before calling refresh.autoRefresh(). Row taps in the
 * shared modes store selectedPosition and selectedOrder, and the later dialogs, async replies and
 * payment popups read these back.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyPurchaseRequest;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequstDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.QC2PayAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReturnedPurchaseDetailsActivity;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseHistoryAdapter;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseReceivingAdapter;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseRefundAdapter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PutInStockInfo;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefundOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import user.UserManager;

import app.api.ApiClient;

import org.greenrobot.eventbus.EventBus;

import base.BaseFragment;
import http.HttpCallback;
import callback.PayCallback;

import app.popup2.OptionSelectPopup;
import app.popup2.PrescriptionFilterPopup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.prescription2.TitledFragmentPagerAdapter;

import event.PayResultEvent;

import app.popup.DeliverGoodsPopup;
import app.popup.SharedPaymentPopup;
import app.popup.SupplierFilterPopup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The supplier filter popup reports its choices through onConfirm below, because this fragment
 * registers itself as that popup's listener.
 */
public class PurchaseRequestHistoryFragment extends BaseFragment implements SupplierFilterPopup.OnSupplierFilterListener {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.live_viewpager)
    public BaseViewPager emptyViewPager;
    private List<String> tabTitleList = new ArrayList<>();
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Created in initView for the current mode and backed by exactly one of the four lists below,
     * so only the matching loader fills the list on screen.
     */
    public BaseAdapter adapter;
    /**
     * Row index of the last tapped shared-order row, or -1 before any tap. deleteOrder, payOrder
     * and confirmDelivery read it back in async replies, so it refers to the row as it was when
     * tapped.
     */
    public int selectedPosition = -1;
    /**
     * Shared by every loader. A load-more call raises it only once its page arrives, and a refresh
     * sets it back to 1 only once the reply arrives.
     */
    public int pageNum = 1;
    /**
     * Each list belongs to one mode (1, 2, 3, then 0 and 4). The loader for that mode clears it on
     * refresh and appends to it on load-more.
     */
    public List<OrderBean> orderList = new ArrayList<>();
    public List<DeliverGoodsResultBean.ListBean> receivingList = new ArrayList<>();
    public List<RefundOrderResultBean.ListBean> refundList = new ArrayList<>();
    public List<SharmacyOrderListResultBean.ListBean> shareOrderList = new ArrayList<>();
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_title_state)
    public TextView tv_title_state;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.order_states_tab)
    public SlidingTabLayout orderStatesTab;
    /**
     * The fields from here down are the filter state sent with the next load. Null means "not
     * set". clearFilterState puts them back to these starting values.
     */
    public String orderId = null;
    public String startTime = null;
    public String endTime = null;
    /**
     * Sent to the purchase-order request as supplierOrgId.
     */
    public Integer orderSource = null;
    /**
     * Starts as "1". onConfirm replaces it only when the popup's status index is above 0.
     */
    public String activeKey = "1";
    public String saleUserName = null;
    public String receiverPhone = null;
    public String approveStatus = null;
    /**
     * May hold a comma-separated list, for example "10,11,12,13" from the refund tab. Outside mode
     * 1 it is kept through filter resets, so the tab or type choice stays in force.
     */
    public String orderStatus = null;
    public String isPay = null;
    public Integer createUserId = null;
    public Integer filterOrderStatus = null;
    /**
     * Read from the fragment arguments at the start of initView. Every later branch depends on it.
     */
    public int function = 0;
    /**
     * Set by onPayEvent and read by onResume to tell a payment that got a result from one the user
     * left.
     */
    private boolean payResultPending = false;
    public SupplierFilterPopup supplierPopup;
    public PrescriptionFilterPopup historyFilterPopup;
    @BindView(R.id.ll_filter)
    public LinearLayout ll_filter;
    @BindView(R.id.ll_psd_change)
    public LinearLayout ll_psd_change;

    /**
     * Clears the fields and also each popup's own selections, so that reopening a popup matches
     * the cleared state. Popups not yet created are skipped.
     */
    private void resetFilters() {
        clearFilterState();
        if (supplierPopup != null) {
            supplierPopup.reset();
        }
        if (historyFilterPopup != null) {
            historyFilterPopup.resetFilters();
        }
    }

    /**
     * orderStatus is cleared only in mode 1, where it comes from the filter popup. In the other
     * modes it comes from the tabs or the type selector, and it survives searches and resets.
     */
    private void clearFilterState() {
        orderId = null;
        startTime = null;
        endTime = null;
        orderSource = null;
        activeKey = "1";
        saleUserName = null;
        receiverPhone = null;
        approveStatus = null;
        if (function == 1) {
            orderStatus = null;
        }
        isPay = null;
        createUserId = null;
        filterOrderStatus = null;
    }

    /**
     * Set on each shared-order row tap. The receipt flow may replace it with a freshly loaded
     * copy, and it is read by payOrder, requestExpressFee and showExpressPopup.
     */
    public SharmacyOrderListResultBean.ListBean selectedOrder;

    /**
     * Stores the mode in the arguments under "function"; initView reads it back with a default of
     * 0.
     */
    public static PurchaseRequestHistoryFragment newInstance(int funcitonParm) {
        PurchaseRequestHistoryFragment fragment = new PurchaseRequestHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("function", funcitonParm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_request_history;
    }

    @Override
    public void initView() {
        function = getArguments().getInt("function", 0);
        // Builds the tabs for every mode but leaves the tab bar hidden. Only modes 0 and 4 make it
        // visible again below.
        setupTabs();
        if (function == 1) {
            tv_company.setText("采购历史筛选");
        } else if (function == 2) {
            // Mode 2 filters by a type list from R.array.tab_state_arr. The first entry starts
            // selected with orderStatus "4", and event 504 switches entries later.
            if (typeFilterPopup == null) {
                typeFilterPopup = new OptionSelectPopup(context);
            }
            tabTitles = Arrays.asList(context.getResources().getStringArray(R.array.tab_state_arr));
            selectedTab = tabTitles.get(0);
            orderStatus = "4";
            tv_company.setText(selectedTab);
            typeFilterPopup.setSelectedValue(selectedTab);
            typeFilterPopup.replaceOptions(tabTitles);
        } else if (function == 3) {
            // The refund list has no filter bar or password-change row.
            refresh.setBackgroundResource(R.color.gray_bg_t);
            ll_psd_change.setVisibility(View.GONE);
            ll_filter.setVisibility(View.GONE);
        } else if (function == 0 || function == 4) {
            orderStatesTab.setVisibility(View.VISIBLE);
            ll_psd_change.setVisibility(View.GONE);
            tv_company.setText("订单筛选");
            tv_title_state.setVisibility(View.VISIBLE);
        }
        if (function == 1) {//采购订单
            adapter = new PurchaseHistoryAdapter(orderList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The isFastClick guard drops repeated taps before any screen or dialog is
                    // opened.
                    if (CommonUtils.isFastClick())
                        return;
                    final OrderBean order = (OrderBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("OrderBean", order);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            intent.setClass(activity, PurchaseRequstDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_cexiao:
                            // The button's current label decides the action. Only the "编辑" label
                            // leads to the edit confirmation, and any other label opens the detail
                            // screen.
                            if ("编辑".equals(((TextView) view).getText().toString())) {
                                CommonUtils.buildTitledDialog(getContext(), "提示", "确定去编辑？", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                        if (action.equals(DialogAction.POSITIVE)) {
                                            goEditOrder(order, position);
                                        }
                                    }
                                }).show();
                            } else {
                                intent.setClass(activity, PurchaseRequstDetilAcitivity.class);
                                startActivity(intent);
                            }

                            break;
                        case R.id.tv_pay:
                            // Checks the supplier's payment setup first. payByWechat is reached
                            // only if that check passes.
                            checkPayType(order);
                            break;
                        case R.id.tv_shouhuo:
                            CommonUtils.buildTitledDialog(activity, "确定收货", "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        // A successful reply only shows a toast. In this mode the
                                        // list reloads in onResume.
                                        confirmReceipt(order.getId());
                                    }
                                }
                            }).show();
                            break;
                    }
                }
            });
        } else if (function == 2) {//收货管理
            adapter = new PurchaseReceivingAdapter(receivingList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (CommonUtils.isFastClick())
                        return;
                    final DeliverGoodsResultBean.ListBean item = (DeliverGoodsResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("DeliverGoodsResultBean", item);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            intent.setClass(activity, PurchaseDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_shouhuo:
                            CommonUtils.buildTitledDialog(activity, "确定收货", "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        confirmReceipt(item.getId());
                                    }
                                }
                            }).show();
                            break;
                    }
                }
            });
        } else if (function == 3) {//退款管理
            // Any child tap opens the refund detail, whichever view was tapped.
            adapter = new PurchaseRefundAdapter(refundList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (CommonUtils.isFastClick())
                        return;
                    Intent intent = new Intent();
                    intent.putExtra("RefundOrderResultBean", (RefundOrderResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position));
                    intent.setClass(activity, ReturnedPurchaseDetailsActivity.class);
                    startActivity(intent);
                }
            });
        } else if (function == 0 || function == 4) {//处方共享
            if (function == 0) {
                adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, shareOrderList) {
                    @Override
                    public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean bean) {
                        // The button is made visible first because view holders are recycled, and
                        // an earlier row may have hidden it.
                        helper.setVisible(R.id.tv_shouhuo,true);
                        helper.setText(R.id.tv_org_name, bean.getPurchaseClinicName());
                        helper.setText(R.id.tv_data, bean.getCreateTime());
                        helper.setText(R.id.tv_jine, bean.getId());
                        // The view ids do not match what they hold: tv_jine gets the order id and
                        // tv_order_id gets the formatted sum of total price and consultation fee.
                        helper.setText(R.id.tv_order_id, "￥" + CommonUtils.formatNumber(bean.getTotalPrice()+bean.getConsultation()));
                        helper.setText(R.id.tv_state, bean.getOrderStatusStr());
                        // Status 1 labels the button 发货, 4 labels it 送达, and 0 or 11 labels it 删除.
                        // Any other status hides it. The click handler below branches on statuses
                        // 0, 1 and 4.
                        if (bean.getOrderStatus() == 1) {
                            helper.setText(R.id.tv_shouhuo, "发货");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else if (bean.getOrderStatus() == 4) {
                            helper.setText(R.id.tv_shouhuo, "送达");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else if (bean.getOrderStatus() == 0||bean.getOrderStatus() == 11) {
                            helper.setText(R.id.tv_shouhuo, "删除");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else {
                            helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }
                        TextView rightTv = helper.getView(R.id.tv_receipt);
                        rightTv.setVisibility(View.GONE);
                        // This check runs after the status branch, so a "审核中" status text
                        // overrides the label and hides the button whatever the numeric status is.
                        if ("审核中".equals(bean.getOrderStatusStr())) {
                            helper.setText(R.id.tv_state, "退单审核");
                            helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }
                        // The processing badge follows isProcess, and isProcess also decides
                        // whether shipping goes through the processing check.
                        if (bean.isProcess()) {
                            helper.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_process).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);

                        helper.addOnClickListener(R.id.tv_caozuo);
                        helper.addOnClickListener(R.id.tv_shouhuo);
                        helper.addOnClickListener(R.id.tv_dayin);
                        helper.addOnClickListener(R.id.ll_root);
                        helper.addOnClickListener(R.id.tv_receipt);
                    }
                };
            } else {
                // This branch builds the mode 4 adapter, because the outer condition allows only 0
                // or 4.
                adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, shareOrderList) {
                    @Override
                    public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean bean) {
                        helper.setVisible(R.id.tv_shouhuo,true);
                        helper.setText(R.id.tv_org_name, bean.getPurchaseClinicName());
                        helper.setText(R.id.tv_data, bean.getCreateTime());
                        helper.setText(R.id.tv_jine, bean.getId());
                        helper.setText(R.id.tv_order_id, "￥" + CommonUtils.formatNumber(bean.getTotalPrice()+bean.getConsultation()));
                        helper.setText(R.id.tv_state, bean.getOrderStatusStr());
                        if (bean.isProcess()) {
                            helper.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_process).setVisibility(View.GONE);
                        }
                        if (function == 0) {
                            if (bean.getOrderStatus() == 1) {
                                helper.setText(R.id.tv_shouhuo, "发货");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else if (bean.getOrderStatus() == 4) {
                                helper.setText(R.id.tv_shouhuo, "送达");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else if (bean.getOrderStatus() == 0) {
                                helper.setText(R.id.tv_shouhuo, "删除");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else {
                                helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            if ("审核中".equals(bean.getOrderStatusStr())) {
                                helper.setText(R.id.tv_state, "退单审核");
                                helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);
                        } else if (function == 4) {
                            if ("已发货".equals(bean.getOrderStatusStr())) {
                                helper.setText(R.id.tv_state, "待收货");
                            }
                            helper.getView(R.id.tv_dayin).setVisibility(View.GONE);
                            if (bean.getOrderStatus() == 0) {
                                helper.setText(R.id.tv_shouhuo, "付款");
                            } else if (bean.getOrderStatus() == 4) {
                                helper.setText(R.id.tv_shouhuo, "收货");
                            } else {
                               helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.tv_caozuo).setVisibility(View.VISIBLE);
                        }

                        helper.addOnClickListener(R.id.tv_caozuo);
                        helper.addOnClickListener(R.id.tv_shouhuo);
                        helper.addOnClickListener(R.id.tv_dayin);
                        helper.addOnClickListener(R.id.ll_root);
                    }
                };
            }
            // In both shared modes, the position and order are stored before the switch, because
            // the dialogs and async replies below read them from the fields.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                    if (CommonUtils.isFastClick())
                        return;
                    PurchaseRequestHistoryFragment.this.selectedPosition = position;
                    PurchaseRequestHistoryFragment.this.selectedOrder = (SharmacyOrderListResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.ll_root:
                        case R.id.tv_caozuo:
                            // The detail screen gets the mode, so it can show the matching view of
                            // the order.
                            PurchaseDetilShareAcitivity.start(activity, selectedOrder, function);
                            break;
                        case R.id.tv_shouhuo:
                            if (function == 0) {

                                // In mode 0 the button's meaning follows the status: 0 deletes
                                // after confirmation, 1 ships and 4 confirms delivery.
                                if (selectedOrder.getOrderStatus() == 0) {
                                    CommonUtils.buildTitledDialog(activity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            if (action.equals(DialogAction.POSITIVE)) {
                                                deleteOrder(selectedOrder);
                                            }
                                        }
                                    }).show();
                                } else if (selectedOrder.getOrderStatus() == 1) {
                                    // Orders that need processing first query their processing
                                    // records through ProcessCheckCallback. Other orders go
                                    // straight to the express form using typeList, which
                                    // loadTypeList fills asynchronously.
                                    if (selectedOrder.isProcess()) {
                                        checkProcessRecords(selectedOrder.getId(), selectedOrder);
                                    } else {
                                        showTypePopup("填写快递信息", typeList, selectedOrder);
                                    }
                                } else if (selectedOrder.getOrderStatus() == 4) {
                                    CommonUtils.buildTitledDialog(activity, "确定送达", "是否确定送达？", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            if (action.equals(DialogAction.POSITIVE)) {
                                                confirmDelivery(selectedOrder.getId());
                                            }
                                        }
                                    }).show();
                                }
                            } else if (function == 4) {
                                if (selectedOrder.getOrderStatus() == 0) {
                                    // In mode 4, status 0 opens the payment screen for that order.
                                    openDetail((SharmacyOrderListResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position));
                                } else if (selectedOrder.getOrderStatus() == 4) {
                                    CommonUtils.buildTitledDialog(activity, "确定收货", "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                            if (action.equals(DialogAction.POSITIVE)) {
                                                confirmReceiptById(selectedOrder.getId());
                                            }
                                        }
                                    }).show();
                                }
                            }
                            break;
                        case R.id.tv_dayin:
                            // Posts the selected order on the EventBus with code 547, for a
                            // subscriber elsewhere to handle.
                            EventBus.getDefault().post(new EventCenter<>(547, selectedOrder));
                            break;
                        case R.id.tv_receipt:
                            // Starts the payment chain: reload the order by prescription id, fetch
                            // the express options, show the payment popup, then payOrder.
                            // requestExpressFee hides the loader when its own request ends. The
                            // error path here hides it directly.
                            showLoading();
                            ApiClient.getInstance().loadSharedOrderByPrescription(selectedOrder.getPrescriptionOrderId(), new HttpCallback<SharmacyOrderListResultBean.ListBean>(activity) {
                                @Override
                                public void onHandleSuccess(SharmacyOrderListResultBean.ListBean orderBean) {
                                    if (orderBean != null) {
                                        // A null reply keeps the order from the row, so the fee
                                        // request still has an order to work from.
                                        selectedOrder = orderBean;

                                    }
                                    requestExpressFee();

                                }

                                @Override
                                public void onHandleError(BaseErrorBean error) {
                                    super.onHandleError(error);
                                    hideLoading();
                                }
                            });

                            break;
                    }

                }
            });
        }
        // Sets the view the adapter shows when its list is empty.
        CommonUtils.setEmptyHotelView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);

        // Enter triggers a search only on key release, so one press searches once. Returning false
        // lets the EditText handle the key too.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
        // One refresh listener and one load-more listener both call loadOrders, which dispatches
        // by mode. Other code starts a reload with refresh.autoRefresh().
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        // Load-more fires on its own as the list nears its end, which calls loadOrders(false).
        refresh.setEnableAutoLoadMore(true);
        // Creates the supplier popup right away with an empty list, so tapping the filter in mode
        // 1 finds it non-null before event 529 supplies suppliers.
        setSupplierList(new ArrayList<SupplierBean>());
        // Express types arrive asynchronously. Until they do, showTypePopup receives an empty list
        // and shows nothing.
        loadTypeList();
    }

    @Override
    public void initData() {
        // The first load is a refresh, so it asks for page 1 and resets pageNum when the reply
        // comes.
        loadOrders(true);
        checkPermission();
        if (function == 0) {
            // Reports a fixed code per mode. Modes 3 and 4 report nothing.
            CommonUtils.reportDevice("200901900", activity);
        } else if (function == 1) {
            CommonUtils.reportDevice("200901700", activity);
        } else if (function == 2) {
            CommonUtils.reportDevice("200901800", activity);
        }
    }

    /**
     * On a "true" reply the row at selectedPosition is removed locally, with no reload. Any other
     * reply changes nothing on screen.
     */
    private void deleteOrder(SharmacyOrderListResultBean.ListBean item) {
        ApiClient.getInstance().deleteSharedOrder(item.getId(), new HttpCallback<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showShortTextToast(context, "删除成功！");
                    PurchaseRequestHistoryFragment.this.adapter.remove(selectedPosition);
                }
            }
        });
    }

    public void payByWechat(final OrderBean order) {
        // The loading dialog is dismissed in the success handler.
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        loadingDialog.show();
        ApiClient.getInstance().createPurchasePay("WECHAT", "WECHAT_APP", order.getId(), new HttpCallback<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean bean) {
                // Marks a payment as started, so onResume can tell when the user returns without a
                // PayResultEvent.
                paying = true;
                loadingDialog.dismiss();
                if (bean != null) {

                    // Code 1 counts as already paid and only shows a toast. Otherwise the data
                    // string is parsed as PayInfo and handed to the WeChat payment.
                    if (bean.getCode() == 1) {
                        ToastUtils.showLongTextToast(activity, "支付成功！请等待我司发货！");
                    } else if (!TextUtils.isEmpty(bean.getData())) {
                        CommonUtils.startWechatPay(JsonUtils.fromJson(bean.getData(), PayInfo.class), new PayCallback() {
                        });

                    }
                }
            }
        });
    }

    /**
     * Refund loading filters only by organisation and orderId, so the other filter fields have no
     * effect in this mode.
     */
    public void loadRefundOrders(final boolean isRefresh) {
        ReqBodyPurchaseRefundOrderList req = new ReqBodyPurchaseRefundOrderList();
        req.orgId = UserManager.getInstance().getUserInfo().getOrgId();
        req.orderId = orderId;
        // Load-more asks for the page after pageNum and raises pageNum only once it arrives. For
        // example, if page 3 fails, the next attempt asks for page 3 again.
        ApiClient.getInstance().listSupplierRefunds(isRefresh ? 1 : pageNum + 1, req, new HttpCallback<RefundOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(RefundOrderResultBean bean) {
                // Clearing happens only when the reply arrives, so the old rows stay on screen
                // until then. The no-more-data flag is lifted for the new first page.
                if (isRefresh) {
                    pageNum = 1;
                    refundList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    refundList.addAll(bean.getList());
                }
                // A null reply, an empty list or a list that has reached the server total ends
                // paging.
                if (bean == null || refundList.size() == 0 || refundList.size() >= bean.getTotal()) {
                    // Paging is ended on both the adapter and the refresh layout, so neither keeps
                    // offering load-more.
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the refresh and load-more indicators after the request.
                resetRefresh();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe methods below rely on this fragment being registered with EventBus.
        return true;
    }

    /**
     * Only modes 1 and 2 check a permission. A missing permission adds a no-permission view on top
     * of the root view, which must be a ViewGroup. The list load started in initData is not
     * cancelled.
     */
    public void checkPermission() {
        if (function == 1) {
            if (!UserManager.getInstance().getPermissions().contains("purchase_history")) {
                View v = CommonUtils.getNoPermissionView(context);
                ((ViewGroup) getView()).addView(v);
            }
        } else if (function == 2) {
            if (!UserManager.getInstance().getPermissions().contains("receiving_management")) {
                View v = CommonUtils.getNoPermissionView(context);
                ((ViewGroup) getView()).addView(v);
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Builds a payment request from selectedOrder and the popup's choices. It is called only from
     * the expressPopup submit callback, so expressPopup already exists here.
     */
    public void payOrder(int payType, double factMoney, String orderBak) {
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        loadingDialog.show();
        ReqBodyPayQC req = new ReqBodyPayQC();
        req.orderId = selectedOrder.getId();
        req.derateMoney = selectedOrder.getDerateMoney();
        req.orderType = 5;
        req.payType = payType;
        req.totalMoney = factMoney;
        req.orderBak = orderBak;
        req.paymentMchformType = 1;
        int commodityCount = 0;
        // The item count is the sum of each line's total sale, for example lines of 3 and 2 give
        // 5. requestExpressFee sums the same way, so the fee quote and the payment use the same
        // count.
        for (RecordMedicineInfo recordMedicineInfo : selectedOrder.getDetailList()) {
            commodityCount += recordMedicineInfo.getMedicineTotalSale();
        }
        req.commodityCount = commodityCount;
        // Supplier and receiver area are filled only when the order has a non-zero shared clinic.
        // Otherwise those request fields keep their defaults.
        if (selectedOrder.getSharedClinicId() != 0) {
            req.suppilerOrgId = selectedOrder.getSharedClinicId();
            req.receiveProvinceId = selectedOrder.getReceiverProvince();
            req.receiveCountyId = selectedOrder.getReceiverCounty();
            req.receiveCityId = selectedOrder.getReceiverCity();
        }
        ExpressNetEntity expressEntity = expressPopup.getSelectedExpress();
        // Express type and postage are sent only if an option was picked in the popup.
        if (expressEntity != null) {
            req.expressType = expressEntity.getExpressType();
            req.postage = expressEntity.getPostage();
        }
        req.userCouponId = null;
        ApiClient.getInstance().createQcPayment(req, new HttpCallback<PaymentOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean bean) {
                // Only code 200 counts as success. The popup is then dismissed and the paid row
                // removed locally without a reload.
                if (bean != null && bean.getCode() == 200) {
                    PurchaseRequestHistoryFragment.this.expressPopup.dismiss();
                    PurchaseRequestHistoryFragment.this.adapter.remove(selectedPosition);
                    ToastUtils.showShortTextToast(context, "支付成功！");
                } else {
                    // Reached when bean is null as well as when the code is not 200. A null bean
                    // shows the failure message without server detail.
                    ToastUtils.showShortTextToast(context, "支付失败！" + (bean != null ? bean.getMessage() : ""));
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Looks up the supplier's sale setup. payByWechat runs only when purchasePayType contains "2",
     * for example "1,2". A null setup or a request error shows the same refusal toast.
     */
    public void checkPayType(final OrderBean order) {
        ApiClient.getInstance().loadSaleSetup(order.getSupplierOrgId(), new HttpCallback<PayWayEntity>(activity) {
            @Override
            public void onHandleSuccess(PayWayEntity bean) {
                if (bean != null) {
                    String payType = bean.getPurchasePayType();
                    if (!"".equals(payType) && payType.contains("2")) {
                        payByWechat(order);
                    } else {
                        ToastUtils.showShortTextToast(context, "此订单不能用微信支付");
                    }
                } else {

                    ToastUtils.showShortTextToast(context, "此订单不能用微信支付");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showShortTextToast(context, "此订单不能用微信支付");
            }
        });
    }

    /**
     * Used only in mode 2: the type selector popup, its entries, and the entry currently chosen.
     */
    public OptionSelectPopup typeFilterPopup;
    public List<String> tabTitles;
    public String selectedTab;

    /**
     * Mode 0 gets six tabs and every other mode four. Each tab position sets orderStatus in
     * onTabSelect. The view pager only supplies pages for the tab strip, and swiping is turned
     * off.
     */
    private void setupTabs() {
        if (function == 0) {
            tabTitleList.add("全部");
            tabTitleList.add("待支付");
            tabTitleList.add("待发货");
            tabTitleList.add("待收货");
            tabTitleList.add("退款");
            tabTitleList.add("已完成");
        } else {
            tabTitleList.add("全部");
            tabTitleList.add("待支付");
            tabTitleList.add("已支付");
            tabTitleList.add("退款");
        }


        // The titles array is filled from tabTitleList before setViewPager uses it.
        String[] titles = new String[tabTitleList.size()];
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            mTabEntities.add(new TabEntity(tabTitleList.get(i), 0, 0));

        }
        PagerAdapter mAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), tabTitleList);
        emptyViewPager.setCanScroll(false);
        emptyViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the tab count, so no page is destroyed while switching tabs.
        emptyViewPager.setOffscreenPageLimit(tabTitleList.size());
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < tabTitleList.size(); i++) {
            titles[i] = tabTitleList.get(i);
        }
        orderStatesTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Each tab clears isPay and orderStatus and then sets its own status, leaving the
                // other filters unchanged. For example, mode 0 position 4 and mode 4 position 3
                // both ask for "10,11,12,13".
                isPay = null;
                orderStatus = null;
                if (function == 0) {
                    switch (position) {
                        case 0:
                            orderStatus = null;
                            break;
                        case 1:
                            orderStatus = "0";
                            break;
                        case 2:
                            orderStatus = "1";
                            break;
                        case 3:
                            orderStatus = "4";
                            break;
                        case 4:
                            orderStatus = "10,11,12,13";
                            break;
                        case 5:
                            orderStatus = "5";
                            break;

                    }
                } else {
                    switch (position) {
                        case 0:
                            orderStatus = null;
                            break;
                        case 1:
                            orderStatus = "0";
                            break;
                        case 2:
                            orderStatus = "1";
                            break;
                        case 3:
                            orderStatus = "10,11,12,13";
                            break;
                    }
                }
                // autoRefresh fires the refresh listener, which reloads page 1 with the new
                // status.
                refresh.autoRefresh();
            }

        });
        orderStatesTab.setViewPager(emptyViewPager, titles);
        orderStatesTab.setVisibility(View.GONE);
    }

    /**
     * Modes 2, 3, 0 and 4 hand off to their own loader and return. Only mode 1 reaches the
     * purchase-order request built below.
     */
    public void loadOrders(boolean isRefresh) {

        if (function == 2) {//收货管理
            loadReceivingOrders(isRefresh);
            return;
        } else if (function == 3) {//退款订单
            loadRefundOrders(isRefresh);
            return;
        } else if (function == 0 || function == 4) {//处方共享

            loadShareOrders(isRefresh);
            return;
        }
        ReqBodyPurchaseRequest req = new ReqBodyPurchaseRequest(2, UserManager.getInstance().getUserInfo().getOrgId());
        req.orderId = orderId;
        req.activeKey = activeKey;
        req.approveStatus = approveStatus;
        req.endTime = endTime;
        req.startTime = startTime;
        req.receiverPhone = receiverPhone;
        req.saleUserName = saleUserName;
        req.supplierOrgId = orderSource;
        req.orderStatus = orderStatus;
        req.filterOrderStatus = filterOrderStatus;
        req.isPay = isPay;
        // Pages hold 30 rows. With a total of 70, the refresh loads 30, the first load-more brings
        // 60, and the second reaches 70, which ends paging.
        ApiClient.getInstance().listPurchaseOrders(isRefresh ? 1 : pageNum + 1, 30, req, new HttpCallback<OrderRootBean>(activity) {
            @Override
            public void onHandleSuccess(OrderRootBean bean) {
                if (isRefresh) {
                    pageNum = 1;
                    orderList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    orderList.addAll(bean.getList());
                }
                if (bean == null || orderList.size() == 0 || orderList.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefresh();
            }
        });
    }

    /**
     * Shared orders can be filtered by id, approval, dates, creator and status. orderId is sent
     * both as orderId and as id.
     */
    public void loadShareOrders(final boolean isRefresh) {
        ReqBodyGetSharmacyOrderList req = new ReqBodyGetSharmacyOrderList();
        req.orderId = orderId;
        req.approveStatus = approveStatus;//审批状态
        req.endCreateTime = endTime;
        req.startCreateTime = startTime;
        req.createUserId = createUserId;
        req.status = orderStatus;
        req.id = orderId;
        // The current organisation is the purchaser in mode 4 and the shared clinic in mode 0, so
        // the two modes list opposite sides of the same kind of order.
        if (function == 4) {
            req.purchaseClinicId = UserManager.getInstance().getOrgInfo().getId();
        } else {
            req.sharedClinicId = UserManager.getInstance().getOrgInfo().getId();
        }
        ApiClient.getInstance().listSharedPharmacyOrders(isRefresh ? 1 : pageNum + 1, req, new HttpCallback<SharmacyOrderListResultBean>(activity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean bean) {
                if (isRefresh) {
                    pageNum = 1;
                    shareOrderList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    shareOrderList.addAll(bean.getList());
                }
                if (bean == null || shareOrderList.size() == 0 || shareOrderList.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefresh();
            }
        });
    }

    /**
     * Receiving orders filter only by orderStatus and orderId. In this mode orderStatus holds the
     * type selector's "4" or "5".
     */
    public void loadReceivingOrders(final boolean isRefresh) {
        ReqBodyDeliverGoodsLogDetail req = new ReqBodyDeliverGoodsLogDetail();
        req.orderStatus = orderStatus;
        req.orderId = orderId;
        ApiClient.getInstance().listDeliverGoods(isRefresh ? 1 : pageNum + 1, req, new HttpCallback<DeliverGoodsResultBean>(activity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean bean) {
                if (isRefresh) {
                    pageNum = 1;
                    receivingList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    receivingList.addAll(bean.getList());
                }
                if (bean == null || receivingList.size() == 0 || receivingList.size() >= bean.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefresh();
            }
        });
    }

    /**
     * Filters are reset before the search text is read, so a search by order id replaces any popup
     * filter. Empty text gives an empty string rather than null.
     */
    public void search() {
        CommonUtils.hideKeyboard(activity);
        resetFilters();
        orderId = et_search.getText().toString();
        refresh.autoRefresh();
    }

    /**
     * Used by modes 1 and 2. Only a "true" reply is acknowledged, and the list is not reloaded
     * here.
     */
    private void confirmReceipt(String id) {
        ApiClient.getInstance().confirmPurchaseReceipt(id, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(context, "确认收货成功");
                }

            }
        });
    }

    /**
     * The parameter shadows the selectedOrder field, so the order passed in is the one opened.
     */
    private void openDetail(final SharmacyOrderListResultBean.ListBean selectedOrder) {
        QC2PayAcitivity.start(getActivity(), selectedOrder);
    }

    /**
     * Confirms receipt of a shared-pharmacy order in mode 4. Only a "true" reply is acknowledged.
     */
    private void confirmReceiptById(String id) {
        ApiClient.getInstance().confirmSharedPharmacyReceipt(id, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(context, "确认收货成功");
                }

            }
        });
    }

    /**
     * On a "true" reply, the row's status is set to 5 locally and only that row is redrawn. In the
     * mode 0 adapter, status 5 hides the action button.
     */
    private void confirmDelivery(String id) {
        ApiClient.getInstance().confirmById(id, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ((SharmacyOrderListResultBean.ListBean) adapter.getItem(selectedPosition)).setOrderStatus(5);
                    PurchaseRequestHistoryFragment.this.adapter.notifyItemChanged(selectedPosition);
                    ToastUtils.showShortTextToast(context, "确认送达！");
                }

            }
        });
    }

    // Orders that need processing ask for confirmation before the express form is shown.
    private void checkProcessRecords(String id, SharmacyOrderListResultBean.ListBean order) {
        // The callback gets the fragment and the order so its dialog listener can later open the
        // express form for that order.
        ApiClient.getInstance().listProcessDetailsForOrder(id, new ProcessCheckCallback(this, activity, order));
    }

    public void unlockStock(ReqBodyUnLockStock object) {
        // Called only for event 651 in modes 0 and 4. The reply is ignored.
        ApiClient.getInstance().unlockMedicineStock(object, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {

            }
        });
    }

    @OnClick({R.id.tv_reset, R.id.tv_company, R.id.tv_search})
    public void onViewClicked(View view) {
        // The filter button opens a different popup per mode: the type selector in mode 2, the
        // prescription filter in modes 0 and 4, and the supplier filter otherwise. The supplier
        // popup was created in initView.
        switch (view.getId()) {
            case R.id.tv_company:
                if (function == 2) {
                    typeFilterPopup.showPopupWindow((View) tv_company.getParent());
                } else {
                    if (function == 0 || function == 4) {
                        showFilterPopup();
                    } else {
                        supplierPopup.showPopupWindow((View) tv_company.getParent());
                    }

                }

                break;
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void resetSearch() {
        // Clears the search text as well as the stored id, so the next search starts empty.
        et_search.setText("");
        orderId = null;
        resetFilters();
        refresh.autoRefresh();
    }

    private void showFilterPopup() {
        // The popup is built once with the current mode. Later calls reuse it, so its selections
        // persist until resetFilters clears them.
        if (historyFilterPopup == null) {
            historyFilterPopup = new PrescriptionFilterPopup(context);
            historyFilterPopup.setMode(function);
            historyFilterPopup.setListener(new PrescriptionFilterPopup.FilterListener() {
                @Override
                public void onFilter(ReqBodyHistoryPrescriptionState state) {
                    clearFilterState();
                    // A null state means the popup was cleared, so everything is reset. Otherwise
                    // dates and an optional numeric creator id are applied on top of cleared
                    // filters.
                    if (state != null) {
                        startTime = state.startTime;
                        endTime = state.endTime;
                        if (!TextUtils.isEmpty(state.createUserId)) {
                            createUserId = Integer.parseInt(state.createUserId);
                        }
                        refresh.autoRefresh();
                    } else {
                        resetSearch();
                    }
                }
            });
        }
        historyFilterPopup.showPopupWindow(tv_company);
    }

    /**
     * Requests express options for selectedOrder's shared clinic and receiver area, serialised
     * with fastjson. A fixed country id is sent.
     */
    private void requestExpressFee() {
        showLoading();
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(selectedOrder.getSharedClinicId());
        int commodityCount = 0;
        for (RecordMedicineInfo recordMedicineInfo : selectedOrder.getDetailList()) {
            commodityCount += recordMedicineInfo.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(commodityCount);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(selectedOrder.getTotalPrice());
        expressEntity.setProvinceId(selectedOrder.getReceiverProvince());
        expressEntity.setCountyId(selectedOrder.getReceiverCounty());
        expressEntity.setCityId(selectedOrder.getReceiverCity());
        String jsonStr = JSON.toJSONString(expressEntity);
        ApiClient.getInstance().listExpressNetsByFilter(jsonStr, new HttpCallback<List<ExpressNetEntity>>(activity) {
            @Override
            public void onHandleSuccess(List<ExpressNetEntity> list) {
                // A null list is turned into an empty one, so the payment popup still opens, just
                // without express options.
                if (list == null) {
                    list = new ArrayList<>();
                }
                expressList = list;
                showExpressPopup();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                // Errors are also logged. The loader is hidden by onEndNetwork.
                Log.e("onHandleError", error.toString());
            }
        });


    }

    /**
     * The payment popup, created on first use, and the express options it lists.
     */
    public SharedPaymentPopup expressPopup;
    public List<ExpressNetEntity> expressList;

    private void showExpressPopup() {
        // The popup and its callback are created once. Its submit passes the payment type as an
        // int parsed from the reception, with the amount and note, to payOrder.
        if (expressPopup == null) {
            expressPopup = new SharedPaymentPopup(context);
            expressPopup.setCallback(new SharedPaymentPopup.PaymentCallback() {
                @Override
                public void onSubmit(ReceptionRootBean.ListBean reception, String notes) {
                    payOrder(Integer.parseInt(reception.getPayment()), reception.getPayMoney(), reception.getOrderBak());
                }

                @Override
                public void onScanRequested() {

                }
            });

        }
        // Each showing binds a new reception whose total is the current order's price, along with
        // the latest express list.
        ReceptionRootBean.ListBean reception = new ReceptionRootBean.ListBean();
        reception.setTotalMoney(selectedOrder.getTotalPrice());
        expressPopup.bindReception(reception);
        expressPopup.setExpressList(expressList);
        expressPopup.showPopupWindow();
    }

    /**
     * The express-information popup and the express types it offers. After a successful delivery
     * its listener reloads the list.
     */
    public DeliverGoodsPopup supplierTypePopup;
    public List<TypeInfo> typeList = new ArrayList<>();

    private void showTypePopup(String title, List<TypeInfo> tids, SharmacyOrderListResultBean.ListBean selectedOrder) {
        if (supplierTypePopup == null) {

            supplierTypePopup = new DeliverGoodsPopup(context);
            supplierTypePopup.setListener(new DeliverGoodsPopup.DeliverListener() {
                @Override
                public void onDeliverSuccess(int selectedPosition, TypeInfo selectedTypeInfo) {
                    refresh.autoRefresh();
                }
            });
        }
        // Shows nothing when the type list is empty, for example before loadTypeList has returned.
        if(tids.size()>0){
            supplierTypePopup.setTypes(tids);
            supplierTypePopup.setTitle(title);
            supplierTypePopup.setOrder(selectedOrder);
            supplierTypePopup.showPopupWindow();

        }
    }

    /**
     * These static accessors let ProcessCheckCallback and ShipConfirmListener reach the fragment's
     * context, activity and private showTypePopup.
     */
    public static Context contextForColorSpan(PurchaseRequestHistoryFragment fragment) {
        return fragment.context;
    }

    public static Activity activityForProcessDialog(PurchaseRequestHistoryFragment fragment) {
        return fragment.activity;
    }

    public static void showTypePopupFor(PurchaseRequestHistoryFragment fragment, String title, List<TypeInfo> tids,
            SharmacyOrderListResultBean.ListBean selectedOrder) {
        fragment.showTypePopup(title, tids, selectedOrder);
    }

    private void loadTypeList() {
        // Replaces typeList with the "express" types whenever the loader returns.
        AreaLoader.loadTypesByCode("express", activity, new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> result) {
                typeList = result;
            }
        });
    }

    private void setSupplierList(List<SupplierBean> suppliers) {
        if (supplierPopup == null) {
            supplierPopup = new SupplierFilterPopup(context);
            supplierPopup.setListener(this);
        }
        supplierPopup.setSuppliers(suppliers);
    }

    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState state) {
        clearFilterState();
        if (state != null) {
            startTime = state.startTime;
            endTime = state.endTime;
            orderSource = state.orderSource;
            // The popup's status index is shifted by one. For example, index 3 gives status 4,
            // which sets activeKey "4", approveStatus "1", orderStatus "1,2", isPay "1,2" and
            // filterOrderStatus 6. Index 0 leaves activeKey "1" and sets nothing more.
            int status = state.status.intValue() + 1;
            if (state.status.intValue() > 0) {
                activeKey = "" + status;
            }
            if (status == 2) {
                approveStatus = "0";
                filterOrderStatus = 6;
            } else if (status == 3) {
                approveStatus = "1";
                isPay = "0";
                filterOrderStatus = 6;
            } else if (status == 4) {
                approveStatus = "1";
                orderStatus = "1,2";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 5) {
                approveStatus = "1";
                orderStatus = "3";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 6) {
                approveStatus = "1";
                orderStatus = "4";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 7) {
                approveStatus = "1";
                orderStatus = "5";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 8) {
                approveStatus = "2";
                orderStatus = "2";
                filterOrderStatus = 6;
            } else if (status == 9) {
                // Status 9 sets only orderStatus "6". Statuses outside 2 to 9 add no status
                // filter.
                orderStatus = "6";
            }
        }
        refresh.autoRefresh();
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // These three codes only reload with the current filters.
            if (event.getEventCode() == 514
                    || event.getEventCode() == 533
                    || event.getEventCode() == 539) {
                refresh.autoRefresh();
            } else if (event.getEventCode() == 515) {
                // Code 515 applies dates without clearing the other filters.
                ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) event.getData();
                startTime = data.startTime;
                endTime = data.endTime;
                refresh.autoRefresh();
            } else if (event.getEventCode() == 529) {
                setSupplierList((List<SupplierBean>) event.getData());
            } else if (event.getEventCode() == 504) {
                selectedTab = (String) event.getData();
                // tabTitles is set only in mode 2, so outside it code 504 is ignored. The first
                // entry maps to orderStatus "4" and any other to "5".
                if (tabTitles != null && tabTitles.contains(selectedTab)) {
                    resetFilters();
                    tv_company.setText(selectedTab);
                    if (tabTitles.get(0).equals(selectedTab)) {
                        orderStatus = "4";
                    } else {
                        orderStatus = "5";
                    }
                    refresh.autoRefresh();
                }
            } else if (event.getEventCode() == 651) {
                // Stock unlocking is handled only in the shared modes.
                if (function == 0 || function == 4) {
                    unlockStock((ReqBodyUnLockStock) event.getData());
                }
            }
        }


    }

    /**
     * Set when a WeChat payment request gets its reply. onPayEvent and onResume clear it.
     */
    private boolean paying;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns early when the view field is null at the time a reply arrives. Otherwise it stops
     * both indicators after a 1 ms delay.
     */
    private void resetRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            refresh.autoRefresh();
            payResultPending = true;
        } else {
            payResultPending = false;
            ToastUtils.showShortTextToast(context, "支付取消");
        }
        paying = false;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from payment with no result event shows a cancel toast. For example, if the
        // user leaves WeChat without paying, paying is true and payResultPending false.
        if (paying && !payResultPending) {
            paying = false;
            ToastUtils.showLongTextToast(activity, "支付取消");
        }
        // Mode 1 reloads on every resume, so receipts, edits and payments made elsewhere appear.
        if (function == 1) {
            refresh.autoRefresh();
        }
    }

    /**
     * Loads the order's medicines and, if there are any, posts them with code 551 as stock entry
     * data. Type and manufacturer come from the first medicine. An empty list only dismisses the
     * loader.
     */
    public void goEditOrder(final OrderBean order, int position) {
        final MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().getPurchaseOrderMedicines(order.getId(), new HttpCallback<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    PutInStockInfo object = new PutInStockInfo();
                    object.typeName = tList.get(0).getMedicinalType();
                    object.manufacturer = tList.get(0).getManufacturer();
                    object.supplierOrgId = order.getSupplierOrgId();
                    object.supplierOrgName = order.getSupplierOrgName();
                    object.stockHistoryId = order.getId();
                    object.tList = tList;
                    CommonUtils.postEvent(new EventCenter<>(551, object, 1));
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
