package com.lanvilix.zhenlian.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.activity.CancelOrderActivity;
import com.lanvilix.zhenlian.user.taxi.activity.EvaluationActivity;
import com.lanvilix.zhenlian.user.taxi.activity.MainActivity;
import com.lanvilix.zhenlian.user.wallet.BankCardActivity;
import com.lanvilix.zhenlian.user.wallet.CardAddActivity;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util3.CommonUtils;
import event.ConfirmCallEvent;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxiRideTest {
    @Rule
    public StandInServer stand = new StandInServer("taxiride");

    /** Signs in, gives the passenger's token the ride the server holds (status, id), opens the ride screen. */
    private static MainActivity rideScreen(int orderStatus) {
        StandInServer.home();
        UserTokenBean token = UserManager.getInstance().getUserTokenBean();
        token.setOrderId(orderStatus == 0 ? "" : "order-8");
        token.setOrderStatus(orderStatus);
        // Phone login and the identity switch start it (CommonUtils.navigateByIdentity) with a plain intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInServer.forgetLastClick();
        return main;
    }

    /** Whether the view or one inside it shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A ride waiting for a driver is rebuilt from the server's order; the cancel button opens the cancel screen. */
    @Test
    public void waitingRideIsShownAndCancelOpensTheCancelScreen() {
        MainActivity main = rideScreen(1);
        StandInServer.await(() -> !stand.server.requests("api/car/getNearbyCarList.do").isEmpty());
        assertEquals("order-8", stand.server.requests("api/car/getCarOrderDetail.do").get(0).fields().getString("orderId"));
        JSONObject near = stand.server.requests("api/car/getNearbyCarList.do").get(0).fields();
        assertEquals(112.97, near.getDoubleValue("longitude"), 1e-6);
        assertEquals(28.2, near.getDoubleValue("latitude"), 1e-6);
        assertEquals("等待应答", main.tvTitle.getText().toString());
        View panel = main.flBottom.getChildAt(0);
        assertEquals("约18元", text(panel, R.id.tv_money));
        assertEquals("顺风快车", text(panel, R.id.tv_type));

        panel.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        Intent cancel = shadowOf(main).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("order-8", cancel.getStringExtra("order_id"));
    }

    /** While the driver comes, the call button dials the phone of the driver whose info arrived. */
    @Test
    public void passengerCallsTheComingDriver() {
        MainActivity main = rideScreen(2);
        StandInServer.await(() -> main.flBottom.getChildCount() == 1
                && "李师傅".equals(text(main.flBottom.getChildAt(0), R.id.tv_name)));
        assertEquals("7", stand.server.requests("api/user/getUserInfo.do").get(0).fields().getString("uid"));
        main.flBottom.getChildAt(0).findViewById(R.id.tv_call_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("tel:13900000007", dial == null ? null : dial.getDataString());
    }

    /** Calling a car sends the type, price and route; the order id answered is kept and the wait panel shows. */
    @Test
    public void passengerCallsACar() {
        // The route is chosen on the map, which the tree lacks (its route methods are empty): the
        // screen has one only from the passenger's ride that it rebuilds at start.
        MainActivity main = rideScreen(1);
        StandInServer.await(() -> main.flBottom.getChildCount() == 1);
        // The confirm panel posts this when the passenger presses "call" on a special car at its price.
        CommonUtils.postEvent(new ConfirmCallEvent(2, "25"));
        StandInServer.await(() -> "order-9".equals(UserManager.getInstance().getUserTokenBean().getOrderId()));
        JSONObject sent = stand.server.requests("api/car/createCarOrder.do").get(0).fields();
        assertEquals("2", sent.getString("carType"));
        assertEquals("25", sent.getString("preCharge"));
        assertEquals("五一广场", sent.getString("beginAddr"));
        assertEquals("火车站", sent.getString("endAddr"));
        assertEquals(112.99, sent.getDoubleValue("endLongitude"), 1e-6);
        ShadowLooper.idleMainLooper();
        View panel = main.flBottom.getChildAt(0);
        assertEquals("25", text(panel, R.id.tv_money));
        assertEquals("顺风专车", text(panel, R.id.tv_type));
    }

    /** A finished ride shows the bill; paying by WeChat sends the order to the pay order; unpaid, no rating. */
    @Test
    public void finishedRideShowsTheBillAndStopsAtPayment() {
        MainActivity main = rideScreen(4);
        StandInServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sum) != null);
        assertEquals("order-8", stand.server.requests("api/car/billForUser.do").get(0).fields().getString("orderId"));
        Dialog bill = ShadowDialog.getLatestDialog();
        assertEquals("23元", text(bill.getWindow().getDecorView(), R.id.tv_sum));
        // The balance (5) does not cover the total: no balance row.
        assertEquals(View.GONE, bill.findViewById(R.id.ll_balance).getVisibility());

        bill.findViewById(R.id.ll_weix).performClick();
        StandInServer.forgetLastClick();
        ShadowLooper.idleMainLooper();
        bill.findViewById(R.id.btn_pay).performClick();
        StandInServer.await(() -> !stand.server.requests("api/payment/getPaySign.do").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject sent = stand.server.requests("api/payment/getPaySign.do").get(0).fields();
        assertEquals("order-8", sent.getString("orderId"));
        assertEquals(3, sent.getIntValue("payPlatType"));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertTrue(bill.isShowing());
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null && EvaluationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** With no ride, the home panel shows; the side menu's recharge shows the balance the server gives. */
    @Test
    public void sideMenuRechargeShowsTheBalance() {
        MainActivity main = rideScreen(0);
        assertEquals("长沙市", main.tvTitle.getText().toString());
        assertNotEquals(0, main.flBottom.getChildCount());
        main.findViewById(R.id.tv_recharge).performClick();
        RechargeMoneyActivity recharge = StandInServer.next(main);
        StandInServer.await(() -> "¥12.5".contentEquals(recharge.mTvMoneyBalance.getText()));
        assertEquals(1, stand.server.requests("api/user/getBalance.do").size());
    }

    /** A ride cancelled after the free time opens the cancel-fee sheet; paying it sends the order to the pay order; unpaid, it stays. */
    @Test
    public void cancelFeeSheetStopsAtPayment() {
        MainActivity main = rideScreen(999);
        StandInServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_number) != null);
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("order-8", stand.server.requests("api/car/getCarOrderDetail.do").get(0).fields().getString("orderId"));
        assertEquals(main.getString(R.string.RMB) + " 5", text(fee.getWindow().getDecorView(), R.id.tv_free_number));

        fee.findViewById(R.id.btn_pay).performClick();
        StandInServer.await(() -> !stand.server.requests("api/payment/getPaySign.do").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JSONObject sent = stand.server.requests("api/payment/getPaySign.do").get(0).fields();
        assertEquals("order-8", sent.getString("orderId"));
        assertEquals(2, sent.getIntValue("payPlatType"));
        assertFalse(ShadowToast.showedToast("支付成功"));
        assertTrue(fee.isShowing());
    }

    /** A ride the server has cancelled is confirmed at start; the home panel shows and the order is dropped. */
    @Test
    public void cancelledRideIsConfirmedAndDropped() {
        MainActivity main = rideScreen(5);
        StandInServer.await(() -> !stand.server.requests("api/car/confirmCancel.do").isEmpty());
        assertEquals("order-8", stand.server.requests("api/car/confirmCancel.do").get(0).fields().getString("orderId"));
        assertEquals("长沙市", main.tvTitle.getText().toString());
        assertEquals("", UserManager.getInstance().getUserTokenBean().getOrderId());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(shows(notice.getWindow().getDecorView(), main.getString(R.string.order_cancel_again)));
    }

    /** A bank card added from the wallet is sent under the user's name and joins the cached card list. */
    @Test
    public void walletAddsABankCard() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> UserManager.getInstance().getUserInfo().getUserBalance() != null);
        wallet.findViewById(R.id.rl_bank_card).performClick();
        BankCardActivity cards = StandInServer.next(wallet);
        cards.toolBar.getMenu().performIdentifierAction(R.id.to_add_card, 0);
        CardAddActivity add = StandInServer.next(cards);
        assertEquals("张三", add.etName.getText().toString());
        add.etCard.setText("6217000012345678");
        add.findViewById(R.id.add_card).performClick();
        StandInServer.await(add::isFinishing);
        assertEquals("6217000012345678", stand.server.requests("api/user/addBankCard.do").get(0).fields().getString("cardid"));
        List<BankCard> list = UserManager.getInstance().getUserInfo().getUserBalance().getUserBankCardList();
        assertEquals(2, list.size());
        assertEquals("建设银行", list.get(1).getBankName());
    }
}
