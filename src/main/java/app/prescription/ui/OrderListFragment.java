/*
 * Lists prescription orders in a pull-to-refresh, paged RecyclerView and lets the user open,
 * delete, cancel or fill in delivery details for each order. In bindEvent, the user's role picks
 * one of two adapters: pharmacy users get SharmacyOrderListResultBean rows and everyone else gets
 * ReceptionRootBean rows. loadOrders checks the same role to choose which presenter request to
 * make, passing the tab's function code. Its flag isCLearItem is true for a refresh and false for
 * load-more. The show methods take the same flag to decide whether a page replaces the list or
 * extends it. The public show, success and loading methods are the entry points through which
 * results come back.
 */
package app.prescription.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetail2Acitivity;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import mvp.BaseFragment2;
import app.popup.DeliverGoodsPopup;
import app.presenter.PrescriptionOrderPresenter;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.afollestad.materialdialogs.DialogAction;

/**
 * 处方订单
 */
public class OrderListFragment extends BaseFragment2<PrescriptionOrderPresenter> {
  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public BaseAdapter adapter;
  public MaterialDialog loadingDialog;
  /**
   * The two backing lists are handed directly to the adapters. They are changed in place and then
   * notifyDataSetChanged is called, so they must never be reassigned.
   */
  public List<ReceptionRootBean.ListBean> receptionOrders = new ArrayList<>();
  public List<SharmacyOrderListResultBean.ListBean> pharmacyOrders = new ArrayList<>();
  /**
   * Tab code read from the arguments. Codes 1 and 2 post EventCenter 557 with the server total,
   * and codes 0, 2 and 3 also load the delivery type list.
   */
  public int function = 0;



  /**
   * Stores the function code in the arguments so it survives fragment recreation; initData reads
   * it back with a default of 0.
   */
  public static OrderListFragment newInstance(int function) {

    OrderListFragment fragment = new OrderListFragment();
    Bundle args = new Bundle();
    args.putInt("function", function);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_live_study;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    function = getArguments().getInt("function",0);
    // The dialog has to exist before showLoading or dismissLoading runs, because both use it
    // without a null check.
    loadingDialog = CommonUtils.buildLoadingDialogWithMessage(activity,
            "请稍等", "加载中...");
    loadOrders(true);

    // Only these codes fetch delivery types. For any other code typeInfos stays empty, so
    // showTypePopup never opens.
    if (function == 3 || function == 2 ||function == 0 ){
      getPresenter().loadPrescriptionTypes();
    }
  }

  @Override
  public void bindUI(View rootView) {
    super.bindUI(rootView);

  }
  public void resetRefreshState(){
    // Returns early if this is called before initRefreshLayout has assigned the layout. Otherwise
    // it ends both the refresh and the load-more animations with a 1 ms delay.
    if (refreshLayout == null) {
      return;
    }
    refreshLayout.finishRefresh(1);
    refreshLayout.finishLoadMore(1);
  }
  /**设置处方订单列表*/
  public void showOrderList(ReceptionRootBean receptionRootBean, boolean isCLearItem) {
    // For code 1 the server total is broadcast as EventCenter 557 on every page, whether it comes
    // from a refresh or a load-more.
    if(function==1) {
      CommonUtils.postEvent(new EventCenter(557, null, receptionRootBean.getTotal()));
    }
    if (receptionRootBean != null && receptionRootBean.getList() != null && receptionRootBean.getList().size() > 0 ) {
        if (isCLearItem) {
          receptionOrders.clear();
          receptionOrders.addAll(receptionRootBean.getList());
          // A refresh resets no-more-data so that paging can start again after an earlier end.
          refreshLayout.setNoMoreData(false);
        } else {
          // A load-more page that arrives when the list already holds the total is dropped. For
          // example, with total 20 and 20 rows shown, the page is ignored and paging ends.
          if (receptionOrders.size() >= receptionRootBean.getTotal()) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
          } else {
            receptionOrders.addAll(receptionRootBean.getList());
            // After appending, reaching the total stops paging. For example, with total 25, 20
            // rows shown plus a page of 5 gives 25, so load-more ends.
            if (receptionOrders.size() >= receptionRootBean.getTotal()) {
              adapter.loadMoreEnd();
              refreshLayout.setNoMoreData(true);
              refreshLayout.finishLoadMoreWithNoMoreData();
            }
          }
        }
        adapter.notifyDataSetChanged();
      } else {
        // An empty or missing page clears the list only on refresh; during load-more the orders
        // already shown are kept and only the toast appears.
        if (isCLearItem) {
          receptionOrders.clear();
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
      }
  }


