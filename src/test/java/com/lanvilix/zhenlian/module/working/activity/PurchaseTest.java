/*
 * Robolectric tests that drive the purchase screens by tapping views and check both the requests
 * the app records on the StandInServer rule and the screens it opens. openManagement, page and
 * sharedOrders reach the screens under test, and addFrom opens the screens reached through the add
 * menu. click, tap, answer, find and shows locate views by their text, click them and idle the
 * main looper so posted work runs before the next assertion. sent waits for the first request to a
 * path and returns its fields. The cart assertions read FragmentMedicine.buyData, which is reached
 * through the class rather than through a screen instance.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.popup.PurchaseRequestFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Each test reads stand.server.requests(path) to see what the app sent, in the order it was
     * sent.
     */
    @Rule
    public StandInServer stand = new StandInServer("purchase");

    /** Signs in and opens purchase management as the purchase home's manufacturer row does; no
     *  screen of the tree hosts the purchase home (PurchaseHomeFragment), so it is built here. */
    public static PurchaseRequestManagementAcitivity openManagement() {
        // The signed-in home is only needed for its side effects, because the management screen is
        // started directly below.
        StandInServer.home();
        PurchaseHomeBean manufacturer = new PurchaseHomeBean();
        // This org id 50 comes back later as supplierOrgId "50" in the cart request and as the
        // order intent's "orgid".
        manufacturer.setSupplierOrgId(50);
        manufacturer.setManufacturer("康源药业");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PurchaseRequestManagementAcitivity.class);
        intent.putExtra("type", "item");
        intent.putExtra("purchaseHome", manufacturer);
        // setup() runs the activity through create, start, resume and visible, so its views and
        // first loads exist before the looper is idled.
        PurchaseRequestManagementAcitivity screen = Robolectric.buildActivity(PurchaseRequestManagementAcitivity.class, intent).setup().get();
        // Advancing one second of main-looper time also runs work that opening posted with a
        // delay, such as the first page loads.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        StandInServer.forgetLastClick();
        return screen;
    }

    /** Taps "药品添加" and picks the menu item with this id. */
    private static <T extends Activity> T addFrom(PurchaseRequestManagementAcitivity screen, int item) {
        // tv_title_left opens a popup menu, and performIdentifierAction on ShadowPopupMenu's
        // latest menu acts as a tap on the item with that id.
        tap(screen.findViewById(R.id.tv_title_left));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        // The started activity is typed by the caller's variable, so a wrong item id fails with a
        // cast error in the caller.
        return StandInServer.next(screen);
    }

    /** Clicks the view with this id in the row of a list that shows this text. */
    private static void click(RecyclerView list, String text, int id) {
        // Without a measure and layout pass the RecyclerView has no children. Only rows that fit
        // in 1080×1920 px become children, so a row further down fails with "no row shows".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // Only the first row that shows the text is clicked. Idling afterwards lets the
                // click's posted work run.
                row.findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button of the dialog shown last that reads this text. */
    private static void answer(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(root, text));
    }

    /** The last view that reads this text (a dialog's buttons come after its title). */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled (spanned) text matches as
        // well as plain strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched last to first, so the last match in drawing order wins. For
            // example, a dialog whose title and button both read the confirm string yields the
            // button.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order. It only reports whether any TextView in the subtree reads
     * the text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject sent(String path) {
        // Polls until the path has been requested at least once. get(0) then returns the first
        // request, so later repeats of the same path are not checked here.
        StandInServer.await(() -> stand.server.requests(path).size() > 0);
        return stand.server.requests(path).get(0).fields();
    }

    @Test
    public void requestTheMedicinesOfAManufacturersPrescription() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // The xiedingchuf menu item opens the agreed-prescription picker.
        CipherPrescriptionActivity cipher = addFrom(screen, R.id.xiedingchuf);
        StandInServer.await(() -> cipher.prescriptions.size() == 1);
        // Tapping tv_detil on the prescription's row picks it, and the picker finishes with a
        // result.
        click(cipher.mRecyclerView, "四物汤", R.id.tv_detil);
        assertTrue(cipher.isFinishing());
        // Robolectric does not deliver results between activities by itself. The picker's result
        // code and intent are therefore handed to the management screen, paired with the intent it
        // started for the result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(cipher).getResultCode(), shadowOf(cipher).getResultIntent());
        // the prescription's medicines from the manufacturer fill the cart
        JSONObject asked = sent("api/medicine/commodity_price_api/get_purchase_commodity");
        assertEquals("r1", asked.getString("prescriptionId"));
        // The supplier id is the 50 set on the manufacturer bean in openManagement.
        assertEquals("50", asked.getString("supplierOrgId"));
        StandInServer.await(() -> FragmentMedicine.buyData.getBuyMedicineList().size() == 2);
        // Page 0 of the management pager is the request fragment whose helper popup shows the
        // cart.
        PurchaseRequestFragment request = (PurchaseRequestFragment) screen.adapter.getItem(0);
        assertTrue(request.helper.isShowing());
        assertEquals(4, (int) FragmentMedicine.buyData.getBuyNumList().get("m1"));
        // tv_check in the cart popup starts the order screen, with the supplier as "orgid" and the
        // total as "price".
        tap(request.helper.findViewById(R.id.tv_check));
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderInfo2Activity.class.getName(), order.getComponent().getClassName());
        assertEquals("50", order.getStringExtra("orgid"));
        assertEquals("13", order.getStringExtra("price"));
    }

    @Test
    public void pickASavedDraft() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // The lishichuf menu item opens the draft picker.
        com.lanvilix.zhenlian.module.my.widget.SelectDraftActivity drafts = addFrom(screen, R.id.lishichuf);
        StandInServer.await(() -> drafts.orders.size() == 1);
        // The draft list is asked for in pages of 10.
        assertEquals(10, sent("api/order/t_purchase_order_api/load_all_by_entity").getIntValue("limit"));
        // Selecting a row only marks the draft; tv_check confirms it, which toasts and finishes
        // the picker.
        click((RecyclerView) drafts.findViewById(R.id.recyclerView), "d1", R.id.ll_item_root);
        tap(drafts.findViewById(R.id.tv_check));
        assertEquals("添加草稿成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(drafts.isFinishing());
        // the draft's medicines fill the cart
        assertEquals("d1", sent("api/order/t_purchase_order_details_api/get_purchase_order_detail_list").getString("orderId"));
        StandInServer.await(() -> FragmentMedicine.buyData.getBuyMedicineList().size() == 3);
        assertEquals(4, (int) FragmentMedicine.buyData.getBuyNumList().get("m1"));
    }

    /** Shows the page of purchase management with this index and returns its list fragment. */
    private static com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment page(
            PurchaseRequestManagementAcitivity screen, int index) {
        // Idling after switching pages lets the pager create the page's fragment and start its
        // first load. getItem then returns the fragment for that index.
        screen.liveViewpager.setCurrentItem(index);
        ShadowLooper.idleMainLooper();
        return (com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment) screen.adapter.getItem(index);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void purchaseOrderDetailAndParcelTracking() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // Page 1 lists purchase orders.
        com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment history = page(screen, 1);
        StandInServer.await(() -> history.orderList.size() == 1);
        click(history.mRecyclerView, "康源药业", R.id.ll_root);
        PurchaseRequstDetilAcitivity detail = StandInServer.next(history.getActivity());
        StandInServer.await(() -> detail.medicineList.size() == 3 && detail.deliverList.size() == 3);
        assertEquals("o1", sent("api/order/t_purchase_order_details_api/get_purchase_order_detail_list").getString("orderId"));
        // Waiting until every shipment reads as signed means each shipment's tracking answer has
        // arrived before the rows are dragged.
        StandInServer.await(() -> detail.deliverList.stream().allMatch(d -> "快件已签收".equals(d.getAcceptStationContext())));
        // the page scrolls as one: a drag brings each shipment and each medicine row whole into view
        for (RecyclerView list : new RecyclerView[] {detail.mRecyclerView, detail.rv_medicine}) {
            for (int i = 0; i < 3; i++) {
                HomeTest.dragIntoView(list.getLayoutManager().findViewByPosition(i));
            }
        }
        // tv_logistics on the first shipment's row opens the parcel tracking page inside a
        // ContainerActivity.
        click(detail.mRecyclerView, "第1次发货", R.id.tv_logistics);
        com.lanvilix.zhenlian.utils.activity.ContainerActivity tracking = StandInServer.next(detail);
        app.popup.LogisticsInfoFragment parcel = (app.popup.LogisticsInfoFragment)
                tracking.getSupportFragmentManager().getFragments().get(0);
        StandInServer.await(() -> parcel.logisticsList.size() == 2);
        assertEquals("顺丰速运", parcel.companyView.getText().toString());
        assertEquals("SF100", parcel.numberView.getText().toString());
        assertEquals("已签收", parcel.stateView.getText().toString());
        // after the detail's own three look-ups
        String track = "api/order/t_purchase_order_api/search_by_trackingNumber2";
        // The detail asks once per shipment, three times, so the tracking page's own request is
        // the fourth, at index 3.
        StandInServer.await(() -> stand.server.requests(track).size() == 4);
        assertEquals("SF100", stand.server.requests(track).get(3).fields().getString("expressNum"));
    }

    @Test
    public void receiveADeliveryIntoStock() {
        PurchaseRequestManagementAcitivity screen = openManagement();
        // Page 2 lists deliveries awaiting receipt.
        com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment receiving = page(screen, 2);
        StandInServer.await(() -> receiving.receivingList.size() == 3);
        // The delivery row is found by the time text it shows.
        click(receiving.mRecyclerView, "2026-12-03 09:00:00", R.id.ll_root);
        PurchaseDetilAcitivity detail = StandInServer.next(receiving.getActivity());
        StandInServer.await(() -> detail.medicineList.size() == 1);
        // tv_check opens a confirmation dialog, and the stock-in is sent only after its confirm
        // button is tapped.
        tap(detail.findViewById(R.id.tv_check));
        answer(detail.getString(R.string.confirm));
        JSONObject body = sent("api/medicine/medicine_clinic_api/warehousing");
        assertEquals("g1", body.getString("deliverId"));
        assertEquals("o1", body.getString("orderId"));
        assertEquals(4, body.getJSONArray("commodityParamList").getJSONObject(0).getIntValue("count"));
        // the stock-in is polled until the stand-in answers it done
        StandInServer.await(() -> stand.server.requests("api/order/t_stock_history_api/load_by_id").size() > 0);
        StandInServer.await(detail::isFinishing);
        // showedToast searches all toasts shown, so a later toast cannot hide this one.
        assertTrue(ShadowToast.showedToast("成功！"));
    }

    @Test
    public void deliveryDetailShowsItsDeliveryLog() {
        com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment receiving = page(openManagement(), 2);
        StandInServer.await(() -> receiving.receivingList.size() == 3);
        click(receiving.mRecyclerView, "2026-12-03 09:00:00", R.id.ll_root);
        PurchaseDetilAcitivity detail = StandInServer.next(receiving.getActivity());
        StandInServer.await(() -> detail.expressList.size() == 3);
        java.util.List<stand.server.ServerStandIn.Recorded> log = stand.server.requests("api/order/t_deliver_goods_log_api/get_deliver_goods_list");
        // The last request to the log path is checked, because that is the one the detail screen
        // sent on opening.
        assertEquals("g1", log.get(log.size() - 1).fields().getString("id"));
        assertEquals(3, detail.expressAdapter.getData().size());
    }

    /** Signs in and opens the shared pharmacy from the workbench; returns its order list. */
    private static com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment sharedOrders() {
        com.lanvilix.zhenlian.module.prescription.activity.HomeActivity home = StandInServer.home();
        app.popup.WorkingTableFragment table = null;
        // Keeps the last WorkingTableFragment among the home's fragments.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.popup.WorkingTableFragment) {
                table = (app.popup.WorkingTableFragment) f;
            }
        }
        // what Home started by itself is not this screen
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        click(table.functionList, "共享药房", R.id.ll_item_root);
        SharePharmacyAcitivity pharmacy = StandInServer.next(home);
        for (androidx.fragment.app.Fragment f : pharmacy.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment) {
                return (com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment) f;
            }
        }
        throw new AssertionError("no order list");
    }

    @Test
    public void shipASharedOrderWithItsCourier() {
        com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment orders = sharedOrders();
        // The courier list must be loaded before the ship popup can offer a courier to pick.
        StandInServer.await(() -> orders.shareOrderList.size() == 1 && orders.typeList.size() == 1);
        // tv_shouhuo is the row's button that reads "发货". It opens the DeliverGoodsPopup held in
        // supplierTypePopup.
        click(orders.mRecyclerView, "发货", R.id.tv_shouhuo);
        app.popup.DeliverGoodsPopup ship = orders.supplierTypePopup;
        assertTrue(ship.isShowing());
        // Confirming before a courier is picked only toasts the prompt and sends nothing.
        tap(ship.findViewById(R.id.tv_confirm));
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        click((RecyclerView) ship.findViewById(R.id.recyclerView), "顺丰速运", R.id.ll_item_root);
        ((android.widget.EditText) ship.findViewById(R.id.et_express_num)).setText("SF200");
        tap(ship.findViewById(R.id.tv_confirm));
        JSONObject body = sent("api/order/t_shared_pharmacy_order_api/deliver_goods");
        assertEquals("S200", body.getString("id"));
        assertEquals("顺丰速运", body.getString("expressName"));
        assertEquals("SF200", body.getString("expressNo"));
        StandInServer.await(() -> ShadowToast.showedToast("发货成功"));
        // A successful shipment dismisses the popup.
        assertTrue(!ship.isShowing());
    }

    @Test
    public void refundASharedOrderFromItsDetail() {
        com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment orders = sharedOrders();
        StandInServer.await(() -> orders.shareOrderList.size() == 1);
        // The order row is opened by tapping ll_root on the row that shows the buyer's name.
        click(orders.mRecyclerView, "仁和诊所", R.id.ll_root);
        PurchaseDetilShareAcitivity detail = StandInServer.next(orders.getActivity());
        assertEquals("S200", sent("api/order/t_shared_pharmacy_order_detail_api/get_group_by_order_id").getString("orderId"));
        // The refund button tv_tuikuan is visible for this order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tuikuan).getVisibility());
        tap(detail.findViewById(R.id.tv_tuikuan));
        answer(detail.getString(R.string.confirm));
        JSONObject asked = sent("api/order/t_shared_pharmacy_order_api/checker_apply_refund");
        assertEquals("S200", asked.getString("orderId"));
        // The refund request carries status 1 along with the order id.
        assertEquals(1, asked.getIntValue("status"));
        StandInServer.await(() -> ShadowToast.showedToast("退款成功！"));
    }
}
