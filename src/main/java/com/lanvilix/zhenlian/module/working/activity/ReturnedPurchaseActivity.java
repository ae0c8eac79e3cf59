/*
 * Lets the user ask for a goods return or a refund on a purchase order passed in through the
 * intent. init fills the order, amount and line views, then loads the supplier's org info
 * asynchronously. It also adds a listener that hides the bottom buttons while the keyboard is up.
 * Each button sets returnConfirm and calls confirmRefund. confirmRefund needs the supplier info,
 * builds refundBody and runs a coupon check. Confirming the popup that follows calls submitRefund,
 * which chooses its endpoint by the same flag. On success the activity returns RESULT_OK and
 * finishes.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseRefundDetailedAdapter;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefund;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;

import http.HttpCallback;

import widget.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.Locale;

import app.popup.RefundTipsPopup;

import app.util3.CommonUtils;
import app.util3.DensityUtils;
import util.ToastUtils;

public class ReturnedPurchaseActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;
    @BindView(R.id.tv_state)
    public TextView tv_state;
    @BindView(R.id.rv_drugs)
    public RecyclerView rvDrugs;
    @BindView(R.id.tv_refund_name)
    public TextView tv_refund_name;
    @BindView(R.id.tv_refund_phone)
    public TextView tv_refund_phone;
    @BindView(R.id.tv_refund_address)
    public TextView tv_refund_address;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_derate_money)
    public TextView tvDerateMoney;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_real_pay_money)
    public TextView tvRealPayMoney;
    @BindView(R.id.tv_return_money)
    public TextView tvReturnMoney;
    @BindView(R.id.ll_bottom_btn)
    public RelativeLayout llBottomBtn;
    @BindView(R.id.et_refund_reason)
    public EditText et_refund_reason;
    @BindView(R.id.et_refund_remark)
    public EditText et_refund_remark;

    /**
     * Set from the "OrderBean" intent extra in init; initView, the supplier lookup and the request
     * body all read it.
     */
    public OrderBean order;
    /**
     * Null until loadSupplierInfo succeeds; confirmRefund won't proceed while it is null and
     * copies the receiver fields from it.
     */
    public OrgInfo orgInfo;
    /**
     * Replaced in init by the "RecordMedicineInfo" intent extra, or by an empty list when that
     * extra is absent. Each item's app refund count decides whether it goes into a return request.
     */
    public ArrayList<RecordMedicineInfo> drugList = new ArrayList<>();
    /**
     * Rebuilt on every confirmRefund call and read later by submitRefund, so the submission sends
     * whatever the latest confirmation prepared.
     */
    public ReqBodyPurchaseRefund refundBody;
    /**
     * true means a goods return with per-item counts, false a refund with no item list. The flag
     * picks both the coupon-check endpoint and the submit endpoint.
     */
    public boolean returnConfirm = true;

    @Override
    public int getView() {
        return R.layout.activity_return_purchase;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the base onCreate, so the window pans instead of resizing when the soft
        // keyboard opens; the layout listener below handles the bottom bar on its own.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void init() {
        mTvTitle.setText("退货");
        order = getIntent().getParcelableExtra("OrderBean");
        // getParcelableArrayListExtra returns null when the extra is missing, hence the fallback,
        // so the adapter and the loop in confirmRefund always get a list.
        drugList = getIntent().getParcelableArrayListExtra("RecordMedicineInfo");
        if (drugList == null) {
            drugList = new ArrayList<>();
        }
        initView();
        initDrugList();
        // This load is asynchronous; until it completes, confirmRefund only shows a toast and
        // returns.
        loadSupplierInfo();
        //绑定下方布局监听
        adjustBottomButtonForKeyboard();
    }

    /**
     * On every global layout pass, compares the visible window frame with the root view's height
     * to judge whether the keyboard is open.
     */
    private void adjustBottomButtonForKeyboard() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = decorView.getRootView().getHeight();
                        // Example: a 2000 px screen with a visible bottom of 1200 px gives 800 px,
                        // more than 2000/4 = 500, so the keyboard counts as shown. A 100 px gap
                        // stays under the threshold.
                        int keypadHeight = screenHeight - r.bottom;
                        // 如果键盘高度超过屏幕的 1/4，则认为键盘弹出
                        boolean isKeyboardShown = keypadHeight > screenHeight / 4;
                        // The height checks replace the params only when the state changes.
                        // setLayoutParams requests a new layout, which calls this listener again.
                        if (isKeyboardShown) {
                            // 键盘弹出时，隐藏底部按钮占用的空间
                            if (llBottomBtn.getHeight() != 0) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        0
                                );
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                llBottomBtn.setLayoutParams(layoutParams);
                            }
                        } else {
                            // 键盘隐藏时，恢复底部按钮的高度占用
                            if (llBottomBtn.getHeight() == 0) {
                                // Restores the bar to 46 dp, converted to pixels for the current
                                // density.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        DensityUtils.dp2px(mContext, 46.0F)
                                );
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                llBottomBtn.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.tv_refund, R.id.tv_return_comfir})
    public void onViewClicked(View v) {
        // Taps that isRapidRepeat flags within its 2000 ms window are dropped, so a quick double
        // tap does not start two requests.
        if (CommonUtils.isRapidRepeat(2000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_refund:
                // The refund button sends no item list; the return-confirm button below sends
                // per-item counts.
                returnConfirm = false;
                confirmRefund();
                break;
            case R.id.tv_return_comfir:
                returnConfirm = true;
                confirmRefund();
                break;
        }

    }

    private void initView() {
        // The fields are filled as the code pairs them: tv_caozuoren shows the sale phone and
        // tv_yingfujine shows the creation time.
        tv_caigouren.setText(order.getPurchaseUserName());
        tv_func.setText(order.getSupplierOrgName());
        tv_yifu.setText(order.getSaleUserName());
        tv_caozuoren.setText(order.getSalePhone());
        tv_yingfujine.setText(order.getCreateTime());
        tv_shouhuodizhi.setText(order.getReceiverAddress());
        tv_beizhu.setText(order.getOrderBak());
        tv_order_type.setText(order.getAppShowPlaceOrderType());
        tv_state.setText(order.getOrderStatusStr());
        // Each amount is shown with two decimals after a ¥ sign, using the default locale; for
        // example, 12.5 becomes ¥12.50.
        tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getTotalMoney()));
        tvCouponMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getCouponMoney()));
        tvDerateMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getDerateMoney()));
        tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPostage()));
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPayMoney()));
        tvReturnMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getRefundAmount()));
    }

    private void initDrugList() {
        PurchaseRefundDetailedAdapter adapter = new PurchaseRefundDetailedAdapter(drugList);
        rvDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        rvDrugs.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        rvDrugs.setAdapter(adapter);
    }

    private void loadSupplierInfo() {
        // The callback gets mContext cast to Activity, so here mContext must be an Activity.
        ApiClient.getInstance().loadOrgInfoById(order.getSupplierOrgId(), new HttpCallback<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo result) {
                if (result != null) {
                    orgInfo = result;
                    // Strips the "中国," prefix from the region for display only; refundBody later
                    // gets the region name unchanged.
                    tv_refund_address.setText(orgInfo.getRegionName().replace("中国,", "") + " " + orgInfo.getOrgAddress());
                    tv_refund_name.setText(orgInfo.getUserName());
                    tv_refund_phone.setText(orgInfo.getPhone());
                }
            }
        });
    }

    private void confirmRefund() {
        // The supplier record supplies the address fields of the request, so nothing is sent
        // before it arrives.
        if (orgInfo == null) {
            ToastUtils.showShortTextToast(mContext, "请等待供应商信息加载完成！");
            return;
        }
        refundBody = new ReqBodyPurchaseRefund();
        if (returnConfirm) {
            refundBody.refundOrderDetailList = new ArrayList<>();
            for (RecordMedicineInfo info : drugList) {
                // Only lines with a positive refund count are included; for example, counts 2, 0
                // and 1 produce two detail entries.
                if (info.getAppRefundCount() > 0) {
                    refundBody.refundOrderDetailList.add(new ReqBodyPurchaseRefund.RefundOrderDetailListBean(info.getId(), info.getAppRefundCount()));
                }
            }
            // A return where every count is zero is rejected before any request is made.
            if (refundBody.refundOrderDetailList.isEmpty()) {
                ToastUtils.showShortTextToast(mContext, "请输入要退货的商品数量！");
                return;
            }
        } else {
            // Refund-only requests carry no detail list.
            refundBody.refundOrderDetailList = null;
        }
        String reason = et_refund_reason.getText().toString().trim();
        // Both kinds of request need a reason; the remark may be empty.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShortTextToast(mContext, "请输入要退货的原因！");
            return;
        }
        String remark = et_refund_remark.getText().toString().trim();
        refundBody.remark = remark;
        refundBody.reason = reason;
        // The receiver fields come from the supplier org, so the returned goods are addressed to
        // the supplier.
        refundBody.regionName = orgInfo.getRegionName();
        refundBody.receiveAddress = orgInfo.getOrgAddress();
        refundBody.receiver = orgInfo.getUserName();
        refundBody.receiverPhone = orgInfo.getPhone();
        refundBody.provinceId = orgInfo.getProvinceId();
        refundBody.cityId = orgInfo.getCityId();
        refundBody.countyId = orgInfo.getCountyId();
        refundBody.orderId = order.getId();

        // The dialog is closed in the callback's onEndNetwork, not in onHandleSuccess.
        showLoadingDialog();
        HttpCallback<RefundValidCouponBean> couponCallback = new HttpCallback<RefundValidCouponBean>(mActivity) {
            @Override
            public void onHandleSuccess(RefundValidCouponBean refundValidCouponBean) {
                // The confirmation popup appears only for a non-null result; in this flow, nothing
                // is submitted without passing through it.
                if (refundValidCouponBean != null) {
                    RefundTipsPopup popup = new RefundTipsPopup(getActivityContext(ReturnedPurchaseActivity.this));
                    popup.bindRefund(refundValidCouponBean);
                    popup.setConfirmListener(new RefundTipsPopup.OnRefundConfirmListener() {
                        @Override
                        public void onConfirmed() {
                            // 弹窗确认后提交退货
                            submitRefund();
                        }
                    });
                    popup.show();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        // Returns go to validRefundCoupons and refund-only requests go to getRefundValidCoupons;
        // both feed the same popup.
        if (returnConfirm) {
            ApiClient.getInstance().validRefundCoupons(refundBody, couponCallback);
        } else {
            ApiClient.getInstance().getRefundValidCoupons(refundBody, couponCallback);
        }
    }

    /**
     * Sends the refundBody prepared by confirmRefund. returnConfirm picks confirmPurchaseRefund
     * for returns and submitPurchaseRefund for refund-only requests.
     */
    private void submitRefund() {
        showLoadingDialog();
        HttpCallback<String> callback = new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                // Only a non-null response counts as success: the user gets a toast, the caller
                // gets RESULT_OK, and the screen closes.
                if (s != null) {
                    ToastUtils.showShortTextToast(
                            getRefundContext(ReturnedPurchaseActivity.this),
                            "发起退货成功，等待后台审核！");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        if (returnConfirm) {
            ApiClient.getInstance().confirmPurchaseRefund(refundBody, callback);
        } else {
            ApiClient.getInstance().submitPurchaseRefund(refundBody, callback);
        }
    }

    /**
     * Static accessors that give the anonymous callbacks this activity's mContext, used for the
     * popup and the toast.
     */
    public static Context getActivityContext(ReturnedPurchaseActivity activity) {
        return activity.mContext;
    }

    /**
     * 提交退货申请的静态入口
     */
    public static void triggerSubmitRefund(ReturnedPurchaseActivity activity) {
        // Runs the same submission as the popup's confirm listener, without the coupon check or
        // the popup.
        activity.submitRefund();
    }

    // 返回外部类的mContext
    public static Context getRefundContext(ReturnedPurchaseActivity activity) {
        return activity.mContext;
    }
}
