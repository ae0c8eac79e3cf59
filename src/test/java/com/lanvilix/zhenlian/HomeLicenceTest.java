/*
 * Robolectric tests of Home's start for an approved organisation whose medical licence ended one
 * day before the run. The end time is formatted from the current clock in a static block, and the
 * rule combines the homeprompts answers with this organisation. One test checks that Home locks
 * the account and opens the organisation certification. The other checks that the locked account's
 * workbench 处方 entry starts nothing.
 */
package com.lanvilix.zhenlian;

import android.content.Intent;

import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medical licence check at Home's start (an approved organisation whose licence has ended). */
@RunWith(RobolectricTestRunner.class)
public class HomeLicenceTest {
    /** homeprompts.json's organisation, approved, with a licence that ended yesterday (written at each run). */
    private static final String ORG;

    static {
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        ORG = StandInServer.written("homeprompts-licence", "{\"answers\": {\"api/base/t_org_api/current_org\": {\"id\": 1, \"orgName\": \"Stand-in clinic\","
                + " \"userName\": \"Stand-in doctor\", \"phone\": \"13800000000\", \"version\": 1, \"approvalStatus\": 1,"
                + " \"isMedicalLicense\": 1, \"medicalLicenseEndTime\": \"" + end + "\"}}}");
    }

    @Rule
    public StandInServer stand = new StandInServer("homeprompts", ORG);

    // an ended licence locks the account and sends the user to the organisation certification
    @Test
    public void endedLicenceLocksAndLeadsToOrgAuth() {
        HomeActivity home = StandInServer.home();
        boolean orgAuth = false;
        // Reads every screen Home started and notes whether any of them was OrgAuthActivity, so
        // the check does not depend on which screen came first.
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            orgAuth |= intent.getComponent() != null && intent.getComponent().getClassName().equals(OrgAuthActivity.class.getName());
        }
        assertTrue(orgAuth);
        assertTrue(UserManager.getInstance().isLocked());
        // The lock also shows in the stored organisation, whose approval status has become -2.
        assertEquals(-2, UserManager.getInstance().getOrgInfo().getApprovalStatus());
    }

    // the locked organisation's workbench 处方 (add a patient, then prescribe) opens no screen
    @Test
    public void lockedOrgGetsNoPrescriptionFromTheWorkbench() {
        HomeActivity home = StandInServer.home();
        assertTrue(UserManager.getInstance().isLocked());
        // The last click is forgotten first, so this tap is handled as a new one.
        StandInServer.forgetLastClick();
        WorkbenchFragmentsTest.tapWorkbench(home, "处方");
        ShadowLooper.idleMainLooper();
        // An empty queue after running the main looper shows the tap started no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
