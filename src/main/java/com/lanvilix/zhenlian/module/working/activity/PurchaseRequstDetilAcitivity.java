/*
 * Shows one purchase order passed in through the intent extra "OrderBean": its people, address,
 * note, status and money totals, its medicine lines and its shipments. init first runs initView to
 * read the order and decide whether the delete and refund buttons show, then builds both list
 * adapters, and only then has loadData request the medicines and shipment records. Each shipment
 * row is added at once and its courier tracking is fetched by a separate request, so rows fill in
 * their latest tracking text after they appear. Delete goes through a confirm dialog to the
 * server; refund opens ReturnedPurchaseActivity, and this page closes when that screen returns
 * RESULT_OK.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;
import app.api.ApiClient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import http.HttpCallback;
import app.popup.LogisticsInfoFragment;
import app.popup.MedDispensingDialog;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 采购详情
 */
public class PurchaseRequstDetilAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.caigouren)
    public TextView tv_caigouren;//采购人
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;//收货地址
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;//备注
    @BindView(R.id.tv_delete)
    public TextView tv_delete;//删除
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;//退款
    @BindView(R.id.tv_state)
    public TextView tv_state;//订单状态
    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    @BindView(R.id.rv_express)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_derate_money)
    public TextView tvDerateMoney;
    @BindView(R.id.tv_real_pay_money)
    public TextView tvRealPayMoney;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_refund_money)
    public TextView tvRefundMoney;

    /**
     * Set in initView, which must run before any loader or button handler because each of them
     * calls order.getId() or reads its fields.
     */
    public OrderBean order;

    /**
     * Wraps medicineList itself, so loadMedicines changes that list in place and then only has to
     * notify this adapter.
     */
    public BaseAdapter medicineAdapter;
    /**
     * Reset to 1 whenever a refreshing medicine load succeeds with a non-empty reply.
     */
    public int pageIndex = 1;//第1页
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    /**
     * Backs deliverAdapter, and is the same list object, so a clicked row's position indexes
     * straight into it.
     */
    public List<DeliverGoodsResultBean.ListBean> deliverList = new ArrayList<>();
    public BaseAdapter deliverAdapter;
    /**
     * Handles both bound buttons by view id; isFastClick drops rapid repeat taps before either
     * branch runs.
     */
    @OnClick({R.id.tv_delete, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        if (CommonUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_delete://删除
                // deleteOrder runs only when the positive button is chosen; any other dialog
                // action sends no request.
                CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            deleteOrder();
                        }
                    }
                }).show();
                break;
            case R.id.tv_tuikuan:
                // The refund screen receives the medicine lines as an extra, so the tap is refused
                // with a toast until loadMedicines has filled the list; an order whose medicine
                // reply is empty keeps refusing.
                if (medicineList.isEmpty()){
                    ToastUtils.showShortTextToast(mContext, "药品加载中请稍等...");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("OrderBean", order);
                // The raw cast holds because medicineList is created as an ArrayList and is only
                // cleared and refilled in place, never reassigned.
                intent.putParcelableArrayListExtra("RecordMedicineInfo", (ArrayList) medicineList);
                intent.setClass(mActivity, ReturnedPurchaseActivity.class);
                // Request code 9999 is what onActivityResult matches to close this page.
                startActivityForResult(intent, 9999);
                break;
        }
    }

    /**
     * Only a reply of exactly "true" counts as success; any other string leaves the page open with
     * no message. On success it posts an EventCenter event with code 539, then finishes.
     */
    private void deleteOrder() {
        ApiClient.getInstance().deleteDraftOrder(order.getId(), new HttpCallback<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(mContext, "删除成功！");
                    CommonUtils.postEvent(new EventCenter<>(539));
                    finish();
                }
            }
        });
    }

    private void loadData() {
        loadMedicines(true);
        loadDeliverGoods(true);
    }

    /**
     * Worked example: total 100.00, paid 60.00, derate 10.00, coupon 5.00 leaves 25.00, i.e. 2500
     * cents > 0, so the result then depends on the approve status; a fully paid order gives 0 and
     * returns false.
     */
    private boolean canDelete() {
        // 1.应付金额-已支付金额-减免金额-优惠券金额=0（钱）
        double totalDiff = order.getTotalMoney() - order.getPayMoney() - order.getDerateMoney() - order.getCouponMoney();
        // Comparing rounded cents rather than the raw double absorbs floating residue: a
        // difference of 1e-12 becomes round(1e-10) = 0 and counts as nothing owed.
        if (Math.round(totalDiff * 100) <= 0) return false;
        // 2.审核状态为 0 或 2
        return "0".equals(order.getApproveStatus()) || "2".equals(order.getApproveStatus());
    }

    /**
     * Refund review status 1 hides refund; otherwise order status 6 or 10 hides it; every other
     * combination shows it.
     */
    private boolean canRefund() {
        // 退款审核状态为 1 或订单状态为 6、10 时不可退
        if (order.getRefundReviewStatus() == 1) return false;
        return order.getOrderStatus() != 6 && order.getOrderStatus() != 10;
    }

    private void initView() {
        mTvTitle.setText("采购详情");
        // Both visibility checks below read this order, so it has to be loaded first.
        order = getIntent().getParcelableExtra("OrderBean");
        tv_caigouren.setText(order.getPurchaseUserName());
        tv_func.setText(order.getSupplierOrgName());
        tv_yifu.setText(order.getSaleUserName());
        tv_caozuoren.setText(order.getSalePhone());
        tv_yingfujine.setText(order.getCreateTime());
        tv_shouhuodizhi.setText(order.getReceiverAddress());
        tv_beizhu.setText(order.getOrderBak());
        tv_order_type.setText(order.getAppShowPlaceOrderType());
        tv_state.setText(order.getOrderStatusStr());

        // Visibility is decided once from the intent's order and is not recomputed after any
        // server reply.
        tv_delete.setVisibility(canDelete() ? View.VISIBLE : View.GONE);
        tv_tuikuan.setVisibility(canRefund() ? View.VISIBLE : View.GONE);

        // Each amount gets two decimals, e.g. 12.5 shows as ¥12.50; the decimal separator follows
        // the device locale.
        tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getTotalMoney()));
        tvCouponMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getCouponMoney()));
        tvDerateMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getDerateMoney()));
        tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPostage()));
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPayMoney()));
        tvRefundMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getRefundAmount()));
    }

    /**
     * Rows are appended to deliverList; nothing in this method clears it first.
     */
    public void loadDeliverGoods(final boolean refresh) {
        ReqBodyDeliverGoodsLogDetail reqBody = new ReqBodyDeliverGoodsLogDetail(order.getId());
        ApiClient.getInstance().listDeliverGoodsDefault(reqBody, new HttpCallback<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean result) {
                if (null != result.getList() && result.getList().size() > 0) {
                    // Reverses the reply's list in place, then numbers by new position: records
                    // [A, B, C] become [C, B, A] with times 0, 1, 2, shown as 第1次, 第2次, 第3次发货.
                    Collections.reverse(result.getList());
                    for (int i = 0; i < result.getList().size(); i++) {
                        DeliverGoodsResultBean.ListBean deliverGood = result.getList().get(i);
                        deliverGood.setTime(i);
                        addDeliverGoods(deliverGood);
                    }
                    // One refresh after all rows are appended; tracking replies arrive later and
                    // each triggers its own refresh.
                    deliverAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Adds the row before the tracking request so it is listed at once; the reply writes into this
     * same object, which the adapter reads on its next bind.
     */
    public void addDeliverGoods(DeliverGoodsResultBean.ListBean deliver) {
        deliverList.add(deliver);
        ApiClient.getInstance().getLogistics(deliver.getExpressName(), deliver.getExpressNumber(), new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Only the first parsed entry is used as the row's latest tracking text.
                    List<LogisticsDeatilBean> list = JsonUtils.parseList(data, LogisticsDeatilBean.class);
                    if (null != list && list.size() > 0) {
                        LogisticsDeatilBean logisticsDeatilBean = list.get(0);
                        String acceptStationContext = logisticsDeatilBean.getAcceptStationContext();
                        deliver.setAcceptStationContext(acceptStationContext);
                    }
                    // This refresh also shows shipments whose parsed list was empty. An empty
                    // reply skips it; that row still shows from the refresh made after the
                    // shipments load.
                    deliverAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_purchase_request_detil;
    }

    @Override
    public void init() {
        initView();
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_detail, medicineList) {
            @Override
            public void convert(BaseViewHolder holder, RecordMedicineInfo info) {
                holder.setText(R.id.tv_med_name, info.getCommodityName());
                holder.setText(R.id.tv_med_num, String.valueOf(info.getMedicineTotalSale()));
                holder.setText(R.id.tv_med_price, MoneyFormatter.format(info.getSellPrice()));
                holder.setText(R.id.tv_med_price_all, MoneyFormatter.format(info.getTotalMoney()));

                holder.setText(R.id.tv_med_deliver, String.valueOf(info.getTotalDeliverGoods()));
                holder.setText(R.id.tv_med_deliver_no, String.valueOf(info.getAppShowDeliverNoCount()));
                holder.setText(R.id.tv_med_returned, String.valueOf(info.getTotalRefundGoods()));
                holder.setText(R.id.tv_med_return, String.valueOf(info.getApplyRefundCount()));
                // A blank manufacturer shows "未知" instead of an empty field.
                holder.setText(R.id.tv_manufacturer, TextUtils.isEmpty(info.getManufacturer()) ? "未知" : info.getManufacturer());
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        rv_medicine.setLayoutManager(new LinearLayoutManager(mContext));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(medicineAdapter);
        // Gives the medicine list an empty-state view while medicineList has no rows.
        CommonUtils.setEmptyHotelView(mContext, medicineAdapter);

        deliverAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver_info, deliverList) {
            @Override
            public void convert(BaseViewHolder holder, DeliverGoodsResultBean.ListBean deliver) {
                // getTime() is the 0-based position set in loadDeliverGoods, so adding 1 gives a
                // 1-based shipment count.
                holder.setText(R.id.tv_time, String.format("第%s次发货", deliver.getTime() + 1));
                // Shows "物流详情未知" until a tracking reply fills acceptStationContext.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(deliver.getAcceptStationContext()) ? "物流详情未知" : deliver.getAcceptStationContext());
                holder.addOnClickListener(R.id.tv_logistics);
                holder.addOnClickListener(R.id.tv_state);
            }
        };
        deliverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                // The position is valid for deliverList because it is the adapter's own data list.
                DeliverGoodsResultBean.ListBean deliver = deliverList.get(position);
                int id = view.getId();
                if (id == R.id.tv_logistics) {//物流信息
                    LogisticsInfoFragment.launch(mActivity, deliver.getChineseCharacter(), deliver.getExpressName(), deliver.getExpressNumber());
                } else if (id == R.id.tv_state) {
                    // The dialog gets the shipment id plus the courier number and company for that
                    // row.
                    MedDispensingDialog dialog = new MedDispensingDialog(mActivity, deliver.getId(),deliver.getExpressNumber(),deliver.getExpressName());
                    dialog.show();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(deliverAdapter);
        // Runs last, because the load callbacks notify both adapters, which must exist by then.
        loadData();
    }

    /**
     * A null or empty reply leaves the list and screen unchanged, which keeps refund blocked; with
     * refresh true a non-empty reply replaces the whole list, and with refresh false it only
     * notifies the adapter.
     */
    public void loadMedicines(final boolean refresh) {
        ApiClient.getInstance().getPurchaseOrderMedicines(order.getId(), new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> medicineInfos) {
                if (medicineInfos != null && medicineInfos.size() > 0) {
                    if (refresh) {
                        pageIndex = 1;
                        medicineList.clear();
                        medicineList.addAll(medicineInfos);
                    }
                    medicineAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, such as a cancelled return,
        // keeps this page open.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            // 退货页返回成功时关闭本页
            finish();
        }
    }
}
