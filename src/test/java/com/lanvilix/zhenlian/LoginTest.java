package com.lanvilix.zhenlian;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvilix.zhenlian.module.login.GetPassWord;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public StandInServer stand = new StandInServer();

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
        StandInServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("standin-access-token", CommonUtils.getAccessToken(login));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void refusedSignInShowsTheServersMessage() {
        Login login = signIn("13800000000", "wrong");
        StandInServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsCodeSignInSendsTheCodeToThePhone() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_use).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.tv_get_code).performClick();
        StandInServer.await(() -> login.findViewById(R.id.cl_imput_code).getVisibility() == View.VISIBLE);
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
    }

    @Test
    public void forgottenPasswordSendsACodeToThePhone() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        login.findViewById(R.id.getPassword).performClick();
        GetPassWord reset = StandInServer.next(login);
        reset.findViewById(R.id.get_message_code).performClick();
        StandInServer.await(() -> "发送验证码成功，请注意查收！ ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
    }

    @Test
    public void emptyAccountAsksForIt() {
        Login login = signIn("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stand.server.requests().size());
    }
}
