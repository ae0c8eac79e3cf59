/*
 * Robolectric tests that drive the shop's order screens from the My tab of the home screen. They
 * check both what the screens show and the request fields the app sends, which are read back from
 * stand.server.requests by API path. myOrders, goodsTab and statePage walk down from the home
 * screen to one order-state page, found among the fragment managers' fragments by type and
 * function number. lastOrdersRequest then reads the newest order-list request. Each test builds
 * its screens through the StandInServer rule and the ShopTest helpers, and waits with
 * StandInServer.await before asserting on anything loaded in the background.
 */
package com.lanvilix.zhenlian.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.InvitationsFaceToFaceActivity;
import com.lanvilix.zhenlian.module.my.activity.InvitationsToRegisterActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.OrderComfirmActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import shop.fragment.ShopOrderFragment;
import stand.server.ServerStandIn;
import ud.OrderListFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {
    /**
     * Path of the order-list request; each state page's load is recorded under it, so
     * lastOrdersRequest can pick out the newest one.
     */
    static final String ORDERS = "api/shop/t_shop_order_api/load_by_entity";

    /**
     * Each test runs against a new StandInServer rule built with "shopmore", whose recorded
     * requests the assertions read back by path.
     */
    @Rule
    public StandInServer stand = new StandInServer("shopmore");

    /**
     * Clicks ll_my_order on the My tab that ShopTest.mine has already selected, and returns the
     * order screen that home started.
     */
    static MyOrderActivity myOrders() {
        HomeActivity home = ShopTest.mine();
        home.findViewById(R.id.ll_my_order).performClick();
        return StandInServer.next(home);
    }

    /**
     * Returns the first OrderListFragments on the order screen's own fragment manager; a missing
     * tab throws an AssertionError instead of returning null, so the test stops at once.
     */
    static OrderListFragments goodsTab(MyOrderActivity orders) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragments) {
                return (OrderListFragments) fragment;
            }
        }
        throw new AssertionError("no goods tab");
    }

    /**
     * Searches only the goods tab's child fragments, matching both type and function number. In
     * these tests function 0 is the 全部 page, which sends no orderStatus, and function 1 is the 待付款
     * page, which sends orderStatus 0; the test clicks the 待付款 tab before it looks up that page.
     */
    static ShopOrderFragment statePage(OrderListFragments goods, int function) {
        for (Fragment fragment : goods.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShopOrderFragment && ((ShopOrderFragment) fragment).function == function) {
                return (ShopOrderFragment) fragment;
            }
        }
        throw new AssertionError("no page " + function);
    }

    /**
     * Fields of the newest recorded order-list request. At least one must exist: with none,
     * sent.size() - 1 is -1 and get throws.
     */
    JSONObject lastOrdersRequest() {
        List<ServerStandIn.Recorded> sent = stand.server.requests(ORDERS);
        return sent.get(sent.size() - 1).fields();
    }

    @Test
    public void goodsOrdersByStatePayDeleteAndDetail() {
        MyOrderActivity orders = myOrders();
        OrderListFragments goods = goodsTab(orders);
        ShopOrderFragment all = statePage(goods, 0);
        // The page loads in the background; once its three orders are in, the order-list request
        // has also been recorded and can be read.
        StandInServer.await(() -> all.orderList.size() == 3);
        // "全部" asks for no state
        assertNull(lastOrdersRequest().get("orderStatus"));

        // The click goes to the label's parent view, the tab around the label, not to the TextView
        // itself.
        View tab = ShopTest.text(goods.getView(), "待付款");
        ((View) tab.getParent()).performClick();
        ShopOrderFragment unpaid = statePage(goods, 1);
        StandInServer.await(() -> unpaid.orderList.size() == 3);
        assertEquals(Integer.valueOf(0), lastOrdersRequest().getInteger("orderStatus"));
        View page = unpaid.getView();

        // Pay: the pay stand-in answers unpaid
        ShopTest.clickRow(page, "去付款", R.id.tv_to_pay);
        // The first row showing 去付款 opens the checkstand for order SO21 at 30.0.
        CheckstandActivity checkstand = StandInServer.next(orders);
        assertEquals("￥ 30.0", checkstand.priceText.getText().toString());
        checkstand.payButton.performClick();
        // Paying runs asynchronously: the wait ends once create_order_pay is recorded, and its
        // first request must carry SO21, the order that was shown.
        StandInServer.await(() -> !stand.server.requests("api/shop/t_shop_order_api/create_order_pay").isEmpty());
        assertEquals("SO21", stand.server.requests("api/shop/t_shop_order_api/create_order_pay").get(0)
                .fields().getString("orderNo"));
        assertFalse("支付成功！请等待我司发货！".equals(ShadowToast.getTextOfLatestToast()));

        // Delete the unpaid order, after the user confirms
        StandInServer.forgetLastClick();
        ShopTest.clickRow(page, "删除订单", R.id.tv_delete);
        // The confirmation is a dialog with its own window, so its button is searched under the
        // dialog's decor view; the label is read from the app's string resource, so it matches the
        // dialog's text.
        ShopTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(R.string.confirm))
                .performClick();
        // The deleted row leaves the page, which goes from 3 orders to 2, and the cancel request
        // carries id 21 for order SO21.
        StandInServer.await(() -> unpaid.orderList.size() == 2);
        assertEquals("21", stand.server.requests("api/shop/t_shop_order_api/cancel_order").get(0)
                .fields().getString("id"));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // Detail of a paid order
        StandInServer.forgetLastClick();
        // This time the whole row (item_root) of the 整单退款 order is clicked instead of its button,
        // which opens the order detail; that detail shows SO22.
        ShopTest.clickRow(page, "整单退款", R.id.item_root);
        ShopOrderDetailAcitivity detail = StandInServer.next(orders);
        assertEquals("SO22", detail.tv_caigouren.getText().toString());
    }

    @Test
    public void refundShowsItsStatus() throws Exception {
        MyOrderActivity orders = myOrders();
        // shows lays the lists out on each check, so the row becomes findable as soon as it has
        // loaded.
        StandInServer.await(() -> ShopTest.shows(orders, "整单退款"));
        ShopTest.clickRow(ShopTest.root(orders), "整单退款", R.id.tv_to_pay);
        // The row's tv_to_pay carries the 整单退款 label and leads to the refund-type choice.
        // cl_refund is the refund-only choice, as opposed to cl_refund_and_goods.
        SelectRefundTypeActivity type = StandInServer.next(orders);
        type.findViewById(R.id.cl_refund).performClick();
        ShopOrderRefundActivity refund = StandInServer.next(type);
        // The form is used only after its reasons have loaded, since the reason popup confirms one
        // of them.
        StandInServer.await(() -> !refund.reasonList.isEmpty());
        refund.findViewById(R.id.tv_apply_result).performClick();
        // Confirming the reason popup as it opens picks the reason that the status screen later
        // shows as Wrong goods.
        refund.popupWindow.findViewById(R.id.tv_confirm).performClick();
        ((TextView) refund.findViewById(R.id.et_explain)).setText("Sent twice");
        // the 添加 cell opens the picture selector; its answer: nine photos, as many as it lets pick
        ShopTest.openLists(ShopTest.root(refund));
        // Lets the relaid-out image list create its cells, so that child 0, the add cell, exists
        // before it is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HomeTest.tap(refund.imageRecycler.getChildAt(0));
        // Skips started-for-result intents that have no component until the picker's intent
        // arrives; if nothing more was started, the call returns null and the loop fails with a
        // NullPointerException.
        Intent picker;
        do {
            picker = shadowOf(refund).getNextStartedActivityForResult().intent;
        } while (picker.getComponent() == null);
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // Each of the nine photos gets its own compressed temp file, so nine distinct files stand
        // behind the nine uploads.
        for (int i = 1; i <= 9; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/images/media/" + i);
            media.setMimeType("image/jpeg");
            media.setCompressed(true);
            media.setCompressPath(File.createTempFile("refund", ".jpg").getPath());
            photos.add(media);
        }
        // Hands the photos back as the picker's OK result, packed by the picture library's own
        // putIntentResult.
        shadowOf(refund).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
        refund.findViewById(R.id.tv_confirm).performClick();
        // The wait ends when the form finishes; by then submit_refund must have been recorded.
        StandInServer.await(() -> refund.isFinishing());
        // each photo is listed under its own address
        String[] images = stand.server.requests("api/shop/t_refund_api/submit_refund").get(0)
                .fields().getString("reasonImages").split(",");
        // Nine entries that are also nine distinct values: no photo address is lost or repeated.
        assertEquals(9, images.length);
        assertEquals(9, new HashSet<>(Arrays.asList(images)).size());

        ShopOrderRefundStatusActivity status = StandInServer.next(refund);
        StandInServer.await(() -> "退款中".contentEquals(status.statusText.getText()));
        // The status is asked for by the order's first line
        assertEquals("221", stand.server.requests(
                "api/shop/t_refund_api/load_by_order_detail_id_newest").get(0).fields().getString("orderDetailId"));
        // The status screen shows the refund answer: 40.0 with the ¥ sign, the chosen reason and
        // the typed explanation.
        assertEquals("¥40.0", status.refundMoneyText.getText().toString());
        assertEquals("Wrong goods", status.reasonText.getText().toString());
        assertEquals("Sent twice", status.remarkText.getText().toString());
    }

    @Test
    public void faceToFaceInvitationShowsTheUsersCode() throws Exception {
        // The home screen comes up first; the user id and organisation id in the code, 1 and 1,
        // follow from it.
        StandInServer.home();
        // No screen in the tree starts the invitations screen: built as its menu entry would
        InvitationsToRegisterActivity invitations = Robolectric.buildActivity(InvitationsToRegisterActivity.class).setup().get();
        // The counts load asynchronously: 5 registered and 2 checked.
        StandInServer.await(() -> "5".contentEquals(invitations.tv_register_count.getText()));
        assertEquals("2", invitations.tv_checked_count.getText().toString());
        invitations.findViewById(R.id.tv_register_face).performClick();
        InvitationsFaceToFaceActivity face = StandInServer.next(invitations);

        // Reads the QR image back from the ImageView; the drawable must be a BitmapDrawable, or
        // the cast fails.
        Bitmap code = ((BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // Copies the pixels row by row with a stride equal to the width, which is the packed ARGB
        // layout that RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white, and QRCodeReader decodes it.
        // An image with no readable code throws, and the throws clause lets that through as a test
        // failure.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The signed-in user's id and organisation, from the sign-in answer
        assertEquals(AppConfig.appShareUrl + "&userId=1&orgId=1", text);
        assertTrue(text.startsWith("http"));
    }

    @Test
    public void buyingWithNoSavedAddressSendsTheProfileAndARefusedOrderIsTold() {
        // Takes the same path into the shop as ShopTest.buyGoodsFromTheShopUpToPay, up to the
        // order confirmation.
        HomeActivity home = ShopTest.mine();
        ShopTest.clickRow(ShopTest.root(home), "商城", R.id.ll_item_root);
        ShopActivity shop = ShopTest.next(home);
        StandInServer.await(() -> ShopTest.text(ShopTest.root(shop), "Urine strips") != null);
        ShopTest.clickRow(ShopTest.root(shop), "Urine strips", R.id.item_study_root);
        GoodsDetailActivity detail = ShopTest.next(shop);
        StandInServer.await(() -> detail.goodsBean != null);
        detail.buyButton.performClick();
        ((TextView) detail.skuPopup.findViewById(R.id.tv_num)).setText("1");
        detail.skuPopup.findViewById(R.id.tv_check).performClick();
        // Lets the chosen quantity reach the order confirmation screen before that screen is
        // looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The user has no saved address: the order goes to the user's own name and phone.
        OrderComfirmActivity confirm = ShopTest.next(detail);
        // The address list must be asked for first; with no saved address, the confirmation then
        // fills in the profile's name.
        StandInServer.await(() -> !stand.server.requests("api/base/t_receive_address_api/load_by_use_list").isEmpty());
        StandInServer.await(() -> "Stand-in doctor".contentEquals(confirm.tvName.getText()));
        confirm.tvConfirm.performClick();
        CheckstandActivity checkstand = ShopTest.next(confirm);
        checkstand.payButton.performClick();
        StandInServer.await(() -> !stand.server.requests("api/shop/t_shop_order_api/submit_order").isEmpty());
        JSONObject sent = stand.server.requests("api/shop/t_shop_order_api/submit_order").get(0).fields();
        assertEquals("Stand-in doctor", sent.getString("receiver"));
        assertEquals("13800000000", sent.getString("receiverPhone"));

        // The server refuses the order: the user is told and the waiting dialog closes.
        StandInServer.await(() -> "生成订单异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the latest dialog, the waiting one, must be closed, and no pay request
        // may follow the failed submit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(stand.server.requests("api/shop/t_shop_order_api/create_order_pay").isEmpty());
    }
}
