/*
 * Robolectric tests that drive the purchase delivery screen and the shared-order pay screen
 * against the StandInServer rule, checking both what the screens show and the fields of the
 * requests they send. Every flow starts in openManagement, which builds purchase management by
 * hand. openDeliveryInfo goes on through the prescription picker and the cart, and openPay goes
 * through the shared-order page. click, tap and shows find and press views, and they idle the main
 * looper so that posted work and answers land before the asserts. sent waits for the nth recorded
 * request to a path, so request checks need no fixed sleeps.
 */
package com.lanvilix.zhenlian.module.working;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.activity.OrderInfoAddressAddActivity;
import com.lanvilix.zhenlian.module.my.activity.OrderInfoAddressSetActivity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.activity.QC2PayAcitivity;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.popup.PurchaseRequestFragment;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying purchase and shared orders: delivery info and the shared order's pay screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * The rule lives per test instance, which is why sent, reading stand.server, is an instance
     * method while the screen helpers are static.
     */
    @Rule
    public StandInServer stand = new StandInServer("orderpay");

    /** Signs in and opens purchase management as the purchase home's manufacturer row does; no
     *  screen of the tree hosts the purchase home (PurchaseHomeFragment), so it is built here. */
    private static PurchaseRequestManagementAcitivity openManagement() {
        StandInServer.home();
        // the shared-order page shows only once the user's roles are in
        StandInServer.await(() -> UserManager.getInstance().getPermissions().contains("sharing_drug_orders"));
        // Supplier org 50 set here comes back later as supplierOrgId in the coupon request and as
        // orgId in the courier request of the delivery info.
        PurchaseHomeBean manufacturer = new PurchaseHomeBean();
        manufacturer.setSupplierOrgId(50);
        manufacturer.setManufacturer("康源药业");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseRequestManagementAcitivity.class);
        intent.putExtra("type", "item");
        intent.putExtra("purchaseHome", manufacturer);
        // setup() runs create, start and resume so the pager's fragments exist; the one-second
        // idle after it lets their first posted loads run.
        PurchaseRequestManagementAcitivity screen = Robolectric.buildActivity(PurchaseRequestManagementAcitivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInServer.forgetLastClick();
        return screen;
    }

    /** Fills the cart from a manufacturer's prescription and opens the delivery info from the cart. */
    private static OrderInfo2Activity openDeliveryInfo() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // The left title view opens a popup menu, and its xiedingchuf item starts
        // CipherPrescriptionActivity, which next hands back.
        tap(screen.findViewById(R.id.tv_title_left));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.xiedingchuf, 0);
        CipherPrescriptionActivity cipher = StandInServer.next(screen);
        StandInServer.await(() -> cipher.prescriptions.size() == 1);
        click(cipher.mRecyclerView, "四物汤", R.id.tv_detil);
        // Robolectric does not route a finished activity's result back on its own, so the picker's
        // code and intent are delivered to the management screen against the intent it was started
        // with.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(cipher).getResultCode(), shadowOf(cipher).getResultIntent());
        // Picking fills the static FragmentMedicine.buyData; its two medicines are the two
        // commodityParams the purchase order later carries.
        StandInServer.await(() -> FragmentMedicine.buyData.getBuyMedicineList().size() == 2);
        // Page 0 of the management pager is the cart, whose check button starts
        // OrderInfo2Activity.
        PurchaseRequestFragment request = (PurchaseRequestFragment) screen.adapter.getItem(0);
        tap(request.helper.findViewById(R.id.tv_check));
        return StandInServer.next(screen);
    }

    /** Clicks the view with this id (NO_ID: the row itself) in the row of a list that shows this text. */
    private static void click(RecyclerView list, String text, int id) {
        // A RecyclerView binds no rows until it is measured and laid out, so it gets an exact
        // 1080×1920 size; only rows that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                (id == View.NO_ID ? row : row.findViewById(id)).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A missing row fails the test here rather than letting a click on nothing pass unnoticed.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Unlike click, this clears the last-click record after the click, once the posted work has
     * run.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        StandInServer.forgetLastClick();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly;
     * contentEquals compares against the CharSequence, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blocks until more than index requests to the path are recorded, then returns the fields of
     * the one at that zero-based position, so index 1 is the second request.
     */
    private JSONObject sent(String path, int index) {
        StandInServer.await(() -> stand.server.requests(path).size() > index);
        return stand.server.requests(path).get(index).fields();
    }

    /**
     * A view that is not a TextView fails here with a ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The small-screen qualifier makes the coupon list fall below the fold, so the row has to be
     * dragged into view and its clipping checked.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void purchaseDeliveryInfoWithCouponAndOtherAddress() {
        OrderInfo2Activity info = openDeliveryInfo();
        // the default address, the first courier's postage and the coupons load
        StandInServer.await(() -> "顺丰快递".equals(text(info.tvPostAge)) && "1张可用".equals(text(info.tvCardUse)));
        // The receiver line puts three spaces between name and phone, while the address list row
        // uses two.
        assertEquals("王医生   13900000001", text(info.tv_receive_name));
        JSONObject coupons = sent("api/base/t_user_coupon_api/get_maximum_user_coupons", 0);
        // The 21 due is this 13 order amount plus the 8 postage that the order later sends.
        assertEquals(13, coupons.getDoubleValue("orderAmount"), 0.001);
        assertEquals("50", coupons.getString("supplierOrgId"));
        JSONObject express = sent("api/order/t_freight_template_api/get_purchase_express_list", 0);
        assertEquals(50, express.getIntValue("orgId"));
        assertEquals(330100, express.getIntValue("cityId"));
        assertEquals(6, express.getIntValue("commodityCount"));
        assertEquals("¥21.00", text(info.tvRealPayMoney));
        // the coupon row is drawn inside the coupon box, and a tap on it takes 3 off
        View row = info.rvCoupons.getChildAt(0);
        HomeTest.dragIntoView(row);
        Rect drawn = new Rect(), box = new Rect();
        row.getGlobalVisibleRect(drawn);
        info.llCoupon.getGlobalVisibleRect(box);
        // getGlobalVisibleRect gives only the unclipped part of a view, so the row must lie wholly
        // inside the coupon box, and the list must be the box's direct child.
        assertTrue(drawn + " in " + box, box.contains(drawn) && info.rvCoupons.getParent() == info.llCoupon);
        HomeTest.tap(row);
        // 21 less the 3-yuan coupon leaves 18.
        assertEquals("¥18.00", text(info.tvRealPayMoney));
        // another address from the address list
        tap(info.findViewById(R.id.tv_change));
        OrderInfoAddressSetActivity addresses = StandInServer.next(info);
        StandInServer.await(() -> addresses.addressList.size() == 2);
        click(addresses.mRecyclerView, "李护士  13900000002", R.id.ll_root);
        assertTrue(addresses.isFinishing());
        assertEquals("李护士   13900000002", text(info.tv_receive_name));
        // Changing the address asks for couriers a second time with the new city; the total stays
        // 18, so the chosen coupon survives the reload.
        assertEquals(330200, sent("api/order/t_freight_template_api/get_purchase_express_list", 1).getIntValue("cityId"));
        assertEquals("¥18.00", text(info.tvRealPayMoney));
        tap(info.findViewById(R.id.tv_check));
        JSONObject order = sent("api/order/t_purchase_order_api/purchase_order", 0);
        assertEquals("李护士", order.getString("receiver"));
        assertEquals(4, order.getIntValue("payment"));
        assertEquals(2, order.getIntValue("expressType"));
        // This 8 is the postage behind the 21 total, and the 7 below is the coupon's id.
        assertEquals(8, order.getDoubleValue("postage"), 0.001);
        assertEquals(7, order.getIntValue("userCouponId"));
        assertEquals(2, order.getJSONArray("commodityParams").size());
        assertTrue(info.isFinishing());
        StandInServer.await(() -> ShadowToast.showedToast("采购申请已提交"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCouponTappedOffIsNeitherTakenOffNorSent() {
        OrderInfo2Activity info = openDeliveryInfo();
        StandInServer.await(() -> "顺丰快递".equals(text(info.tvPostAge)) && "1张可用".equals(text(info.tvCardUse)));
        // the coupon tapped on takes 3 off, tapped again it is off and the full 21 is due
        View row = info.rvCoupons.getChildAt(0);
        HomeTest.dragIntoView(row);
        HomeTest.tap(row);
        assertEquals("¥18.00", text(info.tvRealPayMoney));
        StandInServer.forgetLastClick();
        HomeTest.tap(row);
        assertEquals("¥21.00", text(info.tvRealPayMoney));
        // the courier chosen again: still the full 21, and the order goes without the coupon
        tap(info.rlPostAge);
        View couriers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click((RecyclerView) couriers.findViewById(R.id.ex_rv), "顺丰快递", R.id.ll_item_root);
        assertEquals("¥21.00", text(info.tvRealPayMoney));
        tap(info.findViewById(R.id.tv_check));
        JSONObject order = sent("api/order/t_purchase_order_api/purchase_order", 0);
        assertEquals(2, order.getIntValue("expressType"));
        // no coupon: the id field keeps its unset 0
        assertEquals(0, order.getIntValue("userCouponId"));
    }

    @Test
    public void paymentByBalanceNeedsEnoughBalance() {
        OrderInfo2Activity info = openDeliveryInfo();
        // The balance arrives by its own request, so the wait covers both it and the couriers.
        StandInServer.await(() -> "顺丰快递".equals(text(info.tvPostAge)) && info.balance != null);
        // The balance option stays shown but disabled, with the shortfall text beside it.
        assertEquals(View.VISIBLE, info.rbPayBalance.getVisibility());
        // 5 yuan of balance does not cover 21 yuan: balance payment is off
        assertFalse(info.rbPayBalance.isEnabled());
        assertTrue(text(info.tv_available_balance).startsWith("余额不足，"));
    }

    @Test
    public void addAnAddressChecksItsFields() {
        OrderInfo2Activity info = openDeliveryInfo();
        tap(info.findViewById(R.id.tv_change));
        OrderInfoAddressSetActivity addresses = StandInServer.next(info);
        tap(addresses.findViewById(R.id.fl_add));
        OrderInfoAddressAddActivity add = StandInServer.next(addresses);
        // Save is pressed after each field is filled, so the toasts show the order of the checks:
        // name, phone, area, then detail.
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入您的姓名!", ShadowToast.getTextOfLatestToast());
        add.et_user_name.setText("赵药师");
        // Five digits fail the phone check even though the name is now set.
        add.et_user_phone.setText("12345");
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入正确手机号码!", ShadowToast.getTextOfLatestToast());
        add.et_user_phone.setText("13900000003");
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请选择省市区!", ShadowToast.getTextOfLatestToast());
        // The area list must be in before the picker opens; with one area loaded, confirming
        // straight away picks it, giving areaId 330106.
        StandInServer.await(() -> add.areaList.size() == 1);
        tap(add.findViewById(R.id.tv_user_address));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("浙江省 杭州市 西湖区", text(add.tv_user_address));
        tap(add.findViewById(R.id.tv_save));
        assertEquals("请输入您的详细地址!", ShadowToast.getTextOfLatestToast());
        add.et_user_address_detail.setText("学院路3号");
        tap(add.findViewById(R.id.tv_save));
        JSONObject saved = sent("api/base/t_receive_address_api/save_or_update", 0);
        assertEquals("赵药师", saved.getString("receiveName"));
        assertEquals(330106, saved.getIntValue("areaId"));
        assertEquals("学院路3号", saved.getString("addr"));
        StandInServer.await(add::isFinishing);
    }

    /** Opens the shared-order page of purchase management and taps "付款" on the unpaid order. */
    private static QC2PayAcitivity openPay() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // Page 4 of the management pager is the shared-order page.
        screen.liveViewpager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        PurchaseRequestHistoryFragment orders = (PurchaseRequestHistoryFragment) screen.adapter.getItem(4);
        StandInServer.await(() -> orders.shareOrderList.size() == 1);
        // On the unpaid shared order, the tv_shouhuo view carries the "付款" text.
        click(orders.mRecyclerView, "付款", R.id.tv_shouhuo);
        return StandInServer.next(orders.getActivity());
    }

    @Test
    public void payASharedOrderByQrCode() {
        QC2PayAcitivity pay = openPay();
        // The order is looked up by its prescription order id P300, while payment then refers to
        // shared order S300.
        assertEquals("P300", sent("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id", 0).getString("orderId"));
        // 30 yuan less the 3-yuan coupon plus 8 yuan postage; a QR code is asked for by WeChat pay
        JSONObject asked = sent("api/order/base_order_api/make_payment", 0);
        assertEquals("S300", asked.getString("orderId"));
        assertEquals(1, asked.getIntValue("payType"));
        assertEquals(5, asked.getIntValue("orderType"));
        assertEquals(7, asked.getIntValue("userCouponId"));
        assertEquals(2, asked.getIntValue("expressType"));
        assertEquals(8, asked.getDoubleValue("postage"), 0.001);
        assertEquals(60, asked.getIntValue("suppilerOrgId"));
        assertEquals(2, asked.getIntValue("commodityCount"));
        // 30 − 3 + 8 = 35, shown with one decimal and a full-width yen sign, unlike the delivery
        // screen's two decimals.
        assertEquals("￥35.0", text(pay.tv_price));
        StandInServer.await(() -> pay.qrBitmap != null);
        // the pay check: the stand-in answers unpaid, so the screen stays and checks again
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("S300", sent("api/order/t_shared_pharmacy_order_api/load_by_id", 0).getString("id"));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        sent("api/order/t_shared_pharmacy_order_api/load_by_id", 1);
        assertFalse(pay.isFinishing());
        assertFalse(ShadowToast.showedToast("支付成功！"));
    }

    @Test
    public void sharedOrderWithoutCouponAndBalanceShort() {
        QC2PayAcitivity pay = openPay();
        // The first code request is awaited so that the coupon change below is the second
        // make_payment.
        sent("api/order/base_order_api/make_payment", 0);
        StandInServer.await(() -> pay.qrBitmap != null);
        assertEquals("满减券", text(pay.tv_cash_coupon));
        // no coupon: a new code for the full 38 yuan, sent without a coupon
        tap(pay.tv_cash_coupon);
        click((RecyclerView) pay.couponPopup.findViewById(R.id.recyclerView), "不使用优惠券", R.id.ll_item_root);
        tap(pay.couponPopup.findViewById(R.id.tv_confirm));
        // Without the coupon the price is 30 + 8 = 38.
        assertEquals("￥38.0", text(pay.tv_price));
        JSONObject asked = sent("api/order/base_order_api/make_payment", 1);
        // Here the field is left out altogether, unlike the purchase order, where an unused coupon
        // still sends 0.
        assertNull(asked.get("userCouponId"));
        // paying 38 yuan from a balance of 5 is refused before any request
        tap(pay.rb_pay_balance);
        assertEquals(View.VISIBLE, pay.ll_pay.getVisibility());
        assertTrue(text(pay.tv_available_balance).startsWith("余额不足，"));
        // Requests are counted before the pay tap so the later equal count shows the refusal sent
        // nothing.
        int asks = stand.server.requests("api/order/base_order_api/make_payment").size();
        tap(pay.findViewById(R.id.tv_pay_save));
        assertEquals("余额不足！请去充值或者微信扫码！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(asks, stand.server.requests("api/order/base_order_api/make_payment").size());
        // The QR code from the earlier request stays on screen after the refusal.
        assertNotNull(pay.qrBitmap);
    }

    @Test
    public void aPurchaseOrderIsPaidByWechatOnlyWhereTheSupplierTakesIt() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        screen.liveViewpager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        PurchaseRequestHistoryFragment orders = (PurchaseRequestHistoryFragment) screen.adapter.getItem(1);
        StandInServer.await(() -> orders.orderList.size() == 1);
        // The pay button is taken from the row that shows the manufacturer name.
        click(orders.mRecyclerView, "康源药业", R.id.tv_pay);
        // the supplier takes cash and balance ("1,3"), not WeChat ("2")
        assertEquals(50, sent("api/base/t_sale_set_api/load_init", 0).getIntValue("orgId"));
        // The refusal follows the load_init answer, so its toast is awaited rather than read at
        // once.
        StandInServer.await(() -> ShadowToast.showedToast("此订单不能用微信支付"));
    }
}
