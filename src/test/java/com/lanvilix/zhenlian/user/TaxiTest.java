package com.lanvilix.zhenlian.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.driver.info.DriverInfoActivity;
import com.lanvilix.zhenlian.driver.info.UploadActivity;
import com.lanvilix.zhenlian.driver.working.activity.ChangeOrderActivity;
import com.lanvilix.zhenlian.driver.working.activity.WaitOrderActivity;
import com.lanvilix.zhenlian.driver.working.activity.WorkingActivity;
import com.lanvilix.zhenlian.driver.working.adapter.RobOrderAdapter;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.user.setting.activity.LoginChooseActivity;
import com.lanvilix.zhenlian.user.setting.activity.PhoneLoginActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.share.ShareRuleActivity;
import com.lanvilix.zhenlian.user.taxi.activity.CancelOrderActivity;
import com.lanvilix.zhenlian.user.taxi.activity.EvaluationActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.BankCardActivity;
import com.lanvilix.zhenlian.user.wallet.BuyVipActivity;
import com.lanvilix.zhenlian.utils.server.LocationService;
import com.lanvilix.zhenlian.user.wallet.CashWithdrawalsActivity;
import com.lanvilix.zhenlian.user.wallet.CostDetailActivity;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.user.wallet.UserAuditActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.util3.CommonUtils;
import app.util3.PermissionHelper;
import location.LocationHelper;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxiTest {
    @Rule
    public StandInServer stand = new StandInServer("taxi");

    /** The user waits before the next click (the app drops clicks within 1.5 s of wall time). */
    private static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The user's next click on the same screen: ButterKnife's debounce and the app's fast-click guard let it through. */
    private static void nextClick() {
        ShadowLooper.idleMainLooper();
        StandInServer.forgetLastClick();
    }

    /** Log in with the phone number and the SMS code. */
    @Test
    public void phoneLoginWithSmsCode() {
        // Nothing in the clinic flow opens it; the taxi guide screen starts it with a plain intent.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.mEtPhone.setText("13800000000");
        login.findViewById(R.id.tv_code).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/sms_api/f/registe_clinic").isEmpty());
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(login.mTvCode.isEnabled());

        pause();
        login.mEtCode.setText("standin123");
        login.findViewById(R.id.btn_login).performClick();
        StandInServer.await(login::isFinishing);
        assertEquals("13800000000", stand.server.requests("api/base/app_login/f/login").get(0).fields().getString("username"));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** An empty code is not sent; a wrong code is refused and the screen stays. */
    @Test
    public void phoneLoginNeedsTheRightCode() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.mEtPhone.setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请完善登录信息", ShadowToast.getTextOfLatestToast());

        pause();
        login.mEtCode.setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        StandInServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** Exit in the settings signs out; signed out, the base screen opens the clinic's Login instead. */
    @Test
    public void settingsExitSignsOut() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(UserManager.getInstance().isLoggedIn());
        settings.findViewById(R.id.tv_exit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(StandInServer.next(settings) instanceof Login);
        assertTrue(settings.isFinishing());
    }

    /** The wallet shows the balance and the coupon count from the server and opens the bank cards. */
    @Test
    public void walletShowsCouponsAndOpensBankCards() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> "2张".contentEquals(wallet.tvCouponNum.getText()));
        StandInServer.await(() -> wallet.tvBalanceMoney.getText().toString().startsWith("¥12.5"));

        wallet.findViewById(R.id.rl_bank_card).performClick();
        assertTrue(StandInServer.next(wallet) instanceof BankCardActivity);
    }

    /** The first start shows three guide pages; the last page's button opens phone login for good. */
    @Test
    public void guidePagesOpenPhoneLogin() {
        // The taxi screens start it with a plain intent (on logout).
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(3, start.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, start.btnStart.getVisibility());
        start.viewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.btnStart.getVisibility());
        assertEquals(View.GONE, start.linearLayout.getVisibility());
        // the auto-login that runs alongside the guide signs the user in first
        StandInServer.await(() -> UserManager.getInstance().isLoggedIn());

        start.btnStart.performClick();
        assertTrue(StandInServer.next(start) instanceof PhoneLoginActivity);
        assertTrue(start.isFinishing());
        assertFalse(start.isFirstLaunch());
    }

    /** A later start signs in again with the saved token and, after 3 s, goes to the identity screen. */
    @Test
    public void laterStartSignsInAgainAndChoosesIdentity() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("first_use_record", Context.MODE_PRIVATE).edit().putBoolean("first_use", false).commit();
        CommonUtils.getSharedPrefs(app, "user_config").edit()
                .putString("access_token", "standin-access-token").putString("uid", "1").commit();
        shadowOf(app).grantPermissions(PermissionHelper.storagePermissions);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(1, start.viewPager.getAdapter().getCount());
        StandInServer.await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals("1", stand.server.requests("api/user/autoLogin.do").get(0).headers.get("uid"));
        StandInServer.await(start::isFinishing);
        assertEquals(LoginChooseActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** The share rules screen asks for the share permissions before it shares. */
    @Test
    public void shareRulesAskForPermissionsToInvite() {
        StandInServer.home();
        // Nothing in the tree starts it; the taxi side menu would, with a plain intent.
        ShareRuleActivity share = Robolectric.buildActivity(ShareRuleActivity.class).setup().get();
        assertEquals("分享规则", share.tvTitle.getText().toString());
        share.findViewById(R.id.btn_invite_friends).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        assertEquals(ShareRuleActivity.SHARE_PERMISSION_REQUEST_CODE, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** The identity audit checks name, then ID number and its length, before it submits. */
    @Test
    public void identityAuditChecksNameAndIdNumber() {
        StandInServer.home();
        // Nothing in the tree starts it; built with a plain intent.
        UserAuditActivity audit = Robolectric.buildActivity(UserAuditActivity.class).setup().get();
        View confirm = audit.findViewById(R.id.audit_confirm);
        confirm.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        nextClick();
        audit.etName.setText("张三");
        confirm.performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        nextClick();
        audit.etIr.setText("43010019900101");
        confirm.performClick();
        assertEquals("身份证号长度有误", ShadowToast.getTextOfLatestToast());

        nextClick();
        audit.etIr.setText("430100199001011234");
        confirm.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The licence upload needs both photos; a side opens the picker choice, the album the gallery. */
    @Test
    public void licenceUploadNeedsBothPhotosAndOpensTheGallery() {
        StandInServer.home();
        // Nothing in the tree starts it; built with the intent of its own getIntent (vehicle licence).
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, UploadActivity.getIntent(
                RuntimeEnvironment.getApplication(), UploadActivity.DRIVER_PERMIT, null, "permit")).setup().get();
        assertEquals("上传行驶证", upload.tvTitle.getText().toString());
        assertEquals("请上传行驶证正面照片", upload.tvPromptFront.getText().toString());

        upload.findViewById(R.id.upload_now).performClick();
        assertEquals("请先选择上传的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        nextClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.layoutOppsite.performClick();
        assertEquals(1, upload.photoType);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.tv_xc).performClick();
        assertFalse(choice.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(UploadActivity.READ_EXTERNAL_STORAGE, picker.requestCode);
    }

    /** A gallery photo whose file path can't be read (an album app's own photo) leaves the side
     *  unchosen and the screen open. */
    @Test
    public void licencePhotoWithoutAFilePathLeavesTheSideUnchosen() {
        StandInServer.home();
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, UploadActivity.getIntent(
                RuntimeEnvironment.getApplication(), UploadActivity.DRIVER_PERMIT, null, "permit")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.layoutOppsite.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        // the album app answers with its own photo's address, for which no provider here gives a path
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.google.android.apps.photos.contentprovider/0/1/image%2Fjpeg/ORIGINAL")));
        assertFalse(upload.isFinishing());

        nextClick();
        upload.findViewById(R.id.upload_now).performClick();
        assertEquals("请先选择上传的图片", ShadowToast.getTextOfLatestToast());
    }

    /** My info hides the driver certification from a passenger; my trips has the two trip tabs. */
    @Test
    public void myInfoAndMyTrips() {
        StandInServer.home();
        UserManager.getInstance().setIdentity(1);
        // Started by the taxi main screen's side menu with a plain intent.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("个人信息", info.tvTitle.getText().toString());
        assertEquals(View.GONE, info.rlCarCert.getVisibility());

        UserTravelActivity travel = Robolectric.buildActivity(UserTravelActivity.class).setup().get();
        assertEquals("我的行程", travel.tvTitle.getText().toString());
        assertEquals(2, travel.viewPager.getAdapter().getCount());
        assertEquals("顺风车", travel.table.getTabAt(0).getText().toString());
        assertEquals("酒店", travel.table.getTabAt(1).getText().toString());
    }

    /** A driver whose account carries a car record opens the driver info from the car certification row. */
    @Test
    public void driverOpensDriverInfoFromMyInfo() {
        // The taxi screens start it with a plain intent; its auto-login signs the driver in.
        Robolectric.buildActivity(StartActivity.class).setup();
        StandInServer.await(() -> UserManager.getInstance().isLoggedIn());
        UserManager.getInstance().setIdentity(2);
        // Started by the driver screens' head icon with a plain intent.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, info.rlCarCert.getVisibility());
        info.rlCarCert.performClick();
        assertTrue(StandInServer.next(info) instanceof DriverInfoActivity);
    }

    /** The passenger cancels a ride: the chosen reason is sent after the fee check; no fee, the screen closes. */
    @Test
    public void passengerCancelsARide() {
        StandInServer.home();
        // The taxi main screen opens it on a cancel event with the order id of the ride.
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class,
                CancelOrderActivity.newIntent(RuntimeEnvironment.getApplication(), "order-7")).setup().get();
        assertEquals("取消行程", cancel.tvTitle.getText().toString());
        cancel.tvThree.performClick();
        assertTrue(cancel.ivThree.isEnabled());
        assertFalse(cancel.ivOne.isEnabled());

        nextClick();
        cancel.btnConfirm.performClick();
        StandInServer.await(cancel::isFinishing);
        assertEquals("order-7", stand.server.requests("api/car/preCancelCarOrder.do").get(0).fields().getString("orderId"));
        JSONObject sent = stand.server.requests("api/car/cancelCarOrder.do").get(0).fields();
        assertEquals("order-7", sent.getString("orderId"));
        assertEquals(cancel.tvThree.getText().toString(), sent.getString("reason"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** The passenger rates the ride: stars as a score out of 100 and the words; then the form is locked. */
    @Test
    public void passengerRatesTheRide() {
        StandInServer.home();
        // The taxi main screen opens it after the ride is paid, with the order id.
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class,
                EvaluationActivity.newIntent(RuntimeEnvironment.getApplication(), "order-7")).setup().get();
        assertEquals("订单评价", rate.mTvTitle.getText().toString());
        rate.mSlStar.getChildAt(3).performClick();
        rate.mEtEvaluation.setText("司机很准时");
        rate.mBtSubmit.performClick();
        StandInServer.await(() -> !rate.mEtEvaluation.isEnabled());
        JSONObject sent = stand.server.requests("api/car/evaluateCarOrder.do").get(0).fields();
        assertEquals("order-7", sent.getString("orderId"));
        assertEquals(80, sent.getIntValue("evalScore"));
        assertEquals("司机很准时", sent.getString("evalContent"));
        assertEquals("邀请领券", rate.mBtSubmit.getText().toString());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    /** Recharge from the wallet: the cached balance, the chosen amount and channel go to the pay order; unpaid, it stays. */
    @Test
    public void walletRechargeStopsAtPayment() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> wallet.tvBalanceMoney.getText().toString().startsWith("¥12.5"));
        wallet.findViewById(R.id.btn_pay).performClick();
        RechargeMoneyActivity recharge = StandInServer.next(wallet);
        assertEquals("¥12.5", recharge.mTvMoneyBalance.getText().toString());

        recharge.mTvThree.performClick();
        nextClick();
        recharge.mRlWeixin.performClick();
        nextClick();
        recharge.mBtnPay.performClick();
        StandInServer.await(() -> !stand.server.requests("api/payment/getPaySign.do").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject sent = stand.server.requests("api/payment/getPaySign.do").get(0).fields();
        assertEquals("100", sent.getString("money"));
        assertEquals(3, sent.getIntValue("payPlatType"));
        assertEquals(3, sent.getIntValue("type"));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertFalse(recharge.isFinishing());
    }

    /** The cost details open from the wallet under their title. */
    @Test
    public void walletOpensCostDetails() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.ll_cost_detail).performClick();
        CostDetailActivity costs = StandInServer.next(wallet);
        assertEquals("费用明细", costs.mTvTitle.getText().toString());
    }

    /** Withdraw to a bank card: the limits from the server, a too large sum refused, then the sum and card sent. */
    @Test
    public void withdrawToBankCard() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent; it caches the bank cards.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> UserManager.getInstance().getUserInfo().getUserBalance() != null);
        // Nothing in the tree starts it (the wallet's withdraw button does nothing); built with a plain intent.
        CashWithdrawalsActivity cash = Robolectric.buildActivity(CashWithdrawalsActivity.class).setup().get();
        StandInServer.await(() -> "可提现余额¥200.0".contentEquals(cash.mTvBalance.getText()));
        assertEquals("本次可提现余额¥100.0", cash.mTvWithdrawal.getText().toString());
        assertEquals("招商银行 6789", cash.mSpCard.getAdapter().getItem(0));

        cash.mEtMoney.setText("150");
        cash.mAuditConfirm.performClick();
        assertEquals("超出可提现金额", ShadowToast.getTextOfLatestToast());

        nextClick();
        cash.mEtMoney.setText("50");
        cash.mAuditConfirm.performClick();
        StandInServer.await(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = stand.server.requests("api/user/cash.do").get(0).fields();
        assertEquals(50, sent.getIntValue("sum"));
        assertEquals("6222000012346789", sent.getString("bankCard"));
    }

    /** With no card list cached, the bank cards come from the server, each listed once. */
    @Test
    public void bankCardsFromTheServerAreListedOnce() {
        StandInServer.home();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> UserManager.getInstance().getUserInfo().getUserBalance() != null);
        UserManager.getInstance().getUserInfo().getUserBalance().setUserBankCardList(null);
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        StandInServer.await(() -> stand.server.requests("api/user/myBankCards.do").size() == 2
                && !BankCardActivity.getBankCards(cards).isEmpty());
        pause();
        assertEquals(1, BankCardActivity.getBankCards(cards).size());
    }

    /** A user without a bound bank card who asks to withdraw is told to bind one; nothing is sent. */
    @Test
    public void withdrawWithoutABankCardAsksToBindOne() {
        StandInServer.home();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> UserManager.getInstance().getUserInfo().getUserBalance() != null);
        UserManager.getInstance().getUserInfo().getUserBalance().getUserBankCardList().clear();
        CashWithdrawalsActivity cash = Robolectric.buildActivity(CashWithdrawalsActivity.class).setup().get();
        StandInServer.await(() -> "可提现余额¥200.0".contentEquals(cash.mTvBalance.getText()));
        cash.mEtMoney.setText("50");
        cash.mAuditConfirm.performClick();
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/user/cash.do").isEmpty());
    }

    /** The driver goes on duty: today's figures, the status sent, the nearby orders listed; grabbing one opens the order. */
    @Test
    public void driverGoesOnDutyAndGrabsAnOrder() {
        StandInServer.home();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionHelper.wifiPermissions);
        // The system binds the app's own location service.
        LocationService service = Robolectric.setupService(LocationService.class);
        Intent bind = new Intent(app, LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // Nothing in the tree starts it (the taxi screens' identity switch would); built with a plain intent.
        WaitOrderActivity wait = Robolectric.buildActivity(WaitOrderActivity.class).setup().get();
        StandInServer.await(() -> wait.mTvScore.getText().toString().startsWith("4.9分"));
        assertEquals("120元\n今日收入", wait.mTvDayIncome.getText().toString());
        assertTrue(wait.mBtnOrder.isEnabled());
        // The device reports its position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(112.98);
        here.setLatitude(28.19);
        LocationHelper.getInstance().onLocationChanged(here);
        try {
            wait.mBtnOrder.performClick();
            assertEquals("收车", wait.mBtnOrder.getText().toString());
            RobOrderAdapter orders = (RobOrderAdapter) wait.mRecycleList.getAdapter();
            StandInServer.await(() -> orders.getData().size() == 1);
            // The list is laid out on the screen.
            wait.mRecycleList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            wait.mRecycleList.layout(0, 0, 1080, 1920);
            assertEquals(1, stand.server.requests("api/car/carOperation.do").get(0).fields().getIntValue("status"));
            View item = wait.mRecycleList.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("五一广场", ((TextView) item.findViewById(R.id.order_start_addr)).getText().toString());

            item.findViewById(R.id.btn_rob).performClick();
            StandInServer.await(() -> "order-9".equals(UserManager.getInstance().getUserTokenBean().getOrderId()));
            assertEquals("order-9", stand.server.requests("api/car/grabCarOrder.do").get(0).fields().getString("orderId"));
            assertTrue(StandInServer.next(wait) instanceof WorkingActivity);

            // Off duty: the state is sent and the nearby orders are dropped.
            wait.mBtnOrder.performClick();
            StandInServer.await(() -> stand.server.requests("api/car/carOperation.do").size() == 2);
            assertEquals(2, stand.server.requests("api/car/carOperation.do").get(1).fields().getIntValue("status"));
            assertTrue(orders.getData().isEmpty());
        } finally {
            LocationHelper.getInstance().stopLocation();
        }
    }

    /** The driver's working screen, which the driver's order screen opens with the grabbed order (order-9 of passenger 2). */
    private static WorkingActivity workingOnTheGrabbedOrder() {
        StandInServer.home();
        OrderInfo order = JSON.parseObject("{\"orderId\":\"order-9\",\"uid\":\"2\",\"placeStart\":\"五一广场\",\"placeEnd\":\"火车站\"}", OrderInfo.class);
        return Robolectric.buildActivity(WorkingActivity.class,
                WorkingActivity.newIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
    }

    /** The taken order shows the way to the pickup; the driver's change request cancels it with the chosen reason. */
    @Test
    public void driverServesAndChangesATakenOrder() {
        WorkingActivity working = workingOnTheGrabbedOrder();
        assertEquals("前往上车点", working.mTvTitle.getText().toString());
        assertEquals("去五一广场", ((TextView) working.mFlBottom.findViewById(R.id.tv_address)).getText().toString());

        working.mToolBar.getMenu().performIdentifierAction(R.id.menu_change, 0);
        ChangeOrderActivity change = StandInServer.next(working);
        change.findViewById(R.id.tv_two).performClick();
        nextClick();
        change.findViewById(R.id.btn_confirm).performClick();
        StandInServer.await(change::isFinishing);
        JSONObject sent = stand.server.requests("api/car/cancelCarOrder.do").get(0).fields();
        assertEquals("order-9", sent.getString("orderId"));
        assertEquals(((TextView) change.findViewById(R.id.tv_two)).getText().toString(), sent.getString("reason"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** At the pickup the driver's call button dials the phone of the order's passenger. */
    @Test
    public void driverCallsThePassenger() {
        WorkingActivity working = workingOnTheGrabbedOrder();
        StandInServer.await(() -> !stand.server.requests("api/user/getUserInfo.do").isEmpty());
        assertEquals("2", stand.server.requests("api/user/getUserInfo.do").get(0).fields().getString("uid"));
        pause();
        working.mFlBottom.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(working).getNextStartedActivity();
        // the screen's permission requests were started before
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(working).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, dial == null ? null : dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    /** Buying VIP from the wallet sends the chosen level's price to the pay order; unpaid, the screen stays. */
    @Test
    public void buyVipStopsAtPayment() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.mBtnBuy.performClick();
        BuyVipActivity vip = StandInServer.next(wallet);
        vip.tvVipTwo.performClick();
        nextClick();
        vip.findViewById(R.id.btn_buy_vip).performClick();
        StandInServer.await(() -> !stand.server.requests("api/payment/getPaySign.do").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject sent = stand.server.requests("api/payment/getPaySign.do").get(0).fields();
        assertEquals("999", sent.getString("money"));
        assertEquals("2", sent.getString("level"));
        assertEquals(2, sent.getIntValue("type"));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertFalse(vip.isFinishing());
    }
}
