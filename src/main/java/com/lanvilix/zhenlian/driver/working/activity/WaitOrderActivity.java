/*
 * Drives a driver's home screen that switches between a waiting state and a working state, shows
 * the day's score, order count and income, and lists nearby orders the driver can grab. Going to
 * work starts a spinning animation, binds the location service and may start a timer that fetches
 * nearby orders once a longitude is known. While working, pushed order notices are fetched and put
 * at the top of the list. Grabbing an order calls the server, stores the order id and status on
 * the user token bean and opens WorkingActivity. Lifecycle callbacks reload the screen data, pause
 * or release the shared OrderHelper, and stop location tracking on destroy.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.working.adapter.RobOrderAdapter;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.CostDetailActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.server.LocationService;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import user.UserManager;

import app.api.ApiClient;

import http.HttpCallback;

import io.reactivex.Observable;

import app.config2.AppConstants;

import location.LocationHelper;

import order.CancelEvent;
import event.ExitEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

import widget.ColorDividerDecoration;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util3.CommonUtils;
import app.util3.OrderHelper;
import app.util3.PermissionHelper;
import util.ToastUtils;

public class WaitOrderActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The two values held by workState; every branch in this class tests workState against these
     * constants.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_WORKING = 2;
    @BindView(R.id.btnRight)
    public ImageView btnRight;
    @BindView(R.id.tv_state)
    public TextView mTvState;
    @BindView(R.id.btn_order)
    public Button mBtnOrder;
    @BindView(R.id.iv_circle)
    public ImageView mIvCircle;
    @BindView(R.id.tv_day_income)
    public TextView mTvDayIncome;
    @BindView(R.id.tv_order_count)
    public TextView mTvOrderCount;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.recycle_list)
    public RecyclerView mRecycleList;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.personal_layout)
    public AutoRelativeLayout mPersonalLayout;
    /**
     * Starts as waiting and is only changed inside toggleWorkState, which flips it between the two
     * constants.
     */
    private int workState = STATE_WAITING;
    /**
     * Created lazily on the first toggleWorkState call, so it is null until then; onStop checks
     * for null, while onResume relies on the working state meaning a toggle has already built it.
     */
    private ObjectAnimator rotateAnimator;//旋转动画

    private OrderHelper orderHelper;
    /**
     * Backing list of robOrderAdapter, mutated in place and followed by notifyDataSetChanged, so
     * adapter positions index this list directly.
     */
    private List<OrderInfo> orderList = new ArrayList<>();//附近的订单
    private RobOrderAdapter robOrderAdapter;
    private ServiceConnection serviceConnection;  // 绑定 Service 的连接器
    /**
     * Set true only in onServiceConnected and false on disconnect or unbind; unbindLocationService
     * acts only while it is true.
     */
    private boolean serviceBound;
    /**
     * Non-null only between onServiceConnected and unbind; startLocationTracking binds only while
     * this is null.
     */
    private LocationService locationService;  // 定位 Service 的引用
    /**
     * Nearby-order poll started by toggleWorkState; disposed on leaving work, on destroy, and in
     * loadNearbyOrders once a location is known.
     */
    private Disposable orderTimer;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The helper singleton is initialised with this activity here and released in onDestroy,
        // with pause and resume calls in between.
        orderHelper = OrderHelper.getInstance();
        orderHelper.init(this);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                WaitOrderActivity.this.go2ZXingCheckPermission();
            }
        });

        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        mToolBar.setNavigationOnClickListener(v -> {
            Tracker.onClick(v);
            if (!mDlRoot.isDrawerOpen(GravityCompat.START)) {
                mDlRoot.openDrawer(GravityCompat.START);
            }
        });
        mTvTitle.setText(R.string.main);
        // The adapter is created and assigned inline, so robOrderAdapter is non-null before
        // setAdapter and the child-click listener below use it.
        CommonUtils.setEmptyHotelView(this, robOrderAdapter = new RobOrderAdapter(R.layout.driver_roborder_recycle_item, orderList));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleList.setLayoutManager(layoutManager);

        mRecycleList.addItemDecoration(new ColorDividerDecoration(8, 2,
                getResources().getColor(R.color.default_line_color)));

        mRecycleList.setAdapter(robOrderAdapter);
        robOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position maps straight into orderList because the adapter displays that same
                // list.
                robOrder(orderList.get(position).getOrderId(), position);// 选中枪单
            }
        });

        // Request code 1; a grant enables the order button through onPermissionsGranted.
        PermissionHelper.requestPermissions(this, 1, getString(R.string.location_permission_hint), this, PermissionHelper.wifiPermissions);
        // When the stored order status is one of the staff function codes, an order is still in
        // progress: WorkingActivity opens and this screen switches to working without waiting for
        // the permission callback to enable the button. Because the same check holds inside
        // toggleWorkState, no nearby-order timer is started on this path.
        if (AppConstants.staffFunctionCodes.contains(UserManager.getInstance().getUserTokenBean().getOrderStatus())) {
            startActivity(WorkingActivity.newIntent(this, null));
            mBtnOrder.setEnabled(true);
            toggleWorkState();// 跟新为已接单
        } else {
            getMainAD(this, LocationHelper.getInstance().getLocation());// 获取广告
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1000 is handed to the scan handler, together
        // with the current user id.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            CommonUtils.handleScanResult(data, this, UserManager.getInstance().getUserTokenBean().getUserId());
        }
    }

    @Override
    public boolean onBackEvent() {
        // Two back presses within 2000 ms exit the app. For example, presses at 0 ms and 1500 ms
        // exit, while presses at 0 ms and 2500 ms only show the hint again and reset the
        // timestamp. Returning true consumes the first press.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            onExitApp();
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShortTextToast(this, R.string.exit_app_hint);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent cancelEvent) {
        // A cancelled order stops location tracking; any other cancel event starts it again.
        if (cancelEvent.isCanceled()) {
            stopLocationTracking();
        } else {
            startLocationTracking();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops it from calling loadNearbyOrders after the activity is gone.
        if (orderTimer != null && !orderTimer.isDisposed()) {
            orderTimer.dispose();
        }
        stopLocationTracking();
        orderHelper.release();
    }

    @Override
    public void onExitEvent(ExitEvent exitEvent) {
        // For a restart, StartActivity is launched before the base class handles the exit.
        if (exitEvent.isRestart()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(exitEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent noticeEvent) {// 收到订单推送消息-显示推送订单
        // Only notices with biz code 1 are fetched, and only while working; the empty error-hint
        // override keeps fetch failures silent.
        if (noticeEvent.getBizCode() == 1 && workState == STATE_WORKING) {
            ApiClient.getInstance().fetchOrder(noticeEvent.getOrderId(), new HttpCallback<OrderInfo>(this) {
                @Override
                public void onHandleSuccess(OrderInfo order) {
                    addNewOrder(order);
                }

                @Override
                public void onHandleErrorHint(String msg) {
                }
            });

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Besides the in-progress-order path in init, this grant is the only place the order
        // button is enabled.
        mBtnOrder.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMainInfo();
        // The working state implies toggleWorkState has already built rotateAnimator, so it can be
        // started here without a null check.
        if (workState == STATE_WORKING) {
            loadNearbyOrders();// 获取附近的订单
            rotateAnimator.start();// 恢复背景旋转
            if (orderHelper != null) {
                orderHelper.resume();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // In the working state the animation is left running, so it keeps spinning while other
        // screens are shown.
        if (workState == STATE_WAITING) {// 接单状态下不需要停止动画
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
        if (orderHelper != null) {
            orderHelper.pause();
        }
    }

    @OnClick({R.id.iv_head, R.id.tv_travel, R.id.tv_wallet, R.id.tv_invite, R.id.tv_user, R.id.tv_qr, R.id.btn_set, R.id.btn_order,
            R.id.tv_day_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:// 接单/打烊
                toggleWorkState();
                // The toggle runs before the upload, so the code sent describes the new state:
                // switching to working sends 1 and switching to waiting sends 2. If the request
                // fails, updateDriverState toggles back.
                updateDriverState(workState == STATE_WAITING ? 2 : 1);
                break;
            case R.id.tv_day_income:
                startActivity(CostDetailActivity.class, CostDetailActivity.newIntent(this, 2));
                break;
            case R.id.iv_head:// 个人信息
                startActivity(UserInfoActivity.class);
                break;
            case R.id.btn_set:// 系统设置
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_invite:// 邀请有礼
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_wallet:// 我的钱包
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_user:// 用户身份
                onChangeIdentity();
                break;
            case R.id.tv_travel:// 行程
                startActivity(UserTravelActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定定位服务
     */
    private void bindLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // The connection is created once and reused, so unbindService receives the same instance
        // that was passed to bindService.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
                    locationService = binder.getService();
                    serviceBound = true;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    serviceBound = false;
                }
            };
        }
        // BIND_AUTO_CREATE creates the service if it is not running; locationService and
        // serviceBound are set only when onServiceConnected arrives.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);  // 绑定定位服务
    }

    /**
     * 通过Service实现始终定位功能
     * 开启定位服务
     */
    public void startLocationTracking() {
        // locationService stays null until the connection callback runs, so a second call before
        // then binds again with the same connection.
        if (locationService == null) {// 绑定定位 Service
            bindLocationService();
        }
    }

    /**
     * While the service reference is held, location updates are stopped first. The service is
     * then unbound so that the next start binds it again.
     */
    public void stopLocationTracking() {
        if (locationService != null) {
            locationService.stopLocation();
        }
        unbindLocationService();
    }

    /**
     * 解绑定位服务
     */
    private void unbindLocationService() {
        // Unbinding is skipped when the service has disconnected, since onServiceDisconnected
        // already cleared serviceBound.
        if (serviceBound) {// 解绑服务
            unbindService(serviceConnection);
            serviceBound = false;
            locationService = null;
        }
    }

    /**
     * 上传当前工作状态
     */
    private void updateDriverState(int state) {// 上传司机工作状态
        ApiClient.getInstance().sendStatus(state, new HttpCallback<String>(this) {

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // A failed status upload calls toggleWorkState again, which restores the previous
                // state and its UI, timer and location tracking.
                toggleWorkState();// 恢复工作状态
            }

            @Override
            public void onHandleSuccess(String data) {
            }
        });
    }

    private void toggleWorkState() {
        // One full turn every 1500 ms, repeated forever, and linear so the spin speed stays
        // constant.
        if (rotateAnimator == null) {// 旋转动画
            rotateAnimator = ObjectAnimator.ofFloat(mIvCircle,
                    "rotation", 0f, 360.0f);
            rotateAnimator.setDuration(1500);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);  // 循环次数
            rotateAnimator.setInterpolator(new LinearInterpolator());  // 变化速率
        }
        // The waiting branch brings up everything the working state needs: label, image, button
        // text, animation, state flag and location tracking.
        if (workState == STATE_WAITING) {//打开工作状态
            mTvState.setEnabled(true);
            mTvState.setText(R.string.wait_order_ing);
            mIvCircle.setImageResource(R.drawable.run_circle);
            mBtnOrder.setText(R.string.exit_business);
            rotateAnimator.start();
            workState = STATE_WORKING;
            startLocationTracking();// 开启定位服务
            // The timer waits 3 seconds and then ticks every 3 seconds, and it is created only
            // when no order is in progress.
            if (!AppConstants.staffFunctionCodes.contains(UserManager.getInstance().getUserTokenBean().getOrderStatus())) {// 非服务状态开启定时器
                orderTimer = Observable.interval(3, 3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A longitude of 0 is treated as having no location fix yet, so no request
                        // is sent.
                        if (LocationHelper.getInstance().getLongitude() != 0) {// 有定位才能获取附近订单
                            loadNearbyOrders();// 获取附近的订单
                        }
                    }
                });
            }
        } else {
            // Leaving work empties the visible list and the helper's copy, and the UI returns to
            // its idle look.
            orderList.clear();
            robOrderAdapter.notifyDataSetChanged();
            orderHelper.clearOrders();
            mTvState.setEnabled(false);
            mTvState.setText(R.string.wait_order);
            mIvCircle.setImageResource(R.drawable.bg_shape_white);
            mBtnOrder.setText(R.string.run_business);
            rotateAnimator.cancel();
            workState = STATE_WAITING;
            // The timer is disposed before location stops, so no further nearby-order fetches are
            // scheduled.
            if (orderTimer != null && !orderTimer.isDisposed()) {
                orderTimer.dispose();
            }
            stopLocationTracking();
            // Both the bound service and the LocationHelper singleton are stopped.
            LocationHelper.getInstance().stopLocation();// 停止定位

        }
    }

    /**
     * 加载主页信息
     */
    private void loadMainInfo() {
        ApiClient.getInstance().loadMainInfo(new HttpCallback<MainInfo>(this) {

            @Override
            public void onHandleSuccess(MainInfo mainInfo) {
                showMainInfo(mainInfo);
            }
        });
    }

    /**
     * 获取附近的订单
     */
    private void loadNearbyOrders() {
        double latitude = LocationHelper.getInstance().getLatitude();
        double longitude = LocationHelper.getInstance().getLongitude();
        // The same longitude check as the timer; once it passes, the timer is disposed before the
        // fetch. After that, refreshes come from onResume and from pushed order notices.
        if (LocationHelper.getInstance().getLongitude() != 0) {// 有定位才能获取附近订单
            if (orderTimer != null && !orderTimer.isDisposed()) {
                orderTimer.dispose();
            }
            ApiClient.getInstance().listNearbyOrders(latitude, longitude, new HttpCallback<List<OrderInfo>>(this) {
                @Override
                public void onHandleSuccess(List<OrderInfo> orderInfos) {
                    showOrderList(orderInfos);
                }
            });
        }

    }

    private void showMainInfo(MainInfo mainInfo) {
        //改变各文本颜色和大小
        String score = mainInfo.getScore();
        // The score is styled in three segments. For example, score "98" gives "98分\n服务分数" with
        // spanIndex 2: characters 0–2 are blue at 36 dp, character 2 ("分") uses the title color at
        // 16 dp, and the rest uses the content color at 12 dp. AbsoluteSizeSpan with true takes
        // the size in dip.
        SpannableString spannableString = new SpannableString(score + "分\n服务分数");
        int spanIndex = score.length();
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(this, R.color.default_submit_blue_color)), 0, spanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, spanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(this, R.color.default_title_color)), spanIndex, spanIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), spanIndex, spanIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(this, R.color.default_content_color)), spanIndex + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), spanIndex + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvScore.setText(spannableString);

        String orderNum = mainInfo.getOrderNum();
        int orderNumLength = orderNum.length();
        // The whole text uses one color, and only the size changes. For example, orderNum "5"
        // makes "5" 20 dp and "单\n今日接单" 16 dp. The income block below follows the same layout.
        SpannableString orderCountText = new SpannableString(orderNum + "单\n今日接单");
        orderCountText.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(this, R.color.default_content_color)), 0, orderCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderCountText.setSpan(new AbsoluteSizeSpan(20, true), 0, orderNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderCountText.setSpan(new AbsoluteSizeSpan(16, true), orderNumLength, orderCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderCount.setText(orderCountText);

        String account = mainInfo.getAccount();
        int accountLength = account.length();
        SpannableString incomeText = new SpannableString(account + "元\n今日收入");
        incomeText.setSpan(new ForegroundColorSpan(CommonUtils.getColorById(this, R.color.default_content_color)), 0, incomeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeText.setSpan(new AbsoluteSizeSpan(20, true), 0, accountLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeText.setSpan(new AbsoluteSizeSpan(16, true), accountLength, incomeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDayIncome.setText(incomeText);
    }

    /**
     * 添加新订单，自动显示最前面
     **/
    private void addNewOrder(OrderInfo order) {
        // The driver distance is computed and stored on the order before the helper and the list
        // receive it.
        String driverDis = CommonUtils.getOrderDistance(order);
        order.setDistance(driverDis);
        orderHelper.addOrder(order);
        // Inserting at index 0 and scrolling to 0 keeps the newest pushed order visible at the
        // top.
        orderList.add(0, order);
        robOrderAdapter.notifyDataSetChanged();
        mRecycleList.scrollToPosition(0);
    }

    /**
     * 展示订单列表并播报,
     **/
    private void showOrderList(List<OrderInfo> orderInfos) {
        // Distances are filled in before the list is replaced, so every displayed order already
        // has one.
        for (OrderInfo order : orderInfos) {
            String driverDis = CommonUtils.getOrderDistance(order);
            order.setDistance(driverDis);
        }
        orderList.clear();
        orderList.addAll(orderInfos);
        robOrderAdapter.notifyDataSetChanged();
        // The helper receives the same list instance that was just copied into orderList.
        orderHelper.setOrders(orderInfos);
    }

    /**
     * 枪单
     **/
    private void robOrder(String orderId, int position) {
        // The loading dialog is dismissed in onEndNetwork, which runs for both success and
        // failure.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.rob_order_ing, R.string.wait_rob_order_ing);
        loadingDialog.show();
        ApiClient.getInstance().robOrder(orderId, new HttpCallback<OrderInfo>(this) {
            @Override
            public void onHandleSuccess(OrderInfo orderInfo) {
                // Storing the order id and status on the token bean lets the in-progress check in
                // init recognise this order the next time the screen starts.
                UserTokenBean userTokenBean = UserManager.getInstance().getUserTokenBean();
                userTokenBean.setOrderId(orderInfo.getOrderId());
                userTokenBean.setOrderStatus(orderInfo.getStatus());// 保存订单状态
                startActivity(WorkingActivity.newIntent(WaitOrderActivity.this, orderInfo));
            }

            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    public int getView() {
        return R.layout.activity_wait_order;
    }

}
