/*
 * Shows a purchase screen for a video order handed in by the caller, prices it, creates a server
 * order and then starts a WeChat payment. bindData reads the OrderPayBean extra and shows one of
 * two rows. Members see the VIP price. Non-members get a coupon row: loadCoupons fetches a default
 * coupon, and the popup lets the user change it, with refreshPriceText recomputing the shown
 * price. On confirm, createOrderAndPay creates the order and startWechatPay requests payment data;
 * the WeChat outcome arrives later as a PayResultEvent. The paying and payReturned flags link that
 * event to onResume, and onPaySuccess returns RESULT_OK to the caller.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.OrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiClient;
import app.popup.CouponSelectPopup;
import util.ToastUtils;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;

import user.UserManager;
import http.HttpCallback;
import callback.PayCallback;
import org.greenrobot.eventbus.Subscribe;
import com.afollestad.materialdialogs.MaterialDialog;
import event.PayResultEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

public class VideoPayActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public TextView tvTitle;
    public TextView tvPrice;
    public CheckBox checkBox;
    public TextView tvConfirm;
    public TextView tvOrderAmount;
    public TextView tvSelectCoupon;
    public LinearLayout llVip;
    public LinearLayout llCoupon;
    public TextView tvVipAmount;
    public CouponSelectPopup couponPopup;
    /**
     * Selected coupon, or null for none; a coupon with id 0 is sent to the server as no coupon,
     * while its amount is still subtracted in refreshPriceText.
     */
    public CouponBean coupon;

    /**
     * Read from the intent in bindData; pricing, coupon loading and order creation all dereference
     * it, so it must be set before any of them run.
     */
    public OrderPayBean item;

    private boolean payReturned = false; //支付结果已返回
    /**
     * True from startWechatPay until a PayResultEvent arrives; only while it is true does
     * onPayEvent react, so results from payments started elsewhere are ignored.
     */
    private boolean paying;

    /**
     * Request code 9595; the caller sees RESULT_OK only through onPaySuccess, otherwise the screen
     * just finishes.
     */
    public static void launch(Activity context, OrderPayBean item) {
        Intent intent = new Intent(context, VideoPayActivity.class);
        intent.putExtra("OrderPayBean", item);
        context.startActivityForResult(intent, 9595);
    }

    /**
     * Reached both from a PayResultEvent and from a payment response with code 1; it posts event
     * code 548 carrying the order id before returning the result.
     */
    private void onPaySuccess() {
        String orderId = item.getId();
        CommonUtils.postEvent(new EventCenter<>(548, orderId));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_pay;
    }

    @Override
    public void initData(Bundle bundle) {
        bindData();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 支付结果处理.
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onPayEvent(PayResultEvent event) {
        // The flag is set even when no payment is tracked, so onResume's check only looks at
        // whether an event has come back since startWechatPay reset it.
        payReturned = true;
        if (paying) {
            paying = false;
            if (event.isSuccess()) {
                util.ToastUtils.showShortTextToast(activity, "支付成功！");
                onPaySuccess();
            } else {
                util.ToastUtils.showShortTextToast(activity, "支付失败请重试！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "OpenVipActivity");
        // onResume also runs on return from the WeChat app; if no result event has arrived by
        // then, a failure toast is shown, but paying stays true so a late event is still handled.
        if (!payReturned && paying) {
            util.ToastUtils.showShortTextToast(activity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "OpenVipActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_confirm:
                if (TextUtils.isEmpty("WECHAT_APP_ID")) {
                    ToastUtils.showShortTextToast(context, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                createOrderAndPay();
                break;

            case R.id.tv_select_coupon:
                showCouponPopup();
                break;

        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //设置点击事件
        backView.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvSelectCoupon.setOnClickListener(this);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        checkBox = findViewById(R.id.checkBox);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvOrderAmount = findViewById(R.id.tv_order_amount);
        tvSelectCoupon = findViewById(R.id.tv_select_coupon);
        llVip = findViewById(R.id.ll_vip);
        llCoupon = findViewById(R.id.ll_coupon);
        tvVipAmount = findViewById(R.id.tv_vip_amount);
    }

    /**
     * The price is first rendered with no coupon, then overwritten for members; e.g. price 99 and
     * VIP price 79 show 99 as the order amount and 79 as the amount to pay.
     */
    public void bindData() {
        Intent intent = getIntent();
        item = intent.getParcelableExtra("OrderPayBean");
        tvOrderAmount.setText("￥" + item.getPrice());

        // 显示价格
        refreshPriceText();

        // Membership is judged only by getMemberInfo being non-null; couponPopup is created on the
        // non-member branch alone and stays null for members.
        if (UserManager.getInstance().getMemberInfo() != null) {
            // 会员显示VIP价格
            llVip.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.GONE);
            tvVipAmount.setText("￥" + item.getVipPrice());
            tvPrice.setText("￥" + item.getVipPrice());
        } else {
            // 非会员显示优惠券
            llVip.setVisibility(View.GONE);
            llCoupon.setVisibility(View.VISIBLE);
            // 初始化优惠券弹窗
            initCouponPopup();
            // 加载优惠券信息
            loadCoupons();
        }
    }

    /**
     * Picking an entry stores it as the current coupon and reprices; picking the appended "no
     * coupon" placeholder stores that placeholder rather than null.
     */
    public void initCouponPopup() {
        couponPopup = new CouponSelectPopup(activity);
        couponPopup.setOnCouponSelectListener(new CouponSelectPopup.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean coupon) {
                VideoPayActivity.this.coupon = coupon;
                updateCouponText(coupon.getTcoupon().getName());
                refreshPriceText();
            }
        });
    }

    private void loadCoupons() {
        // Only a response with a default coupon changes anything; otherwise coupon stays null, the
        // full price stays shown and the popup gets no list from here.
        ApiClient.getInstance().loadMaxCouponsBySupplier(1, 1, item.getPrice(), new HttpCallback<CouponsMaxBean>(activity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean data) {
                if (data != null && data.getDefaultX() != null) {
                    coupon = data.getDefaultX();
                    updateCouponText(coupon.getTcoupon().getName());
                    refreshPriceText();
                    couponPopup.setSelectedId(coupon.getId());
                    //补充增加一个 不使用优惠券
                    CouponBean newChild = new CouponBean();
                    CouponBean.TcouponBean tcoupon = new CouponBean.TcouponBean();
                    tcoupon.setName("不使用优惠券");
                    newChild.setTcoupon(tcoupon);
                    data.getTuserCoupons().add(newChild);
                    couponPopup.setCouponList(data.getTuserCoupons());
                }
            }
        });
    }

    /**
     * Uses contains on the two fixed phrases, so a name equal to or inside either phrase is grey
     * and any other name is red; e.g. the placeholder name is grey, a real coupon title is red.
     */
    private void updateCouponText(String couponName) {
        if ("该套餐无可用代金券".contains(couponName) ||
                "不使用优惠券".contains(couponName)) {
            tvSelectCoupon.setTextColor(CommonUtils.getColorById(activity, R.color.text_color_666));
        } else {
            tvSelectCoupon.setTextColor(CommonUtils.getColorById(activity, R.color.red));
        }
        tvSelectCoupon.setText(couponName);
    }

    /**
     * Subtracts the coupon amount and rounds half-up to two decimals to absorb double error; e.g.
     * 99.9 - 10 shows 89.9, while 5 - 10 gives -5 and is shown as 0.
     */
    private void refreshPriceText() {
        double realAmount = item.getPrice();
        if (coupon != null) {
            realAmount = CommonUtils.roundHalfUp(item.getPrice() - coupon.getTcoupon().getAmount(), 2);
        }
        tvPrice.setText("￥" + (realAmount < 0 ? "0" : realAmount));
    }

    /**
     * Depends on couponPopup from initCouponPopup, which exists only for non-members.
     */
    public void showCouponPopup() {
        if (!couponPopup.getCouponList().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showShortTextToast(context, "暂无可用代金券！");
        }
    }

    /**
     * 创建订单并支付
     **/
    public void createOrderAndPay() {
        // The dialog is dismissed on every path: here when no order id or an error comes back, and
        // in startWechatPay's onEndNetwork otherwise.
        MaterialDialog dialog = CommonUtils.buildLoadingDialog(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // The coupon id goes as a string, e.g. id 37 becomes "37", and null when there is no
        // coupon or its id is 0.
        ApiClient.getInstance().createVideoOrder(null, item.getId(), coupon == null || coupon.getId() == 0 ? null : String.valueOf(coupon.getId()), 1L, new ReqBodyVideoOrder(),
                new HttpCallback<VideoOrderResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(VideoOrderResultBean data) {
                        if (data != null && !TextUtils.isEmpty(data.getOrderid())) {
                            startWechatPay(dialog, data.getOrderid());
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorInfo) {
                        super.onHandleError(errorInfo);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Both flags are set before the request so a PayResultEvent from an earlier attempt cannot be
     * taken as this one's result.
     */
    private void startWechatPay(MaterialDialog dialog, String orderId) {
        payReturned = false;
        paying = true;
        ApiClient.getInstance().createCoursePayment("WECHAT", "WECHAT_APP", orderId, new ReqBodyVideoPay(),
                new HttpCallback<CommonOrderPayResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(CommonOrderPayResultBean data) {
                        if (data != null) {
                            // Code 1 is handled as already paid, finishing at once without the
                            // WeChat step.
                            if (data.getCode() == 1) {
                                util.ToastUtils.showShortTextToast(activity, "支付成功！");
                                onPaySuccess();
                            } else if (!TextUtils.isEmpty(data.getData())) {
                                PayInfo wechatInfo = JsonUtils.fromJson(data.getData(), PayInfo.class);
                                //调用微信支付
                                CommonUtils.startWechatPay(wechatInfo, new PayCallback() {

                                });
                            }
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        // Closes the loading dialog handed over by createOrderAndPay.
                        dialog.dismiss();
                    }

                    @Override
                    public void onHandleError(BaseErrorBean errorInfo) {
                        super.onHandleError(errorInfo);
                        ToastUtils.showShortTextToast(context, "生成订单异常，请重试");
                    }
                });
    }

    private void handleFinishActivity() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
