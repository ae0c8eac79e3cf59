/*
 * With the StandInServer rule built on "official", checks that the account in the class comment
 * can start a case post. StudyTest.tab selects the radio_prescription tab and returns its
 * YiAnFragment, the fragment's confirm button is clicked, and the screen that the click starts
 * must be FaYiAnAcitivity.
 */
package com.lanvilix.zhenlian.module.study;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.circle.view.YiAnFragment;

import static org.junit.Assert.assertTrue;

/** Asking the case circle for help as an official account (official.json: an online doctor, not the
 *  clinic's owner, no member, whose own certification is not through). */
@RunWith(RobolectricTestRunner.class)
public class CircleOfficialTest {
    @Rule
    public StandInServer stand = new StandInServer("official");

    @Test
    public void onlineDoctorPostsWithoutOwnCertification() {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = StudyTest.tab(home, R.id.radio_prescription, YiAnFragment.class);
        circle.getView().findViewById(R.id.confirm).performClick();
        assertTrue(StandInServer.next(home) instanceof FaYiAnAcitivity);
    }
}
