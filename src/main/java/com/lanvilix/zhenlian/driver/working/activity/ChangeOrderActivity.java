/*
 * Runs the order-change request screen. The user picks one of three preset reasons and confirms,
 * and the order is cancelled, with a cancellation fee paid first when one is due. Confirming asks
 * the server for a fee and asks the user to accept any non-zero amount before calling cancelOrder.
 * If that response has payStatus 1, a bottom-sheet pay dialog starts a payment whose outcome
 * arrives as a PayResultEvent. The selected reason, the shared loading dialog and the payPending
 * flag carry state between these asynchronous steps, and onCancelSuccess is where both the free
 * and the paid path end by finishing the screen.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.holder.CancelPayHolder;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import user.UserManager;

import app.api.ApiClient;

import base.BaseHolder;
import callback.DialogCallback;
import http.HttpCallback;
import callback.PayCallback;
import callback.PayChannelCallback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import order.OrderStatusEvent;

import event.PayResultEvent;

import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * @des 申请改单
 */

public class ChangeOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_one)
    public TextView mTvOne;
    @BindView(R.id.iv_one)
    public ImageView mIvOne;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.iv_two)
    public ImageView mIvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.iv_three)
    public ImageView mIvThree;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.btn_confirm)
    public Button mBtnConfirm;

    /**
     * Holds the same three ImageView instances bound to mIvOne, mIvTwo and mIvThree;
     * onViewClicked(View) walks this list to clear the previous selection marker.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three})
    public List<ImageView> views;
    /**
     * Read from the "order_id" extra set by newIntent and sent to getToken and cancelOrder; the
     * payment step uses the order id cached in UserManager instead.
     */
    private String orderId;
    /**
     * Trimmed text of the last tapped reason label; init selects the first label, so this is set
     * before confirm can be pressed.
     */
    private String selectedReason;
    /**
     * Built on each confirm tap and shown again by cancelOrder, so cancelOrder depends on
     * onViewClicked() having created it first.
     */
    private MaterialDialog waitDialog;
    private BottomSheetDialog payDialog;
    /**
     * True from startPay until the next PayResultEvent; events that arrive while it is false are
     * ignored, so only a payment started here can close the screen.
     */
    private boolean payPending;

    @Override
    public int getView() {
        return R.layout.activity_change_order;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * The extra key "order_id" must match the key read in init.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, ChangeOrderActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    public void init() {
        orderId = getIntent().getStringExtra("order_id");
        mTvTitle.setText(R.string.request_change_order);
        // Each label carries its marker ImageView as its tag, which onViewClicked(View) reads to
        // enable the matching marker; a label without a tag would make that call fail on null.
        mTvOne.setTag(mIvOne);
        mTvTwo.setTag(mIvTwo);
        mTvThree.setTag(mIvThree);
        //默认选中第一项
        onViewClicked(mTvOne);
    }

    /**
     * Handles a payment result on the main thread and clears payPending first, so a second event
     * for the same payment is ignored; success runs onCancelSuccess, and failure only shows a
     * toast and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        if (payPending) {
            payPending = false;
            if (event.isSuccess()) {
                ToastUtils.showShortTextToast(this, R.string.pay_success);
                onCancelSuccess();
            } else {
                ToastUtils.showShortTextToast(this, R.string.pay_failed);
            }
        }
    }


    /**
     * Keeps a single selection by disabling every marker and then enabling only the one tagged on
     * the tapped label; for example, tapping mTvTwo stores its trimmed text and leaves only mIvTwo
     * enabled.
     */
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        for (ImageView imageView : views) {
            imageView.setEnabled(false);
        }
        selectedReason = ((TextView) view).getText().toString().trim();
        ((View)view.getTag()).setEnabled(true);
    }


    /**
     * Bound to the confirm button. The String that getToken delivers is treated as the fee amount
     * and passed to checkCancelFee, and the loading dialog is dismissed in onEndNetwork.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        waitDialog = CommonUtils.buildLoadingDialog(this, R.string.cancel_ing, R.string.cancel_ing_wait);
        waitDialog.show();
        //改单只需要判断取消费用，不用传理由，理由根据选择即可
        ApiClient.getInstance().getToken(orderId, new HttpCallback<String>(this) {

            @Override
            public void onEndNetwork() {
                waitDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String result) {
                //先请求取消费用，判断是否需要支付
                checkCancelFee(result);
            }
        });
    }

    /**
     * 取消成功
     */
    private void onCancelSuccess() {
        // Notifies subscribers that the order status changed, then sets the cached user order
        // status to -1 before closing.
        CommonUtils.postEvent(new OrderStatusEvent(true));
        UserManager.getInstance().getUserInfo().setOrderStatus(-1);
        ToastUtils.showShortTextToast(this, R.string.cancel_success);
        // Waits 500 milliseconds after the success toast before calling finish.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new PayCallback<Long>() {
                    @Override
                    public void onNext(Long value) {
                        finish();
                    }
                });
    }

    /**
     * 取消理由
     */
    private void cancelOrder(String reason) {
        // Shows the loading dialog that onViewClicked() built again for the cancel request.
        waitDialog.show();
        ApiClient.getInstance().cancelOrder(orderId, reason, new HttpCallback<OrderInfo>(this) {

            @Override
            public void onEndNetwork() {
                waitDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(OrderInfo info) {
                //有取消费用
                if (info.getPayStatus() == 1) {
                    showCancelPayDialog(info);
                } else {
                    //取消成功
                    onCancelSuccess();
                }
            }

        });
    }

    /**
     * 判断是否需要收取取消费用
     */
    private void checkCancelFee(String fee) {
        // Compares the value that sumDecimals returns for fee with exactly 0.0. A zero fee cancels
        // at once; a fee such as "5.00" is formatted into the prompt, and cancellation waits until
        // the user confirms.
        if (0D == CommonUtils.sumDecimals(fee)) {
            cancelOrder(selectedReason);
        } else {
            String content = String.format(getString(R.string.cancel_order_dialog_money_content), fee);
            CommonUtils.buildTextConfirmDialog(this, getString(R.string.money_hint),
                    content, new DialogCallback() {
                        @Override
                        public void onConfirm(@NonNull MaterialDialog dialog) {
                            cancelOrder(selectedReason);
                        }
                    }).show();
        }
    }

    /**
     * 已支付，尚需支付
     */
    private void showCancelPayDialog(OrderInfo info) {
        // The dialog and its CancelPayHolder are built only on the first call, so later calls show
        // the holder made from the first OrderInfo; setCancelable(false) stops the back key and
        // outside taps from dismissing it.
        if (null == payDialog) {
            payDialog = new BottomSheetDialog(this);
            BaseHolder holder = new CancelPayHolder(info, new CancelPayHolder.PayTypeListener() {

                @Override
                public void onPayTypeSelected(int payType) {
                    startPay(payType);
                }

            });
            holder.create(this, null);
            View view = holder.getRootView();
            payDialog.setContentView(view);
            payDialog.setCancelable(false);
        }
        payDialog.show();
    }


    /**
     * Sets payPending before asking for the pay order, so onPayEvent accepts the resulting
     * PayResultEvent. The order is created for the UserManager order id with the fixed arguments
     * -1, -1 and 1. The Alipay and balance callbacks post a PayResultEvent; the WeChat branch
     * passes an empty PayCallback and posts none itself.
     */
    private void startPay(int payType) {
        payPending = true;
        MaterialDialog loading = CommonUtils.buildLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        loading.show();
        String userOrderId = UserManager.getInstance().getUserInfo().getOrderId();
        ApiClient.getInstance().createPayOrder(payType, userOrderId, -1, -1, 1,
                new PayChannelCallback(this) {

                    @Override
                    public void onWechatPay(PayInfo info) {
                        CommonUtils.startWechatPay(info, new PayCallback() {});
                    }

                    @Override
                    public void onAliPay(PayInfo info) {
                        CommonUtils.startAlipayPay(ChangeOrderActivity.this, info, new PayCallback<Map<String, String>>() {
                            @Override
                            public void onNext(Map<String, String> resultMap) {
                                CommonUtils.postEvent(new PayResultEvent(resultMap));
                            }
                        });
                    }

                    @Override
                    public void onBalancePay(PayInfo info) {
                        // A null balance-pay result posts no event, so payPending stays set.
                        if(info!=null){
                            CommonUtils.postEvent(new PayResultEvent(info.getYaobaPayStatus()));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog created at the start of this call.
                        loading.dismiss();
                    }

                }
        );
    }

}
