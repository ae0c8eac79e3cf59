/*
 * Robolectric tests of buying in the shop, paying unpaid orders, listing bought videos and filing
 * refunds, plus static view helpers that the order tests in this package share. text finds a
 * TextView by exact text with a depth-first walk, and openLists makes RecyclerViews tall enough to
 * lay out their rows. clickRow combines the two to click a view inside the list row that shows a
 * label. next skips started intents that have no component before handing over to
 * StandInServer.next, and mine opens the My tab that most flows start from.
 */
package com.lanvilix.zhenlian.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.study.widget.MyBuyedVideoFragment;
import com.lanvilix.zhenlian.module.shop.activity.OrderComfirmActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.lanvilix.zhenlian.module.study.StudyTest.gonePhoto;
import static com.lanvilix.zhenlian.module.study.StudyTest.pickerGives;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Each test runs with a new StandInServer rule built with "shop", and the tests read its
     * recorded requests by API path.
     */
    @Rule
    public StandInServer stand = new StandInServer("shop");

    /** The view under root that shows exactly this text, or null. */
    static TextView text(View root, String text) {
        // Checks root before its children, so the walk returns the first match in layout order.
        // contentEquals compares the whole text, so a label inside a longer text does not match. A
        // null root is neither a TextView nor a ViewGroup and gives null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Recurses into every child, including hidden ones, since visibility is not
                // checked.
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives each list under root room for its rows: the placeholder layouts stack every view of a
     * page in one column, so a list at the bottom gets no height and shows no row.
     */
    static void openLists(View root) {
        // Only a RecyclerView that has layout params is resized, and its own children are not
        // walked; one without params falls through to the ViewGroup branch.
        if (root instanceof RecyclerView && root.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // A height of 3000 px leaves room for the rows these tests need. Setting the same
            // value again on each call changes nothing, so the repeated calls from shows leave the
            // layout as it is.
            params.height = 3000;
            // In a LinearLayout a non-zero weight would hand the list a share of the leftover
            // space on top of its height, so the weight is cleared.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            }
            // Setting the params requests a new layout; the rows appear only after the main looper
            // runs, as clickRow and the tests let it.
            root.setLayoutParams(params);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                openLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Clicks the view with this id in the list row that shows this text, as a finger on it would. */
    static void clickRow(View root, String label, int id) {
        // Lists are opened only when the label is not yet found, since resizing them lays the page
        // out again.
        if (text(root, label) == null) {
            openLists(root);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The climb stops at the view whose parent is the RecyclerView, which is the row itself,
        // so the label must lie inside a list row.
        View row = text(root, label);
        assertNotNull("no row shows " + label, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The id is looked up only inside that row, so among several rows the click lands in the
        // one that shows the label; the row must contain the id.
        row.findViewById(id).performClick();
        // Runs the main looper for a second, so work the click posted, such as starting a screen,
        // is done when this returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The screen that from started last, past the system's permission prompts that it asked for. */
    static <T extends Activity> T next(Activity from) {
        // Drops queued intents that have no component, leaving the first one with a component for
        // StandInServer.next. Peeking does not remove, so that intent stays queued.
        while (shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return StandInServer.next(from);
    }

    /** Whether the screen shows this text, in any of its lists too. */
    static boolean shows(Activity activity, String label) {
        // Lays the lists out before searching, so a label in a row not yet created can be found;
        // each call sets the layout params again.
        openLists(root(activity));
        return text(root(activity), label) != null;
    }

    /**
     * The activity window's decor view. Dialogs and popups have windows of their own and are
     * searched through those.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static HomeActivity mine() {
        HomeActivity home = StandInServer.home();
        // The radio button switches the home page, and the idle lets the My tab show before
        // callers click inside it.
        home.findViewById(R.id.radio_my).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    @Test
    public void buyGoodsFromTheShopUpToPay() {
        HomeActivity home = mine();
        clickRow(root(home), "商城", R.id.ll_item_root);
        ShopActivity shop = next(home);
        StandInServer.await(() -> text(root(shop), "Urine strips") != null);
        // The list shows the plain price of ￥20. The confirmation below totals 24.0 with 6.0
        // postage, which leaves 18.0 for the one item at the signed-in price.
        assertNotNull(text(root(shop), "￥20"));

        clickRow(root(shop), "Urine strips", R.id.item_study_root);
        GoodsDetailActivity detail = next(shop);
        StandInServer.await(() -> detail.goodsBean != null);
        // Stock comes from the loaded goods, so it is read only after goodsBean is set.
        assertEquals("库存：5", detail.stockView.getText().toString());
        detail.buyButton.performClick();
        ((TextView) detail.skuPopup.findViewById(R.id.tv_num)).setText("1");
        detail.skuPopup.findViewById(R.id.tv_check).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        OrderComfirmActivity confirm = next(detail);
        StandInServer.await(() -> "Li Ming".contentEquals(confirm.tvName.getText()));
        // The address and the default express both load asynchronously, so each is awaited on its
        // own.
        StandInServer.await(() -> "普通快递 6.0 元".contentEquals(confirm.tvSelectExpress.getText()));
        assertEquals("共1件", confirm.tvNum.getText().toString());
        // A signed-in user pays the VIP price, plus the postage of the chosen express.
        assertEquals("￥24.0", confirm.tvTotalPrice.getText().toString());
        confirm.tvConfirm.performClick();

        CheckstandActivity checkstand = next(confirm);
        assertEquals("￥ 24.0", checkstand.priceText.getText().toString());
        checkstand.payButton.performClick();
        // The order is submitted before its pay is created: the first submit_order carries the
        // receiver shown, and the first create_order_pay carries order SO1.
        StandInServer.await(() -> !stand.server.requests("api/shop/t_shop_order_api/create_order_pay").isEmpty());
        assertEquals("Li Ming", stand.server.requests("api/shop/t_shop_order_api/submit_order").get(0)
                .fields().getString("receiver"));
        assertEquals("SO1", stand.server.requests("api/shop/t_shop_order_api/create_order_pay").get(0)
                .fields().getString("orderNo"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("支付成功！请等待我司发货！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aQuantityOfZeroIsNotOrdered() {
        HomeActivity home = mine();
        clickRow(root(home), "商城", R.id.ll_item_root);
        ShopActivity shop = next(home);
        StandInServer.await(() -> text(root(shop), "Urine strips") != null);
        clickRow(root(shop), "Urine strips", R.id.item_study_root);
        GoodsDetailActivity detail = next(shop);
        StandInServer.await(() -> detail.goodsBean != null);
        detail.buyButton.performClick();
        ((TextView) detail.skuPopup.findViewById(R.id.tv_num)).setText("0");
        detail.skuPopup.findViewById(R.id.tv_check).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A quantity of 0 is refused with a toast before any order is made.
        assertEquals("购买数量至少为1件！", ShadowToast.getTextOfLatestToast());
        // no order confirmation: the screen started nothing but the system's permission prompts
        Intent started;
        // Drains every started intent; any intent with a component would be a screen, such as the
        // order confirmation, and fails the check.
        while ((started = shadowOf(detail).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void myOrdersPayAnUnpaidOrder() {
        HomeActivity home = mine();
        home.findViewById(R.id.ll_my_order).performClick();
        MyOrderActivity orders = next(home);
        // The wait repeats shows, which lays out the lists each time, until an order with 去付款 has
        // loaded.
        StandInServer.await(() -> shows(orders, "去付款"));
        clickRow(root(orders), "去付款", R.id.tv_to_pay);

        CheckstandActivity checkstand = next(orders);
        // The unpaid order's price and number, 30.0 and SO21, reach the checkstand and are sent
        // with create_order_pay.
        assertEquals("￥ 30.0", checkstand.priceText.getText().toString());
        checkstand.payButton.performClick();
        StandInServer.await(() -> !stand.server.requests("api/shop/t_shop_order_api/create_order_pay").isEmpty());
        assertEquals("SO21", stand.server.requests("api/shop/t_shop_order_api/create_order_pay").get(0)
                .fields().getString("orderNo"));
    }

    @Test
    public void myOrdersListBoughtVideos() {
        HomeActivity home = mine();
        home.findViewById(R.id.ll_my_order).performClick();
        MyOrderActivity orders = next(home);
        // Page 1 of the order pager holds the bought videos, fetched through the adapter that the
        // screen keeps.
        orders.viewPager.setCurrentItem(1);
        MyBuyedVideoFragment videos = (MyBuyedVideoFragment) orders.pagerAdapter.getItem(1);
        StandInServer.await(() -> !videos.videoList.isEmpty());
        assertEquals("Acupuncture basics", videos.videoList.get(0).getTitle());
        // The first video request asks for page 1.
        assertEquals(1, stand.server.requests("api/learning/t_course_api/get_my_course_page").get(0).fields().getIntValue("pageNum"));
    }

    /** My tab -> 我的订单: the order row's button with this label, then this refund type; gives the refund form once its reasons are in. */
    private ShopOrderRefundActivity refundForm(String button, int refundType) {
        // Works for any order row whose tv_to_pay shows the given label: 整单退款 for a paid order
        // here, and 物流详情 in the return test.
        HomeActivity home = mine();
        home.findViewById(R.id.ll_my_order).performClick();
        MyOrderActivity orders = next(home);
        StandInServer.await(() -> shows(orders, button));
        clickRow(root(orders), button, R.id.tv_to_pay);

        SelectRefundTypeActivity type = next(orders);
        type.findViewById(refundType).performClick();
        ShopOrderRefundActivity refund = next(type);
        // Returns only once the reasons have loaded, so callers can open the reason popup straight
        // away.
        StandInServer.await(() -> !refund.reasonList.isEmpty());
        return refund;
    }

    @Test
    public void refundAPaidOrder() {
        ShopOrderRefundActivity refund = refundForm("整单退款", R.id.cl_refund);

        refund.findViewById(R.id.tv_apply_result).performClick();
        refund.popupWindow.findViewById(R.id.tv_confirm).performClick();
        // Submitting before the explanation is filled in is refused with a toast.
        refund.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写说明理由！", ShadowToast.getTextOfLatestToast());
        ((TextView) refund.findViewById(R.id.et_explain)).setText("Sent twice");
        refund.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> !stand.server.requests("api/shop/t_refund_api/submit_refund").isEmpty());
        com.alibaba.fastjson.JSONObject sent = stand.server.requests("api/shop/t_refund_api/submit_refund").get(0).fields();
        assertEquals("Wrong goods", sent.getString("reasonName"));
        assertEquals("Sent twice", sent.getString("reasonRemark"));
        // The form finishes once the refund is filed.
        StandInServer.await(() -> refund.isFinishing());
    }

    /** A refund photo whose upload fails is reported, and the refund is not filed. */
    @Test
    public void aRefundPhotoThatFailsToUploadFilesNoRefund() throws Exception {
        ShopOrderRefundActivity refund = refundForm("整单退款", R.id.cl_refund);
        // The photo grid is laid out first, so its first cell, the add cell, exists to be clicked.
        openLists(root(refund));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        refund.imageRecycler.getChildAt(0).performClick();
        // gonePhoto's compressed file is deleted when it is made, so its upload has no file to
        // read.
        pickerGives(refund, gonePhoto());
        refund.findViewById(R.id.tv_apply_result).performClick();
        refund.popupWindow.findViewById(R.id.tv_confirm).performClick();
        ((TextView) refund.findViewById(R.id.et_explain)).setText("Sent twice");
        refund.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> ShadowToast.showedToast("图片上传失败，请重试！"));
        // After the failed upload, no refund request is sent at all.
        assertTrue(stand.server.requests("api/shop/t_refund_api/submit_refund").isEmpty());
    }

    /** A delivered order returned with its goods: the receipt status picked in the popup is sent with the refund. */
    @Test
    public void returnADeliveredOrderSendsItsReceiptStatus() {
        ShopOrderRefundActivity refund = refundForm("物流详情", R.id.cl_refund_and_goods);
        // Confirming the status popup as it opens sets 已收到货, which is later sent as receiveStatus
        // 2.
        refund.findViewById(R.id.tv_apply_status).performClick();
        refund.popupWindow.findViewById(R.id.tv_confirm).performClick();
        assertEquals("已收到货", ((TextView) refund.findViewById(R.id.tv_apply_status)).getText().toString());
        refund.findViewById(R.id.tv_apply_result).performClick();
        refund.popupWindow.findViewById(R.id.tv_confirm).performClick();
        ((TextView) refund.findViewById(R.id.et_explain)).setText("Box was crushed");
        refund.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> !stand.server.requests("api/shop/t_refund_api/submit_refund").isEmpty());
        com.alibaba.fastjson.JSONObject sent = stand.server.requests("api/shop/t_refund_api/submit_refund").get(0).fields();
        // The refund is tied to order SO24, the order whose row showed 物流详情.
        assertEquals("SO24", sent.getString("orderNo"));
        assertEquals(2, sent.getIntValue("receiveStatus"));
    }
}
