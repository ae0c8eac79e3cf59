package com.lanvilix.zhenlian;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.lanvilix.yunzy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import android.os.Bundle;

import app.popup.LuckyDialog;
import event.PayResultEvent;
import app.util.PrefsHelper;
import app.util3.ClickThrottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prompts Home shows after sign-in, what reaches Home in the background, WeChat's answers. */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsTest {
    /** The organisation of homeprompts.json's account: rejected, first visit after the profile step, to be activated,
     *  its version ends in three days (written at each run, as the reminder counts from today). */
    private static final String ORG;

    static {
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L - 3600 * 1000L));
        ORG = StandInServer.written("homeprompts-org", "{\"answers\": {\"api/base/t_org_api/current_org\": {\"id\": 1, \"orgName\": \"Stand-in clinic\","
                + " \"userName\": \"Stand-in doctor\", \"phone\": \"13800000000\", \"version\": 1, \"approvalStatus\": -1,"
                + " \"isFirst\": 1, \"needActivate\": 1, \"versionEndTime\": \"" + end + "\", \"subject\": \"内科\", \"orgAddress\": \"天河路1号\","
                + " \"businessPath\": \"licence.jpg\", \"idCardPath\": \"idcard.jpg\", \"provinceId\": 44, \"cityId\": 4401, \"countyId\": 440106},"
                + " \"api/base/sys_area_info_api/load_all_area\": [{\"label\": \"广东省\", \"value\": 44, \"children\": [{\"label\": \"广州市\","
                + " \"value\": 4401, \"children\": [{\"label\": \"天河区\", \"value\": 440106}]}]}]}}");
    }

    @Rule
    public StandInServer stand = new StandInServer("homeprompts", ORG);

    /** The root views of the windows on screen now (activity, dialogs, popups), newest first
     *  (the windows of earlier tests' screens stay in the list). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
            Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The window of this screen that holds a view with this id and none with the other (0: any). */
    private static View window(Context screen, int id, int absent) {
        for (View root : windows()) {
            Context owner = root.getContext();
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && root.isShown() && root.findViewById(id) != null && (absent == 0 || root.findViewById(absent) == null)) {
                return root;
            }
        }
        throw new AssertionError("no window shows " + id);
    }

    /** The view on screen in this root that shows the text. */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen that shows the text, once the answer that opens it has come. */
    private static Dialog dialog(String text) {
        Dialog[] shown = new Dialog[1];
        StandInServer.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && text(dialog.getWindow().getDecorView(), text) != null) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** Whether Home (or one of its pages) has started this screen since it opened. */
    private Intent found;

    private boolean started(HomeActivity home, Class<?> screen) {
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found = intent;
                return true;
            }
        }
        return false;
    }

    public static class Heard {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(PayResultEvent event) {
            events.add(event);
        }
    }

    // A rejected organisation gets the approval popup; "重新认证" opens the organisation certification
    @Test
    public void approvalPopupLeadsToOrgAuth() {
        HomeActivity home = StandInServer.home();
        StandInServer.await(() -> home.approvalPopup != null && home.approvalPopup.isShowing());
        assertEquals("认证不成功", ((TextView) home.approvalPopup.findViewById(R.id.tv_title)).getText().toString());
        TextView go = home.approvalPopup.findViewById(R.id.btn_go2aut);
        assertEquals("重新认证", go.getText().toString());
        go.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(started(home, OrgAuthActivity.class));

        // The steps, filled from the organisation on record, are sent for review again
        OrgAuthActivity auth = Robolectric.buildActivity(OrgAuthActivity.class, found).setup().get();
        StandInServer.await(() -> "广东省 广州市 天河区".equals(auth.areaText.getText().toString()));
        for (TextView next : new TextView[] {auth.firstNextText, auth.businessNextText, auth.idCardNextText, auth.facadeNextText}) {
            next.performClick();
            StandInServer.forgetLastClick();
        }
        String perfect = "api/base/t_org_api/f/perfect_clinic_info";
        StandInServer.await(() -> stand.server.requests(perfect).stream().anyMatch(r -> r.fields().getIntValue("orgType") == 1));
        JSONObject sent = stand.server.requests(perfect).stream().map(r -> r.fields()).filter(f -> f.getIntValue("orgType") == 1).findFirst().get();
        assertEquals("内科", sent.getString("subject"));
        assertEquals("licence.jpg", sent.getString("businessPath"));
    }

    // First visit after the profile step: the success popup's button tells the server the step is done
    @Test
    public void profileDonePopupTellsTheServer() {
        View popup = window(StandInServer.home(), R.id.btn_go2aut, R.id.tv_title);
        popup.findViewById(R.id.btn_go2aut).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").isEmpty());
        assertEquals(0, stand.server.requests("api/base/t_org_api/f/perfect_clinic_info").get(0).fields().getIntValue("isFirst"));
        StandInServer.await(() -> !popup.isShown());
    }

    // An account to be activated gets the activation popup, which sends the code to the account's phone
    @Test
    public void activationPopupSendsTheCode() {
        View popup = window(StandInServer.home(), R.id.tv_get_code, 0);
        assertEquals("13800000000", ((TextView) popup.findViewById(R.id.etlogin)).getText().toString());
        popup.findViewById(R.id.tv_get_code).performClick();
        StandInServer.await(() -> !stand.server.requests("api/base/sms_api/f/bindActiveSendCode").isEmpty());
        assertTrue(stand.server.requests("api/base/sms_api/f/bindActiveSendCode").get(0).query.contains("13800000000"));
        StandInServer.await(() -> ShadowToast.showedToast("发送验证码成功，请注意查收！ "));
    }

    // A version that ends within a week: the reminder's confirm leads to buying a version
    @Test
    public void versionExpiryReminderLeadsToBuying() {
        HomeActivity home = StandInServer.home();
        Dialog reminder = dialog("温馨提示");
        assertNotNull(text(reminder.getWindow().getDecorView(), "当前版本将在"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L - 3600 * 1000L))
                + "过期，是否前去续费？"));
        text(reminder.getWindow().getDecorView(), home.getString(R.string.confirm)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(started(home, SelectVersionActivity.class));
    }

    // Not signed in today: the lucky draw shows the sign-in days around the streak; signing in opens the draw
    @Test
    public void luckyDrawSignsInAndOpensTheDraw() {
        HomeActivity home = StandInServer.home();
        StandInServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LuckyDialog && ((LuckyDialog) d).dayList.size() == 5) {
                    return true;
                }
            }
            return false;
        });
        LuckyDialog lucky = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LuckyDialog) {
                lucky = (LuckyDialog) d;
            }
        }
        assertEquals("连续5天签到可免费抽奖", lucky.tvDay.getText().toString());
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), lucky.dayList);
        lucky.tvSignIn.performClick();
        StandInServer.await(() -> shadowOf(home).peekNextStartedActivity() != null && started(home, WebActivity.class));
        assertTrue(ShadowToast.showedToast("签到成功！"));
    }

    // A newer app that must be installed: the update prompt can't be cancelled, and its OK downloads the package
    @Test
    public void forcedUpdateDownloadsTheNewApp() {
        StandInServer.home();
        Dialog update = dialog("新版本：处方单打印");
        assertFalse(shadowOf(update).isCancelable());
        ((android.app.AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals("https://example.com/app-2.apk", shadowOf(request).getUri().toString());
    }

    // The day's advert: its text is shown, a tap counts the view, closes it and opens its outside link
    @Test
    public void dailyAdvertCountsTheTap() {
        HomeActivity home = StandInServer.home();
        Dialog advert = dialog("Spring offer");
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        advert.findViewById(R.id.iv_ad).performClick();
        StandInServer.await(() -> !stand.server.requests("api/openplatform/t_advert_api/add_pv").isEmpty());
        assertTrue(stand.server.requests("api/openplatform/t_advert_api/add_pv").get(0).query.contains("advertId=7"));
        assertFalse(advert.isShowing());
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/offer", web.getStringExtra("url"));
    }

    // Home asks the dictionary for the NPS survey's key
    @Test
    public void homeAsksForTheNpsSurvey() {
        StandInServer.home();
        StandInServer.await(() -> stand.server.requests("api/base/t_dict_option_api/load_by_type_code").stream()
                .anyMatch(r -> r.query.contains("typeCode=nps_meter")));
    }

    // Notifications off: the prompt's "设置" opens the app's notification settings
    @Test
    public void notificationPromptOpensTheSettings() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        HomeActivity home = StandInServer.home();
        Dialog prompt = dialog("为了更好的体验，避免错过更多消息，请允许通知哦！");
        text(prompt.getWindow().getDecorView(), "设置").performClick();
        ShadowLooper.idleMainLooper();
        boolean settings = false;
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            settings |= "android.settings.APP_NOTIFICATION_SETTINGS".equals(intent.getAction());
        }
        assertTrue(settings);
    }

    // The location permission is asked for at Home's start
    @Test
    public void locationPermissionIsAsked() {
        HomeActivity home = StandInServer.home();
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    // Unread case-circle messages show their count on the badge, drawn on the tab row's first tab (处方, the circle's)
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadCircleMessagesShowOnTheBadge() throws ReflectiveOperationException {
        // a previous test's Home, at another clock, counts as a call within the last 5 s
        Field times = ClickThrottle.class.getDeclaredField("clickTimes");
        times.setAccessible(true);
        Arrays.fill((long[]) times.get(null), Long.MIN_VALUE / 2);
        HomeActivity home = StandInServer.home();
        StandInServer.await(() -> home.topBadge != null);
        // the text the badge draws
        Field badgeText = home.topBadge.getClass().getDeclaredField("badgeText");
        badgeText.setAccessible(true);
        assertEquals("2", badgeText.get(home.topBadge));
        // the window draws the badge whole, not clipped, within the visible first tab
        View badge = (View) home.topBadge, root = badge.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Field drawn = badge.getClass().getDeclaredField("badgeRect");
        drawn.setAccessible(true);
        RectF at = new RectF((RectF) drawn.get(badge));
        Rect seen = new Rect(), tab = new Rect();
        Point offset = new Point();
        assertTrue(badge.getGlobalVisibleRect(seen, offset) && home.findViewById(R.id.radio_prescription).getGlobalVisibleRect(tab));
        at.offset(offset.x, offset.y);
        assertTrue(at + " in " + seen + " and " + tab, !at.isEmpty() && new RectF(seen).contains(at) && new RectF(tab).contains(at));
    }

    private static void onlineInImAsBefore() {
        // online in IM with an IM account, as a previous session left it
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("im_online_status", true);
        prefs.put("1im_user_id", "1001");
        // the system binds the IM service that Home asks for
        IMService service = Robolectric.setupService(IMService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), service.onBind(new Intent()));
    }

    // A message received while the doctor is online gets the fixed auto-reply
    @Test
    public void receivedImMessageGetsTheAutoReply() {
        onlineInImAsBefore();
        StandInServer.home();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            Message received = new Message();
            received.setFromId(2002);
            received.setToId(1001);
            received.setContent("在吗？");
            // the class that turns the IM service's received message into event 649 is missing from the tree
            EventBus.getDefault().post(new EventCenter<>(649, received));
            ShadowLooper.idleMainLooper();
            // (the Homes of earlier tests, still subscribed, reply too)
            assertFalse(heard.events.isEmpty());
            for (Object event : heard.events) {
                MessageEvent sent = (MessageEvent) event;
                assertEquals(MessageEvent.Event.SENDPUSHLIST, sent.getEvent());
                assertTrue(sent.getMessageEntity().getContent().contains("您好，有其他问题请再次咨询！"));
                // the reply goes from the one who received the message back to its sender
                assertEquals(1001, sent.getMessageEntity().getFromId());
                assertEquals(2002, sent.getMessageEntity().getToId());
            }
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    // Online in IM as a previous session left it: Home signs in again and reports online, and the doctor
    // stays online, so closing Home reports offline and the next start signs in again
    @Test
    public void imReconnectKeepsTheDoctorOnline() {
        onlineInImAsBefore();
        HomeActivity home = StandInServer.home();
        String status = "api/base/t_online_user_api/update_online_status";
        StandInServer.await(() -> stand.server.requests(status).stream().anyMatch(r -> r.fields().getIntValue("onlineStatus") == 1));
        assertTrue(PrefsHelper.getInstance(home).getBoolean("im_online_status", false));
    }

    // WeChat Pay's answer reaches the paying screens as a PayResultEvent, and its screen closes
    @Test
    public void wechatPayAnswerIsPostedAndTheScreenCloses() {
        StandInServer.home();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        paid.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?funcname=pay";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            // started by the WeChat app (through its SDK, which adds its token) with this Intent, never by the app's code
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
            assertEquals(1, heard.events.size());
            assertTrue(((PayResultEvent) heard.events.get(0)).isSuccess());
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }
}
