/*
 * Drives the version list and plan purchase screens from the home screen under Robolectric, with
 * StandInServer as a JUnit rule serving the "my" and "myversion" responses and recording every
 * request. Each test reaches a plan page through plan(), clicks its upgrade banner and takes the
 * purchase screen that StandInServer.next hands back. It then checks the shown text, the intent
 * extras and the fields of recorded requests. Order matters: create_order is awaited before any
 * pay click, because it is sent as soon as the purchase screen opens.
 */
package com.lanvilix.zhenlian.module.my;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import android.view.View;
import android.widget.TextView;

import app.popup2.VersionDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The organisation versions and their purchase, for a certified organisation (approval status 1) on the classic version. */
@RunWith(RobolectricTestRunner.class)
public class MyVersionTest {
    /**
     * A field rule gives each test its own server, since JUnit builds a new instance per test; the
     * assertions read that server's recorded requests through stand.server.
     */
    @Rule
    public StandInServer stand = new StandInServer("my", "myversion");

    /** Opens "current version" from the "My" menu and the plan tab of the given index. */
    private VersionDetailFragment plan(HomeActivity home, int index) {
        // The menu entry is given by its visible label, so a changed label text breaks every test
        // in this class.
        MyTest.menu(MyTest.mine(home), "当前版本");
        SelectVersionActivity versions = StandInServer.next(home);
        // Waiting for the adapter keeps getItem below from dereferencing null. Idling the main
        // looper afterwards lets the queued UI work run before the caller reads the fragment's
        // view.
        StandInServer.await(() -> versions.pagerAdapter != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tests treat index 1 as the 豪华版 plan and index 2 as the 旗舰版 plan; the cast throws
        // ClassCastException if the adapter holds another fragment type at that index.
        return (VersionDetailFragment) versions.pagerAdapter.getItem(index);
    }

    /** A higher plan shows its user limit, features and price, and its banner starts the purchase. */
    @Test
    public void planOffersUpgrade() {
        HomeActivity home = StandInServer.home();
        VersionDetailFragment deluxe = plan(home, 1);
        View root = deluxe.getView();
        assertEquals("用户数：10人", ((TextView) root.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("升级为豪华版", ((TextView) root.findViewById(R.id.tv_tip_title)).getText().toString());
        // The price reads like a double's default string form followed by the unit, so this pins
        // both the amount served for this plan and its formatting.
        assertEquals("1980.0元/年", ((TextView) root.findViewById(R.id.tv_tip_content)).getText().toString());

        root.findViewById(R.id.ll_up_grade).performClick();
        SelectVersionBuyActivity buy = StandInServer.next(deluxe.getActivity());
        // The default of -1 makes a missing extra fail the check instead of matching 0.
        assertEquals(0, buy.getIntent().getIntExtra("function", -1));
        assertEquals("升级豪华版", ((TextView) buy.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Buying a plan wants the agreement, creates the order for the chosen price and stops at the unpaid payment. */
    @Test
    public void purchaseStopsAtPayment() {
        HomeActivity home = StandInServer.home();
        VersionDetailFragment deluxe = plan(home, 1);
        deluxe.getView().findViewById(R.id.ll_up_grade).performClick();
        SelectVersionBuyActivity buy = StandInServer.next(deluxe.getActivity());
        // No click is needed for create_order: it follows from opening the purchase screen.
        // priceId 31 ties the order to plan 1, while the flagship test expects 41.
        StandInServer.await(() -> !stand.server.requests("api/order/t_org_version_order_api/create_order").isEmpty());
        assertEquals(31, stand.server.requests("api/order/t_org_version_order_api/create_order").get(0).fields().getIntValue("priceId"));

        // The unchecked click is judged only by its toast; checking the box afterwards is what
        // lets the second click reach create_order_pay.
        buy.cbAgreement.setChecked(false);
        buy.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先查看用户协议并同意协议！", ShadowToast.getTextOfLatestToast());

        buy.cbAgreement.setChecked(true);
        buy.findViewById(R.id.btn_pay).performClick();
        StandInServer.await(() -> !stand.server.requests("api/order/t_org_version_order_api/create_order_pay").isEmpty());
        // Idling after the request lets the reply's callbacks run on the main looper, so the
        // checks below see their outcome.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The pay request must carry orderId 500. No success toast and a screen that is still open
        // show that the flow stops at payment and never completes.
        assertEquals(500, stand.server.requests("api/order/t_org_version_order_api/create_order_pay").get(0).fields().getIntValue("orderId"));
        assertFalse(ShadowToast.showedToast("购买成功！"));
        assertFalse(buy.isFinishing());
    }

    /** The 旗舰版 purchase opens with one branch and creates its order for that count. */
    @Test
    public void flagshipPurchaseOrdersItsBranchCount() {
        VersionDetailFragment flagship = plan(StandInServer.home(), 2);
        flagship.getView().findViewById(R.id.ll_up_grade).performClick();
        // The returned screen is not used; the check relies only on the recorded create_order
        // request.
        StandInServer.next(flagship.getActivity());
        StandInServer.await(() -> !stand.server.requests("api/order/t_org_version_order_api/create_order").isEmpty());
        JSONObject sent = stand.server.requests("api/order/t_org_version_order_api/create_order").get(0).fields();
        assertEquals(41, sent.getIntValue("priceId"));
        // seatCount 1 is the single branch the flagship purchase opens with, sent together with
        // its own priceId.
        assertEquals(1, sent.getIntValue("seatCount"));
    }
}
