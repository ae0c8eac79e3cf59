/*
 * Drives the rider's home screen through an order's life: an idle pickup panel, waiting for a
 * driver's reply, waiting for the driver to arrive, travelling, and paying. The current stage's
 * panel is the single child of flBottom, and each panel method goes through clearBottomView so the
 * previous holder is released before the next is added. Stages are entered three ways:
 * init(Bundle) resumes from the order status stored on UserManager's token bean, EventBus events
 * (NoticeEvent, ConfirmCallEvent, CancelEvent, PayResultEvent) advance a live order, and
 * resetToHome returns to idle. The order id kept on that shared token bean ties the steps together
 * and is cleared once an order is cancelled or paid. While the rider waits for arrival, an RxJava
 * timer polls the driver's location every 15 seconds until travel starts or the screen is
 * destroyed.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.taxi.holder.CancelPayHolder;
import com.lanvilix.zhenlian.user.taxi.holder.LocalHolder;
import com.lanvilix.zhenlian.user.taxi.holder.OrderPayHolder;
import com.lanvilix.zhenlian.user.taxi.holder.TravelHolder;
import com.lanvilix.zhenlian.user.taxi.holder.WaitArriveHolder;
import com.lanvilix.zhenlian.user.taxi.holder.WaitReplyHolder;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import user.UserManager;

import app.api.ApiClient;

import app.config2.AppConstants;

import base.BaseHolder;
import http.HttpCallback;
import callback.PayChannelCallback;
import callback.PayCallback;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.Disposable;

import event.ConfirmCallEvent;
import order.CancelEvent;
import event.WaitArriveEvent;
import event.LocalEvent;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;

import event.PayResultEvent;

import event.ExitEvent;

import app.util3.CommonUtils;
import util.ToastUtils;

public class MainActivity extends BaseActivity {


    /**
     * Order stage values held in orderState; STATE_BOOKING and STATE_CONFIRMING share the value 1,
     * so a check against either matches the same stage.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_BOOKING = 1;
    public static final int STATE_CONFIRMING = 1;
    public static final int STATE_ORDER_ACTIVE = 2;

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.btnRight)
    public ImageView btnRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_local)
    public ImageView ivLocal;
    @BindView(R.id.tv_car)
    public TextView tvCar;
    @BindView(R.id.tv_hotel)
    public TextView tvHotel;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_type)
    public AutoLinearLayout llType;
    @BindView(R.id.type_line)
    public View typeLine;
    @BindView(R.id.fl_bottom)
    public AutoFrameLayout flBottom;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout dlRoot;

    /**
     * Latest advert from getMainAD; resetToHome forwards it in its LocalEvent, so it is null there
     * until that fetch succeeds.
     */
    private AdvertisementInfo advertisement;
    /**
     * Pickup and drop-off addresses, built by restoreOrder from a fetched order;
     * onConfirmCallEvent dereferences both, so they must be set before an order is created.
     */
    private UserAddrInfo pickupAddr;
    private UserAddrInfo dropoffAddr;
    /**
     * Coupon sent with createOrder; -1 means none, and onLocalEvent keeps the current value when
     * an event carries -1.
     */
    private long couponId = -1L;
    /**
     * Fare estimate taken from the confirm event or a restored order, passed to createOrder and
     * WaitReplyHolder.
     */
    private String preCharge;
    private String remark = "";
    /**
     * Driver whose location each polling tick requests; set in startDriverTracking before the
     * timer starts.
     */
    private String driverId;
    /**
     * Driver profile from loadDriverInfo, handed to TravelHolder when the travel panel is built.
     */
    private UserTokenBean userToken;
    private int orderState = STATE_IDLE;
    private boolean serviceAvailable;
    private boolean orderPending;
    private String extraInfo = "";
    /**
     * Handle of the location polling timer; replaced by startLocationPolling and disposed by
     * stopLocationPolling.
     */
    private Disposable locationTimer;
    private Disposable waitSubscription;
    /**
     * Raised by payOrder and lowered by onPayEvent, so a PayResultEvent is acted on only once per
     * payment attempt.
     */
    private boolean paying;
    private BottomSheetDialog cancelDialog;
    private BottomSheetDialog payDialog;
    /**
     * Time of the last back press that showed the exit hint, compared in onBackEvent.
     */
    private long lastBackPressTime;

    @OnClick({R.id.iv_head, R.id.tv_name, R.id.tv_travel, R.id.tv_wallet, R.id.tv_recharge, R.id.tv_invite, R.id.tv_driver, R.id.tv_qr,
            R.id.btn_set, R.id.tv_hotel})
    public void onViewClicked(View view) {
        // Each handled id opens its screen, tv_driver switches identity instead, and the other
        // bound ids (tv_name, tv_qr, tv_hotel) match no case and do nothing.
        switch (view.getId()) {
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_driver:
                onChangeIdentity();
                break;
            case R.id.tv_recharge:
                startActivity(RechargeMoneyActivity.class);
                break;
        }
    }

    /**
     * Called just before a wait-reply panel is shown, both when restoring an order and after
     * createOrder succeeds.
     */
    public void clearCallState() {

    }

    /**
     * Recovers state after a sudden stop / restart of the order.
     *
     * @param orderStatus current order state.
     * @param order       order details.
     */
    private void restoreOrder(int orderStatus, OrderInfo order) {
        // Both addresses are rebuilt from the fetched order so later steps such as
        // loadUserPositions and onConfirmCallEvent see the restored trip.
        pickupAddr = new UserAddrInfo();
        pickupAddr.setAddress(order.getPlaceStart());
        pickupAddr.setLatitude(order.getLatStart());
        pickupAddr.setLongitude(order.getLongStart());

        dropoffAddr = new UserAddrInfo();
        dropoffAddr.setAddress(order.getPlaceEnd());
        dropoffAddr.setLatitude(order.getLatEnd());
        dropoffAddr.setLongitude(order.getLongEnd());


        // Status values match the NoticeEvent stages: 1 waits for a reply, 2 waits for arrival, 3
        // and 9 resume travel; any other value leaves the bottom panel as it is.
        switch (orderStatus) {
            case 1://reply waiting
                // Case 1 repeats what onConfirmCallEvent does after createOrder succeeds: store
                // the order id and fare, then show the reply panel and request nearby cars.
                UserManager.getInstance().getUserTokenBean().setOrderId(order.getOrderId());
                preCharge = order.getPreCharge();
                clearCallState();
                showWaitReplyPanel(order.getType(), preCharge);
                loadUserPositions(pickupAddr.getLongitude(), pickupAddr.getLatitude());
                break;

            case 2://waiting for the driver
                clearCallState();
                startDriverTracking(order.getUidDriver());
                break;

            case 3://travelling
            case 9:
                // loadDriverInfo is asynchronous, so startTravelling builds TravelHolder with
                // whatever userToken holds at that moment; the fetched profile arrives later
                // through WaitArriveEvent.
                loadDriverInfo(order.getUidDriver());
                startTravelling();
                break;

            default:
                break;
        }
    }

    private void onRestoreState() {

    }

    private void showLocalPanel() {
        // Clearing first keeps flBottom at one child, and setHomeViewsVisible(true) restores the
        // home controls and the fixed title.
        clearBottomView();
        setHomeViewsVisible(true);
        BaseHolder holder = new LocalHolder();
        flBottom.addView(holder.create(this, flBottom).getRootView());
    }

    /**
     * Starts driver tracking.
     *
     * @param uidDriver driver user id.
     */
    private void startDriverTracking(String uidDriver) {
        // A pending wait subscription is disposed so it cannot fire after the order has moved on
        // to the arrival stage.
        if (waitSubscription != null && !waitSubscription.isDisposed()) {
            waitSubscription.dispose();
        }
        showWaitArrivePanel();
        loadDriverInfo(uidDriver);
        // driverId must be set before polling starts, because the interval's first tick fires with
        // no delay and reads it.
        driverId = uidDriver;
        startLocationPolling();
    }

    private void clearBottomView() {
        // Only index 0 is checked because every panel method clears before adding; the child's tag
        // must hold its BaseHolder, which is released before the view is removed.
        View child = flBottom.getChildAt(0);
        if (child != null) {
            BaseHolder holder = (BaseHolder) child.getTag();
            holder.release();
            flBottom.removeView(child);
        }
    }

    public void clearOrderState() {

    }

    private void onLocationUpdated(LocationInfo locationInfo) {

    }

    /**
     * Cancels an order.
     *
     * @param orderId order id
     */
    private void cancelOrder(String orderId) {

        // The request's result is ignored; the notice dialog and the cleared order id below follow
        // at once, without waiting for the response.
        ApiClient.getInstance().confirmCancel(orderId, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String msg) {
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });


        CommonUtils.buildConfirmDialogDefault(this, R.string.cancel_order_notice, R.string.order_cancel_again).show();
        // After this, reads of the stored order id, as in payOrder or the pay notice, get an empty
        // string.
        UserManager.getInstance().getUserTokenBean().setOrderId("");
    }

    /**
     * Loads payment button information.
     *
     * @param orderId order id.
     */
    public void loadOrderPayInfo(String orderId) {
        // On success the pay sheet is rebuilt from the returned info; on a handled error a long
        // toast is shown and no sheet opens.
        ApiClient.getInstance().loadOrderPayInfo(orderId, new HttpCallback<OrderPayInfo>(this) {
            @Override
            public void onHandleSuccess(OrderPayInfo payInfo) {
                showOrderPayDialog(payInfo);
            }

            @Override
            public void onHandleErrorHint(String errorMsg) {
                ToastUtils.showLongTextToast(MainActivity.this, R.string.network_error_exit);
            }
        });
    }

    /**
     * Loads nearby riders.
     *
     * @param longitude user longitude.
     * @param latitude  user latitude.
     */
    public void loadUserPositions(double longitude, double latitude) {
        ApiClient.getInstance().listNearbyCars(longitude, latitude, new HttpCallback<List<UserPositionInfo>>(this) {
            @Override
            public void onHandleSuccess(List<UserPositionInfo> taxiLocations) {
            }
        });
    }

    public void loadDriverInfo(String uidDriver) {
        ApiClient.getInstance().getUserInfo(uidDriver, new HttpCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userToken) {
                // The profile is kept for TravelHolder and broadcast in a WaitArriveEvent for any
                // subscribed panel.
                MainActivity.this.userToken = userToken;
                CommonUtils.postEvent(new WaitArriveEvent(userToken));
            }
        });
    }

    /**
     * Checks whether the app is available in this city.
     */
    private void checkCityService(String areaName) {
        ApiClient.getInstance().checkCityService(areaName, new HttpCallback<Integer>(this) {
            @Override
            public void onHandleSuccess(Integer flag) {
                // Only a flag of exactly 1 counts as served; any other value marks the city
                // unavailable, and the result goes to onCityNoService.
                serviceAvailable = flag == 1;
                onCityNoService(serviceAvailable);
            }
        });
    }

    /**
     * Shows the wait-for-driver-reply panel.
     */
    public void showWaitReplyPanel(int orderType, String preCharge) {
        // The order is marked active before the swap; the title is written before
        // setHomeViewsVisible(false), which leaves the title alone when hiding.
        orderState = STATE_ORDER_ACTIVE;
        clearBottomView();
        tvTitle.setText(getResources().getString(R.string.wait_reply));
        setHomeViewsVisible(false);
        BaseHolder replyHolder = new WaitReplyHolder(orderType, preCharge);
        replyHolder.create(this, flBottom);
        flBottom.addView(replyHolder.getRootView());
    }

    /**
     * Shows the wait-for-driver-arrival panel.
     */
    public void showWaitArrivePanel() {
        // Same panel swap as the reply panel, but orderState is left unchanged.
        tvTitle.setText(getResources().getString(R.string.wait_arrive));
        clearBottomView();
        setHomeViewsVisible(false);
        BaseHolder arriveHolder = new WaitArriveHolder();
        arriveHolder.create(this, flBottom);
        flBottom.addView(arriveHolder.getRootView());
    }

    /**
     * Shows the travel panel.
     */
    public void showTravelingPanel() {
        tvTitle.setText(getResources().getString(R.string.traveling));
        clearBottomView();
        setHomeViewsVisible(false);
        // TravelHolder gets the userToken field as it stands now; orderPending is cleared because
        // the ride has begun.
        BaseHolder holder = new TravelHolder(userToken);
        holder.create(this, flBottom);
        flBottom.addView(holder.getRootView());
        orderPending = false;
    }

    public void startTravelling() {
        // Polling stops first, since the driver's location is only polled during the arrival
        // stage.
        stopLocationPolling();
        showTravelingPanel();
    }

    /**
     * Shows the payment panel.
     */
    private void showOrderPayDialog(OrderPayInfo orderPayInfo) {
        // The dialog and its holder are rebuilt on each call, so the sheet holds the current
        // OrderPayInfo.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (payDialog == null) {
            payDialog = new BottomSheetDialog(this);
            BaseHolder payHolder = new OrderPayHolder(orderPayInfo, new OrderPayHolder.PayListener() {
                @Override
                public void onPayTypeSelected(int payType) {
                    payOrder(payType);
                }
            });
            payHolder.create(this, null);
            View root = payHolder.getRootView();

            payDialog.setContentView(root);
            // Not cancelable, so back presses and outside taps cannot close the sheet; it closes
            // through dismiss calls such as the one in onPayEvent.
            payDialog.setCancelable(false);

            // After setContentView the root's parent is the sheet container holding the behavior;
            // measuring with 0, an UNSPECIFIED spec, yields the content's natural height, used as
            // the peek height so the whole panel shows when the sheet opens.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) root.getParent());
            root.measure(0, 0);
            behavior.setPeekHeight(root.getMeasuredHeight());
        }

        payDialog.show();
    }

    /**
     * Starts the driver location polling timer.
     */
    private void startLocationPolling() {
        stopLocationPolling();
        // interval(0, 15, SECONDS) emits at once and then every 15 seconds, e.g. ticks at 0 s, 15
        // s and 30 s; RxJava runs it on its computation scheduler, so each request is issued from
        // that thread. Stopping first keeps a single timer alive.
        locationTimer = Observable.interval(0, 15, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ApiClient.getInstance().loadLocation(driverId, new HttpCallback<LocationInfo>(MainActivity.this) {
                    @Override
                    public void onHandleSuccess(LocationInfo locationInfo) {
                        onLocationUpdated(locationInfo);
                    }
                });
            }
        });
    }

    /**
     * Stops the driver location polling timer.
     */
    private void stopLocationPolling() {
        // Disposing an already disposed timer does nothing, so this can be called repeatedly; the
        // field keeps the disposed reference.
        if (null != locationTimer) {
            locationTimer.dispose();
        }
    }

    /**
     * Shows the cancel payment panel.
     *
     * @param orderDetail order detail.
     */
    private void showCancelPayDialog(OrderInfo orderDetail) {
        // Unlike the pay sheet, this one is built once and reused, so later calls show the sheet
        // made with the first orderDetail.
        if (cancelDialog == null) {
            cancelDialog = new BottomSheetDialog(this);
            BaseHolder cancelHolder = new CancelPayHolder(orderDetail, new CancelPayHolder.PayTypeListener() {
                @Override
                public void onPayTypeSelected(int payType) {
                    payOrder(payType);
                }
            });
            cancelHolder.create(this, null);
            View root = cancelHolder.getRootView();

            cancelDialog.setContentView(root);
            cancelDialog.setCancelable(false);
        }

        cancelDialog.show();
    }

    private void payOrder(int payType) {
        // The flag is raised before the request so onPayEvent will accept the result event for
        // this attempt.
        paying = true;
        MaterialDialog dialog = CommonUtils.buildLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();

        // The order id is read from the shared token bean, so it must still be set; it is cleared
        // only on a successful payment or a cancellation.
        String orderId = UserManager.getInstance().getUserTokenBean().getOrderId();
        ApiClient.getInstance().createPayOrder(payType, orderId, -1, -1, 1, new PayChannelCallback(this) {
            @Override
            public void onWechatPay(PayInfo payInfo) {
                // The WeChat path passes an empty callback, so unlike the Alipay and balance paths
                // it posts no PayResultEvent here.
                CommonUtils.startWechatPay(payInfo, new PayCallback() {
                });
            }

            @Override
            public void onAliPay(PayInfo payInfo) {
                CommonUtils.startAlipayPay(MainActivity.this, payInfo, new PayCallback<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> resultMap) {
                        // The raw Alipay result map is wrapped in a PayResultEvent, and onPayEvent
                        // decides success from it.
                        CommonUtils.postEvent(new PayResultEvent(resultMap));
                    }
                });
            }

            @Override
            public void onBalancePay(PayInfo payInfo) {
                // A null balance result posts nothing, so onPayEvent is not reached and paying
                // stays raised.
                if (payInfo != null) {
                    CommonUtils.postEvent(new PayResultEvent(payInfo.getYaobaPayStatus()));
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog shown at the start of payOrder.
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets the screen to the home panel state.
     */
    private void resetToHome() {
        // The stage resets to idle, the home panel replaces the current one, and a LocalEvent
        // carrying the stored advert is posted for subscribers.
        orderState = STATE_IDLE;
        showLocalPanel();
        clearRouteState();
        CommonUtils.postEvent(new LocalEvent(true, true, 2, new UserAddrInfo(), advertisement));
    }

    private void clearRouteState() {

    }

    public void setHomeViewsVisible(boolean visible) {
        // The location button, type row and divider show only on the idle screen; the fixed title
        // is written only when showing, so callers that hide them set their own title.
        ivLocal.setVisibility(visible ? View.VISIBLE : View.GONE);
        llType.setVisibility(visible ? View.VISIBLE : View.GONE);
        typeLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tvTitle.setText("长沙市");
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void getMainAD(Activity activity, String cityId) {
        super.getMainAD(activity, cityId);
        // Requests the advert for the city with the argument 2, keeps it for resetToHome and posts
        // it in a LocalEvent; errors are dropped without feedback.
        ApiClient.getInstance().fetchAdvertising(cityId, 2, new HttpCallback<AdvertisementInfo>(this) {
            @Override
            public void onHandleSuccess(AdvertisementInfo advertisement) {
                MainActivity.this.advertisement = advertisement;
                CommonUtils.postEvent(new LocalEvent(true, advertisement));
            }

            @Override
            public void onHandleErrorHint(String errorMsg) {

            }
        });
    }

    @Override
    public void init() {
        ivLocal.setVisibility(View.VISIBLE);
        // The right toolbar button records the click with the applog tracker, then calls
        // go2ZXingCheckPermission.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                go2ZXingCheckPermission();
            }
        });

        toolBar.setNavigationIcon(R.drawable.bg_shape_white);
        // The navigation icon opens the start-side drawer only when it is not already open.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (!dlRoot.isDrawerOpen(GravityCompat.START)) {
                    dlRoot.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Resumption depends on the order status stored on the shared token bean: statuses in
        // AppConstants.roleFunctionCodes mean an order is in progress, anything else starts on the
        // idle panel.
        UserTokenBean userToken = UserManager.getInstance().getUserTokenBean();
        int orderStatus = userToken.getOrderStatus();
        if (AppConstants.roleFunctionCodes.contains(orderStatus)) {
            orderState = STATE_ORDER_ACTIVE;
            // 4 reopens the pay sheet, 999 fetches the order for the cancel-payment sheet, 5 shows
            // idle and cancels the order, and other listed statuses go through restoreOrder.
            if (orderStatus == 4) {
                loadOrderPayInfo(userToken.getOrderId());
            } else if (orderStatus == 999) {
                ApiClient.getInstance().fetchOrder(userToken.getOrderId(), new HttpCallback<OrderInfo>(MainActivity.this) {
                    @Override
                    public void onHandleSuccess(OrderInfo orderDetail) {
                        showCancelPayDialog(orderDetail);
                    }
                });
            } else if (orderStatus == 5) {
                showLocalPanel();
                cancelOrder(userToken.getOrderId());
            } else {
                ApiClient.getInstance().fetchOrder(userToken.getOrderId(), new HttpCallback<OrderInfo>(this) {
                    @Override
                    public void onHandleSuccess(OrderInfo orderInfo) {
                        // The status read at startup is captured, effectively final, so
                        // restoreOrder gets that value once the fetch returns.
                        restoreOrder(orderStatus, orderInfo);
                    }
                });
            }
        } else {
            showLocalPanel();
        }
    }

    @Override
    public boolean onBackEvent() {
        // In the stage valued 1, back returns to the home panel instead of starting the exit
        // check.
        if (orderState == STATE_CONFIRMING) {
            resetToHome();
            return true;
        }
        // Two presses within 2000 ms exit: a first press at 10000 stores the time and toasts; a
        // second at 11500 gives 1500 < 2000 and exits, while one at 12500 gives 2500 and re-arms
        // the hint. Returning true marks the press as handled.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            onExitApp();
            return false;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShortTextToast(this, R.string.exit_app_hint);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current panel's holder and stops polling so no location request fires after
        // the activity is gone.
        clearBottomView();
        stopLocationPolling();
    }

    @Override
    public int getView() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent cancelEvent) {
        UserTokenBean userToken = UserManager.getInstance().getUserTokenBean();
        // A direct cancel disposes any wait subscription, clears the order id and returns home;
        // otherwise the current order id is handed to CancelOrderActivity.
        if (cancelEvent.isCanceled()) {
            //cancel directly
            if (waitSubscription != null && !waitSubscription.isDisposed()) {
                waitSubscription.dispose();
            }
            userToken.setOrderId("");
            resetToHome();
        } else {
            startActivity(CancelOrderActivity.newIntent(this, userToken.getOrderId()));
        }
        // Cleared in both branches.
        orderPending = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent localEvent) {
        if (localEvent.getCouponId() != -1) {
            couponId = localEvent.getCouponId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent callEvent) {
        int orderType = callEvent.getType();
        // A type of -1 means there is no order to create, so the event is ignored.
        if (orderType != -1) {
            preCharge = callEvent.getPreCharge();
            final MaterialDialog dialog = CommonUtils.buildLoadingDialog(MainActivity.this, R.string.create_order, R.string.create_order_ing_wait);
            dialog.show();
            // couponId is sent as stored, -1 when none was chosen; pickupAddr and dropoffAddr must
            // already be set.
            ApiClient.getInstance().createOrder(orderType, remark, pickupAddr.getAddress(), dropoffAddr.getAddress(), preCharge, pickupAddr.getLongitude(), pickupAddr.getLatitude(), dropoffAddr.getLongitude(), dropoffAddr.getLatitude(), couponId, new HttpCallback<String>(this) {
                @Override
                public void onHandleSuccess(String orderId) {
                    // The new order id goes onto the shared token bean, which cancelOrder,
                    // payOrder and the notice handlers read later.
                    UserManager.getInstance().getUserTokenBean().setOrderId(orderId);
                    clearCallState();
                    showWaitReplyPanel(orderType, preCharge);
                    loadUserPositions(pickupAddr.getLongitude(), pickupAddr.getLatitude());
                }

                @Override
                public void onEndNetwork() {
                    // Dismisses the loading dialog shown before the request.
                    dialog.dismiss();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent noticeEvent) {
        // bizCode follows the same stages as restoreOrder: 2 starts tracking the given driver, 3
        // starts travel, 4 loads the pay sheet, 5 cancels; other codes are ignored.
        switch (noticeEvent.getBizCode()) {
            case 2:
                startDriverTracking(noticeEvent.getUidDriver());
                break;

            case 3:
                //start travelling
                startTravelling();
                break;

            case 4:
                //finished, show payment button
                loadOrderPayInfo(UserManager.getInstance().getUserTokenBean().getOrderId());
                break;

            case 5:
                // Cancels using the notice's order id, then returns to the home panel.
                cancelOrder(noticeEvent.getOrderId());
                resetToHome();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayResultEvent payResultEvent) {
        // Results that arrive when no payment was started here are dropped, and lowering the flag
        // means a duplicate event is dropped as well.
        if (!paying) {
            return;
        }
        paying = false;
        if (payResultEvent.isSuccess()) {
            ToastUtils.showShortTextToast(this, R.string.pay_success);
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }

            // The order id goes into the evaluation intent before it is cleared; resetToHome does
            // not touch it, so EvaluationActivity receives the paid order's id.
            UserTokenBean userToken = UserManager.getInstance().getUserTokenBean();
            resetToHome();
            startActivity(EvaluationActivity.newIntent(MainActivity.this, userToken.getOrderId()));
            userToken.setOrderId("");
        } else {
            ToastUtils.showShortTextToast(this, R.string.pay_failed);
        }
    }

    @Override
    public void onExitEvent(ExitEvent exitEvent) {
        // On restart the start screen is launched before the inherited exit handling runs.
        if (exitEvent.isRestart()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(exitEvent);
    }
}
