package com.lanvilix.zhenlian;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.popup.WorkingTableFragment;
import app.popup2.MineFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("standin123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.loginb).performClick();
        StandInServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(((RadioButton) home.findViewById(R.id.radio_working)).isChecked());
        assertTrue(shows(home, WorkingTableFragment.class));

        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(home, MineFragment.class));
    }
}
