/*
 * Robolectric tests of the mall module, together with the view-finding and navigation helpers that
 * CouponsTest also uses. Most tests reach the mall through mall(), which clicks from the home
 * activity through the "my" tab and an earning task. Screens are then driven by their visible
 * text. text searches the view tree depth-first, and shows first stretches lists with openLists so
 * their rows get laid out. clickRow and clickText climb from a found label to the view to click.
 * Started screens come from Robolectric's started-activity queue through next, started or
 * awaitStarted, which skip intents that name no component. The checks read the fields of requests
 * that the StandInServer rule recorded per path.
 */
package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAddressChangeActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaAdviceActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualifiAuthActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMyQualificationActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderMyActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;
import com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import com.zhpan.bannerview.BannerViewPager;

import alraria.ui.AlraRiaMyFragment;
import alraria.ui.AlraRiaHomeFragment;
import alraria.ui.MedFreeDetailFragment;
import alraria.ui.MedListFragment;
import alraria.ui.MedTypeFragment;
import alraria.ui.ShopCartFragment;
import alraria.ui.ShopInfoFragment;
import alraria.ui.StoreOrderListFragment;
import app.popup2.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * mall() needs "placeorder", so any class that calls it must name that set in its own rule.
     */
    @Rule
    public StandInServer stand = new StandInServer("mall", "placeorder");

    /**
     * Pre-order, depth-first search that returns the first TextView whose whole text equals the
     * label, or null. contentEquals compares any CharSequence, so spanned or editable text matches
     * too. Buttons and edit fields are TextView subclasses and count. A view that is neither a
     * TextView nor a ViewGroup ends its branch with null.
     */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Gives each list room for its rows: the placeholder layouts leave a list at the bottom no height. */
    static void openLists(View root) {
        // Only a RecyclerView that has layout params is changed, and its children are not visited.
        // A list nested in another list's row is therefore left as it is.
        if (root instanceof RecyclerView && root.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The fixed 3000 px height replaces the layout's own. Zeroing a LinearLayout weight
            // keeps the weight from adding space on top of that height.
            params.height = 3000;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            }
            // Setting the params again makes the view request a new layout with the changed
            // height.
            root.setLayoutParams(params);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                openLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    static boolean shows(Activity activity, String label) {
        // The lists are stretched before every search, so rows the layout would not bind can be
        // found. The change stays on the views for later calls.
        openLists(activity.getWindow().getDecorView());
        return text(activity.getWindow().getDecorView(), label) != null;
    }

    /** Clicks the view with this id in the list row that shows this text. */
    static void clickRow(Activity activity, String label, int id) {
        clickRow(activity.getWindow().getDecorView(), label, id);
    }

    /** Clicks the view with this id in the row under root that shows this text. */
    static void clickRow(View root, String label, int id) {
        // The climb stops at the direct child of a RecyclerView, the row, and the id is looked up
        // only inside that row, so rows with equal ids don't clash. The text must be inside a list
        // row.
        View row = text(root, label);
        assertNotNull("no row shows " + label, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        // Idling one simulated second runs whatever the click posted before the caller checks
        // anything.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger's tap on the view with this id in the mall home's goods row that shows this text. */
    static void tapGoods(MedicineStoreActivity mall, String label, int id) {
        // Pager items as the tests cast them: 0 is the mall home, 1 the types page, 2 the cart,
        // and 3 the "my" page.
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        // The test waits for liveGoods to fill, then idles a second more so the rows can be bound
        // before the search.
        StandInServer.await(() -> !mallHome.liveGoods.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = text(mallHome.liveRecycler, label);
        assertNotNull("no goods row shows " + label, row);
        // The climb compares against liveRecycler itself rather than any RecyclerView, so it ends
        // at that list's row even if the row holds lists of its own.
        while (row.getParent() != mallHome.liveRecycler) {
            row = (View) row.getParent();
        }
        HomeTest.tap(row.findViewById(id));
    }

    /** The screen that from started last, past the system's permission prompts. */
    static <T extends Activity> T next(Activity from) {
        // peek leaves the queue as it is. Intents that name no component, the permission prompts,
        // are taken off first, so StandInServer.next receives the first intent that names a
        // screen.
        while (shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return StandInServer.next(from);
    }


    /** The screen that from started last (not built), past the system's permission prompts. */
    static Intent started(Activity from) {
        // Unlike next, this consumes the intent it returns and does not build the activity. It
        // returns null once the queue holds no intent with a component.
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** Waits for the screen that from starts (not built), past the system's permission prompts. */
    static Intent awaitStarted(Activity from) {
        // The one-element array lets the lambda hand out the intent it found, since a lambda
        // captures only effectively final locals. Each check calls started, so every poll also
        // consumes the component-less intents it passes.
        Intent[] found = new Intent[1];
        StandInServer.await(() -> (found[0] = started(from)) != null);
        return found[0];
    }

    /** Clicks the nearest view around this text that takes clicks (a tab, a row). */
    static void clickText(Activity activity, String label) {
        View view = text(activity.getWindow().getDecorView(), label);
        assertNotNull("nothing shows " + label, view);
        // The climb stops at the first view with a click listener, such as a tab or a row. The
        // label must have such an ancestor; otherwise the climb runs out of views and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The fragment that a ContainerActivity shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity container) {
        // The first fragment in the manager's list. Because of erasure, a wrong T fails with a
        // ClassCastException only where the caller assigns the result.
        return (T) container.getSupportFragmentManager().getFragments().get(0);
    }

    /** 我的 → 任务赚钱 → 去下单 (a task that names no goods): Home opens the mall home. Needs "placeorder". */
    static MedicineStoreActivity mall() {
        HomeActivity home = StandInServer.home();
        home.findViewById(R.id.radio_my).performClick();
        // Idling lets the "my" tab's fragment attach before its list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The empty loop drains every intent Home queued, so next(home) below receives the screen
        // the task opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started at its start is not the tab's
        }
        MineFragment mine = WorkbenchFragmentsTest.fragment(home, MineFragment.class);
        // The first row of each list is clicked, so the order of rows in the answers decides which
        // screen opens.
        WorkbenchFragmentsTest.row(mine.functionListView, 0).findViewById(R.id.cl_item_root).performClick();
        MakeMoneyActivity earn = StandInServer.next(home);
        MakeMoneyFragment money = WorkbenchFragmentsTest.fragment(earn, MakeMoneyFragment.class);
        // No row is clicked before money.result is set, that is before the task list has loaded.
        StandInServer.await(() -> money.result != null);
        WorkbenchFragmentsTest.row(money.rv_no_finished, 0).findViewById(R.id.tv_function).performClick();
        // The mall start is read from home's queue, not from earn's.
        return next(home);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void placeAnOrderOpensTheMallAndAMedicine() {
        MedicineStoreActivity mall = mall();
        // Four tabs, one per pager item that the tests cast: home, types, cart and my.
        assertEquals(4, mall.tabLayout.getTabCount());

        tapGoods(mall, "Amoxicillin", R.id.item_study_root);
        // The detail screen's comment box layout (activity_add_edit_text) has no views yet: only
        // the start of the detail for this medicine is checked here.
        Intent started = shadowOf(mall).getNextStartedActivity();
        assertEquals(AlraRiaMedDetailActivity.class.getName(), started.getComponent().getClassName());
        // productId is read with 0 as the default, so a missing extra fails the check against 5.
        assertEquals(5L, started.getLongExtra("productId", 0));
    }

    /** A medicine listed without any SKU can't go into the cart: the tap adds nothing and the mall stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMedicineWithoutASkuIsNotAddedToTheCart() {
        MedicineStoreActivity mall = mall();
        // The check works by absence: no add_car request is sent and the mall is not finishing.
        tapGoods(mall, "Gauze roll", R.id.tv_add_car);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(mall.isFinishing());
        assertTrue(stand.server.requests("api/shop/t_mc_store_goods_car_item_api/add_car").isEmpty());
    }

    @Test
    public void claimACouponInTheCouponCentre() throws InterruptedException {
        HomeActivity home = StandInServer.home();
        home.findViewById(R.id.radio_my).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity myCoupons = next(home);
        myCoupons.findViewById(R.id.tv_title_left).performClick();
        AlraRiaCouponCenterActivity centre = next(myCoupons);
        StandInServer.await(() -> shows(centre, "Spring coupon"));

        // A user's pause before the tap: taps that come fast after the previous one are dropped.
        Thread.sleep(1000);
        clickRow(centre, "Spring coupon", R.id.tv_use);
        StandInServer.await(() -> !stand.server.requests("api/base/t_user_coupon_api/receive_coupon").isEmpty());
        // getString yields text whether couponId was sent as a number or as a string, so the check
        // against "61" holds either way.
        assertEquals("61", stand.server.requests("api/base/t_user_coupon_api/receive_coupon").get(0)
                .fields().getString("couponId"));
        StandInServer.await(() -> ShadowToast.showedToast("领取成功！"));
    }

    @Test
    public void browseACategorySortByPriceAndFilterThePrice() {
        MedicineStoreActivity mall = mall();
        clickText(mall, "分类");
        StandInServer.await(() -> shows(mall, "Penicillins"));
        String path = "api/shop/t_mc_store_goods_api/load_by_entity";
        // Requests already made are counted, and later indexes are taken relative to that count.
        // With before = 4, request 4 is the category load, 5 the price sort and 6 the price
        // filter.
        int before = stand.server.requests(path).size();
        clickRow(mall, "Penicillins", R.id.tv_num);
        ContainerActivity container = next(mall);
        MedListFragment list = fragment(container);
        StandInServer.await(() -> shows(container, "Amoxicillin"));
        // The category load must name the picked category, classifyTwoId "12".
        assertEquals("12", stand.server.requests(path).get(before).fields().getString("classifyTwoId"));

        list.sortPriceLayout.performClick();
        StandInServer.await(() -> stand.server.requests(path).size() == before + 2);
        // After one tap on the price sort, the first orderColumnList entry must be purchase_price,
        // ascending.
        JSONObject sort = stand.server.requests(path).get(before + 1).fields().getJSONArray("orderColumnList").getJSONObject(0);
        assertEquals("purchase_price", sort.getString("columnName"));
        assertEquals("asc", sort.getString("sortMode"));

        list.filterLayout.performClick();
        ((TextView) list.filterPopup.findViewById(R.id.et_start_price)).setText("10");
        ((TextView) list.filterPopup.findViewById(R.id.et_end_price)).setText("20");
        list.filterPopup.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> stand.server.requests(path).size() == before + 3);
        // The third request since before is the filter's, at index before + 2.
        JSONObject sent = stand.server.requests(path).get(before + 3 - 1).fields();
        assertEquals(10.0, sent.getDoubleValue("minPrice"), 0.001);
        assertEquals(20.0, sent.getDoubleValue("maxPrice"), 0.001);
        // The price range is sent together with the same classifyTwoId, so the filter narrows the
        // category already open.
        assertEquals("12", sent.getString("classifyTwoId"));
    }

    @Test
    public void aPriceThatIsNoNumberIsNotSent() {
        MedicineStoreActivity mall = mall();
        clickText(mall, "分类");
        StandInServer.await(() -> shows(mall, "Penicillins"));
        clickRow(mall, "Penicillins", R.id.tv_num);
        ContainerActivity container = next(mall);
        MedListFragment list = fragment(container);
        StandInServer.await(() -> shows(container, "Amoxicillin"));
        String path = "api/shop/t_mc_store_goods_api/load_by_entity";
        int before = stand.server.requests(path).size();
        // a start price of only a decimal point: the popup stays open and nothing is asked
        list.filterLayout.performClick();
        ((TextView) list.filterPopup.findViewById(R.id.et_start_price)).setText(".");
        list.filterPopup.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The popup stays open and the request count is unchanged.
        assertTrue(list.filterPopup.isShowing());
        assertEquals(before, stand.server.requests(path).size());
    }

    /**
     * Shared start for the detail tests. It returns only once goodsInfo is set, so stockText and
     * the buttons hold loaded data.
     */
    static AlraRiaMedDetailActivity detail() {
        MedicineStoreActivity mall = mall();
        tapGoods(mall, "Amoxicillin", R.id.item_study_root);
        AlraRiaMedDetailActivity detail = next(mall);
        StandInServer.await(() -> detail.goodsInfo != null);
        return detail;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void favouriteAMedicineButBuyOnlyWhenQualified() {
        AlraRiaMedDetailActivity detail = detail();
        assertEquals("库存：9", detail.stockText.getText().toString());

        detail.findViewById(R.id.ll_collection).performClick();
        // The test waits for collectionText to read "取消" after the favourite is saved. The
        // medicine is sent as objId 5 with operateType 1; the shop follow further down sends
        // operateType 2.
        StandInServer.await(() -> "取消".contentEquals(detail.collectionText.getText()));
        JSONObject sent = stand.server.requests("api/shop/t_mc_store_user_actions_api/collection").get(0).fields();
        assertEquals(5L, sent.getLongValue("objId"));
        assertEquals(1, sent.getIntValue("operateType"));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        // The signed-in account's qualification is not approved: buying stops at the check.
        StandInServer.forgetLastClick();
        detail.buyButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("认证通过后方可购买", ShadowToast.getTextOfLatestToast());
        // started returns null: no screen was opened, and no valid_purchase_goods request was sent
        // either.
        assertNull(started(detail));
        assertTrue(stand.server.requests("api/shop/t_mc_store_goods_api/valid_purchase_goods").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followTheShopFromItsHeaderAndOpenItsInfo() {
        AlraRiaMedDetailActivity detail = detail();
        detail.findViewById(R.id.ll_store).performClick();
        ContainerActivity container = next(detail);
        MedListFragment list = fragment(container);
        // The shop's list page loads the shop by id "7" and fills shopNameText from the answer.
        StandInServer.await(() -> "Stand-in pharmacy".contentEquals(list.shopNameText.getText()));
        assertEquals("7", stand.server.requests("api/shop/t_mc_store_shop_api/load_by_id").get(0).fields().getString("id"));
        assertEquals(View.VISIBLE, list.titleLayout.getVisibility());
        assertEquals("3 人关注", list.followCountText.getText().toString());

        list.collectionText.performClick();
        StandInServer.await(() -> "已关注".contentEquals(list.collectionText.getText()));
        // After following, the button reads "已关注" and the count rises by one, from 3 to 4.
        assertEquals("4 人关注", list.followCountText.getText().toString());
        JSONObject sent = stand.server.requests("api/shop/t_mc_store_user_actions_api/collection").get(0).fields();
        assertEquals(7L, sent.getLongValue("objId"));
        assertEquals(2, sent.getIntValue("operateType"));

        StandInServer.forgetLastClick();
        list.shopNameText.performClick();
        ContainerActivity shop = next(container);
        ShopInfoFragment info = fragment(shop);
        assertEquals("Stand-in pharmacy", info.companyNameText.getText().toString());
        assertEquals("Open every day", info.introText.getText().toString());
        // The info page shows the follow state that was set on the list page.
        assertEquals("已关注", info.followButton.getText().toString());
    }

    /** The mall's cart, all checked and settled: the order confirmation, once it shows the receiver. */
    static AlraRiaOrderComfirmActivity settleTheCart() {
        MedicineStoreActivity mall = mall();
        View tabs = mall.tabLayout;
        // Within tabLayout only, the cart tab is found by its label and climbed to the view that
        // takes clicks, as clickText does.
        View cartTab = text(tabs, "购物车");
        while (!cartTab.hasOnClickListeners()) {
            cartTab = (View) cartTab.getParent();
        }
        cartTab.performClick();
        ShopCartFragment cart = (ShopCartFragment) mall.pagerAdapter.getItem(2);
        // The test waits for cart.groups to fill before checking all. The total is read after the
        // check-all click.
        StandInServer.await(() -> !cart.groups.isEmpty());
        cart.allCheck.performClick();
        assertEquals("￥51.00", cart.totalPriceText.getText().toString());
        cart.getView().findViewById(R.id.tv_settle).performClick();

        AlraRiaOrderComfirmActivity confirm = next(mall);
        // Returns only once the receiver name is loaded, so callers find the address already
        // filled.
        StandInServer.await(() -> "Li Ming".contentEquals(confirm.receiverNameText.getText()));
        return confirm;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void buyTheCartUpToWechatPay() {
        AlraRiaOrderComfirmActivity confirm = settleTheCart();
        // The confirmation's payable total must read 69.0, while the cart total above was 51.00.
        assertEquals("应付总金额：￥ 69.0", confirm.totalPayText.getText().toString());
        // All three shop rows, positions 0 to 2, must be laid out for findViewByPosition to return
        // them.
        for (int i = 0; i < 3; i++) {
            HomeTest.dragIntoView(confirm.orderRecyclerView.getLayoutManager().findViewByPosition(i)); // each shop's row, dragged into view on the page
        }
        // Pharmacy B's coupons come with no default: the one the user picks is shown and sent.
        clickRow(confirm, "Pharmacy B", R.id.tv_select_coupon);
        // The label must match the row text exactly, including the two spaces before "[商城专用]",
        // because text compares whole strings.
        clickRow(confirm.couponPopup.findViewById(R.id.recyclerView), "Pharmacy B coupon  [商城专用]", R.id.ll_item_root);
        confirm.couponPopup.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> shows(confirm, "Pharmacy B coupon"));
        StandInServer.forgetLastClick();
        confirm.confirmText.performClick();

        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_order_api/create_order_pay").isEmpty());
        // The submitted order must carry cart item 81, and the first shop's first line must be sku
        // 51 with count 2.
        JSONObject order = stand.server.requests("api/shop/t_mc_store_goods_order_api/submit_order").get(0).fields();
        assertEquals(81, order.getJSONArray("carId").getIntValue(0));
        JSONObject line = order.getJSONArray("orders").getJSONObject(0).getJSONArray("details").getJSONObject(0);
        assertEquals(51, line.getIntValue("skuId"));
        assertEquals(2, line.getIntValue("skuCount"));
        // The coupon picked for Pharmacy B must be sent as the second shop's userCouponId, 44.
        assertEquals(44, order.getJSONArray("orders").getJSONObject(1).getIntValue("userCouponId"));
        JSONObject pay = stand.server.requests("api/shop/t_mc_store_goods_order_api/create_order_pay").get(0).fields();
        assertEquals("MO1", pay.getString("orderNo"));
        // Payment is requested for order "MO1" through the "WECHAT" channel.
        assertEquals("WECHAT", pay.getString("channel"));
        // The WeChat pay stand-in answers unpaid: the order is not reported paid.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals("支付成功！请等待我司发货！", ShadowToast.getTextOfLatestToast());
    }

    /** The receiver changed on the address screen is the one shown and the one the order goes to. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOrderGoesToTheAddressChangedBeforeSubmitting() {
        AlraRiaOrderComfirmActivity confirm = settleTheCart();
        confirm.findViewById(R.id.ll_change_address).performClick();
        ShadowActivity.IntentForResult change = shadowOf(confirm).getNextStartedActivityForResult();
        // The system hands the address screen a copy of the intent, marshalled as between processes.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back gives the address screen new extras
        // objects rather than the confirmation's own. setDataPosition(0) rewinds the parcel so
        // that createFromParcel reads from the start.
        change.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        AlraRiaAddressChangeActivity address = Robolectric.buildActivity(AlraRiaAddressChangeActivity.class, handed).setup().get();
        ((TextView) address.findViewById(R.id.tv_name)).setText("Wang Fang");
        ((TextView) address.findViewById(R.id.et_address)).setText("2 Market street");
        address.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> address.isFinishing());
        // The address screen's own result code and intent are passed on, so a cancelled or empty
        // result would show up in the receiver check.
        shadowOf(confirm).receiveResult(change.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Wang Fang", confirm.receiverNameText.getText().toString());

        StandInServer.forgetLastClick();
        confirm.confirmText.performClick();
        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_order_api/submit_order").isEmpty());
        // The receiver and address are sent inside the submit's "aptitude" object.
        JSONObject sent = stand.server.requests("api/shop/t_mc_store_goods_order_api/submit_order").get(0).fields()
                .getJSONObject("aptitude");
        assertEquals("Wang Fang", sent.getString("receiver"));
        assertEquals("2 Market street", sent.getString("address"));
    }

    /** Clicks the button with this label in the dialog shown last. */
    static void clickInDialog(String label) {
        // Only the dialog shown last is searched, so the label must be in the dialog opened by the
        // preceding click. The idle afterwards runs what the button posted.
        View button = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("the dialog shows no " + label, button);
        button.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void myOrdersCancelConfirmReceiptAndOpenADetail() {
        MedicineStoreActivity mall = mall();
        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        my.getView().findViewById(R.id.ll_all_orders).performClick();
        AlraRiaOrderMyActivity orders = next(mall);
        // Every tab lists both orders (the stand-in ignores the state filter): click in 全部's rows.
        StoreOrderListFragment all = (StoreOrderListFragment) orders.pagerAdapter.getItem(0);
        StandInServer.await(() -> shows(orders, "Pharmacy A")
                && text(all.listView, "Pharmacy A") != null && text(all.listView, "Pharmacy B") != null);

        // Cancelling Pharmacy A's order must send order "MO2". The list then shrinks to the single
        // remaining order.
        clickRow(all.listView, "Pharmacy A", R.id.tv_cancel_order);
        clickInDialog(orders.getString(R.string.confirm));
        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_order_api/cancel_order").isEmpty());
        assertEquals("MO2", stand.server.requests("api/shop/t_mc_store_goods_order_api/cancel_order").get(0)
                .fields().getString("orderNo"));
        StandInServer.await(() -> all.orderList.size() == 1);

        StandInServer.forgetLastClick();
        clickRow(all.listView, "Pharmacy B", R.id.tv_confirm_receipt);
        clickInDialog(orders.getString(R.string.confirm));
        StandInServer.await(() -> !stand.server.requests("api/shop/t_deliver_api/confirm_receipt").isEmpty());
        // Confirming receipt on Pharmacy B's row must send order "MO3".
        assertEquals("MO3", stand.server.requests("api/shop/t_deliver_api/confirm_receipt").get(0)
                .fields().getString("orderNo"));

        StandInServer.forgetLastClick();
        // Clicking the row's root opens the detail, which must load by the same order number,
        // "MO3".
        clickRow(all.listView, "Pharmacy B", R.id.ll_item_root);
        AlraRiaOrderDetailAcitivity detail = next(orders);
        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_order_api/load_by_order_no").isEmpty());
        assertEquals("MO3", stand.server.requests("api/shop/t_mc_store_goods_order_api/load_by_order_no").get(0)
                .fields().getString("orderNo"));
        // The detail's tv_caigouren must show the order number once loaded, and the page must show
        // "已发货".
        StandInServer.await(() -> "MO3".contentEquals(detail.tv_caigouren.getText()));
        assertTrue(shows(detail, "已发货"));
    }

    @Test
    public void searchMedicinesByKeyword() {
        MedicineStoreActivity mall = mall();
        MedTypeFragment types = (MedTypeFragment) mall.pagerAdapter.getItem(1);
        types.getView().findViewById(R.id.ll_search).performClick();
        AlraRiaSearchActivity search = next(mall);

        search.tv_search.performClick();
        // With no keyword, the search gives the "请输入搜索关键字" toast and opens nothing.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        StandInServer.forgetLastClick();
        search.et_search.setText("Amox");
        search.tv_search.performClick();
        ContainerActivity container = next(search);
        MedListFragment list = fragment(container);
        StandInServer.await(() -> shows(container, "Amoxicillin"));
        // The keyword is passed on to the list screen's edit field and is sent in the latest
        // load_by_entity request.
        assertEquals("Amox", list.keywordEdit.getText().toString());
        List<ServerStandIn.Recorded> sent = stand.server.requests("api/shop/t_mc_store_goods_api/load_by_entity");
        assertEquals("Amox", sent.get(sent.size() - 1).fields().getString("keyword"));
    }

    @Test
    public void claimFreeGoodsStopsAtTheQualificationCheck() {
        MedicineStoreActivity mall = mall();
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        mallHome.getView().findViewById(R.id.tv_all_free).performClick();
        ContainerActivity freeList = next(mall);
        StandInServer.await(() -> shows(freeList, "Free gauze"));
        clickRow(freeList, "Free gauze", R.id.tv_free_buy);
        ContainerActivity freeDetail = next(freeList);
        MedFreeDetailFragment detail = fragment(freeDetail);
        StandInServer.await(() -> detail.goods != null);

        detail.getView().findViewById(R.id.tv_buy).performClick();
        // The buy tap must send valid_purchase_goods for goods "9". The test then waits for the
        // dialog that offers "去认证".
        StandInServer.await(() -> !stand.server.requests("api/shop/t_mc_store_goods_api/valid_purchase_goods").isEmpty());
        StandInServer.await(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证") != null);
        assertEquals("9", stand.server.requests("api/shop/t_mc_store_goods_api/valid_purchase_goods").get(0)
                .fields().getString("goodsId"));
        // The server refuses an unqualified store: no order is made, the dialog leads to the qualification.
        assertTrue(stand.server.requests("api/shop/t_mc_store_goods_order_api/save_zero_purchase_order").isEmpty());
        clickInDialog("去认证");
        // "去认证" starts AlraRiaMyQualificationActivity, which is read from freeDetail's queue
        // without being built.
        assertEquals(AlraRiaMyQualificationActivity.class.getName(), started(freeDetail).getComponent().getClassName());
    }

    @Test
    public void messageCentreSaysItsKindsAreComing() {
        MedicineStoreActivity mall = mall();
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        mallHome.getView().findViewById(R.id.confirm).performClick();
        ContainerActivity messages = next(mall);
        messages.findViewById(R.id.cl_system).performClick();
        // Tapping the system-messages entry only shows the toast, and the back button finishes the
        // screen.
        assertEquals("工程师正在加班开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
        messages.findViewById(R.id.back).performClick();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void storeQualificationBasicInfoThenLicences() {
        MedicineStoreActivity mall = mall();
        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        my.getView().findViewById(R.id.ll_wodezz).performClick();
        AlraRiaMyQualificationActivity qualification = next(mall);
        TextView name = qualification.findViewById(R.id.tv_name);
        StandInServer.await(() -> "Stand-in clinic".contentEquals(name.getText()));
        assertEquals("医疗机构", ((TextView) qualification.findViewById(R.id.tv_type)).getText().toString());

        name.setText("");
        qualification.findViewById(R.id.tv_confirm).performClick();
        // An empty name stops the save with the "请输入名称" toast, and no save_or_update request is
        // sent.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/shop/t_mc_store_aptitude_api/save_or_update").isEmpty());

        name.setText("Stand-in clinic 2");
        qualification.findViewById(R.id.tv_confirm).performClick();
        Intent started = awaitStarted(qualification);
        JSONObject sent = stand.server.requests("api/shop/t_mc_store_aptitude_api/save_or_update").get(0).fields();
        assertEquals("Stand-in clinic 2", sent.getString("enterpriseName"));
        assertEquals("1 Clinic road", sent.getString("address"));
        // The save sends the edited name along with the stored address, and aptitudeType 1 while
        // the type field shows "医疗机构".
        assertEquals(1, sent.getIntValue("aptitudeType"));
        // the saved licence shows with its expiry; a licence not yet uploaded stops the submit
        AlraRiaMyQualifiAuthActivity auth = Robolectric.buildActivity(AlraRiaMyQualifiAuthActivity.class, started).setup().get();
        // The licence page is built from the intent the save started. It must show the stored
        // expiry date, and a submit without the "采购委托书" upload gives that toast.
        assertTrue(shows(auth, "到期时间: 2027-12-31"));
        auth.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传采购委托书", ShadowToast.getTextOfLatestToast());
    }

    /** The mall space's rolling advert shows on the home's banner pager, the one banner of the home. */
    @Test
    public void mallHomeShowsItsRollingAdvert() {
        MedicineStoreActivity mall = mall();
        AlraRiaHomeFragment mallHome = (AlraRiaHomeFragment) mall.pagerAdapter.getItem(0);
        BannerViewPager<?, ?> pager = mallHome.getView().findViewById(R.id.banner_view);
        // The test waits for both the advert request and the pager's list, since the list can fill
        // after the request is recorded.
        StandInServer.await(() -> !stand.server.requests("api/openplatform/t_advert_space_api/load_by_space").isEmpty()
                && !pager.getList().isEmpty());
        assertEquals(1, pager.getList().size());
        assertEquals("Spring sale", ((AdvertResultBean.TadvertsBean) pager.getList().get(0)).getTitle());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // cvBanner is hidden while the banner pager shows.
        assertEquals(View.GONE, mallHome.cvBanner.getVisibility());
    }

    /** The mall's "my" page heads with the signed-in doctor's name over the clinic's. */
    @Test
    public void myPageShowsTheDoctorOverTheClinic() {
        MedicineStoreActivity mall = mall();
        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        // The "my" page shows the doctor's name in tv_name and the clinic's in tv_org_name.
        assertEquals("Stand-in doctor", ((TextView) my.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Stand-in clinic", ((TextView) my.getView().findViewById(R.id.tv_org_name)).getText().toString());
    }

    @Test
    public void myPageFollowedShopsAndFeedback() {
        MedicineStoreActivity mall = mall();
        AlraRiaMyFragment my = (AlraRiaMyFragment) mall.pagerAdapter.getItem(3);
        my.getView().findViewById(R.id.ll_foucus).performClick();
        ContainerActivity followed = next(mall);
        StandInServer.await(() -> shows(followed, "Followed pharmacy"));
        // The followed shop's row must show its follower count, "5 人关注". A click on its title
        // opens the shop's info page.
        assertTrue(shows(followed, "5 人关注"));
        clickRow(followed, "Followed pharmacy", R.id.cl_teacher_title);
        ContainerActivity shop = next(followed);
        ShopInfoFragment info = fragment(shop);
        assertEquals("Near the clinic", info.introText.getText().toString());
        assertEquals("已关注", info.followButton.getText().toString());

        my.getView().findViewById(R.id.ll_problem_feedback).performClick();
        AlraRiaAdviceActivity advice = next(mall);
        advice.findViewById(R.id.save).performClick();
        // Saving with an empty box gives the "请输入您的建议！" toast. After the text is entered, saving
        // finishes the screen.
        assertEquals("请输入您的建议！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        advice.adviceEdit.setText("More antibiotics please");
        advice.findViewById(R.id.save).performClick();
        StandInServer.await(() -> advice.isFinishing());
        // The typed text is sent as the feedback's content, and the thank-you toast "感谢您的建议！"
        // follows.
        assertEquals("More antibiotics please", stand.server.requests("api/base/t_feedback_api/save_or_update").get(0)
                .fields().getString("content"));
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
    }
}
