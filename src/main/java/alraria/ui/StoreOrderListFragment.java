/*
 * Shows one tab of the user's store orders as a paged, pull-to-refresh list; the tab comes from
 * the function argument given to newInstance. initData reads that argument into functionType and
 * asks OrderListPresenter for the first page, and pull and load-more repeat the request.
 * onOrderListLoaded takes each page and either replaces or extends orderList. bindEvent builds the
 * adapter, whose rows show shop, state, totals and the action buttons that fit each order's state.
 * It also sends those buttons to the detail, payment, shop, cancel and confirm-receipt flows.
 * EventBus codes 690, 694 and 696 reload only the tabs they concern.
 */
package alraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCheckstandActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.adapter.StoreOrderViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import widget.ColorDividerDecoration;
import app.alraria.presenter.OrderListPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

public class StoreOrderListFragment extends BaseFragment2<OrderListPresenter> {


    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * Shared by reference with the adapter built in bindEvent, so changes here appear after
     * notifyDataSetChanged.
     */
    public List<AlraRiaOrderListResultBean.ListBean> orderList = new ArrayList<>();

    /**
     * function:0,全部订单；1，待付款；2，待发货；3，待收货；4，已完成
     */
    public int functionType = 0;

    /**
     * initData reads this argument back and defaults to 0, all orders, when it is absent.
     */
    public static StoreOrderListFragment newInstance(int function) {
        StoreOrderListFragment fragment = new StoreOrderListFragment();
        Bundle b = new Bundle();
        b.putInt("function", function);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        functionType = getArguments().getInt("function", 0);
        loadOrders(true);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void onOrderListLoaded(AlraRiaOrderListResultBean result, boolean isRefresh) {

        // An empty page clears the whole list and shows a toast on refresh; on load-more it ends paging.
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            // A refresh replaces all rows and reopens paging, so a list whose paging had ended can
            // load more again.
            if (isRefresh) {
                orderList.clear();
                orderList.addAll(result.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // Load-more compares the count before appending. With a total of 25 and 20 rows
                // held, a page of 5 is appended to reach 25. The next load-more finds 25 >= 25,
                // ends paging and does not append that page.
                if (orderList.size() >= result.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    orderList.addAll(result.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (isRefresh) {
            orderList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    public void loadOrders(boolean isRefresh) {
        getPresenter().loadOrders(functionType, isRefresh);
    }

    /**
     * The adapter must already exist, which means bindEvent has run. The position is an adapter
     * position, like the one passed to cancelOrder and confirmReceipt.
     */
    public void removeOrder(int position) {
        adapter.remove(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }


    /**
     * 订阅事件们
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // activity is checked so events arriving while detached do not start a reload.
        if (eventCenter != null && activity != null) {

            // Each code reloads from the first page, and only on the tabs listed. Tab 0 holds all
            // orders, so it reloads for all three codes.
            if (eventCenter.getEventCode() == 690) {//更新订单页面
                if (functionType == 0 || functionType == 1) {
                    loadOrders(true);
                }
            }

            if (eventCenter.getEventCode() == 694) {//更新订单页面到完成列表
                if (functionType == 0 || functionType == 4) {
                    loadOrders(true);
                }
            }

            if (eventCenter.getEventCode() == 696) {//更新订单页面到发货/领取列表
                if (functionType == 0 || functionType == 1 || functionType == 2) {
                    loadOrders(true);
                }
            }

        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        (adapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean, StoreOrderViewHolder>(R.layout.item_alraria_order_my, orderList) {
            @Override
            public void convert(StoreOrderViewHolder holer, final AlraRiaOrderListResultBean.ListBean item) {
                //商家名称
                holer.setText(R.id.tv_store_name, item.getShopName());

                // In the summary built next, an order with 3 detail items, total 100 and freight
                // 10 reads 共3件商品  合计：100元（含运费10元）. A null detail list gives 0 items.
                holer.setText(R.id.tv_state, item.getAppShowState());
                // A null detail list is counted as zero items.
                holer.setText(R.id.tv_order_detail, String.format("共%s件商品  合计：%s元（含运费%s元）", item.getDetailOrders() == null ? 0 : item.getDetailOrders().size(), item.getTotalAmount(), item.getFreightAmount()));
                // The state text is shown only on tab 0, the all-orders tab, and is hidden on the
                // other tabs.
                if (functionType == 0) {
                    holer.setVisible(R.id.tv_state, true);
                } else {
                    holer.setVisible(R.id.tv_state, false);
                }
                // Every action view is hidden first because holders are reused; without this, a
                // row could keep the buttons of the order it showed before.
                holer.getView(R.id.ll_function).setVisibility(View.GONE);
                holer.getView(R.id.tv_pay).setVisibility(View.GONE);
                holer.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                holer.getView(R.id.tv_tips_send).setVisibility(View.GONE);//提醒发货
                holer.getView(R.id.tv_confirm_receipt).setVisibility(View.GONE);//确认收货
                // Unpaid orders, DEFAULT or UN_PAY, get pay and cancel; UN_SEND gets the shipping
                // reminder; SEND gets confirm receipt. Any other or null state shows no action
                // row.
                if ("DEFAULT".equals(item.getCompositiveState()) || "UN_PAY".equals(item.getCompositiveState())) {//未支付
                    holer.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    holer.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                    holer.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else if ("UN_SEND".equals(item.getCompositiveState())) {//未发货
                    holer.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    holer.getView(R.id.tv_tips_send).setVisibility(View.VISIBLE);
                } else if ("SEND".equals(item.getCompositiveState())) {
                    holer.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    holer.getView(R.id.tv_confirm_receipt).setVisibility(View.VISIBLE);

                }

                // The child clicks registered here reach the listener set below, which tells them
                // apart by view id.
                holer.addOnClickListener(R.id.tv_store_name);
                holer.addOnClickListener(R.id.tv_pay);
                holer.addOnClickListener(R.id.tv_cancel_order);
                holer.addOnClickListener(R.id.tv_tips_send);
                holer.addOnClickListener(R.id.tv_confirm_receipt);
                holer.addOnClickListener(R.id.ll_item_root);

                RecyclerView rv = holer.getView(R.id.rv_order_detail);
                // With no detail items the nested list is hidden and the row stops here, so
                // setOrder is not called for it.
                if (item.getDetailOrders() == null || item.getDetailOrders().isEmpty()) {
                    rv.setVisibility(View.GONE);
                    return;
                }

                rv.setVisibility(View.VISIBLE);
                // The holder supplies the nested adapter and receives the order through setOrder
                // at the end of this method.
                rv.setAdapter(holer.getAdapter());

                // Children default to full width and wrapped height, so each detail item spans the
                // row inside the nested list.
                LinearLayoutManager manager = new LinearLayoutManager(activity) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                manager.setOrientation(RecyclerView.VERTICAL);

                rv.setLayoutManager(manager);
                // The divider is added only once, so a reused holder keeps the same spacing.
                if (rv.getItemDecorationCount() == 0) {
                    rv.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.white)));
                }
                holer.setOrder(item);

            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is read from the outer adapter field, not from the adapter argument;
                // position is captured as final for the dialog callbacks.
                final AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) StoreOrderListFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        AlraRiaOrderDetailAcitivity.start(activity, item);
                        break;
                    case R.id.tv_cancel_order: //取消订单
                        CommonUtils.buildTitledDialog(activity, "取消订单", "确认取消订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                // Only the positive button starts the request; any other action
                                // leaves the order untouched. The receipt dialog below works the
                                // same way.
                                if (action.equals(DialogAction.POSITIVE)) {
                                    requestCancelOrder(position);
                                }
                            }
                        }).show();
                        break;

                    case R.id.tv_confirm_receipt:
                        CommonUtils.buildTitledDialog(activity, "确认收货", "确认收到邮寄商品嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    requestConfirmReceipt(position);

                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_store_name://跳转商店
                        // Only orgId is set on the request body handed to MedListFragment, taken
                        // from the order's shop.
                        ReqBodyMedList body = new ReqBodyMedList();
                        body.orgId = item.getShopOrgId();
                        MedListFragment.start(activity, 1, body);
                        break;
                    case R.id.tv_pay: //支付
                        AlraRiaCheckstandActivity.start(activity, item);
                        break;
                    case R.id.tv_tips_send://提示发货
                        // The reminder is local only: a toast is shown and no request is sent.
                        ToastUtils.showShortTextToast(activity, "提醒发货成功！");
                        break;
                }
            }
        });
        CommonUtils.setEmptyHotelView(activity, adapter);

        // A grid with one span lays rows out like a vertical list; the variable's type is allowed
        // because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager manager = new GridLayoutManager(activity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);

        listView.setAdapter(adapter);
        listView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadOrders(false);
            }

        });
        refreshLayout.setEnableAutoLoadMore(true);//是否启用上拉加载功能
    }

    private void requestCancelOrder(int position) {
        // The item is looked up again when the dialog is confirmed, and its order number goes to
        // the presenter together with the position.
        AlraRiaOrderListResultBean.ListBean bean = (AlraRiaOrderListResultBean.ListBean) adapter.getItem(position);
        getPresenter().cancelOrder(bean.getOrderNo(), position);
    }

    private void requestConfirmReceipt(int position) {
        AlraRiaOrderListResultBean.ListBean bean = (AlraRiaOrderListResultBean.ListBean) adapter.getItem(position);
        getPresenter().confirmReceipt(bean.getOrderNo(), position);
    }
}
