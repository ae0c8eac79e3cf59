/*
 * Shows one reception order's details and offers delete, refund or collect actions depending on a
 * mode number passed in the intent. The order arrives either as a parcelable extra or, when that
 * is absent, is fetched by order number. In both paths bindOrderInfo fills the header fields, then
 * loadOrderDetails starts two independent requests: one sums additional costs, the other builds
 * the grouped medicine lists into ll_root_med. The fields receptionBean, function and
 * additionalCost are shared by these steps and by the click handlers, so nothing that reads
 * receptionBean may run before it is set. Delete and collect are handed on through posted events,
 * and refund through a separate screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import user.UserManager;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import widget.ColorDividerDecoration;

/**
 * 功能：订单详情
 */
public class ReceptionDetilAcitivity extends BaseActivity {

    /**
     * These view fields are assigned by ReceptionDetilAcitivity_ViewBinding, which requires every
     * one of these ids to be present in the bound layout.
     */
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_order)
    public TextView tv_order;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_jianmianjine)
    public TextView tv_jianmianjine;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.zongjishu)
    public TextView zongjishu;
    @BindView(R.id.tv_zongjishu)
    public TextView tv_zongjishu;
    @BindView(R.id.tv_dingdanshijian)
    public TextView tv_dingdanshijian;
    @BindView(R.id.tv_zhifushijian)
    public TextView tv_zhifushijian;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.tv_fujiafeiyong)
    public TextView tv_fujiafeiyong;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.ll_root_med)
    public LinearLayout ll_root_med;

    /**
     * The order being shown, taken from the intent extra or from loadOrderByNo; it stays null
     * until one of them supplies it.
     */
    public ReceptionRootBean.ListBean receptionBean;
    /**
     * Filled by bindOrderInfo from the comma-separated medicine type string once its trailing
     * character is removed.
     */
    public String[] medicineTypes;
    public int pendingAction = 1;
    /**
     * Running sum of fetched additional costs; loadAdditionalCosts adds to it, and the refund
     * screen receives it.
     */
    public double additionalCost = 0;
    /**
     * Display mode from the intent extra "function" (default 0). It decides which action buttons
     * show, whether the amount due is forced to zero and whether medicine groups load.
     */
    public int function = 0;

    @Override
    public int getView() {
        return R.layout.activity_reception_detil;
    }

    @Override
    public void init() {
        mTvTitle.setText("订单详情");
        // All buttons start hidden so nothing actionable shows before an order is bound;
        // bindOrderInfo reveals them per mode.
        tv_delete.setVisibility(View.GONE);
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        initView();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    private void initView() {
        // A passed order object is preferred; only when it is missing is the "orderNo" extra used
        // to fetch the order, which is the only path launch supports.
        receptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        function = getIntent().getIntExtra("function", 0);
        if (receptionBean != null) {
            bindOrderInfo();
            loadOrderDetails();
        } else {
            loadOrderByNo(getIntent().getStringExtra("orderNo"));
        }
    }

    //解析数据
    private void bindOrderInfo() {
        if (!TextUtils.isEmpty(receptionBean.getMedicineType())) {
            // The type string is expected to end with one separator, which is cut off before
            // splitting: "a,b," becomes "a,b" and then [a, b]. An empty or null value leaves
            // medicineTypes unchanged.
            String substring = receptionBean.getMedicineType().substring(0, receptionBean.getMedicineType().length() - 1);
            medicineTypes = substring.split(",");
        }
        // A missing user name shows the placeholder "佚名".
        tv_name.setText(TextUtils.isEmpty(receptionBean.getUserName()) ? "佚名" : receptionBean.getUserName());
        tv_func.setText("￥" + receptionBean.getTotalMoney());
        tv_jianmianjine.setText("￥" + receptionBean.getDerateMoney());
        tv_yifu.setText("￥" + receptionBean.getPayMoney());
        tv_caozuoren.setText(receptionBean.getCreateUserName());
        tv_order.setText(receptionBean.getId());
        //应付金额
        double yingfujine;
        // Modes 1 and 3 show the amount due as zero. Other modes compute it as total minus paid
        // minus waived, e.g. 100 - 60 - 10 = 30, which passes through roundHalfUp with 2 before
        // display.
        if (function == 1 || function == 3) {
            yingfujine = 0;
        } else {
            yingfujine = receptionBean.getTotalMoney() - receptionBean.getPayMoney() - receptionBean.getDerateMoney();
        }
        tv_yingfujine.setText("￥" + CommonUtils.roundHalfUp(yingfujine, 2));
        tv_zongjishu.setText(receptionBean.getSaleTotal() + "");
        // The total-count label and value are filled and then hidden in every mode.
        zongjishu.setVisibility(View.GONE);
        tv_zongjishu.setVisibility(View.GONE);
        tv_dingdanshijian.setText(receptionBean.getCreateTime());
        tv_zhifushijian.setText(receptionBean.getPayTime());
        // The mode is read again from the intent, so on this path the field always equals the
        // extra.
        function = getIntent().getIntExtra("function", 0);
        // Button sets per mode: -2 none; 0 delete and collect; 1 refund; 2 all three; any other
        // value delete and refund. Refund is hidden again in modes 1 and 2 when the shared
        // organisation id is nonzero, and in mode 1 also when identification is 0.
        if (function == -2) {
            //隐藏所有类型的操作
            tv_delete.setVisibility(View.GONE);
            tv_shoukuan.setVisibility(View.GONE);
            tv_tuikuan.setVisibility(View.GONE);
        } else if (function == 0) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_shoukuan.setVisibility(View.VISIBLE);
        } else if (function == 1) {
            tv_tuikuan.setVisibility(View.VISIBLE);
            if (receptionBean.getSharedOrgId() != 0 || receptionBean.getIdentification() == 0) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        } else if (function == 2) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_shoukuan.setVisibility(View.VISIBLE);
            tv_tuikuan.setVisibility(View.VISIBLE);
            if (receptionBean.getSharedOrgId() != 0) {
                tv_tuikuan.setVisibility(View.GONE);
            }
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            tv_tuikuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this screen with only a mode and an order number, so initView takes the
     * fetch-by-number path.
     */
    public static void launch(Activity activity, int function, String dingdanid) {
        Intent detailIntent = new Intent();
        detailIntent.putExtra("function", function);
        detailIntent.putExtra("orderNo", dingdanid);
        detailIntent.setClass(activity, ReceptionDetilAcitivity.class);
        activity.startActivity(detailIntent);
    }

    // 额外的费用
    public void loadAdditionalCosts() {
        // The request is built with a null order id and only the patient id set, so the costs are
        // listed per patient.
        ReqBodyPrecriptionOrderDetail body = new ReqBodyPrecriptionOrderDetail(null);
        body.patientId = receptionBean.getPatientId();
        ApiClient.getInstance().listPrescriptionAdditionalCosts(body, new HttpCallback<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> costs) {
                // Each returned cost is added onto additionalCost. A null or empty list adds
                // nothing, but the label is still set.
                if (costs != null && costs.size() > 0) {
                    for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : costs) {
                        additionalCost += tadditionalCostListBean.getCost();
                    }
                }
                // The shown figure adds the order's processing medicine price to the summed costs:
                // costs 5 and 7.5 plus a price of 2 gives ¥14.5.
                tv_fujiafeiyong.setText("￥" + CommonUtils.roundHalfUp(additionalCost + receptionBean.getProcessMedicinePrice(), 2));
            }
        });

    }

    /**
     * 按订单号加载订单
     *
     * @param orderId
     */
    public void loadOrderByNo(final String orderId) {
        // The loading dialog shown here is dismissed in onEndNetwork below, not in
        // onHandleSuccess.
        showLoadingDialog();
        ApiClient.getInstance().loadReceptionById(orderId, new HttpCallback<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean item) {
                // A null result leaves receptionBean null and the screen unbound, and neither
                // detail request starts.
                if (item != null) {
                    receptionBean = item;
                    bindOrderInfo();
                    loadOrderDetails();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                ReceptionDetilAcitivity.this.dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.tv_delete, R.id.tv_tuikuan, R.id.tv_shoukuan})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_delete) {
            confirmDelete();
        } else if (view.getId() == R.id.tv_tuikuan) {
            // Refund is delegated to SelectRefundAcitivity, which receives the order and the
            // summed additional costs. Request code 9530 is matched in onActivityResult.
            Intent intent = new Intent(this, SelectRefundAcitivity.class);
            intent.putExtra("ReceptionListBean", receptionBean);
            intent.putExtra("fujiafeiyong", additionalCost);
            startActivityForResult(intent, 9530);
        } else if (view.getId() == R.id.tv_shoukuan) {
            // Collecting is not done here. The order and mode are posted as an event with code
            // 546, and then the screen closes.
            CommonUtils.postEvent(new EventCenter<>(546, receptionBean, function));
            finish();
        }
    }

    private void confirmDelete() {
        // Deletion needs confirmation. Only the positive button posts the order and mode with
        // event code 545 and closes the screen; any other button posts nothing.
        CommonUtils.buildTitledDialog(mActivity, "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)) {
                    CommonUtils.postEvent(new EventCenter<>(545, receptionBean, function));
                    finish();
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the refund screen closes this screen as well; any other request code
        // or result keeps it open.
        if (resultCode == RESULT_OK && requestCode == 9530) {
            finish();
        }
    }

    private void loadOrderDetails() {
        // The two requests are independent and may finish in either order; both read
        // receptionBean, so it must already be set.
        loadAdditionalCosts();
        loadMedicineGroups(true);
    }

    public void loadMedicineGroups(final boolean isNormalLoading) {
        // Medicine groups load only for an admin user, an order with nonzero identification, or a
        // mode other than 0. Otherwise the medicine area stays empty.
        if (UserManager.getInstance().isAdmin() || receptionBean.getIdentification() != 0 || function != 0) {
            String orderId = receptionBean.getId();
            ReqBodyPrecriptionOrderDetail ReqBody = new ReqBodyPrecriptionOrderDetail(orderId);
            ApiClient.getInstance().listSharedOrderMedicines(ReqBody, new HttpCallback<List<SharmacyOrderMedicineBean>>(mActivity) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Called when the request ends and forwards to onLoadFinished through the
                    // static helper.
                    notifyLoadFinished(ReceptionDetilAcitivity.this);
                }

                @Override
                public void onHandleSuccess(List<SharmacyOrderMedicineBean> groups) {
                    if (groups == null) {
                        return;
                    }
                    for (SharmacyOrderMedicineBean sharmacyOrderMedicineBean : groups) {
                        // 顶部 药品类型
                        View view = LayoutInflater.from(getMedicineContext(ReceptionDetilAcitivity.this)).inflate(R.layout.view_purchase_record_med_detail_title, null);
                        String medicineType = "";
                        if (!sharmacyOrderMedicineBean.getDataList().isEmpty()) {
                            medicineType = sharmacyOrderMedicineBean.getDataList().get(0).getMedicinalType();
                        }
                        ((TextView) view.findViewById(R.id.medicinetype)).setText(medicineType);
                        // The type is compared with string resource string77, then with the
                        // literals "疗程" and "输液". Each branch appends the title and then a list of
                        // the group's items, in that order, to ll_root_med, which is not cleared
                        // here.
                        if (getMedicineContext(ReceptionDetilAcitivity.this).getResources().getString(R.string.string77).equals(medicineType)) {
                            RecyclerView.Adapter medicineAdapter = createMedicineAdapterFor(ReceptionDetilAcitivity.this, sharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(view);
                            final RecyclerView recyclerView = createMedicineRecyclerViewFor(ReceptionDetilAcitivity.this);
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(medicineAdapter);
                            medicineAdapter.notifyDataSetChanged();
                        } else if ("疗程".equals(medicineType)) {
                            RecyclerView.Adapter medicineAdapter = createMedicineAdapterFor(ReceptionDetilAcitivity.this, sharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(view);
                            final RecyclerView recyclerView = createMedicineRecyclerViewFor(ReceptionDetilAcitivity.this);
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(medicineAdapter);
                            medicineAdapter.notifyDataSetChanged();
                        } else if ("输液".equals(medicineType)) {
                            RecyclerView.Adapter medicineAdapter = createMedicineAdapterFor(ReceptionDetilAcitivity.this, sharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(view);
                            final RecyclerView recyclerView = createMedicineRecyclerViewFor(ReceptionDetilAcitivity.this);
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(medicineAdapter);
                            medicineAdapter.notifyDataSetChanged();
                        } else {
                            RecyclerView.Adapter medicineAdapter = createMedicineAdapterFor(ReceptionDetilAcitivity.this, sharmacyOrderMedicineBean.getDataList());
                            ll_root_med.addView(view);
                            final RecyclerView recyclerView = createMedicineRecyclerViewFor(ReceptionDetilAcitivity.this);
                            ll_root_med.addView(recyclerView);
                            recyclerView.setAdapter(medicineAdapter);
                            medicineAdapter.notifyDataSetChanged();

                            // Only groups whose type matched none of the earlier checks can get a
                            // processing section below their list, and only when they have
                            // processing records. The label comes from the first record, and all
                            // records are laid out by FlowLayoutManager.
                            if (!sharmacyOrderMedicineBean.getProcessDetail().isEmpty()) {
                                //继续加入加工信息
                                View bottomview = LayoutInflater.from(getProcessContext(ReceptionDetilAcitivity.this)).inflate(R.layout.view_purchase_record_med_detail_bottom, null);
                                ProcessRecordBean processRecordBean = sharmacyOrderMedicineBean.getProcessDetail().get(0);
                                ((TextView) bottomview.findViewById(R.id.tv_content)).setText(processRecordBean.getAppShowProcessType());
                                RecyclerView rv_process_detail = bottomview.findViewById(R.id.rv_process_detail);
                                ProcessDetailAdapter processdetailAdapter = new ProcessDetailAdapter(sharmacyOrderMedicineBean.getProcessDetail());
                                rv_process_detail.setLayoutManager(new FlowLayoutManager());
                                rv_process_detail.setAdapter(processdetailAdapter);
                                ll_root_med.addView(bottomview);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the row adapter for one group: name, unit price, quantity with unit, and line total.
     */
    private BaseAdapter createMedicineAdapter(List<RecordMedicineInfo> medicineList) {
        return new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Rows of type "疗程" show the course name; all others show the medicinal name.
                helper.setText(R.id.tv_data, ("疗程".equals(item.getMedicinalType())) ? item.getCourseName() : item.getMedicinalName());
                helper.setText(R.id.tv_danjia, "￥" + CommonUtils.formatNumber(item.getPrice()));
                double count = item.getMedicineSaleCount();
                String priceunit = item.getAppShowMedicineUnit();
                helper.setText(R.id.tv_jine, MoneyFormatter.format(count) + priceunit);
                // The line total is quantity times unit price, so 2.5 at 4 gives ¥10 after
                // formatNumber.
                helper.setText(R.id.tv_caozuo, "￥" + CommonUtils.formatNumber(count * item.getPrice()));
            }
        };
    }

    /**
     * These static forwarders give the anonymous callbacks access to the activity's context and
     * private builders; mContext comes from BaseActivity.
     */
    public static Context getMedicineContext(ReceptionDetilAcitivity activity) {
        return activity.mContext;
    }

    public static Context getActivityContext(ReceptionDetilAcitivity activity) {
        return activity.mContext;
    }

    public static BaseAdapter createMedicineAdapterFor(ReceptionDetilAcitivity activity, List<RecordMedicineInfo> medicineList) {
        return activity.createMedicineAdapter(medicineList);
    }

    private RecyclerView createMedicineRecyclerView() {
        // Each group gets a fresh list sized to match its parent. Nested scrolling is off, so the
        // list scrolls with the page instead of on its own, and rows are separated by a gray
        // divider.
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(CommonUtils.getColorById(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        return recyclerView;
    }

    public static RecyclerView createMedicineRecyclerViewFor(ReceptionDetilAcitivity activity) {
        return activity.createMedicineRecyclerView();
    }

    public static Context getProcessContext(ReceptionDetilAcitivity activity) {
        return activity.mContext;
    }

    /**
     * Forwards to the private hook onLoadFinished, which the medicine request reaches when it
     * ends.
     */
    public static void notifyLoadFinished(ReceptionDetilAcitivity activity) {
        activity.onLoadFinished();
    }

    /**
     * These static entry points run loadOrderDetails or bindOrderInfo on the given activity; both
     * assume receptionBean is already set.
     */
    public static void loadOrderDetailsFor(ReceptionDetilAcitivity activity) {
        activity.loadOrderDetails();
    }

    public static void populateOrderInfo(ReceptionDetilAcitivity activity) {
        activity.bindOrderInfo();
    }

    private void onLoadFinished() {
    }
}
