package com.lanvilix.zhenlian;

import android.content.Intent;

import com.lanvilix.zhenlian.module.login.InstitutionalUpdataActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.RegisterActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Rule
    public StandInServer stand = new StandInServer("p01");

    @Test
    public void registerAnOrganisationOpensClinicCertification() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.go2register).performClick();
        RegisterActivity register = StandInServer.next(login);
        register.et_jigouname.setText("New clinic");
        register.et_phone.setText("13900000000");
        register.et_username.setText("Doctor Li");
        register.etRegisterPassword.setText("secret123");
        register.et_code.setText("1234");
        // the area picker's answer
        register.onConfirm("Province City County", 11, 1101, 110101);
        register.et_address.setText("1 Main Street");
        register.registerb.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StandInServer.await(() -> shadowOf(register).peekNextStartedActivity() != null);

        JSONObject sent = stand.server.requests("api/base/t_org_api/f/register_clinic").get(0).fields();
        assertEquals("1234", sent.getString("captcha"));
        assertEquals("New clinic", sent.getString("orgName"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("11", sent.getString("provinceId"));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(InstitutionalUpdataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(123L, next.getLongExtra("orgId", 0));
    }

    @Test
    public void pictureViewerCountsPages() {
        HomeActivity home = StandInServer.home();
        // its starters (drug detail, comments, upload) belong to other parts
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
                ImageActivity.newIntent(home, pictures, ImageActivity.TYPE_LOCAL, 1)).setup().get();
        assertEquals("2/3", viewer.mTvNumber.getText().toString());
        viewer.mVpPager.setCurrentItem(2);
        assertEquals("3/3", viewer.mTvNumber.getText().toString());
    }
}
