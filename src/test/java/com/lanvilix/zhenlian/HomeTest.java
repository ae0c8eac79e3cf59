package com.lanvilix.zhenlian;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.popup.WorkingTableFragment;
import app.popup2.MineFragment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public StandInServer stand = new StandInServer();

    private static boolean shows(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeOpensOnTheWorkbenchAndSwitchesTabs() {
        HomeActivity home = StandInServer.home();
        assertTrue(((RadioButton) home.findViewById(R.id.radio_working)).isChecked());
        assertTrue(shows(home, WorkingTableFragment.class));

        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(home, MineFragment.class));
    }
}
