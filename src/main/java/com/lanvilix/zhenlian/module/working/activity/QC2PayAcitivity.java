/*
 * Runs the payment screen for a shared-pharmacy prescription order. It reloads the order, then
 * starts four independent requests: delivery options, the best coupon, the pharmacy config and the
 * account balance. Each callback stores its result and calls refreshPaymentOptions, which does
 * nothing until all four fields are non-null. calculatePrice then works out the amount due and
 * either requests a QR payment or shows the button panel for balance or zero-amount payment. While
 * a QR code is shown, mHandler polls the order's pay status every 4 seconds; onPause stops the
 * polling and onResume restarts it.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;

import app.popup.CouponSelectPopup;

import com.afollestad.materialdialogs.MaterialDialog;

import app.popup2.ExpressSelectPopup;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import qrcode.QRCodeUtils;


import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import app.util3.ScreenshotUtils;
import util.ToastUtils;

public class QC2PayAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_mode)
    public TextView tv_mode;
    @BindView(R.id.tv_order_amount)
    public TextView tv_order_amount;
    @BindView(R.id.tv_available_balance)
    public TextView tv_available_balance;
    @BindView(R.id.tv_cash_coupon)
    public TextView tv_cash_coupon;
    @BindView(R.id.iv_qc_code)
    public ImageView iv_qc_code;
    @BindView(R.id.tv_postage)
    public TextView tv_postage;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_price1)
    public TextView tv_price1;
    @BindView(R.id.rg_pay)
    public RadioGroup rg_pay;

    @BindView(R.id.rb_pay_balance)
    public RadioButton rb_pay_balance;
    @BindView(R.id.fl_pay_balance)
    public FrameLayout fl_pay_balance;

    @BindView(R.id.ll_qc_pay)
    public LinearLayout ll_qc_pay;
    @BindView(R.id.ll_pay)
    public LinearLayout ll_pay;

    @BindView(R.id.ll_mode)
    public LinearLayout ll_mode;
    /**
     * Shared by requestQcPay, submitReceivables and the status checks; it is shown per payment
     * request and dismissed when that request's network call ends.
     */
    public MaterialDialog loadingDialog;
    /**
     * Starts as the Parcelable passed to start(), and is replaced by the server copy in loadOrder
     * when that copy is non-null.
     */
    public SharmacyOrderListResultBean.ListBean order;
    private ExpressSelectPopup expressPopup;
    private ExpressNetEntity selectedExpress;        // 选中的配送方式
    /**
     * This field, couponsMax, showBalance and accountBalance stay null until their request
     * succeeds; refreshPaymentOptions uses null to mean "not loaded yet".
     */
    public List<ExpressNetEntity> expressList;
    public CouponsMaxBean couponsMax;
    public CouponBean selectedCoupon;
    public Boolean showBalance;
    public Double accountBalance;
    public CouponSelectPopup couponPopup;
    /**
     * Reset to false whenever a new QR bitmap is generated, so each new code can be saved once.
     */
    public boolean qrSaved = false;
    public Bitmap qrBitmap;
    /**
     * Set by calculatePrice; onViewClicked compares it with 0 and with accountBalance to choose a
     * payment path.
     */
    public double payAmount;
    /**
     * True only while the last payment request used type 1 (QR), so onResume restarts polling just
     * for that flow.
     */
    private boolean pendingWxPay = false;
    /**
     * Polling step: checkPayStatus either reposts this runnable through schedulePayCheck or ends
     * the flow.
     */
    public Runnable payCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkPayStatus();
        }
    };


    @Override
    public int getView() {
        return R.layout.activity_qc_to_pay;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    /**
     * Both popups must exist before loadOrder, because refreshPaymentOptions fills them once the
     * data arrives.
     */
    private void initView() {
        showQcPay(true);
        ll_mode.setVisibility(View.GONE);

        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等", "正在加载二维码...");
        mTvTitle.setText("订单支付");
        order = getIntent().getParcelableExtra("SharmacyOrderListBean");
        // The default radio is checked before the listener is attached, so this first check does
        // not trigger calculatePrice before any data is loaded.
        rg_pay.check(R.id.rb_pay_wx);
        rg_pay.setOnCheckedChangeListener((group, checkedId) -> {
            Tracker.onCheckedChanged(group, checkedId);
            calculatePrice();
        });
        //快递方式选择
        initExpressPopup();
        //优惠券选择
        initCouponPopup();
        loadOrder();
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending callback and message on mHandler, so
     * any other work posted to that handler is dropped as well.
     */
    private void cancelPendingChecks() {
        mHandler.removeCallbacks(payCheckRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A null response counts as a balance of 0, so the loading gate in refreshPaymentOptions can
     * still open.
     */
    private void loadBalance() {
        // 加载账户余额
        ApiClient.getInstance().loadShareOrgAccountMoney(order.getSharedClinicId(),
                UserManager.getInstance().getUserInfo().getId(), new HttpCallback<ShareOrgAccountMoney>(mActivity) {
                    @Override
                    public void onHandleSuccess(ShareOrgAccountMoney data) {
                        if (data == null) {
                            accountBalance = 0d;
                        } else {
                            accountBalance = data.getAccountMoney();
                        }
                        refreshPaymentOptions();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        QC2PayAcitivity.this.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Every later request reads ids and addresses from order, so the payment data is loaded only
     * after this detail call succeeds. On error, only the dialog is dismissed and nothing else is
     * requested.
     */
    private void loadOrder() {
        showLoadingDialog();
        // 加载订单详情
        ApiClient.getInstance().loadSharedOrderByPrescription(order.getPrescriptionOrderId(), new HttpCallback<SharmacyOrderListResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean orderDetail) {
                if (orderDetail != null) {
                    order = orderDetail;
                }
                tv_order_amount.setText("￥" + order.getTotalPrice());
                // The four loads run concurrently; their callbacks can arrive in any order, which
                // is why each one calls refreshPaymentOptions.
                loadPaymentData();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                QC2PayAcitivity.this.dismissLoadingDialog();
            }
        });
    }


    private void loadPaymentData() {
        // 1. 加载配送方式
        loadExpress();
        // 2. 加载优惠券
        loadCoupons();
        // 3. 加载共享配置
        loadShareConfig();
        // 4. 加载账户余额
        loadBalance();
    }

    /**
     * The item count is the sum of getMedicineTotalSale over the detail lines; for example, lines
     * of 2 and 3 give 5. On error expressList stays null, so refreshPaymentOptions keeps returning
     * early.
     */
    private void loadExpress() {
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(order.getSharedClinicId());
        int commodityCount = 0;
        for (RecordMedicineInfo medicine : order.getDetailList()) {
            commodityCount = commodityCount + medicine.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(commodityCount);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(order.getTotalPrice());
        expressEntity.setProvinceId(order.getReceiverProvince());
        expressEntity.setCountyId(order.getReceiverCounty());
        expressEntity.setCityId(order.getReceiverCity());
        String jsonRequest = JSON.toJSONString(expressEntity);
        ApiClient.getInstance().listExpressNets(jsonRequest, new HttpCallback<List<ExpressNetEntity>>(mActivity) {
            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                Log.e("onHandleError", error.toString());
            }

            @Override
            public void onHandleSuccess(final List<ExpressNetEntity> data) {
                if (data == null) {
                    expressList = new ArrayList<>();
                } else {
                    expressList = data;
                }
                refreshPaymentOptions();
            }
        });
    }


    private void loadShareConfig() {
        ApiClient.getInstance().loadSharedPharmacyConfig(order.getSharedClinicId(), new HttpCallback<ShareOrgConfigInfo>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgConfigInfo data) {
                if (data == null) {
                    showBalance = false;
                } else {
                    // The balance option is shown only when the config flag equals exactly 1; any
                    // other value hides it.
                    showBalance = data.getIsShowAccountMoney() == 1;
                }
                refreshPaymentOptions();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                QC2PayAcitivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * A null response becomes an empty CouponsMaxBean, so the gate can still open and
     * getDefaultX() then gives null.
     */
    private void loadCoupons() {
        ApiClient.getInstance().loadMaxCouponsBySupplier(order.getSharedClinicId(), 3, order.getTotalPrice(), new HttpCallback<CouponsMaxBean>(mActivity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean data) {
                if (data == null) {
                    couponsMax = new CouponsMaxBean();
                } else {
                    couponsMax = data;
                }
                refreshPaymentOptions();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                QC2PayAcitivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * The extra key must match the one read in initView.
     */
    public static void start(Activity act, SharmacyOrderListResultBean.ListBean order) {
        Intent intent = new Intent(act, QC2PayAcitivity.class);
        intent.putExtra("SharmacyOrderListBean", order);
        act.startActivity(intent);
    }

    /**
     * The QR panel and the button panel are never visible together.
     */
    private void showQcPay(boolean isQcPay) {
        ll_qc_pay.setVisibility(isQcPay ? View.VISIBLE : View.GONE);
        ll_pay.setVisibility(isQcPay ? View.GONE : View.VISIBLE);
    }

    /**
     * Cancelling first keeps at most one poll pending, so repeated calls do not stack up parallel
     * status checks.
     */
    private void schedulePayCheck() {
        cancelPendingChecks();
        mHandler.postDelayed(payCheckRunnable, 4000L);
    }


    /**
     * Called by all four load callbacks; only the last of them to arrive gets past this gate. The
     * early return makes the order of the responses irrelevant.
     */
    private void refreshPaymentOptions() {
        //等所有网络请求都完成后再同时刷新
        if (expressList == null || couponsMax == null || showBalance == null || accountBalance == null) {
            return;
        }
        //配送方式设置
        if (expressList.isEmpty()) {
            ll_mode.setVisibility(View.GONE);
        } else {
            ll_mode.setVisibility(View.VISIBLE);
            // The first delivery option is preselected; its postage replaces the order's own
            // postage in calculatePrice.
            expressPopup.setData(expressList);
            expressPopup.selectPosition(0);
            setExpress(expressList.get(0));
        }
        //优惠券设置
        if (couponsMax.getDefaultX() != null) {
            // The server's default coupon becomes the selection, and a "no coupon" entry with only
            // a name is appended so the user can drop the coupon. Without a default, the popup
            // list is not set here.
            selectedCoupon = couponsMax.getDefaultX();
            couponPopup.setSelectedId(selectedCoupon.getId());
            CouponBean couponBean = new CouponBean();
            CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
            tcouponBean.setName("不使用优惠券");
            couponBean.setTcoupon(tcouponBean);
            couponsMax.getTuserCoupons().add(couponBean);
            couponPopup.setCouponList(couponsMax.getTuserCoupons());
        }
        //我的余额
        if (showBalance != null && showBalance) {
            fl_pay_balance.setVisibility(View.VISIBLE);
            rb_pay_balance.setVisibility(View.VISIBLE);
        } else {
            fl_pay_balance.setVisibility(View.GONE);
            rb_pay_balance.setVisibility(View.GONE);
        }
        // This also runs calculatePrice, so the first QR request happens here, once all the data
        // is loaded.
        updateCouponText();
    }

    /**
     * Posts event 651 carrying the order id; the stock release itself happens in whatever
     * subscribes to that event.
     */
    private void unlockStock() {
        ReqBodyUnLockStock reqUnLock = new ReqBodyUnLockStock();
        reqUnLock.orderId = order.getId();
        CommonUtils.postEvent(new EventCenter<>(651, reqUnLock));
    }

    private void setExpress(ExpressNetEntity express) {
        selectedExpress = express;
        tv_mode.setText(express.getPastName());
    }

    /**
     * For example, with isEnough false and a balance of 12.5, the text reads 余额不足，当前余额 followed by
     * the formatted amount in a red clickable span and 元.
     */
    private void updateBalanceText(boolean isEnough) {
        String useMoney = MoneyFormatter.format(accountBalance);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!isEnough) {
            builder.append("余额不足，");
        }
        builder.append("当前余额");
        builder.append(CommonUtils.buildClickableSpan(mContext, R.color.red, useMoney, useMoney));
        builder.append("元");
        tv_available_balance.setText(builder);
    }

    /**
     * Tapping with an empty coupon list only shows a toast and opens no popup.
     */
    public void openCouponPopup() {
        if (!couponPopup.getCouponList().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(mContext, "暂无可用代金券！");
        }
    }


    private void updateCouponText() {
        setCouponText(selectedCoupon == null ? "该套餐无可用代金券" : selectedCoupon.getTcoupon().getName());
        calculatePrice();
    }

    /**
     * The label string is the receiver of contains, so text equal to either placeholder label, or
     * to any part of one, turns grey; every real coupon name turns red.
     */
    private void setCouponText(String text) {
        // 设置字体颜色
        if ("该套餐无可用代金券".contains(text) || "不使用优惠券".contains(text)) {
            tv_cash_coupon.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_666));
        } else {
            tv_cash_coupon.setTextColor(CommonUtils.getColorById(mActivity, R.color.red));
        }
        tv_cash_coupon.setText(text);
    }

    /**
     * Any earlier poll is cancelled first, because a new amount means a new QR request. For
     * example, a total of 30 with a 10 coupon and 5 postage gives 20 + 5 = 25. A total of 50 with
     * a 60 coupon is clamped to 0 before postage, so 8 postage gives 8.
     */
    private void calculatePrice() {
        cancelPendingChecks();
        payAmount = order.getTotalPrice();
        // 优惠券
        if (selectedCoupon != null) {
            payAmount = CommonUtils.roundHalfUp(order.getTotalPrice() - selectedCoupon.getTcoupon().getAmount(), 2);
            if (payAmount < 0.0) {
                payAmount = 0;
            }
        }
        //拿到设置的邮费
        double postage = order.getPostage();
        //有选择配送方式时使用选择的邮费
        if (selectedExpress != null) {
            postage = selectedExpress.getPostage();
        }
        tv_postage.setText("￥" + postage);
        payAmount = CommonUtils.roundHalfUp(payAmount + postage, 2);
        // Only reachable when the discounted total and the postage are both 0. In that case the
        // button panel is shown so that tv_pay_save goes through submitReceivables.
        if (payAmount <= 0) {
            //订单金额少于代金券抵扣金额设置为0
            payAmount = 0;
            showQcPay(false);
            tv_price.setText("￥" + payAmount);
            tv_price1.setText("￥" + payAmount);
        } else {
            showQcPay(true);
            // 更新价格
            tv_price.setText("￥" + payAmount);
            tv_price1.setText("￥" + payAmount);
            // Auto-unboxes accountBalance, so it relies on the balance having already been loaded.
            updateBalanceText(accountBalance >= payAmount);
            //支付方式选择微信支付时，重新生成二维码
            if (rg_pay.getCheckedRadioButtonId() == R.id.rb_pay_wx) {
                requestQcPay(1);
            } else {
                pendingWxPay = false;
                showQcPay(false);
            }
        }
    }

    /**
     * Type 1 comes from calculatePrice for the QR flow, and type 5 from the confirm button for
     * balance payment. The order's item count and, when present, the delivery choice and coupon go
     * into the request. The response code decides the outcome: 2 means already paid, 4 carries a
     * pay URL to render, 0 shows a failure toast, and 1 or null leaves the screen unchanged.
     */
    public void requestQcPay(int paymentType) {
        pendingWxPay = paymentType == 1;
        loadingDialog.show();
        ReqBodyPayQC reqBodyPayQC = new ReqBodyPayQC();
        reqBodyPayQC.orderId = order.getId();
        reqBodyPayQC.derateMoney = order.getDerateMoney();
        reqBodyPayQC.orderType = 5;
        reqBodyPayQC.payType = paymentType;
        reqBodyPayQC.paymentMchformType = 1;
        //订单商品件数
        int commodityCount = 0;
        for (RecordMedicineInfo medicine : order.getDetailList()) {
            commodityCount = commodityCount + medicine.getMedicineTotalSale();
        }
        reqBodyPayQC.commodityCount = commodityCount;
        //订单商品来源药店id(共享机构id,即提供这些药品的共享中心id)
        if (order.getSharedClinicId() != 0) {
            reqBodyPayQC.suppilerOrgId = order.getSharedClinicId();
            reqBodyPayQC.receiveProvinceId = order.getReceiverProvince();
            reqBodyPayQC.receiveCountyId = order.getReceiverCounty();
            reqBodyPayQC.receiveCityId = order.getReceiverCity();
        }
        //添加快递方式
        if (selectedExpress != null) {
            reqBodyPayQC.expressType = selectedExpress.getExpressType();
            reqBodyPayQC.postage = selectedExpress.getPostage();
        }
        // A coupon whose id is 0, such as the appended "no coupon" entry, is sent as null, the
        // same as having no coupon.
        reqBodyPayQC.userCouponId = selectedCoupon != null && selectedCoupon.getId() != 0 ? selectedCoupon.getId() : null;
        ApiClient.getInstance().createQcOrderPayment(reqBodyPayQC, new HttpCallback<PaymentOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean bean) {
                if (bean == null || bean.getCode() == 1) {
                } else if (bean.getCode() == 2) {
                    paySuccess();
                } else if (bean.getCode() == 4) {
                    String url = bean.getPay_url();
                    Bitmap logoBitmap = BitmapFactory.decodeResource(
                            getResources(),
                            R.mipmap.ic_log
                    );

                    // The pay URL is encoded as a 400x400 QR image with the app logo in it.
                    // Polling starts only after the image is shown.
                    qrBitmap = QRCodeUtils.createQrCodeWithLogo(url, 400, 400, logoBitmap);
                    qrSaved = false;
                    iv_qc_code.setImageBitmap(qrBitmap);
                    schedulePayCheck();
                } else if (bean.getCode() == 0) {
                    ToastUtils.showShortTextToast(QC2PayAcitivity.this.mContext, "加载二维码失败！请返回重试！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
            }
        });
    }

    /**
     * Also clears every pending handler callback, so no status check fires after the payment ends
     * or the screen closes.
     */
    private void dismissPayDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts event 539 for other screens, then finishes; onDestroy then frees the bitmap and posts
     * the unlock event.
     */
    private void paySuccess() {
        ToastUtils.showShortTextToast(mContext, "支付成功！");
        dismissPayDialog();
        CommonUtils.postEvent(new EventCenter<>(539));
        finish();
    }

    /**
     * isPay 0 means not paid yet, so another check is scheduled 4 seconds later; 1 or 2 counts as
     * paid. A null bean or any other value shows an error toast, and a network error ends the
     * polling without retrying.
     */
    private void checkPayStatus() {
        ApiClient.getInstance().loadSharedPharmacyOrder(order.getId(), new HttpCallback<PrescriptionOrderBean>(mActivity) {
            @Override
            public void onHandleSuccess(PrescriptionOrderBean bean) {
                if (bean != null && bean.getIsPay() == 0) {
                    schedulePayCheck();
                } else if (bean != null && (bean.getIsPay() == 1 || bean.getIsPay() == 2)) {
                    paySuccess();
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShortTextToast(QC2PayAcitivity.this.mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Any coupon picked, including the "no coupon" entry, becomes the selection and recomputes the
     * price, which can start a new QR request.
     */
    public void initCouponPopup() {
        // 代金券选择
        couponPopup = new CouponSelectPopup(mActivity);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean selectedCoupon) {
                QC2PayAcitivity.this.selectedCoupon = selectedCoupon;
                updateCouponText();
            }
        });
    }

    /**
     * The null check makes repeated calls reuse the same popup and listener.
     */
    private void initExpressPopup() {
        if (expressPopup == null) {
            expressPopup = new ExpressSelectPopup(mContext);
            expressPopup.setListener(new ExpressSelectPopup.OnExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, ExpressNetEntity express) {
                    expressPopup.dismiss();
                    setExpress(express);
                    calculatePrice();
                }
            });

        }
    }

    /**
     * Used when payAmount is 0. Receiver details are filled in only when the order has a non-zero
     * shared org id, and a coupon id of 0 is sent as null. The response is handled the same way as
     * in requestQcPay.
     */
    public void submitReceivables() {
        loadingDialog.show();
        ReqBodyReceivables reqBodyReceivables = new ReqBodyReceivables();
        if (order.getSharedOrgId() != 0) {
            reqBodyReceivables.receiver = order.getReceiver();
            reqBodyReceivables.receiverPhone = order.getReceiverPhone();
            reqBodyReceivables.receiverAddress = order.getReceiverAddress();
            reqBodyReceivables.receiverProvince = order.getReceiverProvince();
            reqBodyReceivables.receiverCounty = order.getReceiverCounty();
            reqBodyReceivables.receiverCity = order.getReceiverCity();
        }
        String sharedOrgAccept = null;
        Long couponId = selectedCoupon != null && selectedCoupon.getId() != 0 ? (long) selectedCoupon.getId() : null;
        ApiClient.getInstance().createReceivables(order.getId(), sharedOrgAccept, order.getDerateMoney(),
                "5", 1, couponId,reqBodyReceivables, new HttpCallback<PaymentOrderResultBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(PaymentOrderResultBean bean) {
                        if (bean == null || bean.getCode() == 1) {
                        } else if (bean.getCode() == 2) {
                            paySuccess();
                        } else if (bean.getCode() == 4) {
                            String url = bean.getPay_url();
                            Bitmap logoBitmap = BitmapFactory.decodeResource(
                                    getResources(),
                                    R.mipmap.ic_log
                            );
                            qrBitmap = QRCodeUtils.createQrCodeWithLogo(url, 400, 400, logoBitmap);
                            qrSaved = false;
                            iv_qc_code.setImageBitmap(qrBitmap);
                            schedulePayCheck();
                        } else if (bean.getCode() == 0) {
                            ToastUtils.showShortTextToast(QC2PayAcitivity.this.mContext, "加载二维码失败！请返回重试！");
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                    }
                });

    }

    /**
     * Recycling the bitmap before dismissPayDialog keeps the QR image from outliving the screen.
     * The stock-unlock event is posted on every destroy, including after a successful payment.
     */
    @Override
    public void onDestroy() {
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        unlockStock();
        dismissPayDialog();
        super.onDestroy();
    }

    /**
     * Polling stops while the screen is in the background; onResume restarts it if a QR payment is
     * still pending.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "QC2PayAcitivity");
        cancelPendingChecks();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "QC2PayAcitivity");
        if (pendingWxPay) {
            schedulePayCheck();
        }
    }

    @OnClick({R.id.tv_cash_coupon, R.id.tv_mode, R.id.tv_pay_save, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cash_coupon:
                //代金券选择
                openCouponPopup();
                break;
            case R.id.tv_mode:
                // 配送方式
                expressPopup.showPopupWindow();
                break;
            case R.id.tv_save:
                //保存二维码
                if (!qrSaved && qrBitmap != null) {
                    if (ScreenshotUtils.saveBitmap(mContext, qrBitmap, "pay_code" +
                            System.currentTimeMillis()) != null) {
                        qrSaved = true;
                        ToastUtils.showShortTextToast(mContext, "收款码保存成功！请去微信扫码！");
                    }
                } else {
                    if (qrSaved) {
                        ToastUtils.showShortTextToast(mContext, "收款码保存成功！请去微信扫码！");
                    }
                    if (qrBitmap == null) {
                        ToastUtils.showShortTextToast(mContext, "收款码未生成！");
                    }
                }
                break;
            case R.id.tv_pay_save:
                //确认支付
                if (payAmount == 0) {
                    submitReceivables();
                } else if (accountBalance < payAmount) {
                    ToastUtils.showShortTextToast(mContext, "余额不足！请去充值或者微信扫码！");
                } else {
                    requestQcPay(5);
                }
                break;
        }
    }
}
