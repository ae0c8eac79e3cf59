/*
 * Android list screen for reception orders in one tab, chosen by the "function" argument, which
 * also drives the cashier flows for each row. initView binds the adapter to the shared items list,
 * and onPageStart or a pull-to-refresh calls loadList, which fills that list page by page using
 * the current keyword and filter fields. Row clicks and EventBus events open a popup, delete a row
 * or move to another screen, and the three popup listener interfaces call back into the fragment.
 * A cashier payment first checks medicine validity, then submits directly or through a scanned
 * code, polling with a Handler while a payment is pending, and success ends in
 * checkPrescriptionDetail. Several flows share loadingDialog, currentBean and the isPolling,
 * needsRedirect and ownPharmacy flags, so they depend on the order in which the callbacks run.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.ReceptionAdapter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiClient;
import app.popup.PayInputPopup;
import app.popup.PaymentInputPopup;
import app.popup.ReceptionFilterPopup;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;

import base.BaseFragment;
import http.HttpCallback;

import callback.DialogCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import user.UserManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Acts as the listener for the filter popup (onConfirm), the cashier popup (onPaymentConfirmed,
 * onScanRequested) and the pay-input popup (onPayRequested), so results from all three come back
 * here.
 */
public class ReceptionFragment extends BaseFragment implements ReceptionFilterPopup.OrderFilterListener, PaymentInputPopup.PaymentCallback, PayInputPopup.PayInputListener {
    /**
     * The same list instance goes to ReceptionAdapter in initView, and loadList changes it in
     * place, so the adapter sees the changes after notifyDataSetChanged; a new list assigned here
     * would no longer be shown.
     */
    public List<ReceptionRootBean.ListBean> items = new ArrayList<>();
    @BindView(R.id.refresh) public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live) public RecyclerView mRecyclerView;
    public ReceptionAdapter adapter;
    /**
     * The last page that loaded; load-more asks for page + 1, and the counter moves only after
     * that page arrives.
     */
    public int page = 1;
    /**
     * The keyword and filter fields below go into every list request as they are, and null means
     * the server applies no filter for that field.
     */
    public String keyword = null;
    public String payment = null;
    public String orderType = null;
    public Integer isConsultation = null;
    public String startTime = null;
    public String endTime = null;
    public String medicineType = null;
    public String createUserId = null;
    /**
     * Tab mode read from the arguments in initView: 3 changes the request to refunded orders, 0
     * enables the edit screens and the 727 refresh, and a negative value makes loadList do
     * nothing.
     */
    public int function = 0;
    /**
     * The last clicked row, kept so that later events 545 and 546 act on that row.
     */
    public int selectedPosition = -1;
    @BindView(R.id.tv_shaixuan) public TextView tv_shaixuan;
    @BindView(R.id.et_search) public EditText et_search;
    /**
     * Rebuilt by each network flow that shows progress, so whichever flow ran last owns the
     * instance that dismiss or hide reaches.
     */
    public MaterialDialog loadingDialog;
    public ReceptionFilterPopup filterPopup;
    public PaymentInputPopup prescriptionPopup;
    public PayInputPopup payPopup;
    /**
     * Category entries filled in initData; each entry's getPrescription value is the key read from
     * the medicine validity response.
     */
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    /**
     * The order being paid by code, set in requestPaymentCode and read by each poll.
     */
    private ReceptionRootBean.ListBean currentBean;
    /**
     * Chooses between a status query every 2 s and an idle tick every 300 ms inside pollRunnable.
     */
    private boolean isPolling = false;
    private Handler handler = new Handler();
    /**
     * After it is first posted, the runnable reschedules itself on every run, polling or not, and
     * stops only when handler callbacks are removed in dismissPaymentDialogs, in the error paths
     * of pollPaymentStatus or in onDestroy.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPolling) {
                pollPaymentStatus();
                // The next tick is posted right after the request is sent, not when its response
                // arrives.
                handler.postDelayed(this, 2000); // 每2秒轮询一次
            }else {
                handler.postDelayed(this, 300);
            }
        }
    };
    /**
     * Marks whether the order came from this pharmacy, then for orders whose medicine type
     * contains "中药颗粒瓶装", when a domain address is set, fetches the order details and uploads those
     * items. Every other path, including an empty or unparsable reply, goes straight to
     * markRedirectAndNotify.
     */
    private void checkPrescriptionDetail(ReceptionRootBean.ListBean bean) {
        if (bean.getSharedOrgId()!=0) { //是否共享
            ownPharmacy = false;
        }else {
            ownPharmacy = true;
        }
        if (bean == null && TextUtils.isEmpty(bean.getMedicineType())) {
            markRedirectAndNotify();
            return;
        }
        // indexOf > -1 is a substring test, so a type such as "成药,中药颗粒瓶装" also qualifies.
        if (!TextUtils.isEmpty(bean.getMedicineType()) && bean.getMedicineType().indexOf("中药颗粒瓶装")>-1 &&  !TextUtils.isEmpty(UserManager.getInstance().getDomainAddress())){
            ApiClient.getInstance().listPrescriptionOrderDetails(new ReqBodyPrecriptionOrderDetail(bean.getId()), new HttpCallback<String>(activity) {
                @Override
                public void onHandleSuccess(String data) {
                    if (data != null && data.length()>0) {
                        try {
                            // The detail reply is a JSON object keyed by category, and only the
                            // "中药颗粒瓶装" array is read, as RecordMedicineInfo items.
                            List<RecordMedicineInfo> list = JsonUtils.parseList(new JSONObject(data).optString("中药颗粒瓶装"), RecordMedicineInfo.class);
                            if (list!=null&&list.size()>0) {
                                // uploadPrescription itself calls markRedirectAndNotify when its
                                // request ends, so this branch also ends in the notification.
                                uploadPrescription(bean, list);
                            }else {
                                markRedirectAndNotify();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            markRedirectAndNotify();
                        }
                    }else {
                        markRedirectAndNotify();
                    }
                }
            });
        }else {
            markRedirectAndNotify();
        }

    }
    /**
     * Clears the fragment's filter fields and the popup's own selections, so the next popup
     * display matches the request that is actually sent.
     */
    private void resetFilterState() {
        clearFilterFields();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    private void toggleFilter(boolean filtered) {
    }
    private void clearFilterFields() {
        payment = null;
        orderType = null;
        isConsultation = null;
        startTime = null;
        endTime = null;
        medicineType = null;
        createUserId = null;
    }
    /**
     * Posts event 550 only when all three hold: a negative function, needsRedirect set and
     * ownPharmacy true. For a shared order after a payment, checkPrescriptionDetail sets
     * ownPharmacy to false, so the event waits until markOwnPharmacyAndNotify runs after the
     * payment prompt closes.
     */
    private void postRefreshEvent() {
        if (function < 0 && needsRedirect  && ownPharmacy) {
            CommonUtils.postEvent(new EventCenter<>(550));
        }
    }
    /**
     * needsRedirect is only ever set to true, here.
     */
    private void markRedirectAndNotify() {
        needsRedirect = true;
        postRefreshEvent();
    }
    //删除

    private void deleteItem(int position) {
        ApiClient.getInstance().deleteOrder(adapter.getItem(position).getId(), new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    adapter.removeItem(position);
                    ToastUtils.showLongTextToast(context, "删除成功！");
                }
            }
        });
    }
    /**
     * Ends both the refresh and the load-more animation after 1 ms, and returns early when the
     * bound view field is null.
     */
    private void resetRefreshState() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Set once a payment's follow-up work finishes, and read by postRefreshEvent.
     */
    private boolean needsRedirect = false;
    /**
     * False while a shared-pharmacy order's payment prompt is still open, which holds back event
     * 550.
     */
    private boolean ownPharmacy = true;

    /**
     * Stores the tab mode in the arguments, and initView reads it back into function.
     */
    public static ReceptionFragment newInstance(int function) {
        ReceptionFragment fragment = new ReceptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 提示支付 跳转订单详情
     */
    private void showPaymentPrompt(ReceptionRootBean.ListBean bean) {
        CommonUtils.buildDualActionDialog(context,"温馨提示", "出库单已生成，是否立即支付？",
                "立即支付", "稍后支付", new DialogCallback() {
                    @Override
                    public void onCancel(@NonNull MaterialDialog dialog) {
                        dialog.dismiss();
                        markOwnPharmacyAndNotify();
                    }

                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        dialog.dismiss();
                        // Shows the loadingDialog instance built earlier by submitPaymentOrder or
                        // by the medicine check, not a new one.
                        loadingDialog.show();
                        ApiClient.getInstance().loadSharedOrderByPrescription(bean.getId(), new HttpCallback<SharmacyOrderListResultBean.ListBean>(activity) {
                            @Override
                            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean data) {
                                // Opens the shared order's detail screen with mode 4, using the
                                // order returned for this prescription id.
                                PurchaseDetilShareAcitivity.start(activity, data, 4);
                            }

                            @Override
                            public void onEndNetwork() {
                                super.onEndNetwork();
                                markOwnPharmacyAndNotify();
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }).show();

    }

    private void markOwnPharmacyAndNotify() {
        ownPharmacy = true;
        postRefreshEvent();
    }

    /**
     * Each of the three ButterKnife-bound buttons goes to its own branch, and filtering only opens
     * the popup, so nothing reloads until the popup confirms.
     */
    @OnClick({R.id.tv_shaixuan, R.id.tv_search, R.id.tv_reset})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            resetSearch();
        } else if (id == R.id.tv_search) {
            search();
        } else if (id == R.id.tv_shaixuan) {
            toggleFilter(true);
            showFilterPopup();
        }
    }

    /**
     * The popup is built once with the tab's function and then reused, so it keeps its selections
     * between openings until resetFilterState clears them.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new ReceptionFilterPopup(context, function);
            filterPopup.setListener(this);
        }
        filterPopup.showPopupWindow(tv_shaixuan);
    }


    /**
     * One PayInputPopup is reused, and setData swaps in the clicked row before it is shown.
     */
    private void showPayPopup(int position) {
        ReceptionRootBean.ListBean data = adapter.getItem(position);
        if (payPopup == null) {
            payPopup = new PayInputPopup(context);
            payPopup.setListener(this);
        }
        payPopup.setData(data);
        payPopup.showPopupWindow();
    }

    /**
     * 打开收银弹窗，非送货订单先校验药品状态
     */
    private void openPrescriptionOrder(ReceptionRootBean.ListBean data) {
        if (prescriptionPopup == null) {
            prescriptionPopup = new PaymentInputPopup(context);
            prescriptionPopup.setCallback(this);
        }
        Long isShop = null;
        if (data.getSharedOrgId()!=0) {
            isShop = (long)data.getSharedOrgId();
        }
        if ("5".equals(data.getOrderType())) {
            prescriptionPopup.bindReception(data);
            prescriptionPopup.showPopupWindow();
        } else {
            loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
            loadingDialog.show();
            //判断药品是否有效
            ApiClient.getInstance().checkMedicineValidity(data.getId(), isShop,new HttpCallback<String>(activity) {
                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onHandleSuccess(String json) {
                    // A reply of two characters or fewer, such as "{}" or "[]", counts as no
                    // problems, and the cashier opens directly.
                    if (TextUtils.isEmpty(json) || json.length()<=2) {
                        showPrescriptionPopup(data);
                    }else {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Every category key whose value in the reply is non-empty gets its
                            // own status dialog, so several categories can stack dialogs, and a
                            // reply with none of these keys opens neither a dialog nor the popup.
                            for (TitlePrescriptionBean titlePrescriptionBean : titlePrescriptions) {
                                String key = titlePrescriptionBean.getPrescription();
                                String info = jsonObject.optString(key);
                                if (!TextUtils.isEmpty(info)) {
                                    List<ValidStateMedicineInfo> list = JsonUtils.parseList(info, ValidStateMedicineInfo.class);
                                    // isShow is true here, so problem lists can block collection
                                    // unless the stock-control exception in
                                    // showMedicineStatusDialog applies.
                                    showMedicineStatusDialog(data,key,list,true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }
            });
        }
    }

    /**
     * 处理收银结果
     */
    private void handlePaymentResult(ReceptionRootBean.ListBean data, String msg) {
        if (msg.contains("success")) {
            // Reloads from page 1 so the paid order's new state appears in the list.
            loadList(true);
            prescriptionPopup.dismiss();
            prescriptionPopup.setQcCode("");
            // Only shared-pharmacy orders get the prompt to pay for the outbound order; orders
            // from this pharmacy get a plain toast.
            if (data.getSharedOrgId()!=0) {
                showPaymentPrompt(data);
            }else {
                ToastUtils.showLongTextToast(context, "收款成功！");
            }
            // Runs right after the prompt is shown, not after it closes, so for shared orders
            // ownPharmacy becomes false now and the 550 event waits for the prompt's buttons.
            checkPrescriptionDetail(data);
        } else if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject object = new JSONObject(msg);
                String errorMsg = object.getString("msg");
                ToastUtils.showLongTextToast(context, errorMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLongTextToast(context, "付款失败！");
        }
    }

    /**
     * 隐藏支付状态对话框
     */
    private void dismissPaymentDialogs() {
        loadingDialog.hide();
        prescriptionPopup.dismiss();
        prescriptionPopup.setQcCode("");
        refresh.autoRefresh();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 查询当前订单的支付状态
     */
    private void pollPaymentStatus() {
        ApiClient.getInstance().loadReceptionById(currentBean.getId(), new HttpCallback<ReceptionRootBean.ListBean>(activity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean resultBean) {
                if (resultBean != null && resultBean.getIsPay() == 0) {
                    dismissPaymentDialogs();
                    ToastUtils.showShortTextToast(context, "用户取消支付！");
                } else if (resultBean != null && (resultBean.getIsPay() == 1 || resultBean.getIsPay() == 2)) {
                    dismissPaymentDialogs();
                    checkPrescriptionDetail(currentBean);
                    ToastUtils.showShortTextToast(context, "支付成功！");
                    if (payPopup != null) {
                        payPopup.dismiss();
                    }
                } else {
                    loadingDialog.hide();
                    isPolling = false;
                    handler.removeCallbacks(pollRunnable);
                    // An empty code only clears the code fields in both popups, because
                    // handleScannedCode starts a payment only for a non-empty code.
                    handleScannedCode("");
                    ToastUtils.showShortTextToast(context, "支付异常！");
                }
            }

            // A network or server error also stops polling, so a dropped connection ends the wait
            // instead of retrying.
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                loadingDialog.hide();
                isPolling = false;
                handler.removeCallbacks(pollRunnable);
                handleScannedCode("");
            }
        });
    }

    /**
     * Builds a nested map with sections for the user, patient, order price, category totals and
     * item list, and sends it to the configured domain address. The reply is ignored, and
     * markRedirectAndNotify runs when the request ends, whether it succeeded or failed.
     */
    private void uploadPrescription(ReceptionRootBean.ListBean bean, List<RecordMedicineInfo> list) {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> user = new HashMap<>();
        user.put("userName", bean.getUserName());
        user.put("sex", bean.getSex());
        user.put("phone", bean.getUserPhone());
        result.put("UserTokenBean", user);
        Map<String, Object> prescriptionUser = new HashMap<>();
        // The user id is sent as a string, built by concatenating it with "".
        prescriptionUser.put("id", bean.getUserId()+"");
        prescriptionUser.put("createUserName", bean.getCreateUserName());
        result.put("patientInfo", prescriptionUser);

        Map<String, Object> priceInfo = new HashMap<>();
        priceInfo.put("totlMoney", bean.getTotalMoney());
        priceInfo.put("derateMoney", bean.getDerateMoney());
        result.put("orderInfo", priceInfo);

        List<Map<String, Object>> arrayList = new ArrayList<>();

        Map<String, Object> presOrderMap = new HashMap<>();
        for (int i=0; i<list.size(); i++) {
            RecordMedicineInfo medicineInfo = list.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("medicinal_serial_no", medicineInfo.getMedicinalSerialNo());
            item.put("full_name", medicineInfo.getMedicinalName());
            item.put("sale_total", medicineInfo.getMedicineTotalSale());
            item.put("commodity_price", medicineInfo.getPrice());
            arrayList.add(item);
        }

        // Items are grouped under the same "中药颗粒瓶装" key they were read from, so the upload mirrors
        // the detail reply's layout.
        presOrderMap.put("中药颗粒瓶装", arrayList);

        Map<String, Object> categoryTotal = new HashMap<>();
        // Takes the category total from the first item, so it depends on the caller passing a
        // non-empty list, which checkPrescriptionDetail checks with size() > 0.
        categoryTotal.put("saleTotal", list.get(0).getSaleTotal());

        Map<String, Object> pageAllTotal = new HashMap<>();
        pageAllTotal.put("中药颗粒瓶装", categoryTotal);
        result.put("prescription", pageAllTotal);

        result.put("presOrderMap", presOrderMap);
        ApiClient.getInstance().uploadPrescription(UserManager.getInstance().getDomainAddress(), result, new HttpCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                markRedirectAndNotify();
            }
        });

    }

    /**
     * 提交支付订单
     */
    private void submitPaymentOrder(ReceptionRootBean.ListBean data) {
        if (data == null) return;

        ReqBodyReceivables bodyReceivables = new ReqBodyReceivables();
        if (data.getSharedOrgId()!=0) {
            bodyReceivables.receiver = data.getReceiver();
            bodyReceivables.receiverPhone = data.getReceiverPhone();
            bodyReceivables.receiverAddress = data.getReceiverAddress();
            bodyReceivables.receiverProvince = data.getReceiverProvince();
            bodyReceivables.receiverCounty = data.getReceiverCounty();
            bodyReceivables.receiverCity = data.getReceiverCity();
        }


        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        loadingDialog.show();
        ApiClient.getInstance().submitReceivables(data.getId(),data.getPayment(), data.getPayMoney(),data.getDerateMoney(),bodyReceivables,new HttpCallback<String>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(String msg) {
                handlePaymentResult(data, msg);
            }
        });
    }

    /**
     * As with delete, the row is removed only when the reply contains "success", and the position
     * is the one given when the request started.
     */
    private void refundItem(int position) {
        ApiClient.getInstance().refundOrder(adapter.getItem(position).getId(),
                new HttpCallback<String>(activity) {
                    @Override
                    public void onHandleSuccess(String data) {
                        if (data.contains("success")) {
                            adapter.removeItem(position);
                            ToastUtils.showLongTextToast(context, "退款成功！");
                        }
                    }
                });
    }
    /**
     * 请求支付码
     */
    private void requestPaymentCode(ReceptionRootBean.ListBean data, String code) {
        // Stored first because the polling and success paths read the order from this field, not
        // from the argument.
        currentBean = data;
        // 显示支付状态对话框
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        loadingDialog.show();

        ReqBodyReceivables bodyReceivables = new ReqBodyReceivables();
        if (data.getSharedOrgId()!=0) {
            bodyReceivables.receiver = data.getReceiver();
            bodyReceivables.receiverPhone = data.getReceiverPhone();
            bodyReceivables.receiverAddress = data.getReceiverAddress();
            bodyReceivables.receiverProvince = data.getReceiverProvince();
            bodyReceivables.receiverCounty = data.getReceiverCounty();
            bodyReceivables.receiverCity = data.getReceiverCity();
        }
        // 付款码支付
        String payMethod = "2";
        Long couponNumber = null;
        ApiClient.getInstance().createReceivables(
                currentBean.getId(),
                code,
                data.getDerateMoney(),
                data.getOrderType(),
                Integer.valueOf(payMethod),
                couponNumber,
                bodyReceivables,//共享信息
                new HttpCallback<PaymentOrderResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(PaymentOrderResultBean resultBean) {
                        // code 1:成功 0:失败 4:正在支付
                        if (resultBean!=null && resultBean.getCode()==1) {
                            loadingDialog.hide();
                            // Stops any running poll loop too, since dismissPaymentDialogs removes
                            // all handler callbacks.
                            dismissPaymentDialogs();
                            checkPrescriptionDetail(currentBean);
                            ToastUtils.showShortTextToast(context, "支付成功！");
                            if (payPopup != null) {
                                payPopup.dismiss();
                            }
                        } else if (resultBean!=null && resultBean.getCode()==4) {
                            startPolling();
                        } else if (resultBean!=null && resultBean.getCode()==0) {
                            loadingDialog.hide();
                            handleScannedCode("");
                            ToastUtils.showShortTextToast(context, "支付失败！请获取最新的收款码重试！");
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        loadingDialog.hide();
                        handleScannedCode("");
                        ToastUtils.showShortTextToast(context, "支付失败！请获取最新的收款码重试！");
                    }
                });
    }

    /**
     * 处理扫描到的收款码
     */
    private void handleScannedCode(String code) {
        if (payPopup!=null) {
            payPopup.setQcCode(code);
        }
        prescriptionPopup.setQcCode(code);
        if (!TextUtils.isEmpty(code)) {
            requestPaymentCode(prescriptionPopup.getSelectedBean(), code);
        }
    }

    /**
     * Clears the keyword, filter fields and popup selections, then reloads page 1 through the
     * refresh listener.
     */
    private void resetSearch() {
        et_search.setText("");
        keyword = null;
        resetFilterState();
        refresh.autoRefresh();

    }

    /**
     * The first status check runs 3 s after this call, and then every 2 s, for example at 3 s, 5 s
     * and 7 s, until a result or an error stops the loop.
     */
    private void startPolling() {
        isPolling = true;
        handler.postDelayed(pollRunnable, 3000); // 延迟3秒开始轮询
    }



    /**
     * 获取有效的药品状态
     */
    private void showMedicineStatusDialog(ReceptionRootBean.ListBean bean, String title, List<ValidStateMedicineInfo> list, boolean isShow) {
        List<ValidStateMedicineInfo> cannotSellList = new ArrayList<>();
        List<ValidStateMedicineInfo> offShelfList = new ArrayList<>();
        List<ValidStateMedicineInfo> stockInsufficientList = new ArrayList<>();
        List<ValidStateMedicineInfo> temporaryList = new ArrayList<>();
        for (ValidStateMedicineInfo medicine : list) {
            if (medicine.getStatus() == -1) {
                cannotSellList.add(medicine);
            } else if (medicine.getStatus() == 0) {
                offShelfList.add(medicine);
            } else if (medicine.getStatus() == 2) {
                temporaryList.add(medicine);
            } else {
                stockInsufficientList.add(medicine);
            }
        }
        // Reached only with an empty list, because every status falls into one of the four lists.
        if (cannotSellList.isEmpty() && offShelfList.isEmpty() && stockInsufficientList.isEmpty() && temporaryList.isEmpty()) {
            showPrescriptionPopup(bean);
            return;
        }
        StringBuffer msg = new StringBuffer("我的药房中");
        if (bean.getSharedOrgId()!=0) {
            msg = new StringBuffer("共享药房中");
        }
        if (!cannotSellList.isEmpty()) {
            msg.append("没有下列药品：");
            for (ValidStateMedicineInfo each : cannotSellList){
                msg.append(each.getFullName()).append(",");
            }
        }
        if (!offShelfList.isEmpty()) {
            for (ValidStateMedicineInfo each : offShelfList){
                msg.append(each.getFullName()).append(",");
            }
            msg.append("已下架，");
        }
        // Rejection starts from the caller's isShow flag. Insufficient stock alone refuses
        // collection only when the relevant pharmacy has stock control switched on
        // (openStock == 1).
        boolean isCollectionRejected = isShow;
        boolean defaultRejected = false;
        if (!stockInsufficientList.isEmpty()) {
            for (ValidStateMedicineInfo each : stockInsufficientList){
                msg.append(each.getFullName()).append(",");
            }

            msg.append("库存不足，");
            // The first condition holds when the relevant pharmacy, this one or the shared one,
            // has stock control switched off. For example, this pharmacy with openStock 0 and only
            // low-stock items gives false && ... = false, so the cashier can still open. A shared
            // order whose pharmacy info is null takes the else branch and is rejected.
            if (( bean.getSharedOrgId()==0 && UserManager.getInstance().getUserInfo().getOpenStock() != 1) ||
                    ( bean.getSharedOrgId()!=0 && UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic()!=null&&
                            UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getOpenStock()!=1)) {
                isCollectionRejected = isShow && (!cannotSellList.isEmpty() || !offShelfList.isEmpty());
            } else {
                isCollectionRejected = true;
            }
        }
        if (!temporaryList.isEmpty()){
            for (ValidStateMedicineInfo each : temporaryList){
                msg.append(each.getFullName()).append(",");
            }
            msg.append("为临期药品，");
            // This leaves the current value unchanged, because defaultRejected is always false, so
            // near-expiry items alone never block collection; they are only listed in the message.
            isCollectionRejected = isCollectionRejected ? true : defaultRejected;
        }
        if (isCollectionRejected) {
            msg.append("不可收银！");
        }
        final boolean finalCollectionRejected = isCollectionRejected;
        final ReceptionRootBean.ListBean finalBean = bean;
        final MaterialDialog cancelableDialog = CommonUtils.buildTitledDialog(activity, "温馨提示", msg.toString(),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Any other button, or a rejected order, just closes the dialog.
                        if (which.equals(DialogAction.POSITIVE) && !finalCollectionRejected) {
                            showPrescriptionPopup(finalBean);
                        }
                    }
                });
        cancelableDialog.show();
    }

    /**
     * Depends on prescriptionPopup having been created by openPrescriptionOrder.
     */
    private void showPrescriptionPopup(ReceptionRootBean.ListBean data) {
        prescriptionPopup.bindReception(data);
        prescriptionPopup.showPopupWindow();
    }

    /**
     * Negative tabs never load. Tab 3 drops the isPay filter and asks only for refunded orders.
     * Admin users are served by listPrescriptionOrders and others by listReceptions, and both
     * handle the page counter the same way.
     */
    public void loadList(final boolean isRefresh) {
        if (function<0) return;
        ReqBodyPrecriptionOrderList bodyPrecriptionOrderList = new ReqBodyPrecriptionOrderList(function);
        bodyPrecriptionOrderList.keyWord = keyword;
        bodyPrecriptionOrderList.payment = payment;
        bodyPrecriptionOrderList.orderType = orderType;
        bodyPrecriptionOrderList.isConsultation = isConsultation;
        bodyPrecriptionOrderList.startTime = startTime;
        bodyPrecriptionOrderList.endTime = endTime;
        bodyPrecriptionOrderList.medicineType = medicineType;
        bodyPrecriptionOrderList.createUserId = createUserId;
        if (function==3) {
            bodyPrecriptionOrderList.isPay = null;
            bodyPrecriptionOrderList.isRefund = 1;//已退款
        }
        if (!UserManager.getInstance().isAdmin()) {
            // Refresh always asks for page 1. Load-more asks for the next page; the counter
            // advances only once that page arrives.
            ApiClient.getInstance().listReceptions(isRefresh ? 1 : page + 1, bodyPrecriptionOrderList, new HttpCallback<ReceptionRootBean>(activity) {
                @Override
                public void onHandleSuccess(ReceptionRootBean pageBean) {
                    // Old rows are cleared only once the refresh reply arrives, so a failed
                    // refresh keeps the list the user already had.
                    if (isRefresh) {
                        page = 1;
                        items.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        page++;
                    }
                    if (pageBean != null && pageBean.getList() != null && pageBean.getList().size()>0) {
                        items.addAll(pageBean.getList());
                    }else {
                        ToastUtils.showLongTextToast(context, "没有查询到相关信息！");
                    }
                    // Loading more stops when the list is empty or holds every record the server
                    // reports, or when no page came back.
                    if (items.size() == 0 || pageBean == null || items.size() >= pageBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    // Needed because items is changed in place rather than through adapter
                    // methods.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    resetRefreshState();
                }
            });
        } else {
            ApiClient.getInstance().listPrescriptionOrders(isRefresh ? 1 : page + 1, bodyPrecriptionOrderList, new HttpCallback<ReceptionRootBean>(activity) {
                @Override
                public void onHandleSuccess(ReceptionRootBean pageBean) {
                    if (isRefresh) {
                        page = 1;
                        items.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        page++;
                    }
                    if (pageBean != null && pageBean.getList() != null && pageBean.getList().size()>0) {
                        items.addAll(pageBean.getList());
                    }
                    // Same stop rule as the other branch; this branch shows no toast for an empty
                    // page.
                    if (items.size() == 0 || pageBean == null || items.size() >= pageBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    // Always ends the refresh and load-more animations, whether the request
                    // succeeded or failed.
                    resetRefreshState();
                }
            });
        }
    }

    @Override
    public void onScanRequested() {
        startScan();
    }

    @Override
    public void onPayRequested(ReceptionRootBean.ListBean data, String code) {
        requestPaymentCode(data,code);
    }

    @Override
    public void onPaymentConfirmed(ReceptionRootBean.ListBean data, String code) {
        if (data.getIdentification()==0) {
            onScanRequested();
        }else {
            submitPaymentOrder(data);
        }

    }

    /**
     * Search and filters rule each other out: each search clears all filter fields before it
     * reloads.
     */
    public void search() {
        CommonUtils.hideKeyboard(activity);
        keyword = et_search.getText().toString();
        resetFilterState();
        refresh.autoRefresh();
    }

    /**
     * 1000 carries a scanned code in the "codedContent" extra, and 9530 is the result of the edit
     * or refund screens started from a row; both need RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    String sweepIMG = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(sweepIMG)) {
                        handleScannedCode(sweepIMG);
                    } else {
                        ToastUtils.showLongTextToast(context, "请重新扫描！");
                    }
                }
            } else if (requestCode == 9530) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * 514 and 727 reload the list, and 727 does so only in tab 0. 515 applies a date, status and
     * source filter from another screen, where a negative value clears that field. 545, 546 and
     * 549 act only when the event's position equals this tab's function, and 545 and 546 also need
     * a previously selected row.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center!=null) {
            if (center.getEventCode() == 514) {
                refresh.autoRefresh();
            } else if (center.getEventCode() == 515) {
                ReqBodyHistoryPrescriptionState bodyHistoryPrescriptionState = (ReqBodyHistoryPrescriptionState) center.getData();
                this.startTime = bodyHistoryPrescriptionState.startTime;
                this.endTime = bodyHistoryPrescriptionState.endTime;
                // This mapping copies status and source without the offset that onConfirm uses.
                this.payment = bodyHistoryPrescriptionState.status<0 ? null : bodyHistoryPrescriptionState.status+"";
                this.orderType = bodyHistoryPrescriptionState.orderSource<0 ? null : bodyHistoryPrescriptionState.orderSource+"";
                refresh.autoRefresh();
            } else if (center.getEventCode() == 545) {//del
                if (function == center.getEventPosition()) {
                    if (selectedPosition>=0) {
                        deleteItem(selectedPosition);
                    }
                }
            } else if (center.getEventCode() == 546) {
                if (function == center.getEventPosition()) {
                    if (selectedPosition>=0) {
                        openPrescriptionOrder(adapter.getItem(selectedPosition));
                    }
                }
            } else if (center.getEventCode() == 549) {
                if (function == center.getEventPosition()) {
                    openPrescriptionOrder((ReceptionRootBean.ListBean)center.getData());
                }
            } else if (center.getEventCode() == 727) {
                if (function == 0) {
                    refresh.autoRefresh();
                }
            }
        }
    }

    /**
     * Reads the tab mode before the adapter is built, because setMode and every click branch
     * depend on it. The refresh listeners route pull and scroll to loadList.
     */
    @Override
    public void initView() {
        function = getArguments().getInt("function", 0);
        adapter = new ReceptionAdapter(R.layout.item_reception, items);
        adapter.setMode(function);
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReceptionRootBean.ListBean data = ReceptionFragment.this.adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ReceptionListBean", data);
                intent.putExtra("function", function);
                // Saved before the switch so later delete or cashier events refer to this row.
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_del:
                        CommonUtils.buildTitledDialog(activity, "删除", "确认删除这条订单嘛？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            //联网删除
                                            deleteItem(selectedPosition);
                                        }
                                    }
                                }).show();
                        break;
                    // In tab 0, sale orders (type "2") open the drug sale screen, course orders
                    // open course management, and others open the prescription editor. Other tabs
                    // open refund selection. All of these report back with 9530, which reloads the
                    // list.
                    case R.id.tv_tuikuan:
                        if (function==0) {
                            if ("2".equals(data.getOrderType())) {
                                intent.setClass(activity, SellDrugsAcitivity.class);
                            } else {
                                if ("疗程".equals(data.getMedicineType())) {
                                    intent.setClass(activity, CourseManagementActivity.class);
                                } else {
                                    intent.setClass(activity, PrescriptionEditActivity.class);
                                }
                            }
                        }else {
                            intent.setClass(activity, SelectRefundAcitivity.class);
                        }
                        startActivityForResult(intent, 9530);
                        break;
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        // Rows with identification 0 open the detail screen only for admins or in
                        // tab 1; otherwise the click does nothing.
                        if(data.getIdentification()!=0 || UserManager.getInstance().isAdmin() || function == 1) {
                            intent.setClass(activity, ReceptionDetilAcitivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_function:
                        openPrescriptionOrder(data);
                        break;
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches only when Enter is released, so one press gives one search; returning
                // false lets the EditText handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ReceptionFragment.this.search();
                    }
                }
                return false;
            }
        });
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
        // Lets the layout start load-more by itself when the list scrolls to the end, without a
        // pull-up.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reception;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * The order of entries is the order in which validity categories are checked and their dialogs
     * shown in openPrescriptionOrder.
     */
    @Override
    public void initData() {
        // 处方板块列表
        titlePrescriptions.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        titlePrescriptions.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        titlePrescriptions.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        titlePrescriptions.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        titlePrescriptions.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        titlePrescriptions.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        titlePrescriptions.add(new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴"));
    }

    /**
     * Loads page 1 whenever the page starts and reports a tab-specific code for tabs 0 to 3; other
     * function values report nothing.
     */
    @Override
    public void onPageStart() {
        loadList(true);
        if (function == 0) {
            CommonUtils.reportDevice("200701000", activity);
        }else if (function==1) {
            CommonUtils.reportDevice("200701100", activity);
        }else if (function==2) {
            CommonUtils.reportDevice("200701200", activity);
        }else if (function==3) {
            CommonUtils.reportDevice("200701300", activity);
        }
    }

    /**
     * A null result from the filter popup means reset all filters. Otherwise status n maps to
     * orderType n + 1 (0 to "1", 1 to "2"), except that 2 filters by medicine type "疗程" and 3
     * filters consultations. Source values above 2 shift up by one, for example 3 becomes "4",
     * while 0 to 2 stay as they are.
     */
    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState history) {
        if (history == null) {
            resetSearch();
            return;
        }
        this.startTime = history.startTime;
        this.endTime = history.endTime;
        orderType = history.status<0 ? null : (history.status+1)+"";
        medicineType = null;
        isConsultation = null;
        if (history.status==2) {//疗程
            medicineType = "疗程";
            orderType = null;
        } else if (history.status==3) {
            orderType = null;
            isConsultation = 1;
        }
        createUserId = history.createUserId;
        payment = history.orderSource<0 ? null : (history.orderSource>2 ? (history.orderSource+1)+"" : history.orderSource+"");
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears every pending runnable so the self-rescheduling poll loop cannot run after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
