package com.lanvilix.zhenlian.module.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.patients.activity.AddPatient;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    @Rule
    public StandInServer stand = new StandInServer("p02");

    /** Home's patients (urine test) tab, after its list has arrived. */
    private static HomeActivity patientsTab() {
        HomeActivity home = StandInServer.home();
        click(home.findViewById(R.id.radio_uran));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** Clicks as a user does: one tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Forgets the screens started so far (Home's permission requests), so that the next one is the job's. */
    private static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void addPatientFromThePatientsTabOpensTheNewPatient() {
        HomeActivity home = patientsTab();
        forgetStarted(home);
        click(home.findViewById(R.id.iv_add));
        AddPatient add = StandInServer.next(home);

        ((EditText) add.findViewById(R.id.name)).setText("Zhao Min");
        ((RadioGroup) add.findViewById(R.id.sexgroup)).check(R.id.radioButton4);
        ((EditText) add.findViewById(R.id.phone)).setText("13900000008");
        click(add.findViewById(R.id.birthday));
        Dialog age = ShadowDialog.getLatestDialog();
        ((EditText) age.findViewById(R.id.et_num)).setText("30");
        click(age.findViewById(R.id.tv_pop_ok));
        forgetStarted(add);
        click(add.findViewById(R.id.save));
        StandInServer.await(() -> shadowOf(add).peekNextStartedActivity() != null);

        JSONObject sent = stand.server.requests("api/base/user_api/save_or_update_patient").get(0).fields();
        assertEquals("Zhao Min", sent.getString("userName"));
        assertEquals("13900000008", sent.getString("phone"));
        assertEquals(1, sent.getIntValue("userType"));
        assertTrue(sent.getString("birthday").endsWith("-01-01 01:01:01"));
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(PatientsDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(8, ((PatientsInfo) next.getParcelableExtra("patientinfo")).getId());
        assertTrue(add.isFinishing());
    }
}
