package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import alraria.ui.MedListFragment;
import alraria.ui.ShopInfoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    @Rule
    public StandInServer stand = new StandInServer("p09");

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
        if (root instanceof RecyclerView && root.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = 3000;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0;
            }
            root.setLayoutParams(params);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                openLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    static boolean shows(Activity activity, String label) {
        openLists(activity.getWindow().getDecorView());
        return text(activity.getWindow().getDecorView(), label) != null;
    }

    /** Clicks the view with this id in the list row that shows this text. */
    static void clickRow(Activity activity, String label, int id) {
        View row = text(activity.getWindow().getDecorView(), label);
        assertNotNull("no row shows " + label, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The screen that from started last, past the system's permission prompts. */
    static <T extends Activity> T next(Activity from) {
        while (shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return StandInServer.next(from);
    }


    /** Clicks the nearest view around this text that takes clicks (a tab, a row). */
    static void clickText(Activity activity, String label) {
        View view = text(activity.getWindow().getDecorView(), label);
        assertNotNull("nothing shows " + label, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The fragment that a ContainerActivity shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity container) {
        return (T) container.getSupportFragmentManager().getFragments().get(0);
    }

    static MedicineStoreActivity mall() {
        StandInServer.home();
        // Nothing in the tree starts the mall home (its caller is missing): built as a caller would.
        return Robolectric.buildActivity(MedicineStoreActivity.class).setup().get();
    }

    @Test
    public void openTheMallAndAMedicine() {
        StandInServer.home();
        // Nothing in the tree starts the mall home (its caller is missing): built as a caller would.
        MedicineStoreActivity mall = Robolectric.buildActivity(MedicineStoreActivity.class).setup().get();
        StandInServer.await(() -> shows(mall, "Amoxicillin"));

        clickRow(mall, "Amoxicillin", R.id.item_study_root);
        // The detail screen's comment box layout (activity_add_edit_text) has no views yet: only
        // the start of the detail for this medicine is checked here.
        Intent started = shadowOf(mall).getNextStartedActivity();
        assertEquals(AlraRiaMedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("productId", 0));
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
        int before = stand.server.requests(path).size();
        clickRow(mall, "Penicillins", R.id.tv_num);
        ContainerActivity container = next(mall);
        MedListFragment list = fragment(container);
        StandInServer.await(() -> shows(container, "Amoxicillin"));
        assertEquals("12", stand.server.requests(path).get(before).fields().getString("classifyTwoId"));

        list.sortPriceLayout.performClick();
        StandInServer.await(() -> stand.server.requests(path).size() == before + 2);
        JSONObject sort = stand.server.requests(path).get(before + 1).fields().getJSONArray("orderColumnList").getJSONObject(0);
        assertEquals("purchase_price", sort.getString("columnName"));
        assertEquals("asc", sort.getString("sortMode"));

        list.filterLayout.performClick();
        ((TextView) list.filterPopup.findViewById(R.id.et_start_price)).setText("10");
        ((TextView) list.filterPopup.findViewById(R.id.et_end_price)).setText("20");
        list.filterPopup.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> stand.server.requests(path).size() == before + 3);
        JSONObject sent = stand.server.requests(path).get(before + 3 - 1).fields();
        assertEquals(10.0, sent.getDoubleValue("minPrice"), 0.001);
        assertEquals(20.0, sent.getDoubleValue("maxPrice"), 0.001);
        assertEquals("12", sent.getString("classifyTwoId"));
    }

    static AlraRiaMedDetailActivity detail() {
        MedicineStoreActivity mall = mall();
        StandInServer.await(() -> shows(mall, "Amoxicillin"));
        clickRow(mall, "Amoxicillin", R.id.item_study_root);
        AlraRiaMedDetailActivity detail = next(mall);
        StandInServer.await(() -> detail.goodsInfo != null);
        return detail;
    }

    @Test
    public void favouriteAMedicineButBuyOnlyWhenQualified() {
        AlraRiaMedDetailActivity detail = detail();
        assertEquals("库存：9", detail.stockText.getText().toString());

        detail.findViewById(R.id.ll_collection).performClick();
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
        Intent started = shadowOf(detail).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(detail).getNextStartedActivity();
        }
        assertNull(started);
        assertTrue(stand.server.requests("api/shop/t_mc_store_goods_api/valid_purchase_goods").isEmpty());
    }

    @Test
    public void followTheShopFromItsHeaderAndOpenItsInfo() {
        AlraRiaMedDetailActivity detail = detail();
        detail.findViewById(R.id.ll_store).performClick();
        ContainerActivity container = next(detail);
        MedListFragment list = fragment(container);
        StandInServer.await(() -> "Stand-in pharmacy".contentEquals(list.shopNameText.getText()));
        assertEquals("7", stand.server.requests("api/shop/t_mc_store_shop_api/load_by_id").get(0).fields().getString("id"));
        assertEquals(View.VISIBLE, list.titleLayout.getVisibility());
        assertEquals("3 人关注", list.followCountText.getText().toString());

        list.collectionText.performClick();
        StandInServer.await(() -> "已关注".contentEquals(list.collectionText.getText()));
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
        assertEquals("已关注", info.followButton.getText().toString());
    }
}
