/*
 * Drives the app's login, registration, certification, password-reset, picture-viewer and advert
 * screens under Robolectric, against the local server that the StandInServer rule starts, and
 * checks both what each screen sends and what it shows. Helpers chain screens together. register()
 * feeds fillCertification, and institutionAuth, merchantAuth, doctorAuth and orgAuthFromMyTab
 * start from StandInServer.home() and the My tab. StandInServer.next builds whichever activity the
 * previous screen queued. Photo answers are PictureSelector result intents built around temp
 * files; gonePhoto deletes its file first so that its upload fails. Server answers arrive on other
 * threads, so each wait goes through StandInServer.await, which idles the main looper while it
 * polls.
 */
package com.lanvilix.zhenlian;

import android.app.Activity;
import android.content.Intent;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.InstitutionalUpdataActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.GetPassWord;
import com.lanvilix.zhenlian.module.login.GetPassWord2;
import com.lanvilix.zhenlian.utils.view.AdvertisementDialog;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationInfoActivity;
import android.widget.TextView;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import app.popup2.MineFragment;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import org.robolectric.shadows.ShadowToast;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.RegisterActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.popup2.ReviewPendingPopup;
import java.util.Arrays;
import java.util.Collections;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * The rule starts the server before each test with its start file plus the "shell" data file
     * and resets the app's singletons. After the test it waits until requests have stopped coming
     * before it stops the server.
     */
    @Rule
    public StandInServer stand = new StandInServer("shell");

    /**
     * Walks from Login to RegisterActivity and fills every field, calling onConfirm directly with
     * ids 11/1101/110101 as the area picker would. It then submits and returns once the screen has
     * started its next activity. That intent is left queued for the caller.
     */
    private RegisterActivity register() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.go2register).performClick();
        // Builds the activity that Login's register tap started, which is the registration screen.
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
        // Lets the posted click handling run before polling starts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // peek rather than get, so the started intent stays in the queue for the caller's
        // getNextStartedActivity or StandInServer.next.
        StandInServer.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        return register;
    }

    @Test
    public void registerAnOrganisationOpensClinicCertification() {
        RegisterActivity register = register();
        // fields() holds the body of the first register_clinic request. The province id passed to
        // onConfirm as 11 is read back here as the string "11".
        JSONObject sent = stand.server.requests("api/base/t_org_api/f/register_clinic").get(0).fields();
        assertEquals("1234", sent.getString("captcha"));
        assertEquals("New clinic", sent.getString("orgName"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("11", sent.getString("provinceId"));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(InstitutionalUpdataActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing orgId extra fails this check instead of passing
        // silently.
        assertEquals(123L, next.getLongExtra("orgId", 0));
    }

    /** Registers, then fills the clinic certification (the subject, the organisation type the list popup
     *  answers with, the four photos, the licence one as given), submits it and returns what was sent. */
    private JSONObject certifyAfterRegistering(TypeInfo type) {
        // Passes a licence photo whose file exists. Upload and submit finish off the main thread,
        // so this waits for exactly one perfect_clinic_info request.
        fillCertification(type, photo());
        StandInServer.await(() -> stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").size() == 1);
        return stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").get(0).fields();
    }

    /**
     * register() leaves RegisterActivity's intent queued, and next() builds the
     * InstitutionalUpdataActivity from it.
     */
    private void fillCertification(TypeInfo type, Intent licencePhoto) {
        InstitutionalUpdataActivity updata = StandInServer.next(register());

        // the two list popups' answers
        TypeInfo subject = new TypeInfo();
        subject.setOptionName("Internal medicine");
        updata.onPick(subject);
        // The organisation types come from the server, so the type field is tapped only once
        // orgTypeList has arrived.
        StandInServer.await(() -> updata.orgTypeList != null);
        // This tap falls between the two onPick calls. The first call answers the subject; after
        // the tap, the second is taken as the type's answer.
        updata.findViewById(R.id.tv_jigouleibie).performClick();
        updata.onPick(type);
        // the picture selector's answer for each of the four photos
        pickPhotos(updata, licencePhoto, R.id.photo_front, R.id.photo_opposite, R.id.iv_idcard_front, R.id.iv_idcard_back);
        // Does not wait for the request, so each caller decides whether to await it or to check
        // the toast.
        updata.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void clinicCertificationSendsTheFormAfterRegistering() {
        TypeInfo type = new TypeInfo();
        type.setOptionName("Clinic");
        JSONObject sent = certifyAfterRegistering(type);
        // 123 is the orgId that registration handed on, so the certification is tied to the newly
        // registered organisation.
        assertEquals(123L, sent.getLongValue("id"));
        assertEquals("New clinic", sent.getString("orgName"));
        assertEquals("1 Main Street", sent.getString("orgAddress"));
        assertEquals("Internal medicine", sent.getString("subject"));
        // The photo path carries the temp file's .jpg suffix, which shows the uploaded file's name
        // reached the form.
        assertTrue(sent.getString("waitingAreaPath").endsWith(".jpg"));
        // The pending-review popup is the success answer to the submission.
        StandInServer.await(() -> ShadowDialog.getLatestDialog() instanceof ReviewPendingPopup);
    }

    // A licence photo whose upload fails is asked for again, and nothing is sent
    @Test
    public void clinicCertificationAsksAgainForALicencePhotoThatFailedToUpload() {
        TypeInfo type = new TypeInfo();
        type.setOptionName("Clinic");
        // pickPhotos gives the deleted file to the first id, photo_front, which is the licence.
        fillCertification(type, gonePhoto());
        // The toast is the licence prompt again, and the next line shows that no certification
        // request went out.
        assertEquals("请上传医疗机构执业许可证", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").isEmpty());
    }

    // the organisation type picked from the list is sent by its name, as a record's type is, not by its code
    @Test
    public void clinicCertificationSendsThePickedTypesName() {
        // The two-argument TypeInfo carries both a name and a code. Only the name "Clinic" is
        // expected in clinicOrgTypeName.
        assertEquals("Clinic", certifyAfterRegistering(new TypeInfo("Clinic", "1")).getString("clinicOrgTypeName"));
    }

    @Test
    public void pictureViewerCountsPages() {
        // Signs in and opens Home. The activity only serves as the Context for newIntent.
        HomeActivity home = StandInServer.home();
        // its starters (drug detail, comments, upload) belong to other parts
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        // Starts on index 1 of three pictures, so the 1-based counter reads "2/3".
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
                ImageActivity.newIntent(home, pictures, ImageActivity.TYPE_LOCAL, 1)).setup().get();
        assertEquals("2/3", viewer.mTvNumber.getText().toString());
        // Moving to index 2 updates the counter to "3/3", the last page.
        viewer.mVpPager.setCurrentItem(2);
        assertEquals("3/3", viewer.mTvNumber.getText().toString());
    }

    /** Opens Home's "My" tab and taps the entry of its menu list that bears this name. */
    private static void mineMenu(HomeActivity home, String name) {
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        // Gives the tab's fragment a second to attach and ask for its menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each getNextStartedActivity call removes one queued intent, so the empty loop drains the
        // queue. A later next(home) then sees only what the menu tap starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started before (prompts of the start) is not the tab's
        }
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                MineFragment mine = (MineFragment) f;
                // The menu list is filled from a server answer, so this waits for at least one
                // entry.
                StandInServer.await(() -> !mine.mainFunctions.isEmpty());
                for (int i = 0; i < mine.mainFunctions.size(); i++) {
                    if (name.equals(mine.mainFunctions.get(i).getName())) {
                        RecyclerView list = mine.functionListView;
                        // The RecyclerView binds view holders only after measure and layout. A
                        // 1080-wide, up-to-4000-high pass binds the entries; without it
                        // findViewHolderForAdapterPosition would return null.
                        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                        list.layout(0, 0, 1080, 4000);
                        // Taps the item's root view, the one carrying the click listener, at the
                        // adapter position matched by name.
                        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cl_item_root).performClick();
                        return;
                    }
                }
            }
        }
        // Reached when there is no MineFragment or no entry with that name.
        throw new AssertionError("no menu entry " + name);
    }

    /** The picture selector's answer: one local photo, cropped as the selector is told to. */
    private static Intent photo() {
        // The temp file exists and ends in .jpg.
        try {
            return photo(File.createTempFile("photo", ".jpg"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The picture selector's answer: a photo whose file is gone by the time it is uploaded, so its upload fails. */
    private static Intent gonePhoto() {
        try {
            File gone = File.createTempFile("photo", ".jpg");
            // The delete is asserted, so the path surely points at nothing when the upload reads
            // it.
            assertTrue(gone.delete());
            return photo(gone);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps each photo in turn and gives the picture selector's answer: firstPhoto for the first, photo() for the rest. */
    private static void pickPhotos(Activity screen, Intent firstPhoto, int... photos) {
        // Compares view ids, not positions: if the first id were repeated later in the list, that
        // later tap would also get firstPhoto.
        for (int photo : photos) {
            // Idling before each tap lets the previous result's work run first, so every tap
            // starts from a settled screen.
            ShadowLooper.idleMainLooper();
            screen.findViewById(photo).performClick();
            // CHOOSE_REQUEST with RESULT_OK delivers the intent as if the picture selector had
            // returned it.
            shadowOf(screen).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, photo == photos[0] ? firstPhoto : photo());
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The content path is fixed. Because cut is true, the app takes the cropped path, which is the
     * given file, so the upload succeeds or fails by that file alone.
     */
    private static Intent photo(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/1");
        media.setMimeType("image/jpeg");
        media.setCut(true);
        media.setCutPath(file.getPath());
        // Wraps a one-item list, giving a single picked photo per answer.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** My tab -> 认证中心 -> the institution's certification. */
    private static BusinessPayAuthActivity institutionAuth() {
        // Each call signs in again, so every test starts from a fresh Home.
        HomeActivity home = StandInServer.home();
        mineMenu(home, "认证中心");
        AuthenticationCenterActivity center = StandInServer.next(home);
        // The merchant-auth cell of the centre is the one that opens BusinessPayAuthActivity.
        center.findViewById(R.id.ll_merchant_auth).performClick();
        // Waits until the centre has started a screen, then builds that screen.
        StandInServer.await(() -> shadowOf(center).peekNextStartedActivity() != null);
        return StandInServer.next(center);
    }

    @Test
    public void institutionAuthFromMyTabSendsThePhotos() {
        BusinessPayAuthActivity auth = institutionAuth();
        // The name field is filled before any input, from the organisation the server has on
        // record for the account.
        assertEquals("Stand-in clinic", auth.et_name.getText().toString());

        auth.onConfirm("Province City County", 11, 1101, 110101);
        auth.et_address.setText("1 Main Street");
        auth.findViewById(R.id.tv_submit).performClick();
        // Submitting before any photo yields the licence prompt, with no request sent.
        assertEquals("请上传您的医疗机构执业许可证照片", ShadowToast.getTextOfLatestToast());
        pickPhotos(auth, photo(), R.id.photo_front, R.id.photo_opposite, R.id.iv_idcard_front, R.id.iv_idcard_back);
        auth.findViewById(R.id.tv_submit).performClick();
        StandInServer.await(() -> stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").size() == 1);

        JSONObject sent = stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").get(0).fields();
        // The id, phone and name sent come from the account's record, not from anything typed
        // here.
        assertEquals(1L, sent.getLongValue("id"));
        assertEquals("Stand-in clinic", sent.getString("orgName"));
        assertEquals("13800000000", sent.getString("phone"));
        // provinceId is read as an int; 11 comes from the onConfirm call above.
        assertEquals(11, sent.getIntValue("provinceId"));
        assertTrue(sent.getString("businessPath").endsWith(".jpg"));
        assertTrue(sent.getString("waitingAreaPath").endsWith(".jpg"));
        // The screen finishes after a successful submission, and the success toast follows.
        StandInServer.await(auth::isFinishing);
        assertEquals("认证资料已提交，请等待审核结果！", ShadowToast.getTextOfLatestToast());
    }

    // A licence photo whose upload fails is asked for again, and nothing is sent
    @Test
    public void institutionAuthAsksAgainForALicencePhotoThatFailedToUpload() {
        BusinessPayAuthActivity auth = institutionAuth();
        auth.onConfirm("Province City County", 11, 1101, 110101);
        auth.et_address.setText("1 Main Street");
        // The licence, photo_front, gets the deleted file; the three other photos exist.
        pickPhotos(auth, gonePhoto(), R.id.photo_front, R.id.photo_opposite, R.id.iv_idcard_front, R.id.iv_idcard_back);
        auth.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传您的医疗机构执业许可证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").isEmpty());
    }

    /** My tab -> the grid's 商户认证 cell: the merchant certification. */
    private static UserAuthenticationConfirmActivity merchantAuth() {
        // Same tab opening and queue draining as mineMenu, but the target here is the grid, not
        // the menu list.
        HomeActivity home = StandInServer.home();
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started before (prompts of the start) is not the tab's
        }
        // If no MineFragment is attached, mine stays null and the grid access below throws.
        MineFragment mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        // The grid needs the same measure and layout pass before its view holders exist.
        RecyclerView grid = mine.gridFunctionListView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 4000);
        // The loop does not stop after a match, so every cell with that name is tapped.
        for (int i = 0; i < mine.gridFunctions.size(); i++) {
            if ("商户认证".equals(mine.gridFunctions.get(i).getName())) {
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item_root).performClick();
            }
        }
        // Builds the confirmation screen that the cell's tap started from Home.
        return StandInServer.next(home);
    }

    /** The ID card's front by camera: the camera writes its file where it was asked, the photo is uploaded. */
    private static void idFrontByCamera(UserAuthenticationConfirmActivity confirm) {
        // With the camera permissions granted, the tap goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OrgAuthActivity.CAMERA_PERMISSIONS);
        // Two seconds let the screen finish what it set up when it opened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        confirm.findViewById(R.id.iv_idcard_front).performClick();
        Intent camera;
        // Skips started-for-result intents until the one carrying outputFilePath, which is the
        // camera's.
        do {
            // past the screens started before (this screen, the system's permission prompt)
            camera = shadowOf(confirm).getNextStartedActivityForResult().intent;
        } while (!camera.hasExtra("outputFilePath"));
        try {
            // Writes one byte to the path the camera was given, so the app finds a non-empty photo
            // there.
            java.nio.file.Files.write(java.nio.file.Paths.get(camera.getStringExtra("outputFilePath")), new byte[] {1});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // receiveResult routes the answer to the camera request, and the IDCardFront contentType
        // marks it as the ID card's front.
        shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
    }

    @Test
    public void merchantAuthFromMyTabAsksForTheIdPhotosFirst() {
        UserAuthenticationConfirmActivity confirm = merchantAuth();
        confirm.et_phone.setText("13800000000");
        // Saving with no ID photo yields the front prompt, and no payment-merchant save is sent.
        confirm.findViewById(R.id.save).performClick();
        assertEquals("请上传身份证正面照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_payment_mch_api/save").isEmpty());

        idFrontByCamera(confirm);
        // The upload is seen as any request whose path starts with "oss/".
        StandInServer.await(() -> stand.server.requests().stream().anyMatch(r -> r.path.startsWith("oss/")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        confirm.findViewById(R.id.save).performClick();
        // The prompt moves on to the back photo, which shows the front was accepted.
        assertEquals("请上传身份证反面照片！", ShadowToast.getTextOfLatestToast());
    }

    // With the network gone the ID front's upload fails: the front is asked for again
    @Test
    public void merchantAuthAsksAgainForAnIdPhotoThatFailedToUpload() {
        UserAuthenticationConfirmActivity confirm = merchantAuth();
        confirm.et_phone.setText("13800000000");
        // Stopping the server before the camera answer makes the front's upload fail.
        stand.server.stop();
        idFrontByCamera(confirm);
        // Checks that the front's link stayed empty after the failed upload.
        StandInServer.await(() -> TextUtils.isEmpty(confirm.authInfo.getIdFrontUrl()));
        confirm.findViewById(R.id.save).performClick();
        assertEquals("请上传身份证正面照片！", ShadowToast.getTextOfLatestToast());
    }

    /** My tab -> 认证中心 -> the doctor's certification, past its first page; the ID type list's and the area picker's answers given. */
    private static UserAuthenticationInfoActivity doctorAuth() {
        HomeActivity home = StandInServer.home();
        mineMenu(home, "认证中心");
        AuthenticationCenterActivity center = StandInServer.next(home);
        center.findViewById(R.id.ll_doctor_auth).performClick();
        UserAuthenticationActivity doctor = StandInServer.next(center);
        // Passes the first page of the doctor certification.
        doctor.tv_next_step.performClick();
        UserAuthenticationInfoActivity info = StandInServer.next(doctor);
        ((TextView) info.findViewById(R.id.tv_id_type)).setText("身份证");
        info.onConfirm("Province City County", 11, 1101, 110101);
        return info;
    }

    // A certificate photo whose upload fails is asked for again, and nothing is sent
    @Test
    public void doctorAuthAsksAgainForACertificatePhotoThatFailedToUpload() {
        UserAuthenticationInfoActivity info = doctorAuth();
        // The certificate, iv_id, gets the deleted file; both ID card photos exist.
        pickPhotos(info, gonePhoto(), R.id.iv_id, R.id.iv_idcard_front, R.id.iv_idcard_back);
        info.findViewById(R.id.save).performClick();
        assertEquals("请上传您的执业/助理医师资格证书照片", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_identity_auth_api/save").isEmpty());
    }

    @Test
    public void doctorAuthFromTheAuthCentreSendsTheItems() {
        UserAuthenticationInfoActivity info = doctorAuth();
        // Saving before any photo yields the certificate prompt.
        info.findViewById(R.id.save).performClick();
        assertEquals("请上传您的执业/助理医师资格证书照片", ShadowToast.getTextOfLatestToast());
        pickPhotos(info, photo(), R.id.iv_id, R.id.iv_idcard_front, R.id.iv_idcard_back);
        info.findViewById(R.id.save).performClick();
        StandInServer.await(() -> stand.server.requests("api/base/t_identity_auth_api/save").size() == 1);

        JSONObject sent = stand.server.requests("api/base/t_identity_auth_api/save").get(0).fields();
        assertEquals("Province City County", sent.getString("address"));
        assertEquals(110101, sent.getIntValue("countyId"));
        // Item 0 of the list carries the ID type that was set as text.
        assertEquals("身份证", sent.getJSONArray("tidentityAuthItemList").getJSONObject(0).getString("itemValue"));
        assertTrue(sent.getJSONArray("tidentityAuthItemList").toString().contains(".jpg"));
        // the ID card front's link is fetched over https
        assertTrue(sent.getJSONArray("tidentityAuthItemList").getJSONObject(5).getString("itemImg1")
                .startsWith("https://media-bucket.oss-cn-beijing.aliyuncs.com/"));
    }

    @Test
    public void advertAnswerShowsTheAdvertDialog() {
        HomeActivity home = StandInServer.home();
        mineMenu(home, "认证中心");
        AuthenticationCenterActivity screen = StandInServer.next(home);
        // its callers (the taxi map, the driver's order wait) belong to other parts
        screen.getMainAD(screen, "110100");
        // The dialog is added through the platform FragmentManager under the "advertisement" tag.
        StandInServer.await(() -> screen.getFragmentManager().findFragmentByTag("advertisement") != null);
        AdvertisementDialog advert = (AdvertisementDialog) screen.getFragmentManager().findFragmentByTag("advertisement");
        ShadowLooper.idleMainLooper();
        assertEquals("110100", stand.server.requests("api/sys/getAdvertising.do").get(0).fields().getString("cityCode"));
        // The link is the one in the server's advert answer.
        assertEquals("https://example.com/offer", advert.advertisementInfo.getAdvLink());
        assertTrue(advert.getDialog().isShowing());
        // The close button dismisses the dialog, which removes the tagged fragment.
        advert.getView().findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getFragmentManager().findFragmentByTag("advertisement") == null);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.etlogin)).setText("13800000000");
        // The phone typed on Login is the one the password screens send.
        login.findViewById(R.id.getPassword).performClick();
        GetPassWord get = StandInServer.next(login);
        get.smscode.setText("4321");
        // Submits the SMS code, and the next screen opens only after the verify_code answer.
        get.findViewById(R.id.registerb).performClick();
        StandInServer.await(() -> shadowOf(get).peekNextStartedActivity() != null);
        JSONObject checked = stand.server.requests("api/base/user_api/verify_code").get(0).fields();
        assertEquals("13800000000", checked.getString("phone"));
        assertEquals("4321", checked.getString("captcha"));

        GetPassWord2 reset = StandInServer.next(get);
        reset.etLoginPassword.setText("abc");
        reset.findViewById(R.id.registerb).performClick();
        // "abc" has 3 characters, fewer than 6, so it is rejected with a toast before any request.
        assertEquals("请输入6-16位密码！", ShadowToast.getTextOfLatestToast());
        // Lets the rejected click's work settle before the second attempt.
        ShadowLooper.idleMainLooper();
        reset.etLoginPassword.setText("newsecret1");
        reset.findViewById(R.id.registerb).performClick();
        StandInServer.await(reset::isFinishing);
        JSONObject sent = stand.server.requests("api/base/user_api/f/forget_password").get(0).fields();
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("newsecret1", sent.getString("password"));
        // The same new password is sent both as password and as confirm.
        assertEquals("newsecret1", sent.getString("confirm"));
        assertEquals("4321", sent.getString("captcha"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the My tab's 认证 on Home and returns the organisation certification it opens. */
    private static OrgAuthActivity orgAuthFromMyTab(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home started before (prompts of the start) is not the tab's
        }
        // The drain and the tab tap came within 700 ms of each other, so the last click is
        // forgotten to keep the identification tap from being dropped.
        StandInServer.forgetLastClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.ll_identification).performClick();
            }
        }
        return StandInServer.next(home);
    }

    // My tab -> 认证 opens the organisation certification; step one goes on only when subject, name, area and address are filled
    @Test
    public void orgAuthFromMyTabNeedsTheWholeFirstStep() {
        OrgAuthActivity auth = orgAuthFromMyTab(StandInServer.home());
        auth.subjectText.setText("内科");
        auth.areaText.setText("浙江省杭州市");
        auth.nameEdit.setText("Stand-in clinic");
        // The next button stays disabled until all four fields hold text; filling the address
        // enables it.
        assertTrue(!auth.firstNextText.isEnabled());
        auth.addressEdit.setText("1 East Rd");
        assertTrue(auth.firstNextText.isEnabled());
    }

    // A licence photo whose upload fails is asked for again when the steps are submitted, and nothing is sent
    @Test
    public void orgAuthAsksAgainForALicencePhotoThatFailedToUpload() {
        OrgAuthActivity auth = orgAuthFromMyTab(StandInServer.home());
        // the organisation on record has been looked up and shown (its answer goes on to ask for the areas)
        StandInServer.await(() -> !stand.server.requests("api/base/sys_area_info_api/load_all_area").isEmpty());
        auth.subjectText.setText("内科");
        auth.areaText.setText("浙江省杭州市");
        auth.nameEdit.setText("Stand-in clinic");
        auth.addressEdit.setText("1 East Rd");
        // Steps through the pages in order: the first page, the business licence (the deleted
        // file), the ID card, then the facade, where the whole form is submitted.
        auth.firstNextText.performClick();
        auth.businessLicenseImage.performClick();
        // The result is delivered by calling onActivityResult on the screen itself.
        auth.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, gonePhoto());
        auth.businessNextText.performClick();
        auth.idCardImage.performClick();
        auth.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, photo());
        auth.idCardNextText.performClick();
        ShadowLooper.idleMainLooper();
        auth.facadeNextText.performClick();
        // The failed licence upload is caught at submit, and no certification request follows.
        assertEquals("请上传您的医疗机构执业许可证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").isEmpty());
    }

    // My tab -> 认证 when the server has no organisation on record: the area list still loads, and the area can be picked
    @Test
    public void orgAuthWithoutARecordStillOffersTheAreas() throws Exception {
        HomeActivity home = StandInServer.home();
        // from here on the server has no organisation on record for the account (the stand-in answers again on its port)
        String data = StandInServer.written("shell-norecord", "{\"answers\": {\"api/base/t_org_api/current_org\": {\"$raw\": {\"code\": 1,"
                + " \"Message\": \"success\", \"result\": null}}, \"api/base/sys_area_info_api/load_all_area\": [{\"label\": \"浙江省\","
                + " \"value\": 33, \"children\": [{\"label\": \"杭州市\", \"value\": 3301, \"children\": [{\"label\": \"西湖区\", \"value\": 330106}]}]}]}}");
        // Restarts the server on the same port with this file alone, so the app's client keeps
        // reaching it.
        stand.answersFrom(data);
        OrgAuthActivity auth = orgAuthFromMyTab(home);
        // Waits until the area list has loaded even though no organisation record came back.
        StandInServer.await(() -> !auth.areas.isEmpty());
        auth.areaText.performClick();
        // Tapping the area field opens the picker dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
