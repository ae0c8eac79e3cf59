/*
 * Robolectric tests of the mall's coupon screens and of orders that carry a note, a coupon or a
 * shop activity. They run against a StandInServer rule set up with the "coupons" and "placeorder"
 * answer sets, and they reuse MallTest's helpers (mall, next, shows, clickRow, fragment, text).
 * Each test clicks through from the mall to a screen and waits on StandInServer.await until the
 * expected text or field appears. It then checks the fields the app sent, read from the server's
 * requests recorded per path. sent picks one recorded request by a field value, and inRow picks
 * one view inside a list row.
 */
package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import alraria.ui.AlraRiaHomeFragment;
import alraria.ui.AlraRiaMyFragment;
import alraria.ui.CouponListFragment2;
import alraria.ui.MedFreeDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stand.server.ServerStandIn;

import static com.lanvilix.zhenlian.module.alraria.MallTest.clickRow;
import static com.lanvilix.zhenlian.module.alraria.MallTest.fragment;
import static com.lanvilix.zhenlian.module.alraria.MallTest.next;
import static com.lanvilix.zhenlian.module.alraria.MallTest.shows;
import static com.lanvilix.zhenlian.module.alraria.MallTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    /**
     * "placeorder" is the set that MallTest.mall() needs to reach the mall, so every test here
     * that starts from the mall depends on it.
     */
    @Rule
    public StandInServer stand = new StandInServer("coupons", "placeorder");

    /** The first request sent to path (after the first skipped ones) whose field has this value. */
    private JSONObject sent(String path, int skipped, String field, String value) {
        // Skipping the first requests lets a caller pass over those sent before its own click.
        // With skipped = 3 and five recorded requests, only the fourth and fifth are checked. A
        // skipped count larger than the list size makes subList throw.
        List<ServerStandIn.Recorded> requests = stand.server.requests(path);
        for (ServerStandIn.Recorded request : requests.subList(skipped, requests.size())) {
            // The label-side equals runs value.equals, with value as the receiver. A request that
            // lacks the field yields null from getString and is passed over without an exception.
            if (value.equals(request.fields().getString(field))) {
                return request.fields();
            }
        }
        // Returns null when no request matches; callers wrap the result in assertNotNull, or read
        // from it directly.
        return null;
    }

    /** The mall's "my coupons" lists the unused ones; its title link opens the coupon centre (a claim there: MallTest). */
    @Test
    public void myMallCouponsThenTheCouponCentre() {
        MedicineStoreActivity mall = MallTest.mall();
        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        my.getView().findViewById(R.id.ll_discount_coupon).performClick();
        AlraRiaCouponMyActivity mine = next(mall);
        StandInServer.await(() -> shows(mine, "Mall coupon"));
        // The "my coupons" screen must have asked with status "1".
        assertNotNull(sent("api/base/t_user_coupon_api/load_by_status", 0, "status", "1"));
        assertTrue(shows(mine, "平台券"));
        assertTrue(shows(mine, "2026-12-01至2026-12-31"));

        // the mall's home asks for coupons too
        int before = stand.server.requests("api/base/t_coupon_api/get_pending_list").size();
        mine.titleLeftText.performClick();
        AlraRiaCouponCenterActivity centre = next(mine);
        StandInServer.await(() -> shows(centre, "Shop coupon"));
        // The centre's request must carry status "0", useSection 1 and userId 1, the signed-in
        // user.
        JSONObject all = sent("api/base/t_coupon_api/get_pending_list", before, "status", "0");
        assertEquals(1, all.getIntValue("useSection"));
        assertEquals(1L, all.getLongValue("userId"));
    }

    /** A note written on CommentEditActivity goes back to the free-goods order and is sent with it. */
    @Test
    public void noteOnAFreeGoodsOrder() {
        MedicineStoreActivity mall = MallTest.mall();
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        mallHome.getView().findViewById(R.id.tv_all_free).performClick();
        ContainerActivity freeList = next(mall);
        StandInServer.await(() -> shows(freeList, "Free gauze"));
        clickRow(freeList, "Free gauze", R.id.tv_free_buy);
        ContainerActivity freeDetail = next(freeList);
        MedFreeDetailFragment detail = fragment(freeDetail);
        // The buy button is clicked only after detail.goods is set, that is once the free-goods
        // detail has loaded.
        StandInServer.await(() -> detail.goods != null);
        // The stand-in answers for a qualified store: the free goods may be claimed.
        detail.getView().findViewById(R.id.tv_buy).performClick();
        // awaitStarted returns the intent without building the activity, so the confirmation
        // screen is built here from that intent.
        Intent confirmIntent = MallTest.awaitStarted(freeDetail);
        AlraRiaOrderComfirmActivity confirm = Robolectric.buildActivity(AlraRiaOrderComfirmActivity.class, confirmIntent).setup().get();
        StandInServer.await(() -> confirm.orderResult != null && shows(confirm, "Stand-in pharmacy"));
        // The first save_zero_purchase_order request is expected with isSave 0 and orderType
        // "ZERO_PURCHASE".
        JSONObject preview = stand.server.requests("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order").get(0).fields();
        assertEquals(0, preview.getIntValue("isSave"));
        assertEquals("ZERO_PURCHASE", preview.getString("orderType"));

        clickRow(confirm, "Stand-in pharmacy", R.id.tv_descr);
        // The note editor is started for a result. The test builds it from the recorded intent and
        // later feeds its result back by hand.
        ShadowActivity.IntentForResult edit = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(CommentEditActivity.REQUEST_CODE, edit.requestCode);
        CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, edit.intent).setup().get();
        assertEquals("订单备注", editor.mTvTitle.getText().toString());
        // The spaces around the text check that the note is shown, and later sent, trimmed to
        // "Leave at the door".
        editor.etLoginPassword1.setText("  Leave at the door ");
        editor.mTvSave.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not deliver the editor's result by itself. receiveResult hands the
        // confirmation the editor's own result code and intent, matched to the recorded request.
        shadowOf(confirm).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(confirm, "Leave at the door"));

        // Cleared before the confirm tap; as MallTest notes, taps that follow fast after a
        // previous one are dropped.
        StandInServer.forgetLastClick();
        confirm.confirmText.performClick();
        // The test waits for create_order_pay, then reads submit_zero_purchase_order, so the
        // submit must already be recorded by the time payment is requested.
        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_order_api/create_order_pay").isEmpty());
        JSONObject order = stand.server.requests("api/shop/t_mc_store_goods_order_api/submit_zero_purchase_order").get(0).fields();
        // The note travels as the first shop's message, next to its details, whose first skuId
        // must be 91.
        JSONObject shop = order.getJSONArray("orders").getJSONObject(0);
        assertEquals("Leave at the door", shop.getString("message"));
        assertEquals(91, shop.getJSONArray("details").getJSONObject(0).getIntValue("skuId"));
        assertEquals("ZO1", stand.server.requests("api/shop/t_mc_store_goods_order_api/create_order_pay").get(0)
                .fields().getString("orderNo"));
    }

    /** The view with this id in the list row that shows this text. */
    static View inRow(Activity activity, String label, int id) {
        // Same climb as MallTest.clickRow, but this returns the view instead of clicking it. The
        // walk goes from the matching text up to the row, the child whose parent is a
        // RecyclerView, and the id is looked up only inside that row, so equal ids in other rows
        // are not hit.
        View row = MallTest.text(activity.getWindow().getDecorView(), label);
        assertNotNull("no row shows " + label, row);
        // The label must sit inside a RecyclerView row; otherwise the climb runs past the view
        // tree and throws.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** A coupon already taken can't be claimed again; "use" on one of mine says where it is used and leaves for the mall. */
    @Test
    public void takenCouponCantBeClaimedAndMineIsUsedInTheMall() {
        MedicineStoreActivity mall = MallTest.mall();
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        mallHome.getView().findViewById(R.id.tv_all).performClick();
        AlraRiaCouponCenterActivity centre = next(mall);
        StandInServer.await(() -> shows(centre, "Used-up coupon"));
        // A coupon already received shows "已领取" on its button, while an unclaimed one shows
        // "立即领取".
        TextView taken = (TextView) inRow(centre, "Used-up coupon", R.id.tv_use);
        assertEquals("已领取", taken.getText().toString());
        assertEquals("立即领取", ((TextView) inRow(centre, "Shop coupon", R.id.tv_use)).getText().toString());
        taken.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A click on the taken coupon must send no receive_coupon request at all.
        assertTrue(stand.server.requests("api/base/t_user_coupon_api/receive_coupon").isEmpty());

        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        my.getView().findViewById(R.id.ll_discount_coupon).performClick();
        AlraRiaCouponMyActivity mine = next(mall);
        // Both tabs list the coupon (the stand-in ignores the tab): click in the first tab's rows, as the user sees.
        RecyclerView unused = ((CouponListFragment2) mine.pagerAdapter.getItem(0)).recyclerView;
        // shows stretches the lists first. The text check on unused then makes sure the row is
        // laid out in the first tab's list before it is clicked.
        StandInServer.await(() -> shows(mine, "Mall coupon") && text(unused, "Mall coupon") != null);
        clickRow(unused, "Mall coupon", R.id.cl_content);
        // Confirming the dialog opened by the row click must finish the coupon screen.
        MallTest.clickInDialog(mine.getString(R.string.confirm));
        assertTrue(mine.isFinishing());
    }

    /** The cart's first shop reaches its activity and takes it; the next shop, below its own activity's threshold, asks for none. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onlyTheShopThatReachesAnActivityAsksForIt() {
        MallTest.settleTheCart();
        String path = "api/shop/t_mc_store_goods_order_api/get_generate_order_data2";
        StandInServer.await(() -> !stand.server.requests(path).isEmpty());
        JSONObject sent = stand.server.requests(path).get(0).fields();
        // The first shop's order must carry activityId 35. The second, for shop 9, must carry no
        // activityId, since get returns null for a missing key.
        assertEquals(35, sent.getJSONArray("orders").getJSONObject(0).getIntValue("activityId"));
        assertEquals(9, sent.getJSONArray("orders").getJSONObject(1).getIntValue("shopOrgId"));
        assertNull(sent.getJSONArray("orders").getJSONObject(1).get("activityId"));
    }
}
