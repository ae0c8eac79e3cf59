package com.lanvilix.zhenlian.user;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.user.setting.activity.PhoneLoginActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.wallet.BankCardActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaxiTest {
    @Rule
    public StandInServer stand = new StandInServer("p11");

    /** The user waits before the next click (the app drops clicks within 1.5 s of wall time). */
    private static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** 11.2: log in with the phone number and the SMS code. */
    @Test
    public void phoneLoginWithSmsCode() {
        // Nothing in the clinic flow opens it; the taxi guide screen starts it with a plain intent.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.mEtPhone.setText("13800000000");
        login.findViewById(R.id.tv_code).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/sms_api/f/registe_clinic").isEmpty());
        assertEquals("13800000000", stand.server.requests("api/base/sms_api/f/registe_clinic").get(0).fields().getString("phone"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(login.mTvCode.isEnabled());

        pause();
        login.mEtCode.setText("standin123");
        login.findViewById(R.id.btn_login).performClick();
        StandInServer.await(login::isFinishing);
        assertEquals("13800000000", stand.server.requests("api/base/app_login/f/login").get(0).fields().getString("username"));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** 11.2: an empty code is not sent; a wrong code is refused and the screen stays. */
    @Test
    public void phoneLoginNeedsTheRightCode() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.mEtPhone.setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请完善登录信息", ShadowToast.getTextOfLatestToast());

        pause();
        login.mEtCode.setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        StandInServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** 11.11: exit in the settings signs out; signed out, the base screen opens the clinic's Login instead. */
    @Test
    public void settingsExitSignsOut() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(UserManager.getInstance().isLoggedIn());
        settings.findViewById(R.id.tv_exit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(StandInServer.next(settings) instanceof Login);
        assertTrue(settings.isFinishing());
    }

    /** 11.8: the wallet shows the balance and the coupon count from the server and opens the bank cards. */
    @Test
    public void walletShowsCouponsAndOpensBankCards() {
        StandInServer.home();
        // Started by the taxi main screen's side menu with a plain intent.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        StandInServer.await(() -> "2张".contentEquals(wallet.tvCouponNum.getText()));
        StandInServer.await(() -> wallet.tvBalanceMoney.getText().toString().startsWith("¥12.5"));

        wallet.findViewById(R.id.rl_bank_card).performClick();
        assertTrue(StandInServer.next(wallet) instanceof BankCardActivity);
    }
}
