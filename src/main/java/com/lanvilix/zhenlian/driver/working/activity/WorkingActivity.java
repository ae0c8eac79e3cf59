/*
 * Runs the driver's screen for one in-progress order, from waiting for the passenger through the
 * trip to the closing step. init(Bundle) takes the order from the intent, or when none is given
 * fetches the user's stored order and routes on its stored status. showArrived and startTraveling
 * each swap a single holder view inside mFlBottom, set the title, and update state and the menu
 * flag. EventBus handlers on the main thread react to arrival, notice, cancel and close events,
 * calling the API and posting further events. currentOrder is shared state: callbacks replace it,
 * and the menu click, dialogs and back handling read it.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.business.OrderInfoActivity;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.driver.working.holder.ArrivedHolder;
import com.lanvilix.zhenlian.driver.working.holder.ArrivedHolderPlan;
import com.lanvilix.zhenlian.driver.working.holder.CloseHolder;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;

import user.UserManager;

import app.api.ApiClient;

import base.BaseHolder;
import callback.DialogCallback;
import http.HttpCallback;


import event.ArrivedEvent;
import event.CloseEvent;

import java.util.List;

import location.LocationHelper;

import order.CancelEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import app.util3.CommonUtils;
import app.util3.PermissionHelper;
import util.ToastUtils;
import io.reactivex.disposables.Disposable;

public class WorkingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.fl_bottom)
    public AutoFrameLayout mFlBottom;
    @BindView(R.id.tv_navigate)
    public TextView mTvNavigate;
    @BindView(R.id.tv_change)
    public TextView mTvChange;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;
    /**
     * Set only by loadUserToken; stays empty until that request succeeds, which onArrivedEvent
     * checks before dialing.
     */
    private String phoneNumber;
    public static final int REQUEST_CHANGE_ADDRESS = 1;
    public static final String EXTRA_ORDER = "order";
    /**
     * Starts pending and moves to ongoing in showArrived and setOrderAndMenu; onBackEvent reads
     * it, and nothing here sets it back to pending.
     */
    public int state = STATE_PENDING;
    public static final int STATE_PENDING = 1;
    public static final int STATE_ONGOING = 2;
    private OrderInfo currentOrder;
    private Disposable disposable;
    /**
     * Read by onPrepareOptionsMenu; it only takes effect when the menu is prepared again, for
     * example after invalidateOptionsMenu in clearBottomView.
     */
    private boolean changeMenuVisible = true;
    private boolean pending;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_working;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // An order passed through newIntent skips the network fetch; otherwise the order id and
        // status stored on the logged-in user drive the screen.
        currentOrder = getIntent().getParcelableExtra(EXTRA_ORDER);
        if (currentOrder == null) {
            UserTokenBean user = UserManager.getInstance().getUserTokenBean();
            // The status is read before the async fetch, so the callback routes on the value
            // captured at request time.
            final int status = user.getOrderStatus();
            ApiClient.getInstance().fetchOrder(user.getOrderId(), new HttpCallback<OrderInfo>(this) {
                @Override
                public void onHandleSuccess(OrderInfo order) {
                    handleOrderStatus(status, order);
                }
            });
        } else {
            // showArrived runs with arrived false here, whatever the order's actual progress;
            // setOrderAndMenu then installs the menu listener.
            showArrived(currentOrder, false);
            setOrderAndMenu(currentOrder);
        }
    }

    /**
     * Status codes seen here: 9 goes to the order details, 3 starts the trip, 6 shows the cancel
     * notice, 2 shows the arrival panel, and 10 shows it with the arrived flag set. Any other code
     * only updates the order and menu.
     */
    private void handleOrderStatus(int status, OrderInfo order) {
        setOrderAndMenu(order);
        switch (status) {
            case 9:
                // The screen closes and clears the stored order id that init would otherwise fetch
                // again, then opens the order details.
                finish();
                UserManager.getInstance().getUserTokenBean().setOrderId("");
                startActivity(OrderInfoActivity.newIntent(this, order));
                break;
            case 3:
                startTraveling(order);
                break;
            case 6:
                showCancelNotice(order.getOrderId());
                break;
            case 2:
                showArrived(order, false);
                break;
            case 10:
                showArrived(order, true);
                break;
        }
    }

    @Override
    public void init() {
        mTvTitle.setText(CommonUtils.getStringById(this,R.string.rob_order));
        // Asks for the basic permission set with request code 0; grants are reported to
        // onPermissionsGranted.
        PermissionHelper.requestPermissions(this, 0,
                "", this,PermissionHelper.basicPermissions);
    }

    /**
     * Shows the waiting-for-passenger panel, replacing any previous bottom holder, and marks the
     * order ongoing.
     */
    private void showArrived(OrderInfo order, boolean arrived) {
        currentOrder = order;
        state = STATE_ONGOING;
        changeMenuVisible = true;
        clearBottomView();
        BaseHolder holder;
        // isAppoint picks the layout: 0 gives ArrivedHolder with the to_arrived title, any other
        // value gives ArrivedHolderPlan with the wait_arrive1 title.
        if(order.getIsAppoint() == 0) {
            mTvTitle.setText(CommonUtils.getStringById(this,R.string.to_arrived));
            holder = new ArrivedHolder(order, arrived);
        }else{
            mTvTitle.setText(CommonUtils.getStringById(this, R.string.wait_arrive1));
            holder = new ArrivedHolderPlan(order, arrived);
        }
        // clearBottomView ran first, so the new holder's root becomes mFlBottom's only child;
        // clearBottomView relies on that, since it only looks at child 0.
        holder.create(this, mFlBottom);
        mFlBottom.addView(holder.getRootView());
        if(order.getIsAppoint() == 0) {
            // Passenger details are loaded only when isAppoint is 0, so phoneNumber stays empty
            // for any other value.
            loadUserToken(order.getUid());
        }
    }

    public void loadUserToken(String uid) {
        ApiClient.getInstance().getUserInfo(uid, new HttpCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userToken) {
                // The passenger's phone is kept for the call button.
                phoneNumber = userToken.getPhone();
                // Broadcast to EventBus subscribers; onArrivedEvent here also receives it and acts
                // on its flags.
                CommonUtils.postEvent(new ArrivedEvent(true, userToken));
            }
        });
    }

    /**
     * Moves to the trip stage: records the order id on the user, shows navigation, hides the
     * change-address entry and replaces the bottom holder with CloseHolder.
     */
    private void startTraveling(OrderInfo order) {
        UserManager.getInstance().getUserTokenBean().setOrderId(order.getOrderId());
        mTvNavigate.setVisibility(View.VISIBLE);
        mTvChange.setVisibility(View.GONE);
        // Set before clearBottomView so its invalidateOptionsMenu hides the change item; if
        // mFlBottom had no child, that refresh does not happen here.
        changeMenuVisible = false;
        clearBottomView();
        mTvTitle.setText(CommonUtils.getStringById(this,R.string.traveling));
        BaseHolder holder = new CloseHolder();
        holder.create(this, mFlBottom);
        mFlBottom.addView(holder.getRootView());
    }

    @Override
    public boolean onBackEvent() {
        // Example: with isAppoint 0, a press at t=0 shows the hint and returns true, and a second
        // press at t=1500 ms calls onExitApp; at t=2500 ms the hint shows again instead.
        if (state == STATE_ONGOING) {
            // A reserved order (isAppoint 1) skips the double-press exit logic.
            if (currentOrder.getIsAppoint()==1){
                return false;
            }
            if (System.currentTimeMillis() - mLastBackTime < 2000) {
                onExitApp();
                return false;
            } else {
                mLastBackTime = System.currentTimeMillis();
                ToastUtils.showShortTextToast(this, R.string.exit_app_hint);
            }
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_head, R.id.tv_travel, R.id.tv_wallet, R.id.tv_invite, R.id.tv_user, R.id.tv_qr, R.id.btn_set, R.id.tv_status,
            R.id.tv_navigate, R.id.tv_change})
    public void onViewClicked(View view) {
        // Ids without a case here reach the default branch and start nothing.
        switch (view.getId()) {
            case R.id.tv_change:
                // The chosen address comes back through onActivityResult under
                // REQUEST_CHANGE_ADDRESS.
                startActivityForResult(SearchActivity.newIntent(this, "请输入终点"), REQUEST_CHANGE_ADDRESS);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_user:
                onChangeIdentity();
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(ArrivedEvent event) {
        // Checked in order: a call request dials, then arrive-start, then on-bus; events with the
        // refresh flag set take neither branch.
        if (event.isCall()) {
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShortTextToast(this, R.string.warn_phone_null);
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (!event.isRefresh()) {
            if (event.isArriveStart()) {
                final MaterialDialog dialog = CommonUtils.buildLoadingDialog(this, R.string.arrived_start
                        , R.string.submit_ing);
                dialog.show();
                // Sends status 10, the same code handleOrderStatus maps to showing the panel with
                // the arrived flag; the reply replaces currentOrder.
                ApiClient.getInstance().fetchOrderInfo(currentOrder.getOrderId(), 10, new HttpCallback<OrderInfo>(this) {
                    @Override
                    public void onHandleSuccess(OrderInfo order) {
                        currentOrder = order;
                        CommonUtils.postEvent(new ArrivedEvent(true));
                    }

                    @Override
                    public void onEndNetwork() {
                        // The loading dialog is closed here rather than in onHandleSuccess.
                        dialog.dismiss();
                    }
                });
            } else if (event.isOnBus()) {
                // Boarding is not reported until the driver confirms this dialog; confirmOnBus
                // does the update.
                CommonUtils.buildConfirmDialog(this, R.string.user_on_bus, R.string.user_no_bus_hint, new DialogCallback() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        dialog.dismiss();
                        confirmOnBus();
                    }
                }).show();
            }
        }
    }

    public void confirmOnBus() {
        final MaterialDialog dialog = CommonUtils.buildLoadingDialog(this, R.string.confirm_on_bus
                , R.string.update_on_bus_ing_wait);
        dialog.show();
        // Sends status 3, the code handleOrderStatus maps to the trip, and on success enters the
        // trip directly with the returned order.
        ApiClient.getInstance().fetchOrderInfo(currentOrder.getOrderId(), 3, new HttpCallback<OrderInfo>(this) {
            @Override
            public void onHandleSuccess(OrderInfo order) {
                currentOrder = order;
                startTraveling(order);
            }

            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // 6 is the same cancel code as in handleOrderStatus; 20 and 21 show the server message
        // with an empty title, and other codes are ignored.
        if (event.getBizCode() == 6) {
            showCancelNotice(event.getOrderId());
        } else if (event.getBizCode() == 20 || event.getBizCode() == 21) {
            CommonUtils.buildMessageDialog(this, "", event.getMessage()).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent event) {
        // The stored order id is cleared before the delayed finish so init does not reload a
        // cancelled order.
        UserManager.getInstance().getUserTokenBean().setOrderId("");
        onTimeFinsh(500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Closing the trip needs a known location; without one only a hint is shown.
        if (!LocationHelper.getInstance().isLocated()) {
            ToastUtils.showShortTextToast(this, R.string.not_location_address_update);
            return;
        }
        CommonUtils.buildConfirmDialog(this, R.string.arrived_end_address
                , R.string.confirm_money_hint_user, new DialogCallback() {
            @Override
            public void onConfirm(@NonNull MaterialDialog dialog) {
                dialog.dismiss();
                // Same sequence as status 9 in handleOrderStatus: close, clear the stored order
                // id, open the details for currentOrder.
                finish();
                UserManager.getInstance().getUserTokenBean().setOrderId("");
                startActivity(OrderInfoActivity.newIntent(WorkingActivity.this, currentOrder));
            }
        }).show();
    }


    private void showCancelNotice(String orderId) {
        // Acknowledges the cancellation to the server; both callbacks are empty, and the dialog
        // below is shown without waiting for the reply.
        ApiClient.getInstance().confirmCancel(orderId, new HttpCallback<String>(this) {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onHandleSuccess(String s) {

            }
        });
        CommonUtils.buildConfirmDialogWithListener(this, R.string.cancel_order_notice, R.string.order_cancel_hint, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                UserManager.getInstance().getUserTokenBean().setOrderId("");
                // Delay 0 here, against 500 in onCancelEvent.
                onTimeFinsh(0);
            }
        }).show();
    }

    public void setOrderAndMenu(OrderInfo order) {
        currentOrder = order;
        // The listener reads currentOrder when tapped, not the order passed in, so later
        // replacements of currentOrder are used.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(ChangeOrderActivity.newIntent(WorkingActivity.this,
                        currentOrder.getOrderId()));
                return true;
            }
        });
        state = STATE_ONGOING;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.working_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Requires working_menu to contain menu_change; its visibility follows changeMenuVisible
        // each time the menu is prepared.
        MenuItem item = menu.findItem(R.id.menu_change);
        item.setVisible(changeMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for REQUEST_CHANGE_ADDRESS is handled; data is then expected to
        // carry the address under "addrInfo".
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_ADDRESS) {
            UserAddrInfo addrInfo = data.getParcelableExtra("addrInfo");
            // The new end point is sent to the server; currentOrder is not updated here.
            ApiClient.getInstance().updateEndAddress(addrInfo.getAddress()
                    , addrInfo.getLongitude(), addrInfo.getLatitude(), new HttpCallback<String>(this) {
                        @Override
                        public void onHandleSuccess(String s) {
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current bottom holder when the screen is destroyed.
        clearBottomView();
    }

    private void clearBottomView() {
        // The holder is stored as the tag of its root view, so any child added to mFlBottom must
        // carry a BaseHolder tag or this cast fails.
        View view = mFlBottom.getChildAt(0);
        if (view != null) {
            ((BaseHolder) view.getTag()).release();
            mFlBottom.removeView(view);
            invalidateOptionsMenu();
        }
    }

    /**
     * Passing an order here makes init take the intent path and skip the fetch.
     */
    public static Intent newIntent(Context activity, OrderInfo info) {
        Intent intent = new Intent(activity, WorkingActivity.class);
        intent.putExtra(EXTRA_ORDER, info);
        return intent;
    }

    private void disposeSubscription() {
        // Only disposes a live subscription, so repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }
}
