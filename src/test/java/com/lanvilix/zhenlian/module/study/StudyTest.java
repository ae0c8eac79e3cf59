package com.lanvilix.zhenlian.module.study;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.activity.LiveCheckstandActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingAllActivity;
import com.lanvilix.zhenlian.module.study.activity.MeetingDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.activity.SignUpMeetingActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.VideoShowAcitvity;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveComment;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.circle.view.YiAnFragment;
import app.circle.view.YiAnTabFragment;
import app.popup2.MineFragment;
import app.study.home.LiveHomeFragment;
import app.study.home.MeetingHomeFragment;
import app.study.home.StudyFragment;
import app.study.home.VideoHomeFragment;
import circle.adapter.CircleAdapter;
import circledemo.widgets.CircleVideoView;
import circledemo.bean.ListCircleItem;
import holder.CircleViewHolder;
import holder.VideoViewHolder;
import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    @Rule
    public StandInServer stand = new StandInServer("study");

    static <T extends Fragment> T tab(HomeActivity home, int radio, Class<T> type) {
        home.findViewById(radio).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The user waits before the next click (the app drops clicks within 1.5 s of wall time). */
    private static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The fragment of the type among those of the manager and their children. */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            Fragment found = child(f.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen and clicks the first row view with the id. */
    private static void click(RecyclerView list, int id) {
        click(list, id, null);
    }

    /** The same, in the first row that shows the text (any row when text is null). */
    private static void click(RecyclerView list, int id, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            if (row != null && (text == null || shows(list.getChildAt(i), text))) {
                row.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        throw new AssertionError("no row view " + id);
    }

    /** The same for the first view of the type in the list. */
    private static void click(RecyclerView list, Class<? extends View> type) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        View found = find(list, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        found.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject last(String path) {
        List<ServerStandIn.Recorded> all = stand.server.requests(path);
        return all.get(all.size() - 1).fields();
    }

    private static List<ListCircleItem> shown(YiAnQuanFragment list) {
        return ((CircleAdapter) list.mRecyclerView.getAdapter()).getItems();
    }

    /** The case circle tab lists case help (replied / unreplied) and my posts. */
    @Test
    public void caseCircleTabListsCaseHelpAndMyPosts() {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        String path = "api/circle/t_article_api/load_by_entity";
        StandInServer.await(() -> stand.server.requests(path).size() >= 3);
        // articleType / replyType / selfRelease / createUserId: replied and unreplied case help, my posts
        List<String> asked = new ArrayList<>();
        for (ServerStandIn.Recorded r : stand.server.requests(path)) {
            JSONObject f = r.fields();
            asked.add(f.get("articleType") + "/" + f.get("replyType") + "/" + f.get("selfRelease") + "/" + f.get("createUserId"));
        }
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList("病例求助/1/0/0", "病例求助/0/0/0", "null/0/1/1")));

        YiAnTabFragment help = (YiAnTabFragment) circle.pagerAdapter.getItem(0);
        YiAnQuanFragment replied = (YiAnQuanFragment) help.pagerAdapter.getItem(0);
        StandInServer.await(() -> shown(replied).size() == 1);
        assertEquals("患者咳嗽三天", shown(replied).get(0).getContent());
        YiAnTabFragment mine = (YiAnTabFragment) circle.pagerAdapter.getItem(1);
        assertEquals(1, shown((YiAnQuanFragment) mine.pagerAdapter.getItem(0)).size());
    }

    /** The title of the case circle opens the new circle messages and marks them read. */
    @Test
    public void circleTitleOpensMessageList() {
        HomeActivity home = StandInServer.home();
        // Home loads the messages at most once in 5 seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        StandInServer.await(() -> HomeActivity.circleMessages != null);
        circle.getView().findViewById(R.id.tv_title).performClick();
        CircleMessageListActivity messages = StandInServer.next(home);
        assertEquals(1, messages.messageAdapter.getData().size());
        assertEquals("c1", messages.messageAdapter.getItem(0).getArticleId());
        StandInServer.await(() -> stand.server.requests("api/circle/t_read_api/delete").size() == 1);
    }

    /** Search the case circle by a keyword. */
    @Test
    public void searchCaseCircle() {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        circle.getView().findViewById(R.id.back).performClick();
        YiAnQuanActivity search = StandInServer.next(home);
        search.et_search.setText("咳嗽");
        search.findViewById(R.id.tv_search).performClick();
        String path = "api/circle/t_article_api/load_by_entity";
        StandInServer.await(() -> !stand.server.requests(path).isEmpty()
                && "咳嗽".equals(last(path).getString("keyWord")));
        assertEquals(1, last(path).get("source"));
        StandInServer.await(() -> shown(search.fragment).size() == 1);
        assertEquals("c1", shown(search.fragment).get(0).getId());
    }

    /** Opens the circle's post screen; its 添加 cell opens the picture selector, which answers these photos. */
    private static FaYiAnAcitivity postWithPhotos(ArrayList<LocalMedia> photos) {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        circle.getView().findViewById(R.id.confirm).performClick();
        FaYiAnAcitivity post = StandInServer.next(home);
        HomeTest.tap(post.recyclerView.getChildAt(0));
        Intent picker;
        do {
            picker = shadowOf(post).getNextStartedActivityForResult().intent;
        } while (picker.getComponent() == null);
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
        return post;
    }

    /** Ask for help with a case: two photos, age, sex, description; the post is sent and the screen closes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void askForHelpWithACase() throws Exception {
        // two photos, compressed as the picture selector is told to
        ArrayList<LocalMedia> photos = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/images/media/" + i);
            media.setMimeType("image/jpeg");
            media.setCompressed(true);
            media.setCompressPath(File.createTempFile("case", ".jpg").getPath());
            photos.add(media);
        }
        FaYiAnAcitivity post = postWithPhotos(photos);
        post.et_age.setText("45");
        post.findViewById(R.id.tv_nv).performClick();
        pause();
        post.et_content.setText("咳嗽三天，夜间加重");
        post.findViewById(R.id.tv_fabiao).performClick();
        String path = "api/circle/t_article_api/insert";
        StandInServer.await(() -> post.isFinishing());
        JSONObject sent = last(path);
        assertEquals("病例求助", sent.get("articleType"));
        assertEquals(1, sent.get("optType"));
        assertEquals(45, sent.get("age"));
        assertEquals("女", sent.get("sex"));
        assertEquals("咳嗽三天，夜间加重", sent.get("description"));
        assertEquals(1, sent.get("createUserId"));
        // one upload for each photo, each under its own key, and both addresses in the post
        List<String> keys = new ArrayList<>();
        for (ServerStandIn.Recorded r : stand.server.requests()) {
            if (r.method.equals("PUT")) {
                keys.add(r.path.substring("oss/".length()));
            }
        }
        assertEquals(keys.toString(), 2, new HashSet<>(keys).size());
        String host = "http://zl-circle.oss-cn-beijing.aliyuncs.com/";
        assertEquals(host + keys.get(0) + "," + host + keys.get(1) + ",", sent.getString("fileNames"));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
    }

    /** A photo whose file is gone fails its upload: the wait ends and nothing is posted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void failedPhotoUploadEndsTheWait() throws Exception {
        FaYiAnAcitivity post = postWithPhotos(new ArrayList<>(Arrays.asList(gonePhoto())));
        post.et_age.setText("45");
        post.et_content.setText("咳嗽三天，夜间加重");
        post.findViewById(R.id.tv_fabiao).performClick();
        assertTrue(post.loadingDialog.isShowing());
        StandInServer.await(() -> !post.loadingDialog.isShowing());
        assertFalse(post.isFinishing());
        assertTrue(stand.server.requests("api/circle/t_article_api/insert").isEmpty());
    }

    /** The study tab shows the course home (types, today's picks); its search bar opens the search. */
    @Test
    public void studyTabShowsCoursesAndOpensSearch() {
        HomeActivity home = StandInServer.home();
        StudyFragment study = tab(home, R.id.radio_study, StudyFragment.class);
        VideoHomeFragment courses = (VideoHomeFragment) study.getChildFragmentManager().getFragments().get(0);
        StandInServer.await(() -> courses.todayCourses.size() == 1 && courses.courseTypes.size() == 1);
        assertEquals("针灸入门", courses.todayCourses.get(0).getTitle());
        assertEquals("针灸", courses.courseTypes.get(0).getOptionName());
        // one section per course type
        assertTrue(stand.server.requests("api/learning/t_course_api/get_package").stream()
                .anyMatch(r -> "7".equals(r.fields().getString("type"))));

        study.getView().findViewById(R.id.ll_search).performClick();
        assertTrue(StandInServer.next(home) instanceof SearchLiveActivity);
    }

    /** A course type's 全部 lists the courses of that type, newest first (the 最新发布 tab). */
    @Test
    public void courseTypeListsNewestFirst() {
        HomeActivity home = StandInServer.home();
        StudyFragment study = tab(home, R.id.radio_study, StudyFragment.class);
        VideoHomeFragment courses = child(study.getChildFragmentManager(), VideoHomeFragment.class);
        StandInServer.await(() -> courses.sectionViews.get("针灸") != null);
        click((RecyclerView) courses.sectionViews.get("针灸"), R.id.tv_all);
        PayVideoActivity list = StandInServer.next(home);
        StandInServer.await(() -> list.courses.size() == 1);
        JSONObject sent = null;
        for (ServerStandIn.Recorded r : stand.server.requests("api/learning/t_course_api/get_package")) {
            if (r.query.contains("pageSize=10")) {
                sent = r.fields();
            }
        }
        assertEquals("7", sent.getString("type"));
        assertEquals("create_time", sent.getString("sortColumn"));
        assertEquals("desc", sent.getString("sortTag"));
    }

    /** A banner advert of the course home opens its video. */
    @Test
    public void courseBannerAdvertOpensItsVideo() {
        HomeActivity home = StandInServer.home();
        StudyFragment study = tab(home, R.id.radio_study, StudyFragment.class);
        VideoHomeFragment courses = (VideoHomeFragment) study.getChildFragmentManager().getFragments().get(0);
        StandInServer.await(() -> courses.bannerImages.size() == 1);
        View pages = courses.videoBanner.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 320, 160);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        ((android.view.ViewGroup) pages).getChildAt(0).performClick();
        android.content.Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveStudyActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v9", video.getStringExtra("courseId"));
    }

    /** Search courses and teachers by a keyword. */
    @Test
    public void searchCourses() {
        HomeActivity home = StandInServer.home();
        StudyFragment study = tab(home, R.id.radio_study, StudyFragment.class);
        study.getView().findViewById(R.id.ll_search).performClick();
        SearchLiveActivity search = StandInServer.next(home);
        search.et_search.setText("针灸");
        search.tv_search.performClick();
        StandInServer.await(() -> search.courses.size() == 1);
        assertEquals("针灸入门", search.courses.get(0).getTitle());
        JSONObject sent = last("api/learning/t_course_api/f/search");
        assertEquals("针灸", sent.getString("keyword"));
        assertEquals("1", sent.getString("userId"));
    }

    /**
     * Academic meetings: list, all meetings, detail, sign up with the SMS code; the sign-up
     * order goes to WeChat pay, which answers nothing here, so the sign-up is not confirmed.
     */
    @Test
    public void signUpForAMeetingGoesToPayment() {
        HomeActivity home = StandInServer.home();
        // The meetings tab of the study screen, as the workbench's earn-money grid starts it.
        StudyAcitivity.startStudyActivity(home, 1);
        StudyAcitivity study = StandInServer.next(home);
        MeetingHomeFragment meetings = child(study.getSupportFragmentManager(), MeetingHomeFragment.class);
        StandInServer.await(() -> meetings.meetingList.size() == 1);
        click(meetings.recyclerView, R.id.tv_all);
        MeetingAllActivity all = StandInServer.next(study);
        StandInServer.await(() -> all.meetings.size() == 1);
        click(all.mRecyclerView, R.id.item_study_root);
        MeetingDetailActivity detail = StandInServer.next(all);
        StandInServer.await(() -> detail.meetingInfo != null);
        assertEquals("3", last("api/learning/t_meeting_api/f/load_by_id").get("id"));

        detail.findViewById(R.id.tv_join).performClick();
        SignUpMeetingActivity signUp = StandInServer.next(detail);
        signUp.etName.setText("张医生");
        signUp.tv_sex.setText("男"); // what the sex picker writes
        signUp.etPhone.setText("13800000000");
        signUp.et_phone_code.setText("1234");
        signUp.et_meeting_num.setText("2");
        signUp.tv_sign_up.performClick();
        StandInServer.await(() -> !stand.server.requests("api/learning/t_meeting_sign_api/f/create_order_pay").isEmpty());
        JSONObject sign = last("api/learning/t_meeting_sign_api/f/save_meeting_sign");
        assertEquals("1234", sign.getString("captcha"));
        assertEquals(3, sign.get("meetingId"));
        assertEquals(2, sign.get("peopleNumber"));
        assertEquals(1, sign.get("sex"));
        JSONObject pay = last("api/learning/t_meeting_sign_api/f/create_order_pay");
        assertEquals("o9", pay.getString("orderId"));
        assertEquals("WECHAT", pay.getString("channel"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(signUp.isFinishing());
    }

    /** The study screen recreated by the system (a turn of the device) shows its study page once. */
    @Test
    public void recreatedStudyScreenShowsOneStudyPage() {
        HomeActivity home = StandInServer.home();
        // The meetings tab of the study screen, as the workbench's earn-money grid starts it.
        StudyAcitivity.startStudyActivity(home, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        ActivityController<StudyAcitivity> screen = Robolectric.buildActivity(StudyAcitivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long pages = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyFragment).count();
        assertEquals(1, pages);
    }

    /** Live sessions: list, detail, sign up; the order goes to the checkstand and on to WeChat pay, which answers nothing here. */
    @Test
    public void signUpForALiveGoesToCheckstandAndPayment() {
        HomeActivity home = StandInServer.home();
        // The live tab of the study screen, as the workbench's earn-money grid starts it.
        StudyAcitivity.startStudyActivity(home, 2);
        StudyAcitivity study = StandInServer.next(home);
        LiveHomeFragment lives = child(study.getSupportFragmentManager(), LiveHomeFragment.class);
        StandInServer.await(() -> lives.liveList.size() == 1);
        click(lives.recyclerView, R.id.item_study_root);
        LiveDetailActivity detail = StandInServer.next(study);
        StandInServer.await(() -> !stand.server.requests("api/learning/t_live_api/isWhiteListForLive").isEmpty());
        assertEquals("l1", last("api/learning/t_live_api/load_by_id_more").get("id"));

        pause();
        detail.findViewById(R.id.tv_join).performClick();
        StandInServer.await(() -> detail.orderResult != null);
        assertEquals("l1", last("api/learning/t_live_sign_api/f/save_live_sign").get("liveId"));
        assertEquals(1, last("api/learning/t_live_sign_api/f/save_live_sign").get("userId"));
        LiveCheckstandActivity checkstand = StandInServer.next(detail);
        checkstand.findViewById(R.id.tv_confirm).performClick();
        StandInServer.await(() -> !stand.server.requests("api/learning/t_live_sign_api/f/create_order_pay").isEmpty());
        assertEquals("L5", last("api/learning/t_live_sign_api/f/create_order_pay").getString("orderId"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(checkstand.isFinishing());
    }

    /** "My" tab, my favourites: the collected courses are listed. */
    @Test
    public void myFavouritesListCollectedCourses() {
        HomeActivity home = StandInServer.home();
        MineFragment mine = tab(home, R.id.radio_my, MineFragment.class);
        click(mine.functionListView, R.id.cl_item_root, "我的收藏");
        MyCollectVideoActivity favourites = StandInServer.next(home);
        StandInServer.await(() -> favourites.videos.size() == 1);
        assertEquals("针灸入门", favourites.videos.get(0).getTitle());
        assertTrue(stand.server.requests("api/learning/collect_api/list").get(0).query.contains("pageNum=1"));
    }

    /** Study tab, today's picks, "all": the course list; the first course opens its screen. */
    private LiveStudyActivity openCourse() {
        HomeActivity home = StandInServer.home();
        StudyFragment study = tab(home, R.id.radio_study, StudyFragment.class);
        VideoHomeFragment courses = child(study.getChildFragmentManager(), VideoHomeFragment.class);
        StandInServer.await(() -> courses.todayCourses.size() == 1);
        click(courses.todayRecycler, R.id.tv_all);
        PayVideoActivity list = StandInServer.next(home);
        StandInServer.await(() -> list.courses.size() == 1);
        click(list.mRecyclerView, R.id.item_study_root);
        LiveStudyActivity course = StandInServer.next(list);
        // the comments' count is asked for once the course has loaded; its answer badges the tabs
        StandInServer.await(() -> "1".contentEquals(course.tv_comment_num.getText()));
        assertEquals(1, stand.server.requests("api/learning/t_course_api/v1").size());
        return course;
    }

    /** The course list opens a course, which is added to the favourites. */
    @Test
    public void openACourseAndCollectIt() {
        LiveStudyActivity course = openCourse();
        course.findViewById(R.id.ll_shoucang).performClick();
        StandInServer.await(() -> shadowOf(course.iv_shoucang.getDrawable()).getCreatedFromResId() == R.drawable.xuexizx_mul_shouced);
        JSONObject sent = last("api/learning/collect_api/add");
        assertEquals("v1", sent.getString("videoId"));
        assertEquals("1", sent.getString("userId"));
    }

    /** Buying the course creates the order and asks for WeChat pay, which answers nothing here (unpaid). */
    @Test
    public void buyACourseGoesToPayment() {
        LiveStudyActivity course = openCourse();
        course.findViewById(R.id.ll_buy).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("针灸入门", course.buyPopup.courseInfo.getTitle());
        assertEquals(30.0, course.buyPopup.currentPrice, 0.001);
        course.buyPopup.findViewById(R.id.ll_pay_btn).performClick();
        StandInServer.await(() -> !stand.server.requests("api/learning/t_course_api/create_order_pay").isEmpty());
        JSONObject order = last("api/learning/t_course_api/video_pay_order");
        assertEquals("v1", order.getString("courseId"));
        assertEquals(null, order.getString("videoId"));
        assertEquals("VO1", last("api/learning/t_course_api/create_order_pay").getString("orderId"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(course.buyPopup.isPayPending());
        assertFalse(course.buyPopup.isOrderCompleted());
    }

    /** A coupon worth the whole price pays the course: no money is asked, the purchase succeeds and the course reloads. */
    @Test
    public void buyACourseWithACouponWorthItsWholePrice() {
        LiveStudyActivity course = openCourse();
        course.findViewById(R.id.ll_buy).performClick();
        // the popup loads the coupons twice (once built, once shown); each answer refreshes the list
        // twice and preselects the default, so the pick waits for both answers
        AtomicInteger refreshes = new AtomicInteger();
        ((RecyclerView) course.buyPopup.couponPopup.findViewById(R.id.recyclerView)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        refreshes.incrementAndGet();
                    }
                });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInServer.await(() -> refreshes.get() == 4 && course.buyPopup.couponPopup.getCouponList().size() == 3);
        course.buyPopup.findViewById(R.id.tv_select_coupon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click((RecyclerView) course.buyPopup.couponPopup.findViewById(R.id.recyclerView), R.id.ll_item_root, "全额券  [视频专用]");
        course.buyPopup.couponPopup.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("立即支付0.0元", course.buyPopup.payPriceView.getText().toString());
        course.buyPopup.findViewById(R.id.ll_pay_btn).performClick();
        StandInServer.await(() -> !stand.server.requests("api/learning/t_course_api/create_order_pay").isEmpty());
        assertEquals("9", last("api/learning/t_course_api/video_pay_order").getString("couponId"));
        StandInServer.await(() -> ShadowToast.showedToast("购买成功！"));
        StandInServer.await(() -> stand.server.requests("api/learning/t_course_api/v1").size() == 2);
    }

    /** The course's 评价 tab lists its comments; a reply to the comment itself names only its writer. */
    @Test
    public void courseCommentShowsItsReply() {
        LiveStudyActivity course = openCourse();
        HomeTest.tap(WorkbenchFragmentsTest.withText(course.liveSlidingTab, "评价"));
        FragmentLiveComment comments = child(course.getSupportFragmentManager(), FragmentLiveComment.class);
        StandInServer.await(() -> comments.comments.size() == 1);
        RecyclerView list = comments.rv_live;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        TextView reply = list.findViewById(R.id.tv_comment_reply_text);
        assertEquals("李老师: 谢谢", reply.getText().toString());
    }

    /** The case circle tab's first list (help cases), once its one case has arrived. */
    private static YiAnQuanFragment repliedCases(HomeActivity home) {
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        YiAnTabFragment help = (YiAnTabFragment) circle.pagerAdapter.getItem(0);
        YiAnQuanFragment replied = (YiAnQuanFragment) help.pagerAdapter.getItem(0);
        StandInServer.await(() -> shown(replied).size() == 1);
        return replied;
    }

    /** The video of a circle post plays in the video screen. */
    @Test
    public void playTheVideoOfACirclePost() {
        HomeActivity home = StandInServer.home();
        YiAnQuanFragment replied = repliedCases(home);
        click(replied.mRecyclerView, CircleVideoView.class);
        VideoShowAcitvity video = StandInServer.next(home);
        assertEquals("https://video.stand-in/case1.mp4", video.getIntent().getStringExtra(VideoShowAcitvity.EXTRA_VIDEO_URL));
        assertEquals("https://video.stand-in/case1.jpg", video.getIntent().getStringExtra(VideoShowAcitvity.EXTRA_IMAGE_URL));
        assertFalse(video.isFinishing());
    }

    /** Comment on a case from its row's action popup; the text is sent and shown. */
    @Test
    public void commentOnACase() {
        HomeActivity home = StandInServer.home();
        YiAnQuanFragment replied = repliedCases(home);
        click(replied.mRecyclerView, R.id.moreBtn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.commentBtn).performClick();
        ((android.widget.EditText) replied.getView().findViewById(R.id.circleEt)).setText("建议查血常规");
        replied.getView().findViewById(R.id.sendIv).performClick();
        String path = "api/circle/t_comment_api/comment";
        StandInServer.await(() -> stand.server.requests(path).size() == 1);
        assertEquals("建议查血常规", last(path).getString("content"));
        assertEquals(0, last(path).get("commentType"));
        StandInServer.await(() -> shown(replied).get(0).getComments().size() == 1);
        assertEquals("建议查血常规", shown(replied).get(0).getComments().get(0).getContent());
    }

    /** A picked photo whose compressed file is gone by the time it is uploaded, so that its upload fails. */
    public static LocalMedia gonePhoto() throws java.io.IOException {
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/1");
        media.setMimeType("image/jpeg");
        media.setCompressed(true);
        File gone = File.createTempFile("case", ".jpg");
        assertTrue(gone.delete());
        media.setCompressPath(gone.getPath());
        return media;
    }

    /** The photo picker that the screen started hands back the photo. */
    public static void pickerGives(Activity screen, LocalMedia media) {
        Intent picker;
        do {
            picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (picker.getComponent() == null);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
    }

    /** A comment photo whose upload fails is reported, and the comment is not posted. */
    @Test
    public void aCommentPhotoThatFailsToUploadPostsNoComment() throws Exception {
        HomeActivity home = StandInServer.home();
        YiAnQuanFragment replied = repliedCases(home);
        click(replied.mRecyclerView, R.id.moreBtn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.commentBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        replied.getView().findViewById(R.id.sendImg).performClick();
        pickerGives(home, gonePhoto());
        ((android.widget.EditText) replied.getView().findViewById(R.id.circleEt)).setText("见附图");
        replied.getView().findViewById(R.id.sendIv).performClick();
        StandInServer.await(() -> ShadowToast.showedToast("图片上传失败，请重试"));
        assertTrue(stand.server.requests("api/circle/t_comment_api/comment").isEmpty());
    }

    /** A finger's tap on the words, once the list shows them. */
    private static void tapWords(RecyclerView list, String words) {
        StandInServer.await(() -> WorkbenchFragmentsTest.withText(list, words) != null);
        HomeTest.tap(WorkbenchFragmentsTest.withText(list, words));
    }

    /** A tap on a post's words opens the posts of its topic. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapOnAPostsWordsOpensItsTopic() {
        HomeActivity home = StandInServer.home();
        YiAnQuanFragment replied = repliedCases(home);
        // the pager slides to the tab in the frames the window draws (Robolectric draws none)
        home.findViewById(R.id.viewpager).computeScroll();
        // the post's video stands below its words; the feed has the tab's room: the words show whole before any scroll
        CircleViewHolder post = (CircleViewHolder) replied.mRecyclerView.findViewHolderForAdapterPosition(1);
        int[] words = new int[2], video = new int[2];
        post.contentTv.getLocationInWindow(words);
        ((VideoViewHolder) post).videoView.getLocationInWindow(video);
        assertTrue(video[1] >= words[1] + post.contentTv.getHeight());
        Rect seen = new Rect();
        assertTrue(post.contentTv.getGlobalVisibleRect(seen) && seen.height() == post.contentTv.getHeight());
        // the title stands in the bar hidden for a post without one; a post with no likes shows no like list
        assertTrue(WorkbenchFragmentsTest.withText(post.titleLayout, "咳嗽") != null);
        assertFalse(post.praiseListView.isShown());
        tapWords(replied.mRecyclerView, "患者咳嗽三天");
        YiAnQuanDetailActivity detail = StandInServer.next(home);
        assertEquals("t1", detail.getIntent().getStringExtra("titleId"));
        StandInServer.await(() -> "t1".equals(last("api/circle/t_article_api/load_by_entity").getString("titleId")));
    }

    /** 发医案's 草稿 lists the drafts; a tap on a draft's words fills the form in share mode. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapOnADraftFillsTheShareForm() {
        HomeActivity home = StandInServer.home();
        YiAnFragment circle = tab(home, R.id.radio_prescription, YiAnFragment.class);
        circle.getView().findViewById(R.id.confirm).performClick();
        FaYiAnAcitivity post = StandInServer.next(home);
        // the photo grid shows its 添加 cell whole, a thumbnail no taller than wide
        View cell = post.recyclerView.getChildAt(0);
        assertTrue(cell.getHeight() <= cell.getWidth() && cell.getBottom() <= post.recyclerView.getHeight());
        post.findViewById(R.id.tv_caogao).performClick();
        YiAnQuanActivity drafts = StandInServer.next(post);
        StandInServer.await(() -> shown(drafts.fragment).size() == 1);
        assertEquals(10, last("api/circle/t_article_api/load_by_entity").get("source"));
        tapWords(drafts.fragment.mRecyclerView, "患者咳嗽三天");
        assertTrue(drafts.isFinishing());
        assertEquals(View.VISIBLE, post.ll_theme.getVisibility());
        assertEquals("咳嗽", post.et_zhuti.getText().toString());
        assertEquals("患者咳嗽三天", post.et_content.getText().toString());
    }

    /** A finger on a post's 更多 opens 赞/评论 on screen and 赞 is sent; my own post's 删除, confirmed, deletes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void likeAndDeleteAPostByTouch() {
        HomeActivity home = StandInServer.home();
        YiAnQuanFragment replied = repliedCases(home);
        home.findViewById(R.id.viewpager).computeScroll();
        CircleViewHolder post = (CircleViewHolder) replied.mRecyclerView.findViewHolderForAdapterPosition(1);
        HomeTest.tap(post.moreBtn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the popup's right edge meets 更多's left edge: it lies inside the screen the home window fills
        int[] seen = new int[2];
        popup.getContentView().getLocationOnScreen(seen);
        assertTrue(seen[0] + "", seen[0] >= 0 && seen[0] + popup.getWidth() <= home.getWindow().getDecorView().getWidth());
        // 赞 is drawn whole, its words fit it, and it lies inside the popup
        TextView dig = popup.getContentView().findViewById(R.id.digBtn);
        Rect drawn = new Rect(), room = new Rect();
        assertTrue(dig.getGlobalVisibleRect(drawn) && popup.getContentView().getGlobalVisibleRect(room));
        assertTrue(drawn + " of " + dig.getHeight() + " in " + room, drawn.height() == dig.getHeight()
                && dig.getLayout().getHeight() + dig.getTotalPaddingTop() + dig.getTotalPaddingBottom() <= dig.getHeight()
                && room.contains(drawn));
        HomeTest.tap(WorkbenchFragmentsTest.withText(popup.getContentView(), "赞"));
        StandInServer.await(() -> shown(replied).get(0).getFavorters().size() == 1);
        JSONObject like = last("api/circle/t_comment_api/comment");
        assertEquals("c1", like.getString("circleId"));
        assertEquals(1, like.get("operateType"));

        post = (CircleViewHolder) replied.mRecyclerView.findViewHolderForAdapterPosition(1);
        HomeTest.tap(WorkbenchFragmentsTest.withText(post.itemView, "删除"));
        HomeTest.tap(WorkbenchFragmentsTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.confirm)));
        String path = "api/circle/t_article_api/delete";
        StandInServer.await(() -> stand.server.requests(path).size() == 1);
        assertTrue(stand.server.requests(path).get(0).query.contains("id=c1"));
        assertTrue(shown(replied).isEmpty());
    }
}
