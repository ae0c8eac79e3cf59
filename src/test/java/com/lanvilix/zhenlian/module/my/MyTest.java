package com.lanvilix.zhenlian.module.my;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.popup2.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTest {
    @Rule
    public StandInServer stand = new StandInServer("p07");

    /** Opens Home's "My" tab (radio_my) and returns its fragment once its answers have arrived. */
    static MineFragment mine(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                MineFragment mine = (MineFragment) f;
                StandInServer.await(() -> "2".equals(mine.couponNumText.getText().toString()));
                return mine;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** 13.1: the "My" tab shows the profile, coupons, balance and version, and signs in for points. */
    @Test
    public void myTabShowsProfileAndSignsIn() {
        MineFragment mine = mine(StandInServer.home());
        StandInServer.await(() -> "签到领积分".equals(mine.signInText.getText().toString()));
        assertEquals("Stand-in doctor", mine.nameText.getText().toString());
        assertEquals("Stand-in clinic", mine.orgNameText.getText().toString());
        assertEquals("12.5", mine.balanceText.getText().toString());
        assertEquals("经典版", mine.versionNameText.getText().toString());

        mine.signInText.performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/user_api/sign_in").isEmpty());
        StandInServer.await(() -> "已签到".equals(mine.signInText.getText().toString()));
        assertTrue(ShadowToast.showedToast("已签到"));
        assertEquals("5", mine.integralText.getText().toString());
    }
}
