package com.lanvilix.zhenlian.module.alraria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedDetailActivity;
import com.lanvilix.zhenlian.module.alraria.activity.MedicineStoreActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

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
}
