/*
 * Robolectric tests that drive the patient module's screens through their views. They check what
 * each screen shows, which screens it starts and which requests reach the recording server held by
 * the stand rule. Most tests start from Home's patients tab and open the first patient; others
 * build a screen directly with Robolectric, or enter through the "My" tab's share page or the
 * workbench. The helpers expect one order of calls: forgetStarted drains earlier started intents,
 * click or tap performs an action past the app's repeated-tap guard, and then StandInServer.next,
 * startedClass or the shadow's intent queue shows what that action opened.
 */
package com.lanvilix.zhenlian.module.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.EditPatientActivity;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecord;
import com.lanvilix.zhenlian.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.zhenlian.module.patients.activity.NewTag;
import com.lanvilix.zhenlian.module.patients.activity.TagEdit;
import com.lanvilix.zhenlian.module.patients.activity.TagList;
import com.lanvilix.zhenlian.module.patients.activity.TagSave;
import com.lanvilix.zhenlian.module.patients.activity.N14Colorcard;
import com.lanvilix.zhenlian.module.patients.activity.URAN;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import app.popup.IngredientSelectPopup2;
import org.greenrobot.eventbus.EventBus;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;
import org.robolectric.Robolectric;
import com.lanvilix.zhenlian.module.patients.activity.PatientAddTagActivity;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJieShaoAcitivity;
import com.lanvilix.zhenlian.module.patients.widget.NDFFragment;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;
import android.os.Bundle;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionAcitivity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;
import org.robolectric.shadows.ShadowToast;
import app.util3.CommonUtils;
import app.util3.PatientsCache;
import stand.server.ServerStandIn;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.HomeTest;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs each test on one simulated main thread. A step the app posts runs only when the
 * test idles the main looper, which is why nearly every action below is followed by an idle.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    /**
     * JUnit creates a new test instance for each test, so each test also gets its own rule. The
     * rule is built with "patients". Its server field records requests by path, and tests read
     * them back with requests(path).
     */
    @Rule
    public StandInServer stand = new StandInServer("patients");

    /** Home's patients (urine test) tab, after its list has arrived. */
    private static HomeActivity patientsTab() {
        // StandInServer.home gives the Home screen that these flows start from.
        HomeActivity home = StandInServer.home();
        // Switching to the tab starts its list request. The extra second of looper time lets the
        // work posted by the switch run. Callers that need rows still wait for them.
        click(home.findViewById(R.id.radio_uran));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** Taps as a user does, a while after the last tap (the app ignores a tap within 700 ms of the last). */
    private static void click(View view) {
        // The guard keeps the last tap's time in a static field of CommonUtils. Writing 0 into it
        // makes each helper click count as the first one after a long pause, so two clicks in one
        // test a few simulated milliseconds apart are both handled.
        try {
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            // setAccessible lets reflection write the field whatever its access. setLong with a
            // null receiver works here only because the field is static.
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // If the field is renamed or changes type, the test fails at once with the reflection
            // error as the cause.
            throw new AssertionError(e);
        }
        // performClick calls the view's click listener directly, with no touch events. It does not
        // depend on where the view lies or what covers it, unlike tap.
        view.performClick();
        // Idling one second of looper time runs what the click posted, including delayed steps due
        // within that second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger's tap on the screen at the view's place (HomeTest.tap), a while after the last tap. */
    private static void tap(View view) {
        // Here the guard is cleared through StandInServer rather than by reflection. HomeTest.tap
        // then sends the touch at the view's screen position, so the result depends on layout and
        // on which view lies on top at that spot.
        StandInServer.forgetLastClick();
        HomeTest.tap(view);
    }

    /** Forgets the screens started so far (Home's permission requests), so that the next one is the test's. */
    private static void forgetStarted(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so the
        // empty loop body is enough. The loop stops at the first null. Afterwards the next intent
        // read belongs to the action that follows.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** Lays the list out as the screen would and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // The exact 1080 by 1920 pixel specs give the list a fixed size even if it was never
        // attached to a laid-out window. Layout then binds holders for the rows that fit in that
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a row that no holder shows. That
        // covers a row past the laid-out height or a list whose adapter has no data yet, and
        // reading itemView then throws a NullPointerException. This is why callers wait for the
        // data before asking for a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the wheel slowly (no fling) down past its first row, or up past its last: it rests there. */
    public static void swipeToEnd(View wheel, boolean first) {
        // All four events share down as their down time, so the wheel treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        // 100000 pixels is far past a wheel's height. A positive y moves the finger down, dragging
        // the content down to the first row; a negative y drags it up to the last row.
        float y = first ? 100000 : -100000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger reaches y one second after touching down at (10, 10).
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        // The second move repeats the same position a second later, so the finger is still when it
        // lifts. The release then carries no speed that would start a fling and move the wheel off
        // the end row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, 10, y, 0));
        // Lifting at the time and place of the last move ends the drag there.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling with no time given runs what is already due, such as the wheel settling on its
        // row.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the dialog's button that shows the text. */
    private static void clickText(Dialog dialog, String text) {
        // Every TextView whose text equals text exactly is collected, including buttons, since
        // Button extends TextView. The first one in tree order is clicked. With no match, get(0)
        // throws IndexOutOfBoundsException.
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), text, found);
        click(found.get(0));
    }

    /**
     * Depth-first walk that appends matches to found in child-index order, starting from the view
     * it is given.
     */
    private static void find(View view, String text, List<View> found) {
        // contentEquals compares the String with the characters of the CharSequence, so styled or
        // spanned text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The first patient of the patients tab, opened from the list. */
    private PatientsDetail patientDetail() {
        HomeActivity home = patientsTab();
        // Without a row in the adapter, row would find no holder for position 0.
        StandInServer.await(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // Drains Home's earlier starts, such as its permission requests, so that next returns the
        // screen the row opens.
        forgetStarted(home);
        // Row 0 is the first patient. The tests that read the extras expect its id to be 7.
        click(row(home.findViewById(R.id.recyclerView), 0));
        // The result is typed by the caller's assignment, such as PatientsDetail here.
        return StandInServer.next(home);
    }

    private static String startedClass(Activity from) {
        // Reads and removes the next started intent. If nothing was started this throws a
        // NullPointerException, so the caller's check also fails when an action started nothing.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void patientDetailShowsThePatientAndOpensEditPrescribingAndRecords() {
        // The detail is reached through the list, so its fields come from the patient that the row
        // passes on.
        PatientsDetail detail = patientDetail();
        assertEquals("Wang Li", ((TextView) detail.findViewById(R.id.patientname)).getText().toString());
        assertEquals("13900000007", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.kaichufang).getVisibility());

        // Drained here so that each startedClass below reads the intent of the click just before
        // it.
        forgetStarted(detail);
        click(detail.findViewById(R.id.ll_edit));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditPatientActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the patient as a Parcelable under "patientinfo", with the same
        // id 7 the row opened.
        assertEquals(7, ((PatientsInfo) edit.getParcelableExtra("patientinfo")).getId());
        // Each click queues one intent and startedClass removes it again, so each check stays
        // matched to its own click.
        click(detail.findViewById(R.id.kaichufang));
        assertEquals(PrescriptionActivity.class.getName(), startedClass(detail));
        click(detail.findViewById(R.id.go2MedicalRecord));
        assertEquals(MedicalRecord.class.getName(), startedClass(detail));
    }

    @Test
    public void editPatientSavesTheChangesAndTheDetailShowsThem() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.ll_edit));
        // peek reads the intent without removing it. It is kept so the edit screen's result can be
        // delivered for this request further down.
        Intent open = shadowOf(detail).peekNextStartedActivity();
        EditPatientActivity edit = StandInServer.next(detail);
        ((EditText) edit.findViewById(R.id.name)).setText("Wang Lei");
        ((EditText) edit.findViewById(R.id.address)).setText("New street 2");
        // The save reply arrives asynchronously, so the test waits for the edit screen to finish
        // before reading requests.
        click(edit.findViewById(R.id.save));
        StandInServer.await(edit::isFinishing);

        // fields() turns the recorded request into a JSONObject. get(0) is the first save request
        // recorded for the path.
        JSONObject sent = stand.server.requests("api/base/user_api/save_or_update_patient").get(0).fields();
        assertEquals(7, sent.getIntValue("id"));
        assertEquals("Wang Lei", sent.getString("userName"));
        assertEquals("New street 2", sent.getString("address"));
        // The birthday was not touched on the form but is still sent, in full date-and-time form.
        assertEquals("1990-01-01 10:20:30", sent.getString("birthday"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The detail receives what the edit screen returned.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // receiveResult calls the detail's onActivityResult with the peeked request and the edit
        // screen's result intent, as the system would after the edit screen closes.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The expected name is not the one typed into the form. The check therefore follows what
        // the detail gets from the result it was handed, not the form's text.
        assertEquals("Zhao Min", ((TextView) detail.findViewById(R.id.patientname)).getText().toString());
    }

    @Test
    public void deletePatientAfterConfirming() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.ll_edit));
        EditPatientActivity edit = StandInServer.next(detail);
        // This view opens a confirmation dialog before anything is sent.
        click(edit.findViewById(R.id.tv_right_func));
        // The button is found by the app's confirm string, so the lookup follows the resources
        // rather than fixed text.
        clickText(ShadowDialog.getLatestDialog(), edit.getString(R.string.confirm));
        StandInServer.await(edit::isFinishing);

        // The delete request names the patient by id 7 in its fields.
        assertEquals(7, stand.server.requests("api/base/t_patient_user_api/delete").get(0).fields().getIntValue("id"));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The edit screen reports RESULT_OK after a delete, as after a save.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void tagPatientShowsItsTagsAndTheOrganisationsAndSavesThem() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.ll_edit));
        EditPatientActivity edit = StandInServer.next(detail);
        forgetStarted(edit);
        click(edit.findViewById(R.id.tv_tag));
        // The tag screen is opened from the edit screen, so edit's queue is drained first.
        PatientAddTagActivity tags = StandInServer.next(edit);
        RecyclerView orgTags = tags.findViewById(R.id.taglist);
        // The organisation's tag list is filled by a request; two tags are expected from the
        // rule's data, and row 1 is the second.
        StandInServer.await(() -> orgTags.getAdapter().getItemCount() == 2);
        assertEquals("糖尿病", ((TextView) row(orgTags, 1).findViewById(R.id.tv_num)).getText().toString());
        // The patient's own tag list starts with one tag.
        assertEquals(1, ((RecyclerView) tags.findViewById(R.id.my_taglist)).getAdapter().getItemCount());

        // On this screen the newtag view saves and closes. On TagList the same id opens NewTag
        // instead.
        click(tags.findViewById(R.id.newtag));
        StandInServer.await(tags::isFinishing);
        // Recorded exposes the raw query and body. The patient id travels in the query string, and
        // the tag names travel as a JSON array in the body.
        ServerStandIn.Recorded sent = stand.server.requests("api/base/t_tags_api/set_user_tags").get(0);
        assertEquals("userId=7", sent.query);
        assertEquals("[\"高血压\"]", sent.body);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
    }

    @Test
    public void addPatientFromThePatientsTabOpensTheNewPatient() {
        HomeActivity home = patientsTab();
        forgetStarted(home);
        // iv_add opens AddPatient from the patients tab.
        click(home.findViewById(R.id.iv_add));
        AddPatient add = StandInServer.next(home);

        ((EditText) add.findViewById(R.id.name)).setText("Zhao Min");
        ((RadioGroup) add.findViewById(R.id.sexgroup)).check(R.id.radioButton4);
        ((EditText) add.findViewById(R.id.phone)).setText("13900000008");
        // The birthday field opens an age dialog. Entering 30 and confirming fills in the birthday
        // from that age.
        click(add.findViewById(R.id.birthday));
        Dialog age = ShadowDialog.getLatestDialog();
        ((EditText) age.findViewById(R.id.et_num)).setText("30");
        click(age.findViewById(R.id.tv_pop_ok));
        forgetStarted(add);
        click(add.findViewById(R.id.save));
        // The save reply arrives asynchronously. The wait ends when AddPatient has started its
        // next screen after the reply.
        StandInServer.await(() -> shadowOf(add).peekNextStartedActivity() != null);

        JSONObject sent = stand.server.requests("api/base/user_api/save_or_update_patient").get(0).fields();
        assertEquals("Zhao Min", sent.getString("userName"));
        assertEquals("13900000008", sent.getString("phone"));
        // userType is sent as 1 for a patient added this way.
        assertEquals(1, sent.getIntValue("userType"));
        // Only the fixed tail of the birthday is checked. The year follows from the age of 30 and
        // the current clock, so it changes with the day the test runs.
        assertTrue(sent.getString("birthday").endsWith("-01-01 01:01:01"));
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(PatientsDetail.class.getName(), next.getComponent().getClassName());
        // The new patient's id 8 is taken from the save reply and handed to the detail under
        // "patientinfo".
        assertEquals(8, ((PatientsInfo) next.getParcelableExtra("patientinfo")).getId());
        // AddPatient finishes itself once it has opened the new patient's detail.
        assertTrue(add.isFinishing());
    }
    @Test
    public void tagListShowsTheOrganisationsTagsAndOpensNewAndEdit() {
        // The app is brought to Home first, as in the other tests. setup() then takes TagList
        // through create, start and resume.
        StandInServer.home();
        // Nothing in the tree starts TagList (its caller is missing): built as its callers would.
        TagList list = Robolectric.buildActivity(TagList.class).setup().get();
        RecyclerView tags = list.findViewById(R.id.taglist);
        // The tag list is filled by a request; two tags are expected.
        StandInServer.await(() -> tags.getAdapter().getItemCount() == 2);
        assertEquals("高血压", ((TextView) row(tags, 0).findViewById(R.id.name)).getText().toString());

        forgetStarted(list);
        // Tapping a row opens TagEdit and passes the tag's name as "nameTag".
        click(row(tags, 1));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(TagEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("糖尿病", edit.getStringExtra("nameTag"));
        // Here newtag opens NewTag rather than saving.
        click(list.findViewById(R.id.newtag));
        assertEquals(NewTag.class.getName(), startedClass(list));
    }

    /** A new tag's members: a patient chosen, then hidden by a search for another name, still goes to the save. */
    @Test
    public void newTagKeepsAChosenPatientThatASearchHides() {
        StandInServer.home();
        // Nothing in the tree starts TagList (its caller is missing): built as its callers would.
        TagList list = Robolectric.buildActivity(TagList.class).setup().get();
        // the new tag's screen first shows the cached patients, then those its own request brings
        PatientsInfo cached = PatientsCache.getPatients().isEmpty() ? null : PatientsCache.getPatients().get(0);
        // The number of patient-list requests so far. The wait then passes only once NewTag has
        // sent one more request.
        int asked = stand.server.requests("api/base/user_api/get_patient_list").size();
        forgetStarted(list);
        click(list.findViewById(R.id.newtag));
        NewTag add = StandInServer.next(list);
        // The wait needs a new request and a list of one patient that is a different object from
        // the cached one, which means the reply replaced the cached rows. The != compares
        // references, not contents.
        StandInServer.await(() -> stand.server.requests("api/base/user_api/get_patient_list").size() > asked
                && add.adapter.getData().size() == 1 && add.adapter.getData().get(0) != cached);
        // Each row's add view selects that patient, and the tip then counts one selected.
        click(row(add.mRecyclerView, 0).findViewById(R.id.add));
        assertEquals("已选择1人", add.tv_select_tip.getText().toString());

        // A search for a name that matches no patient empties the shown list.
        add.etInput.setText("Zhao");
        click(add.findViewById(R.id.tv_search));
        assertEquals(0, add.mRecyclerView.getAdapter().getItemCount());
        // The count stays at one, so the selection is kept apart from the rows on show.
        assertEquals("已选择1人", add.tv_select_tip.getText().toString());
        forgetStarted(add);
        click(add.findViewById(R.id.confirm));
        // confirm opens TagSave with the selection, even though no row is shown.
        Intent save = shadowOf(add).getNextStartedActivity();
        assertEquals(TagSave.class.getName(), save.getComponent().getClassName());
        // The extra is read back as a Serializable and cast to a list of patients without a type
        // check.
        List<PatientsInfo> members = (List<PatientsInfo>) save.getSerializableExtra("selectedPatients");
        assertEquals(1, members.size());
        // The selected patient, whom the search hid, is the one sent, with id 7.
        assertEquals(7, members.get(0).getId());
    }

    @Test
    public void medicalRecordsListThePatientsPrescriptionsAndOpenOne() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.go2MedicalRecord));
        MedicalRecord records = StandInServer.next(detail);
        RecyclerView list = records.findViewById(R.id.record);
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The record-list request names patient 7 and asks for page 1, the first page.
        JSONObject sent = stand.server.requests("api/medicine/t_institution_patient_api/get_patient_list").get(0).fields();
        assertEquals(7, sent.getIntValue("patientUserId"));
        assertEquals(1, sent.getIntValue("pageNum"));
        assertEquals("受凉,感冒", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());

        forgetStarted(records);
        // The click goes to the row's ll_item_root child rather than to the itemView.
        click(row(list, 0).findViewById(R.id.ll_item_root));
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(MedicalRecordDetail.class.getName(), open.getComponent().getClassName());
        // The record is passed under "recordinfo" with the string id "r1".
        assertEquals("r1", ((RecordInfo) open.getParcelableExtra("recordinfo")).getId());
    }

    @Test
    public void medicalRecordDetailShowsThePrescriptionAndDeletesIt() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.go2MedicalRecord));
        MedicalRecord records = StandInServer.next(detail);
        RecyclerView list = records.findViewById(R.id.record);
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        forgetStarted(records);
        click(row(list, 0).findViewById(R.id.ll_item_root));
        MedicalRecordDetail record = StandInServer.next(records);
        // The detail shows the record's diagnosis and department from the record it was opened
        // with.
        assertEquals("感冒", ((TextView) record.findViewById(R.id.tv_diagnose)).getText().toString());
        assertEquals("内科", ((TextView) record.findViewById(R.id.tv_keshi)).getText().toString());

        // tv_delete asks for confirmation first, and the confirm button is found by its text.
        click(record.findViewById(R.id.tv_delete));
        clickText(ShadowDialog.getLatestDialog(), record.getString(R.string.confirm));
        StandInServer.await(record::isFinishing);
        // The delete request carries the record id in its query string.
        assertEquals("id=r1", stand.server.requests("api/medicine/t_institution_patient_api/delete").get(0).query);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The list drops the deleted prescription.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
    @Test
    public void urineTestScreenShowsThePatientAndItsRecordsAndOpensOne() {
        PatientsDetail detail = patientDetail();
        // Nothing in the tree starts URAN (its caller is missing): built with the patient as PatientsDetail passes it.
        URAN uran = Robolectric.buildActivity(URAN.class, new Intent().putExtra("patientinfo", detail.patientInfo)).setup().get();
        assertEquals("13900000007", ((TextView) uran.findViewById(R.id.tv_phone)).getText().toString());
        // The view with id time shows the patient's address text, as asserted here.
        assertEquals("Stand-in street 1", ((TextView) uran.findViewById(R.id.time)).getText().toString());
        RecyclerView list = uran.findViewById(R.id.record);
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The urine screen's record request names patient 7, like MedicalRecord's request does.
        assertEquals(7, stand.server.requests("api/medicine/t_institution_patient_api/get_patient_list").get(0).fields().getIntValue("patientUserId"));

        forgetStarted(uran);
        // Here the click goes to the whole row rather than to an inner view.
        click(row(list, 0));
        Intent open = shadowOf(uran).getNextStartedActivity();
        assertEquals(MedicalRecordDetail.class.getName(), open.getComponent().getClassName());
        // bskp opens N14Colorcard.
        click(uran.findViewById(R.id.bskp));
        assertTrue(StandInServer.next(uran) instanceof N14Colorcard);
    }

    @Test
    public void urineTestPictureFromAnAlbumWithNoFilePathIsRefusedWithoutACrash() {
        PatientsDetail detail = patientDetail();
        // Nothing in the tree starts URAN (its caller is missing): built with the patient as PatientsDetail passes it.
        URAN uran = Robolectric.buildActivity(URAN.class, new Intent().putExtra("patientinfo", detail.patientInfo)).setup().get();
        // The user allowed reading pictures before.
        shadowOf(uran.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // jiance opens a dialog, and its tv_xc choice starts the album pick. The drain in between
        // makes the pick the first intent read.
        click(uran.findViewById(R.id.jiance));
        forgetStarted(uran);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc));
        Intent pick = shadowOf(uran).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The album hands back a picture whose provider gives no file path.
        shadowOf(uran).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://com.example.album/picture/5")));
        ShadowLooper.idleMainLooper();
        // The failure shows a toast, and no upload request is sent.
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("njuserdata/uploadimg").isEmpty());
    }

    /** The share-earn entry of "My" opens its page in the web screen. */
    private static WebActivity openSharePage() {
        // Opens Home and switches to the "My" tab, whose function list holds the share entry.
        HomeActivity home = StandInServer.home();
        click(home.findViewById(R.id.radio_my));
        RecyclerView functions = home.findViewById(R.id.rv_set_function_g);
        forgetStarted(home);
        // Row 7, the eighth entry, is the share entry. row lays the list out so that this holder
        // exists.
        click(row(functions, 7).findViewById(R.id.ll_item_root));
        // The share entry opens WebActivity from Home, so Home's earlier starts are drained first.
        WebActivity web = StandInServer.next(home);
        return web;
    }

    @Test
    public void shareEarnPageOpensInTheWebScreenWithTheJsBridge() {
        WebActivity web = openSharePage();
        WebView page = web.findViewById(R.id.webView);
        // The page URL carries the user's token and ids as query parameters.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("h5/share.html?from=app&token="));
        assertTrue(url, url.endsWith("&userId=1&orgId=1&type=0"));
        // The page reaches the app through a JavaScript interface registered under the name
        // "android".
        assertTrue(shadowOf(page).getJavascriptInterface("android") != null);
    }

    @Test
    public void onlyTheAppsOwnPagesOpenTheWalletThroughTheJsBridge() {
        WebActivity web = openSharePage();
        WebView page = web.findViewById(R.id.webView);
        // The bridge is fetched back from the WebView's shadow, so the test calls the same object
        // the page would call.
        WebActivity.WebJsBridge bridge = (WebActivity.WebJsBridge) shadowOf(page).getJavascriptInterface("android");
        // The WebView starts the share page; its button opens the wallet.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        forgetStarted(web);
        // With the app's share page loading, goToWallet starts MyWalletActivity.
        bridge.goToWallet();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A link on it leads to a page of another site, which opens no wallet.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://example.com/offer", null);
        bridge.goToWallet();
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void scannedTextReachesThePageAsText() {
        WebActivity web = openSharePage();
        WebView page = web.findViewById(R.id.webView);
        WebActivity.WebJsBridge bridge = (WebActivity.WebJsBridge) shadowOf(page).getJavascriptInterface("android");
        // The user allowed the camera before; the page's scan button opens the scanner.
        shadowOf(web.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        bridge.go2CodeScan();
        Intent scanner;
        // Takes started-for-result intents until one names an explicit component, skipping
        // implicit ones queued before it. If no such intent is queued, the call returns null and
        // the loop throws.
        do {
            scanner = shadowOf(web).getNextStartedActivityForResult().intent;
        } while (scanner.getComponent() == null);
        // The scanner's text comes back under "codedContent" with RESULT_OK.
        shadowOf(web).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", "box A-12"));
        // The page receives a call to getCodeScan with the text as a quoted string argument.
        assertEquals("getCodeScan(\"box A-12\")", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void urineTestPictureThatCannotBeSavedIsReportedAndNotUploaded() throws Exception {
        PatientsDetail detail = patientDetail();
        // Nothing in the tree starts URAN (its caller is missing): built with the patient as PatientsDetail passes it.
        URAN uran = Robolectric.buildActivity(URAN.class, new Intent().putExtra("patientinfo", detail.patientInfo)).setup().get();
        // The screen's token request has been answered once ndf_token is stored in the
        // "user_config" preferences. Waiting for it means the picture arrives after that request.
        StandInServer.await(() -> !CommonUtils.getSharedPrefs(uran, "user_config").getString("ndf_token", "").isEmpty());
        // With reading allowed, the album choice starts the picker directly.
        shadowOf(uran.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(uran.findViewById(R.id.jiance));
        forgetStarted(uran);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_xc));
        Intent pick = shadowOf(uran).getNextStartedActivity();

        // The album hands back a picture; the external storage cannot be written (no card).
        java.io.File picture = new java.io.File(uran.getCacheDir(), "strip.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.net.Uri uri = android.net.Uri.parse("content://com.example.album/picture/5");
        // A one-row cursor with a single DATA column holding the file's path.
        org.robolectric.fakes.RoboCursor row = new org.robolectric.fakes.RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(android.provider.MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{picture.getPath()}});
        // Registering the cursor for the URI makes the screen's query on that URI return the
        // picture's path.
        shadowOf(uran.getContentResolver()).setCursor(uri, row);
        // External storage is pointed at a folder this test never creates, so writing a copy of
        // the picture there fails.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new java.io.File(uran.getCacheDir(), "no-card").toPath());
        shadowOf(uran).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        // The save failure shows its own toast, and no upload request is sent.
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("njuserdata/uploadimg").isEmpty());
    }

    @Test
    public void aPhotoTakenForThePagesFileInputReachesThePage() {
        WebActivity web = openSharePage();
        WebView page = web.findViewById(R.id.webView);
        // A one-slot array lets the lambda store the value, since a lambda cannot assign a local
        // variable.
        android.net.Uri[][] given = new android.net.Uri[1][];
        // As on a device, the public folders (DCIM) lie inside the external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        // The page's file input is tapped: the WebView asks for a file.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> given[0] = value, null);
        Intent camera;
        // Skips other started-for-result intents until the image-capture intent.
        do {
            camera = shadowOf(web).getNextStartedActivityForResult().intent;
        } while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/12");
        // The camera's result names the photo in its data.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(photo));
        // The page is handed exactly that one Uri.
        assertEquals(1, given[0].length);
        assertEquals(photo, given[0][0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void prescribeStartsWithTheDiagnosisThenOpensThePrescriptionPage() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.kaichufang));
        PrescriptionActivity prescribe = StandInServer.next(detail);
        // The patient's name is filled into the prescription screen's name field.
        assertEquals("Wang Li", ((TextView) prescribe.findViewById(R.id.et_name)).getText().toString());

        // The visit type and the diagnosis are required.
        tap(prescribe.findViewById(R.id.tv_kaiyao));
        assertTrue(ShadowToast.showedToast(prescribe.getString(R.string.string73)));
        // With chuzhen chosen but no diagnosis, it shows string56.
        tap(prescribe.findViewById(R.id.chuzhen));
        tap(prescribe.findViewById(R.id.tv_kaiyao));
        assertTrue(ShadowToast.showedToast(prescribe.getString(R.string.string56)));
        // Neither refused attempt sends the diagnosis request.
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/diagnosis").isEmpty());

        ((EditText) prescribe.findViewById(R.id.zhenduanmessage)).setText("感冒");
        // The onset date: year, month and day wheels each turned to their first row.
        click(prescribe.findViewById(R.id.timefabing));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int wheel : new int[] {R.id.wp_one, R.id.wp_two, R.id.wp_three}) {
            swipeToEnd(picker.findViewById(wheel), true);
        }
        click(picker.findViewById(R.id.tv_confirm));
        tap(prescribe.findViewById(R.id.tv_kaiyao));
        // The reply swaps the screen's fragment to FragmentPrescription; the wait is for that
        // swap.
        StandInServer.await(() -> prescribe.currentFragment instanceof FragmentPrescription);
        JSONObject sent = stand.server.requests("api/medicine/t_institution_patient_api/diagnosis").get(0).fields();
        assertEquals(7, sent.getIntValue("patientUserId"));
        assertEquals("初诊", sent.getString("presMode"));
        assertEquals("感冒", sent.getString("illnessResult"));
        // The onset date sent is built from the three wheels' first rows.
        assertEquals("2010-01-01 10:20:30", sent.getString("illnessDate"));
        // medicineType is sent as a list with a trailing comma, here with one type.
        assertEquals("袋装,", sent.getString("medicineType"));
        assertEquals("处方开药", prescribe.titleView.getText().toString());
        // The patient id from the diagnosis reply, "p100", is held in the OpenPerscriptionBean
        // singleton.
        assertEquals("p100", OpenPerscriptionBean.getInstance().getPatientId());
    }
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void prescribeConfirmAndSave() {
        prescribeConfirmAndSave(1);
    }

    // With two medicines the box's rows and its 下一步 all show in the window: a finger's tap on 下一步 goes on.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void prescribeTwoMedicinesConfirmAndSave() {
        prescribeConfirmAndSave(2);
    }

    /** 开药 from the patient, 初诊 with a diagnosis, then 开药: the prescription page. */
    private PrescriptionActivity prescriptionPage() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.kaichufang));
        PrescriptionActivity prescribe = StandInServer.next(detail);
        // Visit type and diagnosis are filled in, the two things tv_kaiyao needs before it sends.
        tap(prescribe.findViewById(R.id.chuzhen));
        ((EditText) prescribe.findViewById(R.id.zhenduanmessage)).setText("感冒");
        tap(prescribe.findViewById(R.id.tv_kaiyao));
        // The medicine pages are read through pagerAdapter, so the wait also needs it set, not
        // just the fragment swapped in.
        StandInServer.await(() -> prescribe.currentFragment instanceof FragmentPrescription
                && ((FragmentPrescription) prescribe.currentFragment).pagerAdapter != null);
        return prescribe;
    }

    /** 开药 from the patient: each of the first medicines' "+" tapped twice, then the box's 下一步, confirm and save. */
    private void prescribeConfirmAndSave(int medicines) {
        PrescriptionActivity prescribe = prescriptionPage();
        FragmentPrescription page = (FragmentPrescription) prescribe.currentFragment;
        // The first pager page's medicine list, filled by its own request.
        RecyclerView bag = ((FragmentPrescriptionMedicine) page.pagerAdapter.getItem(0)).recyclerView;
        StandInServer.await(() -> bag.getAdapter() != null && ((BaseQuickAdapter) bag.getAdapter()).getData().size() == 2);
        // Each medicine's "+" where the screen shows it, tapped twice.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // i / 2 maps the taps to rows. With two medicines i runs 0 to 3, giving rows 0, 0, 1 and
        // 1; with one medicine it gives rows 0 and 0.
        for (int i = 0; i < 2 * medicines; i++) {
            tap(bag.findViewHolderForAdapterPosition(i / 2).itemView.findViewById(R.id.add));
        }

        // The page's bar opens the medicine box; its next step opens the confirmation for result 16444.
        forgetStarted(prescribe);
        // The page's tv_check opens the medicine box dialog. The dialog's own tv_check is the next
        // step.
        click(page.getView().findViewById(R.id.tv_check));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_check));
        // The confirmation is started for a result with request code 16444. peek leaves the intent
        // queued for next.
        assertEquals(16444, shadowOf(prescribe).peekNextStartedActivityForResult().requestCode);
        // Kept so the confirmation's result can be delivered back for this request at the end.
        Intent request = shadowOf(prescribe).peekNextStartedActivityForResult().intent;
        ComfirmPerscriptionInfoAcitivity confirm = StandInServer.next(prescribe);
        // The confirm page: each medicine's row brought whole into the window by a finger's drags.
        assertEquals(medicines, confirm.rv_medicine.getAdapter().getItemCount());
        for (int i = 0; i < medicines; i++) {
            HomeTest.dragIntoView(confirm.rv_medicine.findViewHolderForAdapterPosition(i).itemView);
        }
        // btn_Compelete runs the checks and the save. The wait ends on the toast shown after the
        // save.
        click(confirm.findViewById(R.id.btn_Compelete));
        StandInServer.await(() -> ShadowToast.showedToast("处方已开,不可修改，请患者付款！"));
        // The bag prescription passed the stock and taboo checks before it was saved.
        assertEquals(1, stand.server.requests("api/medicine/t_institution_patient_api/valid_prescription_info").size());
        assertEquals(1, stand.server.requests("api/medicine/t_medicine_taboo_rel_api/check_medicine_taboo").size());
        JSONObject bagSaved = stand.server.requests("api/medicine/t_institution_patient_api/save_prescription").get(0)
                .fields().getJSONArray("tinstitutionPrescriptionList").getJSONObject(0);
        assertEquals("袋装", bagSaved.getString("medicineType"));
        // The saved prescription holds one entry per medicine, and each entry's saleTotal is 2
        // from the two taps.
        assertEquals(medicines, bagSaved.getJSONArray("commodityParamList").size());
        for (int i = 0; i < medicines; i++) {
            assertEquals(2, bagSaved.getJSONArray("commodityParamList").getJSONObject(i).getIntValue("saleTotal"));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Delivering RESULT_OK, even with no data, makes the prescription screen finish.
        shadowOf(prescribe).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(prescribe.isFinishing());
    }

    /** 开药 in the medicine centre's shared pharmacy, which processes (patients.json): 袋装 and 瓶装 with a
     *  medicine each, then the box's 下一步: the confirmation. */
    private ComfirmPerscriptionInfoAcitivity processingConfirmation() {
        PatientsDetail detail = patientDetail();
        forgetStarted(detail);
        click(detail.findViewById(R.id.kaichufang));
        PrescriptionActivity prescribe = StandInServer.next(detail);
        // pharmacyToggle switches prescribing to the shared pharmacy, whose data has processing.
        tap(prescribe.pharmacyToggle);
        tap(prescribe.findViewById(R.id.chuzhen));
        ((EditText) prescribe.findViewById(R.id.zhenduanmessage)).setText("感冒");
        // Checking the second row of DiseaseFragment's type list adds the second medicine type, so
        // the pager gets two tabs.
        click(row(((DiseaseFragment) prescribe.currentFragment).tabRecyclerView, 1).findViewById(R.id.checkBox));
        tap(prescribe.findViewById(R.id.tv_kaiyao));
        StandInServer.await(() -> prescribe.currentFragment instanceof FragmentPrescription
                && ((FragmentPrescription) prescribe.currentFragment).pagerAdapter != null);
        FragmentPrescription page = (FragmentPrescription) prescribe.currentFragment;
        // For each tab, the test clicks its title in the strip that is liveSlidingTab's first
        // child, waits for that page's two medicines, and adds its first medicine once.
        for (int tab = 0; tab < 2; tab++) {
            click(((ViewGroup) page.liveSlidingTab.getChildAt(0)).getChildAt(tab));
            RecyclerView list = ((FragmentPrescriptionMedicine) page.pagerAdapter.getItem(tab)).recyclerView;
            StandInServer.await(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The page slides in (the pager's scroll runs on drawing): its "+" is pressed where it is.
            click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add));
        }
        forgetStarted(prescribe);
        // As in the single-pharmacy flow, the page's tv_check and then the dialog's tv_check open
        // the confirmation.
        click(page.getView().findViewById(R.id.tv_check));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_check));
        return StandInServer.next(prescribe);
    }

    /** 完成 on that confirmation: its processing popup for 袋装 and 瓶装. */
    private IngredientSelectPopup2 processingPopup() {
        ComfirmPerscriptionInfoAcitivity confirm = processingConfirmation();
        // btn_Compelete on this confirmation shows the processing popup, held in
        // medicineCheckPopup.
        click(confirm.findViewById(R.id.btn_Compelete));
        return confirm.medicineCheckPopup;
    }

    // The processing popup is built anew at each 完成: dismissed, it is off the event bus.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDismissedProcessingPopupLeavesTheEventBus() {
        IngredientSelectPopup2 popup = processingPopup();
        // While showing, the popup is registered on EventBus's default bus.
        assertTrue(popup.isShowing() && EventBus.getDefault().isRegistered(popup));
        // btn_cancel dismisses the popup and unregisters it.
        click(popup.findViewById(R.id.btn_cancel));
        assertTrue(!popup.isShowing() && !EventBus.getDefault().isRegistered(popup));
    }

    // 不加工 chosen for 袋装 and for 瓶装: 完成 closes the popup and goes on to the stock check.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theProcessingPopupTakesAChoiceForEachSection() {
        IngredientSelectPopup2 popup = processingPopup();
        // Choosing the no-processing option for both sections gives btn_compelete nothing left to
        // ask.
        click(popup.findViewById(R.id.rb_process_no_d));
        click(popup.findViewById(R.id.rb_process_no_p));
        click(popup.findViewById(R.id.btn_compelete));
        assertTrue(!popup.isShowing());
        // Passing the popup leads to the stock-check request being sent.
        StandInServer.await(() -> !stand.server.requests("api/medicine/t_institution_patient_api/valid_prescription_info").isEmpty());
    }

    // The same ingredient picked for 袋装 and then for 瓶装: each keeps its own section's record.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anIngredientPickedInTwoSectionsKeepsEachSectionsRecord() {
        IngredientSelectPopup2 popup = processingPopup();
        // Each section's processing button opens the ingredient picker. Row 0 is chosen and
        // tv_confirm takes it.
        for (int section : new int[] {R.id.rb_process_g_d, R.id.rb_process_g_p}) {
            click(popup.findViewById(section));
            click(row(popup.ingredientSelectPopup.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root));
            click(popup.ingredientSelectPopup.findViewById(R.id.tv_confirm));
        }
        // Each section's record list keeps its own section's type name, although the same
        // ingredient was picked for both.
        assertEquals("中药颗粒袋装", popup.recordListD.get(0).getTypeName());
        assertEquals("中药颗粒瓶装", popup.recordListP.get(0).getTypeName());
        assertEquals("蜂蜜", popup.recordListD.get(0).getMedicineName());
    }

    // 袋装's ingredient picked for one processing, then the other processing chosen and its picker closed
    // unpicked: 完成 asks for 袋装's ingredients and goes on to no stock check.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOtherProcessingsIngredientsDoNotPassTheProcessingPopup() {
        IngredientSelectPopup2 popup = processingPopup();
        // The first processing of the bag section, with an ingredient picked and confirmed.
        click(popup.findViewById(R.id.rb_process_g_d));
        click(row(popup.ingredientSelectPopup.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root));
        click(popup.ingredientSelectPopup.findViewById(R.id.tv_confirm));
        // Choosing the other processing and cancelling its picker leaves that section with no
        // ingredient.
        click(popup.findViewById(R.id.rb_process_w_d));
        click(popup.ingredientSelectPopup.findViewById(R.id.tv_cancel));
        click(popup.findViewById(R.id.rb_process_no_p));
        click(popup.findViewById(R.id.btn_compelete));
        // btn_compelete asks for the bag section's ingredients. The ingredient picked under the
        // first processing does not count.
        assertEquals("请选择袋装药品的加工辅料！", ShadowToast.getTextOfLatestToast());
        // The popup stays open, and the bag section's record list is empty.
        assertTrue(popup.isShowing() && popup.recordListD.isEmpty());
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/valid_prescription_info").isEmpty());
    }

    // On the confirmation the same ingredient picked for the 袋装 tab and then the 瓶装 tab: 袋装 keeps its record.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anIngredientPickedOnTwoConfirmationTabsKeepsEachTabsRecord() {
        ComfirmPerscriptionInfoAcitivity confirm = processingConfirmation();
        for (int tab = 0; tab < 2; tab++) {
            // The confirmation's own tabs are clicked through the first child of tabLayout, one
            // per section.
            click(((ViewGroup) confirm.tabLayout.getChildAt(0)).getChildAt(tab));
            // rb_process_g opens processPopup for the current tab's section.
            click(confirm.findViewById(R.id.rb_process_g));
            click(row(confirm.processPopup.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root));
            click(confirm.processPopup.findViewById(R.id.tv_confirm));
        }
        // OpenPerscriptionBean keys the picked ingredients by section name, and each key keeps its
        // own section's record.
        assertEquals("袋装", OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("袋装").get(0).getTypeName());
        assertEquals("瓶装", OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("瓶装").get(0).getTypeName());
    }

    // On the confirmation 瓶装 without processing, and 袋装's ingredient picked for one processing, then the
    // other processing chosen and its picker closed unpicked: 完成 asks for 袋装's processing, no stock check.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOtherProcessingsIngredientsDoNotPassTheConfirmation() {
        ComfirmPerscriptionInfoAcitivity confirm = processingConfirmation();
        // The second tab's section is set to no processing.
        click(((ViewGroup) confirm.tabLayout.getChildAt(0)).getChildAt(1));
        click(confirm.findViewById(R.id.rb_process_no));
        click(((ViewGroup) confirm.tabLayout.getChildAt(0)).getChildAt(0));
        click(confirm.findViewById(R.id.rb_process_g));
        click(row(confirm.processPopup.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_item_root));
        click(confirm.processPopup.findViewById(R.id.tv_confirm));
        // Choosing the other processing and cancelling its picker leaves the first section with no
        // ingredient.
        click(confirm.findViewById(R.id.rb_process_w));
        click(confirm.processPopup.findViewById(R.id.tv_cancel));
        click(confirm.findViewById(R.id.btn_Compelete));
        // btn_Compelete then shows the processing popup rather than going on.
        assertTrue(confirm.medicineCheckPopup != null && confirm.medicineCheckPopup.isShowing());
        // The popup shows its bag section, ll_med_d, for the missing choice.
        assertEquals(View.VISIBLE, confirm.medicineCheckPopup.findViewById(R.id.ll_med_d).getVisibility());
        assertTrue(stand.server.requests("api/medicine/t_institution_patient_api/valid_prescription_info").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAgreedPrescriptionLoadsTheMedicinesOfItsPrescription() {
        PrescriptionActivity prescribe = prescriptionPage();

        // The title bar's menu: 协定处方, and the first one is taken.
        forgetStarted(prescribe);
        // popupAnchorView opens a PopupMenu. Its item is chosen by calling the menu's click
        // listener directly with the xiedingchuf item.
        click(prescribe.popupAnchorView);
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.xiedingchuf));
        // Kept so the chosen result can be delivered for this request.
        Intent request = shadowOf(prescribe).peekNextStartedActivityForResult().intent;
        CipherPrescriptionActivity agreed = StandInServer.next(prescribe);
        RecyclerView list = agreed.mRecyclerView;
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // tv_detil on the first row chooses that prescription and finishes the list screen.
        click(row(list, 0).findViewById(R.id.tv_detil));
        assertTrue(agreed.isFinishing());
        // The list screen's result intent is handed to the prescription screen as its result.
        shadowOf(prescribe).receiveResult(request, Activity.RESULT_OK, shadowOf(agreed).getResultIntent());

        // No medicine of it is missing: its prescription's medicines are loaded.
        StandInServer.await(() -> !stand.server.requests("api/medicine/t_institution_prescription_api/get_list_by_institution_id").isEmpty());
        // Both requests name the chosen prescription, "rx1".
        assertEquals("rx1", stand.server.requests("api/medicine/t_medicinal_recipe_api/load_prescription_not_org_medicine_id_list").get(0).fields().getString("pid"));
        assertEquals("rx1", stand.server.requests("api/medicine/t_institution_prescription_api/get_list_by_institution_id").get(0).fields().getString("institutionId"));
    }

    @Test
    public void editThePrescriptionOfAReceptionLoadsItOnThePrescriptionPage() {
        // The workbench helper opens the cashier screen from Home's entry with that label.
        ReceptionAcitivity cashier = WorkbenchFragmentsTest.openFromWorkbench(StandInServer.home(), "收银");
        RecyclerView orders = ((ReceptionFragment) cashier.pagerAdapter.getItem(0)).mRecyclerView;
        // The cashier's first page lists one order, filled by its request.
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);

        forgetStarted(cashier);
        // tv_tuikuan on the order opens PrescriptionEditActivity for it.
        click(row(orders, 0).findViewById(R.id.tv_tuikuan));
        PrescriptionEditActivity edit = StandInServer.next(cashier);
        // The edit screen shows FragmentPrescription once its loads are answered.
        StandInServer.await(() -> edit.currentFragment instanceof FragmentPrescription);
        // The order's prescription is loaded by its id in the query string, and its extra costs
        // are loaded by the same id in the fields.
        assertEquals("id=r1", stand.server.requests("api/medicine/t_institution_patient_api/load_by_id").get(0).query);
        assertEquals("r1", stand.server.requests("api/base/t_additional_cost_api/load_all_by_entity").get(0).fields().getString("patientId"));
        assertEquals("编辑处方", edit.titleView.getText().toString());
    }
    @Test
    public void urineStripTestShowsTheCountAndOpensHistoryIntroAndShop() {
        PatientsDetail detail = patientDetail();
        // NDFFragment's hosts are missing from the build: shown in the app's fragment container with the patient.
        Bundle args = new Bundle();
        // The patient goes in the arguments under "patientinfo", the key NDFFragment reads.
        args.putParcelable("patientinfo", detail.patientInfo);
        forgetStarted(detail);
        // ContainerActivity.startFragment starts ContainerActivity from the detail, naming the
        // fragment by its class name.
        ContainerActivity.startFragment(detail, NDFFragment.class.getName(), args);
        ContainerActivity ndf = StandInServer.next(detail);
        TextView count = ndf.findViewById(R.id.tv_gongce);
        // The count text is filled from the results request, so the wait is on its start.
        StandInServer.await(() -> count.getText().toString().startsWith("共测 2"));
        // The results request names the patient as 7 and the signed-in user as 1.
        JSONObject sent = stand.server.requests("api/base/t_urinalysis_result_api/load_all_by_entity").get(0).fields();
        assertEquals(7, sent.getIntValue("patientUserId"));
        assertEquals(1, sent.getIntValue("userId"));

        forgetStarted(ndf);
        click(ndf.findViewById(R.id.jiancerecord));
        // jiancerecord opens NdfListActivity with the same patient.
        Intent history = shadowOf(ndf).getNextStartedActivity();
        assertEquals(NdfListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(7, ((PatientsInfo) history.getParcelableExtra("patientinfo")).getId());
        // cpjj opens NDFJieShaoAcitivity, and ll_goshop opens GoodsDetailActivity.
        click(ndf.findViewById(R.id.cpjj));
        assertEquals(NDFJieShaoAcitivity.class.getName(), startedClass(ndf));
        click(ndf.findViewById(R.id.ll_goshop));
        assertEquals(GoodsDetailActivity.class.getName(), startedClass(ndf));
    }
    @Test
    public void addPatientAsksForNameAndSexBeforeSending() {
        HomeActivity home = patientsTab();
        forgetStarted(home);
        click(home.findViewById(R.id.iv_add));
        AddPatient add = StandInServer.next(home);
        // Saving with nothing filled in shows string69.
        click(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.string69), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("Zhao Min");
        // With a name but no sex chosen, saving shows string68.
        click(add.findViewById(R.id.save));
        assertEquals(add.getString(R.string.string68), ShadowToast.getTextOfLatestToast());
        // Neither refused save sends the request.
        assertTrue(stand.server.requests("api/base/user_api/save_or_update_patient").isEmpty());
    }
}
