/*
 * Shows one tab of shop orders as a paged list, each row holding its goods in a nested list and
 * action buttons chosen from the order's status, refund state and delivery time. newInstance
 * stores the tab's function code, which initData reads before the first loadData.
 * OrderListPresenter is then asked for orders with that code and the current keyword, and
 * showOrders puts pages into orderList. Button taps are routed by each button's current label, so
 * the labels set in convert and the strings tested in the click listener must match. Delete and
 * confirm-receipt call ApiClient directly and update the row on a "true" reply; the other actions
 * open activities.
 */
package shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import mvp.BaseFragment2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import shop.presenter.OrderListPresenter;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;

import http.HttpCallback;

import widget.ColorDividerDecoration;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ShopOrderFragment extends BaseFragment2<OrderListPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created in initData and used only by refreshDelayed, so refreshDelayed must not run before
     * initData.
     */
    public Handler handler;
    public BaseAdapter adapter;
    /**
     * Passed by reference into the adapter in bindEvent; showOrders and the adapter's remove work
     * on this same list.
     */
    public List<OrderResultBean.ListBean> orderList = new ArrayList<>();
    /**
     * The tab code from the arguments, defaulting to 0; it is sent unchanged with every loadOrders
     * call.
     */
    public int function = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initData(Bundle bundle) {
        handler = new Handler();
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // a Bundle some other way; without one this line throws.
        function = getArguments().getInt("function", 0);
        loadData(true);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    /**
     * Closes both the refresh and load-more indicators after a short delay of 1, and is skipped
     * while the views are not yet bound.
     */
    public void resetRefresh() {
        if(refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
    /**
     * 订单列表
     */
    public void showOrders(OrderResultBean pageBean, boolean refresh) {
        // A refresh empties the list first and re-enables load-more, so a new first page replaces
        // old rows rather than adding to them.
        if(refresh) {
            orderList.clear();
            refreshLayout.setNoMoreData(false);
        }
        if (pageBean != null && pageBean.getList() != null && pageBean.getList().size() > 0) {
                orderList.addAll(pageBean.getList());
        } else {
            // This toast shows for any empty or null page, on load-more as well as on refresh.
            ToastUtils.showLongTextToast(context, "没有查询到相关信息！");
        }
        // Load-more is ended when nothing is loaded, or when the list already holds the reported
        // total; the total is read only when a page arrived.
        if (orderList.size() == 0 || (pageBean != null && orderList.size() >= pageBean.getTotal())) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }
    /**
     * The function code goes into the arguments Bundle so initData can read it back.
     */
    public static ShopOrderFragment newInstance(int function) {
        ShopOrderFragment storyFragment = new ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        storyFragment.setArguments(bundle);
        return storyFragment;
    }
    @Override
    public boolean isLazyLoad() {
        return true;
    }
    public void loadData(boolean reset) {
        // keyword is null until an event with code 647 sets it, so the query runs without a
        // keyword at first.
        getPresenter().loadOrders(function, keyword, reset);
    }
    /**
     * Holds the last non-empty text from event code 647, or null. Setting it starts no reload; it
     * applies to the next loadData.
     */
    public String keyword = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (null == event || context == null) {
            return;
        }
        // Code 641 schedules a refresh 300 ms later on the application's shared handler.
        // refreshLayout is checked again when the task runs because the view may be gone by then.
        if (event.getEventCode() == 641) {
            // 延迟刷新订单列表
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout!=null)refreshLayout.autoRefresh();
                }
            }, 300);
        }else if (event.getEventCode() == 647){
            String key = (String) event.getData();
            // An empty or null text is stored as null, so clearing the search sends no keyword at
            // all.
            keyword = TextUtils.isEmpty(key)?null:key;
        }
    }
    /**
     * refreshLayout is only checked when the task is posted, and the task runs on the fragment's
     * own handler from initData.
     */
    public void refreshDelayed() {
        if(refreshLayout != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 300);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new BaseAdapter<OrderResultBean.ListBean, OrderListViewHolder>(R.layout.item_shop_order_list, orderList) {
            @Override
            public void convert(OrderListViewHolder helper, OrderResultBean.ListBean item) {
                // Every bind first restores the default buttons: "去付款" and "删除订单" shown, tvEmpty
                // shown, confirm hidden. The status checks below then only hide, relabel or reveal
                // from that known state.
                TextView tvEmpty = (TextView)helper.getView(R.id.tv_empty);
                TextView tvPay = (TextView)helper.getView(R.id.tv_to_pay);
                TextView tvDelete =(TextView)helper.getView(R.id.tv_delete);
                TextView tvConfirm =(TextView)helper.getView(R.id.tv_confirm);
                helper.setText(R.id.tv_to_pay,"去付款");
                helper.setText(R.id.tv_delete,"删除订单");
                tvPay.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                // Status 1, 3 or any value of 4 and above hides pay, delete and tvEmpty. Status 2
                // shows the logistics label on the delete button plus the confirm button. Other
                // values keep the defaults.
                if (item.getOrderStatus()==3||item.getOrderStatus()==1||item.getOrderStatus()>=4) {
                    tvPay.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                }
                else if(item.getOrderStatus()==2){
                    helper.setText(R.id.tv_delete,"物流详情");
                    tvPay.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                // Refund buttons are decided after the status branch, so they can show the pay
                // button again. For example, status 1 with refundStatus 0 and three goods shows
                // "整单退款".
                if (item.getRefundStatus() == 0) {
                    if(item.getOrderStatus() == 1){
                        tvPay.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_pay,"整单退款");
                        // getTorderDetails() is dereferenced here without a null check, while the
                        // nested-list code below does check it for null.
                        if(item.getIsIntegralPay() ==1 || item.getTorderDetails().size()==1){//积分支付或只有一件商品时不显示整单退款
                            tvPay.setVisibility(View.GONE);
                        }
                    }else if((item.getOrderStatus() == 2
                            ||item.getOrderStatus() == 3)
                            && !TextUtils.isEmpty(item.getDeliveTime())) {
                        // 送达后13天内可整单退款
                        long delivered_date = DateUtils.parseDate(item.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 13 * 24 * 3600 * 1000 = 1,123,200,000 ms, which still fits in an int. An
                        // order delivered at noon keeps the refund button until noon 13 days
                        // later.
                        if (System.currentTimeMillis() < delivered_date + 13 * 24 * 3600 * 1000) {
                            tvPay.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_to_pay,"整单退款");
                            if(item.getIsIntegralPay() ==1 || item.getTorderDetails().size()==1){//积分支付或只有一件商品时不显示整单退款
                                tvPay.setVisibility(View.GONE);
                            }
                        }
                    }
                }else if (item.getRefundStatus() == 1) {
                    // With refundStatus 1, only refundType 2 brings back the pay button as "退款进程";
                    // any other type leaves the earlier visibility.
                    if(item.getRefundType() ==2){
                        tvPay.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_pay,"退款进程");
                    }
                }

                // All four views are registered on every bind; the click listener below tells them
                // apart by view id.
                helper.addOnClickListener(R.id.tv_to_pay);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.tv_confirm);
                helper.addOnClickListener(R.id.item_root);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_goods);
                if (item.getTorderDetails() != null && item.getTorderDetails().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(helper.getGoodsAdapter());
                    // Each row's nested list gets a fresh layout manager whose default params fill
                    // the width and wrap the height, so goods rows size to the card.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    // Row views are recycled, so the divider is added only when none exists;
                    // otherwise each rebind would stack another one.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new ColorDividerDecoration(RecyclerView.VERTICAL, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
                    }
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // The holder is given the order before its goods list, and it supplies the
                    // goods adapter set above.
                    helper.setOrder(item);
                    helper.setGoods(item.getTorderDetails());
                } else {
                    // An order without goods hides the nested list, so a recycled row never shows
                    // the previous order's goods.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ColorDividerDecoration(RecyclerView.VERTICAL, 8, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the fragment's adapter, not the listener's parameter,
                // which has the same name.
                OrderResultBean.ListBean item = (OrderResultBean.ListBean) ShopOrderFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_to_pay:
                        TextView textView = (TextView) view;
                        // The branch is chosen by the label that convert wrote, so these three
                        // strings must match the ones set there exactly.
                        if ("去付款".equals(textView.getText().toString())) {
                            openCheckstandOf(ShopOrderFragment.this, position);
                        } else if ("整单退款".equals(textView.getText().toString())) {
                            SelectRefundTypeActivity.start(activityOfCheckstand(ShopOrderFragment.this), item, 2,-1);
                        } else if ("退款进程".equals(textView.getText().toString())) {
                            // Refund progress is opened for the first goods line only, by its id
                            // converted to int.
                            ShopOrderRefundStatusActivity.launch(activityOfRefundStatus(ShopOrderFragment.this), item.getTorderDetails().get(0).getId().intValue());
                        }
                        break;
                    case R.id.tv_confirm:
                        CommonUtils.buildTitledDialog(activityOfConfirmDialog(ShopOrderFragment.this), "确认收货", "您购买的商品都收到了吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    // The row position is captured when the dialog opens;
                                    // confirmReceipt reads the item again at that position once
                                    // the positive button is pressed.
                                    confirmReceiptOf(ShopOrderFragment.this, position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.item_root:
                        ShopOrderDetailAcitivity.launch(view.getContext(), item);
                        break;
                    case R.id.tv_delete:
                        // 点击物流详情
                        if(item.getOrderStatus() == 2){
                            LogisticsInfoActivity.start(activityOfLogistics(ShopOrderFragment.this), item);
                        }else {
                            // 订单删除
                            CommonUtils.buildTitledDialog(activityOfDeleteDialog(ShopOrderFragment.this), "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        deleteOrderOf(ShopOrderFragment.this, position);
                                    }
                                }
                            }).show();
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(int position) {
        // The item id is read when the request starts. On a "true" reply the row at the same
        // position is removed, which also removes it from orderList.
        ApiClient.getInstance().deleteShopOrder(((OrderResultBean.ListBean) adapter.getItem(position)).getId(), new HttpCallback<String>(context) {

            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ShopOrderFragment.this.adapter.remove(position);
                    ToastUtils.showLongTextToast(activityOfDeleteToast(ShopOrderFragment.this), "删除成功！");
                }
            }
        });
    }

    /**
     * Each of these static accessors returns the fragment's activity field; they differ only in
     * name.
     */
    public static Activity activityOfLogistics(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfCheckstand(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfRefundStatus(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfConfirmDialog(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfRefundSelect(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfDeleteDialog(ShopOrderFragment f) {

        return f.activity;
    }

    public static Activity activityOfDeleteToast(ShopOrderFragment f) {

        return f.activity;
    }

    /**
     * The static forwarders let the dialog callbacks call the private instance methods through an
     * explicit fragment reference.
     */
    public static void deleteOrderOf(ShopOrderFragment f, int position) {
        f.deleteOrder(position);
    }

    public static void openCheckstandOf(ShopOrderFragment f, int position) {
        f.openCheckstand(position);
    }

    public static void confirmReceiptOf(ShopOrderFragment f, int position) {
        f.confirmReceipt(position);
    }
    /**
     * 确认收货
     */
    private void confirmReceipt(int position ) {
        OrderResultBean.ListBean order = (OrderResultBean.ListBean) adapter.getItem(position);
        ApiClient.getInstance().confirmOrderById(order.getOrderNo(), new HttpCallback<String>(context) {

            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    // The status is set to 3 locally instead of reloading. Rebinding then hides
                    // pay, delete and tvEmpty, while a refund button can still show within 13 days
                    // of delivery.
                    order.setOrderStatus(3);
                    ShopOrderFragment.this.adapter.notifyItemChanged(position);
                    ToastUtils.showLongTextToast(activityOfRefundSelect(ShopOrderFragment.this), "确认收货成功！");
                }
            }
        });
    }

    /**
     * 打开支付收银台
     */
    private void openCheckstand(int position) {
        // The order at this position goes to the checkout screen, together with fixed null and 0.0
        // arguments.
        CheckstandActivity.start(activity, (OrderResultBean.ListBean) adapter.getItem(position), null, 0.0, null);
    }

}
