/*
 * Lets the rider pick one of five cancel reasons and cancel a taxi order, paying a cancel fee
 * first when the server asks for it. Confirm fetches a fee string through getToken, and
 * confirmRefundAndCancel submits the cancellation directly or after a confirmation dialog. When
 * the cancel response has payStatus 1, a bottom sheet asks for a payment type; cancelOrderPay then
 * starts payment and sets isPaying. The result comes back as a PayResultEvent on the main thread
 * and completes the cancellation on success. loadingDialog is created in onConfirmClicked and
 * reused by submitCancelOrder, so that call order is required.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import base.BaseHolder;
import callback.DialogCallback;
import http.HttpCallback;
import callback.PayChannelCallback;
import callback.PayCallback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import event.PayResultEvent;
import order.OrderStatusEvent;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

public class CancelOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_one)
    public TextView tvOne;
    @BindView(R.id.iv_one)
    public ImageView ivOne;
    @BindView(R.id.tv_two)
    public TextView tvTwo;
    @BindView(R.id.iv_two)
    public ImageView ivTwo;
    @BindView(R.id.tv_three)
    public TextView tvThree;
    @BindView(R.id.iv_three)
    public ImageView ivThree;
    @BindView(R.id.tv_four)
    public TextView tvFour;
    @BindView(R.id.iv_four)
    public ImageView ivFour;
    @BindView(R.id.tv_five)
    public TextView tvFive;
    @BindView(R.id.iv_five)
    public ImageView ivFive;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_cancel_rules)
    public TextView tvCancelRules;

    /**
     * Holds the same five image objects as ivOne to ivFive; onViewClicked disables them all and
     * then enables the chosen one, so one marker is enabled at a time.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five})
    public List<ImageView> views;
    private MaterialDialog loadingDialog;
    /**
     * Trimmed text of the selected reason row; this text is what gets sent as the cancel reason.
     */
    private String selectedReason;
    private TextView selectedView;
    private String orderId;
    /**
     * True from the start of a payment in cancelOrderPay until the first PayResultEvent;
     * onPayEvent ignores events while it is false.
     */
    private boolean isPaying;
    /**
     * Created on the first payStatus 1 response and reused afterwards, so later shows keep the
     * content built from the first OrderInfo.
     */
    private BottomSheetDialog cancelSheet;

    @Override
    public int getView() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.cancel_travel);
        // Each reason text view carries its marker image as its tag; onViewClicked reads the tag
        // to find which image to enable, so these tags must be set before any selection.
        tvOne.setTag(ivOne);
        tvTwo.setTag(ivTwo);
        tvThree.setTag(ivThree);
        tvFour.setTag(ivFour);
        tvFive.setTag(ivFive);
        // Selecting the first row here means selectedReason already holds tvOne's text before the
        // user taps anything.
        onViewClicked(tvOne); //默认选中第一个
        // Null when the launching intent lacks the extra; newIntent is the shown way to supply it.
        orderId = getIntent().getStringExtra("order_id");
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five})
    public void onViewClicked(View view) {
        for (ImageView iv : views) {
            iv.setEnabled(false);
        }
        // The cast holds because only the five reason text views are routed here, by the click
        // binding and by init.
        TextView tv = (TextView) view;
        selectedReason = tv.getText().toString().trim();
        // The tag was set in init to the matching image view; an untagged view would give null and
        // throw on the next line.
        View imageView = (View) view.getTag();
        imageView.setEnabled(true);
        selectedView = tv;
    }

    /**
     * 取消取单，关闭页面
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tv_cancel_rules)
    public void onCancelRules() {
        startActivity(WebActivity.newIntent(this,1));
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // A new dialog is built on each confirm and stored in the field because submitCancelOrder
        // shows the same one again for its own request.
        loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.cancel_order, R.string.cancel_order_ing_wait);
        loadingDialog.show();
        ApiClient.getInstance().getToken(orderId, new HttpCallback<String>(this) {
            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String cancelFee) {
                // The response string is treated as the fee: it is summed for the zero check and
                // also shown as-is in the dialog text.
                confirmRefundAndCancel(cancelFee);
            }
        });


    }

    /**
     * A cancel fee that sums to zero means nothing is owed, so the order is cancelled at once.
     * Otherwise the amount is put into the dialog text and the user has to confirm first.
     */
    private void confirmRefundAndCancel(String cancelFee) {
        //退费为0元 直接退单，否则询问用户是否退费
        if (0d == CommonUtils.sumDecimals(cancelFee)) {
            submitCancelOrder(selectedReason);
        } else {
            // The raw fee string, not the summed number, goes into the message, so a response of
            // "5.00" appears exactly as "5.00".
            String msg = String.format(getString(R.string.cancel_order_dialog_money_content), cancelFee);
            CommonUtils.buildTextConfirmDialog(CancelOrderActivity.this,
                    getString(R.string.money_hint),
                    msg,
                    new DialogCallback() {
                        @Override
                        public void onConfirm(@NonNull MaterialDialog dialog) {
                            // Only the confirm button submits; the dialog leaves the order
                            // untouched through any other path.
                            submitCancelOrder(selectedReason);
                        }
                    })
                    .show();
        }
    }

    /**
     * 提交取单请求
     */
    private void submitCancelOrder(String cancelReason) {
        // Reuses the dialog built in onConfirmClicked; reaching this method before that would hit
        // a null field.
        loadingDialog.show();
        ApiClient.getInstance().cancelOrder(orderId, cancelReason, new HttpCallback<OrderInfo>(CancelOrderActivity.this) {
            @Override
            public void onHandleSuccess(OrderInfo orderInfo) {
                // A payStatus of 1 leads to the payment sheet; any other value is handled as a
                // finished cancellation.
                if (orderInfo.getPayStatus() == 1) {
                    buildCancelPaySheet(orderInfo);
                } else {
                    onCancelFinished();
                }
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }

    private void buildCancelPaySheet(OrderInfo orderInfo) {
        if (null == cancelSheet) {
            cancelSheet = new BottomSheetDialog(this);
            BaseHolder holder = new CancelPayHolder(orderInfo, new CancelPayHolder.PayTypeListener() {
                @Override
                public void onPayTypeSelected(int payType) {
                    cancelOrderPay(payType);
                }
            });
            holder.create(CancelOrderActivity.this, null);
            View view = holder.getRootView();
            cancelSheet.setContentView(view);
            // A non-cancelable sheet cannot be dismissed by back or an outside touch, so the user
            // leaves it by picking a pay type.
            cancelSheet.setCancelable(false);
        }
        cancelSheet.show();
    }

    private void onCancelFinished() {
        // Announces the status change, then resets the cached order status to -1 in the shared
        // user info.
        CommonUtils.postEvent(new OrderStatusEvent(true));
        //重置Userinfo
        UserManager.getInstance().getUserInfo().setOrderStatus(-1);
        ToastUtils.showShortTextToast(this, R.string.cancel_success);
        // The 500 ms timer defers finish() so the success toast is raised before the screen
        // closes.
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new PayCallback<Long>() {
            @Override
            public void onNext(Long aLong) {
                finish();
            }
        });
    }

    private void cancelOrderPay(int payType) {
        // Set before the request starts so the PayResultEvent produced by this payment gets
        // through the check in onPayEvent.
        isPaying = true;
        final MaterialDialog payDialog = CommonUtils.buildLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        payDialog.show();
        // This local hides the orderId field; the pay order uses the id cached on the user info,
        // not the intent extra.
        String orderId = UserManager.getInstance().getUserInfo().getOrderId();
        ApiClient.getInstance().createPayOrder(payType,
                orderId,
                -1,
                -1,
                1,
                new PayChannelCallback(this) {
                    @Override
                    public void onAliPay(PayInfo payInfo) {
                        CommonUtils.startAlipayPay(CancelOrderActivity.this, payInfo, new PayCallback<Map<String, String>>() {
                            @Override
                            public void onNext(Map<String, String> map) {
                                // The result map is wrapped in a PayResultEvent so this channel
                                // also ends in onPayEvent.
                                CommonUtils.postEvent(new PayResultEvent(map));
                            }
                        });
                    }

                    @Override
                    public void onBalancePay(PayInfo payInfo) {
                        // A null payInfo posts no event, so isPaying stays true and the next
                        // PayResultEvent is still accepted.
                        if (null != payInfo) {
                            CommonUtils.postEvent(new PayResultEvent(payInfo.getYaobaPayStatus()));
                        }
                    }

                    @Override
                    public void onFinish() {
                        payDialog.dismiss();
                    }

                    @Override
                    public void onWechatPay(PayInfo payInfo) {
                        CommonUtils.startWechatPay(payInfo, new PayCallback() {
                        });
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent event) {
        // The flag is cleared on the first accepted event; after a failure the sheet is still
        // showing, and picking a type again calls cancelOrderPay, which sets it anew.
        if (isPaying) {
            isPaying = false;
            if (event.isSuccess()) {
                ToastUtils.showShortTextToast(CancelOrderActivity.this, R.string.pay_success);
                onCancelFinished();
            } else {
                ToastUtils.showShortTextToast(CancelOrderActivity.this, R.string.pay_failed);

            }
        }
    }

    /**
     * Puts the order id under the "order_id" key that init reads.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
