/*
 * Opens a patient as a clinic owner whose role lookup returns no rows, using the "patients" and
 * "patientsowner" responses. It checks that the patient page still opens and that the prescribe
 * entry is hidden. The click waits for both the patient list and the recorded load_by_user
 * request, so the page opens only after the role reply has been requested.
 */
package com.lanvilix.zhenlian.module.patients;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The patients of patients.json for the clinic owner of start.json, whose user has no role rows (patientsowner.json). */
@RunWith(RobolectricTestRunner.class)
public class PatientsOwnerTest {
    @Rule
    public StandInServer stand = new StandInServer("patients", "patientsowner");

    // the patients tab's patient opens for an owner with no role list; with no permission to prescribe, no 开处方
    @Test
    public void ownerWithNoRoleRowsOpensAPatient() {
        HomeActivity home = StandInServer.home();
        home.findViewById(R.id.radio_uran).performClick();
        RecyclerView patients = home.findViewById(R.id.recyclerView);
        StandInServer.await(() -> patients.getAdapter().getItemCount() > 0
                && stand.server.requests("api/base/t_role_api/load_by_user").size() > 0);
        // Idling runs the callbacks queued on the main looper, such as the role reply's, before
        // the started intents are drained.
        ShadowLooper.idleMainLooper();
        // Each call removes one recorded intent, so the empty loop leaves the patient page as the
        // next started screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        StandInServer.forgetLastClick();
        row(patients, 0).performClick();
        PatientsDetail detail = StandInServer.next(home);
        assertEquals("Wang Li", ((TextView) detail.findViewById(R.id.patientname)).getText().toString());
        // GONE, not INVISIBLE: for this owner the 开处方 entry takes up no space on the page.
        assertEquals(View.GONE, detail.findViewById(R.id.kaichufang).getVisibility());
    }
}
