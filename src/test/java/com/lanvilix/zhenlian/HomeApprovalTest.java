/*
 * Robolectric tests of Home's start with an organisation whose approval status is 0 and whose
 * trial has already ended. Its answer is written in a static block so the trial times follow the
 * run's clock: the trial starts 10 days back and ends 3 days back. Each test starts Home through
 * StandInServer and waits for the approval popup before acting.
 */
package com.lanvilix.zhenlian;

import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The approval and trial checks at Home's start for an ordinary account (start.json's, no activation):
 *  its organisation joined by a team invitation, is under review, and its 7-day trial began 10 days ago. */
@RunWith(RobolectricTestRunner.class)
public class HomeApprovalTest {
    private static final String ORG;

    static {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Milliseconds in one day. The trial times are formatted as yyyy-MM-dd HH:mm:ss, the same
        // form the other answers use.
        long day = 24 * 3600 * 1000L;
        ORG = StandInServer.written("start-trial", "{\"answers\": {\"api/base/t_org_api/current_org\": {\"id\": 1, \"orgName\": \"Stand-in clinic\","
                + " \"version\": 1, \"approvalStatus\": 0, \"regSource\": \"团队邀请\", \"tryStartTime\": \""
                + format.format(new Date(System.currentTimeMillis() - 10 * day)) + "\", \"tryEndTime\": \""
                + format.format(new Date(System.currentTimeMillis() - 3 * day)) + "\"}}}");
    }

    @Rule
    public StandInServer stand = new StandInServer(ORG);

    // the trial is over: Home reminds of the certification under review
    @Test
    public void endedTrialGetsTheApprovalReminder() {
        HomeActivity home = StandInServer.home();
        // The popup comes only after Home's answers are in, so the test waits for it to show
        // instead of asserting at once.
        StandInServer.await(() -> home.approvalPopup != null && home.approvalPopup.isShowing());
        assertEquals("您的认证资料正在审核中...", ((TextView) home.approvalPopup.findViewById(R.id.tv_title)).getText().toString());
    }

    // the case circle's tab is closed while the organisation is under review: back to the workbench, with the popup
    @Test
    public void orgUnderReviewIsSentToTheWorkbench() {
        HomeActivity home = StandInServer.home();
        StandInServer.await(() -> home.approvalPopup != null && home.approvalPopup.isShowing());
        // Tapping the button closes the popup first, so the final assertion proves the tab tap
        // opened it again.
        home.approvalPopup.findViewById(R.id.btn_go2aut).performClick();
        StandInServer.await(() -> !home.approvalPopup.isShowing());
        home.findViewById(R.id.radio_prescription).performClick();
        // Runs the main-thread work queued by the tab click before the test reads which tab is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) home.findViewById(R.id.radio_working)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.radio_prescription)).isChecked());
        assertTrue(home.approvalPopup.isShowing());
    }
}