  /**
   * 弹窗使用的类型列表
   */
  public List<TypeInfo> typeInfos = new ArrayList<>();
  public void setTypeList(List<TypeInfo> prescriptionTypes) {
    // A null list keeps the previous types; a non-null list, even an empty one, replaces them.
    if (prescriptionTypes != null) {
      typeInfos.clear();
      typeInfos.addAll(prescriptionTypes);
    }
  }

  /**
   * 显示药店订单
   */

  public void showPharmacyOrders(SharmacyOrderListResultBean pharmacyResponse, boolean isCLearItem) {
    if(function==2) {
      CommonUtils.postEvent(new EventCenter(557, null, pharmacyResponse.getTotal()));
    }
    // Unlike showOrderList, a refresh clears the list before the page is checked, so an empty
    // refreshed page leaves the list empty.
    if (isCLearItem) {
      pharmacyOrders.clear();
      refreshLayout.setNoMoreData(false);
    }
    if (pharmacyResponse != null && pharmacyResponse.getList() != null && pharmacyResponse.getList().size() > 0) {
      // Every non-empty page is appended with no check beforehand, and only then compared against
      // the total to end paging.
      pharmacyOrders.addAll(pharmacyResponse.getList());
      if (pharmacyOrders.size() >= pharmacyResponse.getTotal()) {
        adapter.loadMoreEnd();//显示没有更多数据
        refreshLayout.setNoMoreData(true);
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    } else {
      ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Created lazily in showTypePopup and reused for every row; only the title, types and order id
   * change between uses.
   */
  public DeliverGoodsPopup typePopup;
  /**
   * 显示类型选择弹窗，选中后刷新列表
   */
  private void showTypePopup(String title, List<TypeInfo> typeInfos, String orderId) {
    // The popup is built once and reused. A successful delivery reloads the list from the first page.
    if (typePopup == null) {
      typePopup = new DeliverGoodsPopup(activity);
      typePopup.setListener(new DeliverGoodsPopup.DeliverListener() {
        @Override
        public void onDeliverSuccess(int type, TypeInfo typeInfo) {
          loadOrders(true);
        }
      });
    }
    // With no types loaded, the popup is not shown and the tap has no visible effect.
    if (typeInfos.size() > 0) {
      typePopup.setTypes(typeInfos);
      typePopup.setTitle(title);
      typePopup.setOrderId(orderId);
      typePopup.showPopupWindow();
    }

  }

  private void initRefreshLayout() {
    refreshLayout = getRootView().findViewById(R.id.refresh);
    // A pull-down reloads from the first page, and reaching the bottom asks for the next page.
    // Auto load-more fires that second request on scroll without an extra gesture.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadOrders(true);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadOrders(false);
      }
    });
    refreshLayout.setEnableAutoLoadMore(true);
  }
  /**
   * 处方下单
   */
  private void initOrderAdapter() {
    recyclerView = getRootView().findViewById(R.id.rv_live);
    // The adapter wraps receptionOrders itself, so it renders whatever the show methods put into
    // that list.
    adapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, receptionOrders) {

      @Override
      public void convert(BaseViewHolder helper, ReceptionRootBean.ListBean itemBean) {
        helper.setText(R.id.tv_tips, itemBean.getCreateTime())
                .setText(R.id.tv_name, itemBean.getUserName())
                .setText(R.id.tv_state_order, itemBean.getOrderStatusStr())
                .setText(R.id.tv_order_num, "订单号：" + itemBean.getId())
                .setText(R.id.tv_num, "共" + itemBean.getGoodsCount() + "件，订单金额：")
                .setText(R.id.tv_price, "￥" + CommonUtils.roundHalfUp((itemBean.getTotalMoney() + itemBean.getConsultation()), 2));

        TextView tvOrderCommission = helper.getView(R.id.tv_order_commission);

        // Rows are recycled, so the commission line is reset to hidden before it is shown for a
        // positive commission. Without the reset, a reused row could show another order's
        // commission.
        tvOrderCommission.setVisibility(View.GONE);
        if(itemBean.getCommission()>0d){
          tvOrderCommission.setVisibility(View.VISIBLE);
          tvOrderCommission.setText(String.format("订单佣金 ：￥%s",MoneyFormatter.format(itemBean.getCommission())));
        }
        // Every visibility below is set in both branches for the same recycling reason. Status 5
        // shows the success row, status 1 shows the delivery-details button, and isRem 1 shows the
        // cancel button.
        if (itemBean.getOrderStatus() == 5) {
          helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
        } else {
          helper.getView(R.id.ll_success).setVisibility(View.GONE);
        }
        if (itemBean.getIsRem() == 1 ) {
          helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
        }else{
          helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
        }
        if (itemBean.getOrderStatus() == 1) {
          helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);//填写快递信息
        } else {
          helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
        }
        // Registering these child ids sends their taps to the OnItemChildClickListener set below.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_deliver_goods);//填写快递信息
        helper.addOnClickListener(R.id.tv_cancel_order);
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.item_content);
      }
    };
    CommonUtils.setEmptyHotelView(activity, adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Rapid repeated taps are dropped, so one tap cannot open two dialogs or start two
        // requests.
        if (CommonUtils.isFastClick()) {
          return;
        }

        final ReceptionRootBean.ListBean itemBean = receptionOrders.get(position);
        switch (view.getId()) {
          case R.id.item_content:
          case R.id.tv_detail:
            // For reception orders, details are requested from the presenter by id;
            // openOrderDetail is the method here that opens the detail screen.
            getPresenter().loadReceptionDetail(itemBean.getId());
            break;
          case R.id.iv_delete:// 删除
            CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                  // The toast appears as soon as the user confirms, before the delete request.
                  // onDeleteSuccess later removes the row at the position captured when the row
                  // was tapped.
                  ToastUtils.showLongTextToast(activity, "删除成功！");
                  getPresenter().deleteOrder(itemBean.getId(), position);
                }
              }
            }).show();
            break;
          case R.id.tv_deliver_goods: //快递信息
            showTypePopup("填写快递信息", typeInfos, itemBean.getId());
            break;
          case R.id.tv_cancel_order://取消订单
            CommonUtils.buildTitledDialog(activity, "取消", "确认取消这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                  // A confirmed cancel is followed by onCancelOrderSuccess, which reloads from
                  // page one instead of editing the row.
                  getPresenter().cancelOrder(itemBean.getId());

                }
              }
            }).show();
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * 药店处方
   */
  private void initPharmacyAdapter() {
    recyclerView = getRootView().findViewById(R.id.rv_live);
    // Mirrors the reception adapter with three differences: it shows the patient name, it uses
    // getTotalPrice, and it opens details directly.
    adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, pharmacyOrders) {

      @Override
      public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean itemBean) {
        helper.setText(R.id.tv_tips, itemBean.getCreateTime())
                .setText(R.id.tv_name, itemBean.getPatientName())
                .setText(R.id.tv_state_order, itemBean.getOrderStatusStr())
                .setText(R.id.tv_order_num, "订单号：" + itemBean.getId())
                .setText(R.id.tv_num, "共" + itemBean.getGoodsCount() + "件，订单金额：")
                .setText(R.id.tv_price, "￥" + CommonUtils.roundHalfUp((itemBean.getTotalPrice() + itemBean.getConsultation()), 2));

        TextView tvOrderCommission = helper.getView(R.id.tv_order_commission);

        tvOrderCommission.setVisibility(View.GONE);
        if(itemBean.getCommission()>0d){
          tvOrderCommission.setVisibility(View.VISIBLE);
          tvOrderCommission.setText(String.format("订单佣金 ：￥%s",MoneyFormatter.format(itemBean.getCommission())));
        }
        if (itemBean.getOrderStatus() == 5) {
          helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
        } else {
          helper.getView(R.id.ll_success).setVisibility(View.GONE);
        }
        if (itemBean.getIsRem() == 1 ) {
          helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
        }else{
          helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
        }
        if (itemBean.getOrderStatus() == 1) {
          helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);//填写快递信息
        } else {
          helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.tv_deliver_goods);//填写快递信息
        helper.addOnClickListener(R.id.tv_cancel_order);
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.item_content);
      }
    };
    CommonUtils.setEmptyHotelView(activity, adapter);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (CommonUtils.isFastClick()) {
          return;
        }
        final SharmacyOrderListResultBean.ListBean itemBean = pharmacyOrders.get(position);
        switch (view.getId()) {
          case R.id.item_content:
          case R.id.tv_detail:
            // Pharmacy orders open their detail screen straight from the list item, with no
            // presenter request.
            OnlineOrderDetail2Acitivity.start(activity,itemBean);
            break;
          case R.id.iv_delete:// 删除
            CommonUtils.buildTitledDialog(activity, "删除", "确认删除这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                  ToastUtils.showLongTextToast(activity, "删除成功！");
                  getPresenter().deleteOrder(itemBean.getId(), position);
                }
              }
            }).show();

            break;
          case R.id.tv_deliver_goods: //快递信息
            showTypePopup("填写快递信息", typeInfos, itemBean.getId());
            break;
          case R.id.tv_cancel_order://取消订单
            CommonUtils.buildTitledDialog(activity, "取消", "确认取消这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                  getPresenter().cancelOrder(itemBean.getId());
                }
              }
            }).show();
            break;
          default:
            break;
        }
      }
    });
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void openOrderDetail(ReceptionRootBean.ListBean receptionOrderBean) {
    OnlineOrderDetailAcitivity.startOrderDetail(activity,receptionOrderBean);
  }


  public void showLoading() {
    loadingDialog.show();
  }

  public void dismissLoading() {
    // The dialog is both dismissed and hidden.
    loadingDialog.dismiss();
    loadingDialog.hide();
  }

  @Override
  public PrescriptionOrderPresenter createPresenter() {
    return new PrescriptionOrderPresenter();
  }

  @Override
  public void bindEvent() {
    super.bindEvent();
    // The adapter is chosen here only once, while loadOrders checks the role on every call; both
    // rely on isPharmacy giving the same answer. initRefreshLayout runs after the adapter is
    // built.
    if (UserManager.getInstance().isPharmacy()){
        initPharmacyAdapter();
      }else{
        initOrderAdapter();

    }
    initRefreshLayout();
  }

  /**取消订单*/
  public void onCancelOrderSuccess() {
    loadOrders(true);
    ToastUtils.showLongTextToast(activity, "取消订单成功！");
  }

  public void onDeleteSuccess(int position) {
    // BaseQuickAdapter.remove deletes the entry from the list it wraps and notifies the view, so
    // the row disappears without a reload.
    adapter.remove(position);
    ToastUtils.showLongTextToast(activity, "删除成功！");
  }

  public void loadOrders( boolean isCLearItem) {
    // The role picks the request, and function and isCLearItem are passed through unchanged.
    if (UserManager.getInstance().isPharmacy()){
      getPresenter().loadSharmacyOrders(function,isCLearItem);
    }else {
      getPresenter().loadPrescriptionOrders(function,isCLearItem);
    }
  }
}
