/*
 * Robolectric tests of the sign-in screen, run under the StandInServer rule built with "expired".
 * A password sign-in stores the access token and opens Home, a refused one shows the server's
 * toast and starts nothing, and the code and forgotten-password flows send the typed phone number.
 * An empty account sends no request at all, and a session that expires while two screens are open
 * starts Login exactly once. Replies arrive asynchronously, so each test waits with
 * StandInServer.await before it reads started intents, toasts or the requests the rule recorded.
 */
package com.lanvilix.zhenlian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.module.login.GetPassWord;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util3.CommonUtils;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandInServer stand = new StandInServer("expired");

    /**
     * Builds Login through its whole start-up, fills account and password and checks the agreement
     * box so that box does not stop the sign-in; it taps and returns at once, leaving any waiting
     * to the caller.
     */
    private Login signIn(String account, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText(account);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.loginb).performClick();
        return login;
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        Login login = signIn("13800000000", "standin123");
        // peek leaves the intent queued, so the getNextStartedActivity that follows still returns
        // it.
        StandInServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("standin-access-token", CommonUtils.getAccessToken(login));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void refusedSignInShowsTheServersMessage() {
        Login login = signIn("13800000000", "wrong");
        // The wait ends only on this exact toast text; the assertion then shows that no screen was
        // started as well.
        StandInServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeSignInSendsTheCodeToThePhone() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // This click changes the form first, and the idle applies that change before the code
        // button is tapped.
        login.findViewById(R.id.tv_use).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.tv_get_code).performClick();
        StandInServer.await(() -> login.findViewById(R.id.cl_imput_code).getVisibility() == View.VISIBLE);
        // The first request recorded under the code path must carry the phone typed on the Login
        // screen.
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
    }

    @Test
    public void forgottenPasswordSendsACodeToThePhone() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        login.findViewById(R.id.getPassword).performClick();
        // The reset screen reads the phone number carried over from Login, since nothing is typed
        // on it before the code is asked for.
        GetPassWord reset = StandInServer.next(login);
        reset.findViewById(R.id.get_message_code).performClick();
        // equals needs the whole toast text, including its trailing space.
        StandInServer.await(() -> "发送验证码成功，请注意查收！ ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
    }

    /** Screens of earlier tests, and the Login that finished on opening Home, are never destroyed here and stay
     *  on the bus; a device would have destroyed them: they are taken off it. */
    private static void onlyLiveScreens() throws Exception {
        // Robolectric makes a new Application for each test, so screens from earlier tests answer
        // to another application and are removed; screens of this test that are finishing, such as
        // the Login that opened Home, are removed too.
        StandInServer.offTheBus(subscriber -> subscriber instanceof Activity && (((Activity) subscriber).isFinishing()
                || ((Activity) subscriber).getApplication() != RuntimeEnvironment.getApplication()));
    }

    /** The sign-in expires while two screens are open (Home, and the history it opened, whose list is
     *  answered "expired"): every open screen hears of it, but one of them alone opens Login again. */
    @Test
    public void anExpiredSignInOpensLoginOnce() throws Exception {
        HomeActivity home = StandInServer.home();
        // This must run before the history screen is opened, so only Home and that screen are left
        // to hear the expiry.
        onlyLiveScreens();
        RecyclerView list = home.findViewById(R.id.rv_function);
        WorkbenchFragmentsTest.row(list, 0);
        HomeTest.touch(list, WorkbenchFragmentsTest.withText(list, "历史处方"));
        StandInServer.next(home);
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array serves as a counter the lambda can change.
        int[] logins = {0};
        StandInServer.await(() -> {
            // Each poll drains every intent started on the application, so the count adds up over
            // all the polls and no Login start is read twice.
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                    started = shadowOf(app).getNextStartedActivity()) {
                // An intent with no component names no class and is skipped.
                if (started.getComponent() != null && Login.class.getName().equals(started.getComponent().getClassName())) {
                    logins[0]++;
                }
            }
            return logins[0] > 0;
        });
        // One list request means one expiry answer, and that one answer must lead to exactly one
        // Login.
        assertEquals(1, stand.server.requests("api/medicine/t_institution_patient_api/get_patient_list").size());
        assertEquals(1, logins[0]);
    }

    @Test
    public void emptyAccountAsksForIt() {
        Login login = signIn("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // The check on the empty account happens on the spot: the toast is there without any wait,
        // and no request of any path was recorded.
        assertEquals(0, stand.server.requests().size());
    }
}
