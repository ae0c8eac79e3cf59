/*
 * Robolectric tests of the launch screen's start-up, each run under a StandInServer rule. Each
 * test builds LauncherActivity and checks the agreement dialogs, the "Agreement" flag kept by
 * PrefsHelper, the skip countdown, and which activity, if any, the launcher starts next. The main
 * looper is idled by hand, so the countdown advances in simulated seconds rather than real ones.
 */
package com.lanvilix.zhenlian;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util3.PermissionHelper;
import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandInServer stand = new StandInServer();

    @Test
    public void firstRunAgreesThenCountdownOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        // The basic permissions are granted before the activity is built, so the launcher starts
        // with them already held.
        shadowOf(app).grantPermissions(PermissionHelper.basicPermissions);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.permissionDialog.isShowing());
        launcher.permissionDialog.okButton.performClick();
        // Clicking OK must store the agreement. The flag is read back with false as the default,
        // so a key that was never written fails here.
        assertTrue(PrefsHelper.getInstance(app).getBoolean("Agreement", false));

        TextView skip = launcher.findViewById(R.id.but_start_junmp);
        // One simulated second after setup, the skip label must read "跳过 2S". Three more seconds
        // must end the countdown: the launcher has started Login and is finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 2S", skip.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void declinedAgreementAsksAgainAndSkipWaitsForIt() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Declining shows privacyDialog and leaves "Agreement" unset, which reads as the default
        // false. A tap on skip then starts nothing, so the launcher does not move on while the
        // agreement is missing.
        launcher.permissionDialog.cancelButton.performClick();
        assertTrue(launcher.privacyDialog.isShowing());
        assertFalse(PrefsHelper.getInstance(launcher).getBoolean("Agreement", false));
        launcher.findViewById(R.id.but_start_junmp).performClick();
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    // Tapped on the home screen while the app's task already runs: the system brings the task to the
    // front, and a second launcher closes at once instead of counting down to a second Login
    @Test
    public void relaunchIntoARunningTaskClosesAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionHelper.basicPermissions);
        // The agreement is stored beforehand, so only the relaunch intent's flags decide what the
        // launcher does.
        PrefsHelper.getInstance(app).putBoolean("Agreement", true);
        Intent relaunch = new Intent(app, LauncherActivity.class).setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // ACTION_MAIN with CATEGORY_LAUNCHER and FLAG_ACTIVITY_BROUGHT_TO_FRONT is the relaunch.
        // The launcher must already be finishing right after setup.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, relaunch).setup().get();
        assertTrue(launcher.isFinishing());
        // Four seconds covers the whole countdown seen in the first test, and nothing may be
        // started in that time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
